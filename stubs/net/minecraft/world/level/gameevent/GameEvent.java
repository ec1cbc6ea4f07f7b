// Stand-in for the Minecraft/Forge host: a game event.
package net.minecraft.world.level.gameevent;

public record GameEvent(String name) {
    public static final GameEvent f_223702_ = new GameEvent("f_223702_");
}
