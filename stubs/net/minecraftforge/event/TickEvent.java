// Stand-in for the Minecraft/Forge host: tick events.
package net.minecraftforge.event;

public class TickEvent {
    public enum Phase {
        START, END
    }

    public static class ServerTickEvent {
        public final Phase phase;

        public ServerTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
