// Stand-in for the Minecraft/Forge host: the in-game GUI.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
