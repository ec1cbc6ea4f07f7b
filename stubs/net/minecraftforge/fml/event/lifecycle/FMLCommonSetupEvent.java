// Stand-in for the Minecraft/Forge host: common setup.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent {
}
