// Stand-in for the Minecraft/Forge host: player events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerEvent {
    public record PlayerLoggedOutEvent(Player getEntity) {
    }
}
