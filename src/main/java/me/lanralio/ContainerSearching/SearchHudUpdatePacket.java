/*
 * Carries the search HUD state over the network; handle replays it into ClientSearchHudState as
 * queued work on the main thread.
 */
package me.lanralio.ContainerSearching;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SearchHudUpdatePacket {

    private final boolean active;
    private final boolean cancelled;
    private final String message;

    public SearchHudUpdatePacket(boolean active, boolean cancelled, String message) {
        this.active = active;
        this.cancelled = cancelled;
        // A null message is stored as an empty string so encode always has a string to write.
        this.message = message == null ? "" : message;
    }

    /**
     * Fields are read in the same order encode writes them, and both sides use the same 256 limit
     * on the message.
     */
    public SearchHudUpdatePacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
        this.cancelled = buf.readBoolean();
        this.message = buf.m_130136_(256);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
        buf.writeBoolean(cancelled);
        buf.m_130072_(message, 256);
    }

    public void handle(Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        ctx.enqueueWork(() -> {
            // active wins over cancelled; with both false the HUD state is cleared.
            if (active) {
                ClientSearchHudState.setSearching(message);
            } else if (cancelled) {
                ClientSearchHudState.setCancelled(message);
            } else {
                ClientSearchHudState.clear();
            }
        });
        ctx.setPacketHandled(true);
    }
}
