// Stand-in for the Minecraft/Forge host: the event in which overlays are registered.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public class RegisterGuiOverlaysEvent {
    public final Map<String, IGuiOverlay> aboveAll = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        aboveAll.put(id, overlay);
    }
}
