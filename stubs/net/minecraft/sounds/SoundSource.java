// Stand-in for the Minecraft/Forge host: a sound category.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
