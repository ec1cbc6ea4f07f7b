// Stand-in for the Minecraft/Forge host: the GUI font.
package net.minecraft.client.gui;

public class Font {
}
