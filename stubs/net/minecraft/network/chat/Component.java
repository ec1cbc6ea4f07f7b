// Stand-in for the Minecraft/Forge host: a text component.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
