// Stand-in for the Minecraft/Forge host: posted on the mod bus when registries are filled.
package net.minecraftforge.registries;

public class RegisterEvent {
}
