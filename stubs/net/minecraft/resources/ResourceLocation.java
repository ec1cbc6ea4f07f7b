// Stand-in for the Minecraft/Forge host: a namespaced id.
package net.minecraft.resources;

import java.io.Serializable;

public record ResourceLocation(String namespace, String path) implements Serializable {
    /**
     * Unlike the game, this constructor does no character check.
     */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
