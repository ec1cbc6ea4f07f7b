// Stand-in for the Minecraft/Forge host: a registry key, here a dimension's.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation m_135782_) {
}
