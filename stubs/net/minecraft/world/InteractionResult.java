// Stand-in for the Minecraft/Forge host: the result of using something.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS, FAIL
}
