// Stand-in for the Minecraft/Forge host: GUI drawing; prints each draw and, given an image, paints it there.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final Graphics2D image;

    public GuiGraphics(BufferedImage image) {
        this.image = image == null ? null : image.createGraphics();
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        // Prints each draw to standard output, which the game's own GUI drawing does not; tests
        // count these lines.
        System.out.printf("text \"%s\" centred at %d,%d colour %08X%n", text, x, y, color);
        if (image != null) {
            image.setColor(new Color(color, true));
            image.drawString(text, x - image.getFontMetrics().stringWidth(text) / 2, y + image.getFontMetrics().getAscent());
        }
    }

    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
        System.out.printf("fill %d,%d to %d,%d colour %08X%n", x0, y0, x1, y1, color);
        if (image != null) {
            image.setColor(new Color(color, true));
            image.fillRect(x0, y0, x1 - x0, y1 - y0);
        }
    }
}
