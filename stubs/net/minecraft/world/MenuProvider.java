// Stand-in for the Minecraft/Forge host: something that opens a menu.
package net.minecraft.world;

public interface MenuProvider {
}
