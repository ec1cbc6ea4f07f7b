// Stand-in for the Minecraft/Forge host: the server is stopping.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
