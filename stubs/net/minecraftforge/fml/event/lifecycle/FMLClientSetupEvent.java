// Stand-in for the Minecraft/Forge host: client setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
