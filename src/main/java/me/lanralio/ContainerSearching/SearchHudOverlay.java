/*
 * Draws the search HUD each frame from ClientSearchHudState: an optional two-line tutorial, then
 * either an animated gray ring with the search message or a static red ring with the cancel
 * message. The cancel state is also expired here, by clearing the shared state once its display
 * time has passed.
 */
package me.lanralio.ContainerSearching;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.ForgeGui;

public class SearchHudOverlay {

    private static final long CANCEL_DISPLAY_MS  = 1500L;
    private static final long TUTORIAL_DISPLAY_MS = 8000L;
    private static final String QUIET_TUTORIAL = "For quiet search: sneak and right-click. Slower.";
    private static final String NORMAL_TUTORIAL = "For normal search: right-click without sneaking. Faster.";

    /**
     * Each 100 ms the gradient advances one color, so a full cycle of eight colors takes 800 ms.
     */
    private static final long GRADIENT_STEP_MS = 100L;

    // Subtle monochrome grays.
    private static final int[] WHITE_GRADIENT = {
            0xFF4D4D4D, 0xFF666666, 0xFF808080, 0xFF999999,
            0xFFB3B3B3, 0xFFCCCCCC, 0xFFE6E6E6, 0xFFFFFFFF
    };

    private static final int TEXT_COLOR_SEARCHING  = 0xFFFFFFFF;
    private static final int COLOR_RED             = 0xFFFF5555;

    private static final int SQUARE_SIZE = 4;
    private static final int SQUARE_GAP = 1;
    private static final int CELL = SQUARE_SIZE + SQUARE_GAP;
    private static final int ICON_BOTTOM_OFFSET = 80;
    private static final int TEXT_BOTTOM_OFFSET = 68;

    /**
     * Eight neighbours of a 3x3 grid in ring order, from top-left going clockwise on screen (y
     * grows downward); the center stays empty.
     */
    private static final int[][] GRID_OFFSETS = {
            { -1, -1 }, { 0, -1 }, { 1, -1 },
            { 1,  0 }, { 1,  1 }, { 0,  1 },
            {-1,  1 }, {-1,  0 },
    };

    public static void render(ForgeGui gui, GuiGraphics guiGraphics,
                               float partialTick, int screenWidth, int screenHeight) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;

        boolean searching = ClientSearchHudState.isActive();
        boolean cancelled = ClientSearchHudState.isCancelled();
        long tutorialElapsed = System.currentTimeMillis() - ClientSearchHudState.getTutorialShownAtMillis();
        // The tutorial shows for the first 8000 ms inclusive; a shown-at time later than now gives
        // a negative elapsed value and hides it.
        boolean showTutorial = tutorialElapsed >= 0L && tutorialElapsed <= TUTORIAL_DISPLAY_MS;
        if (!searching && !cancelled && !showTutorial) return;

        int cx = screenWidth / 2;
        if (showTutorial) {
            int tutorialY = screenHeight - 112;
            guiGraphics.m_280137_(mc.f_91062_, QUIET_TUTORIAL, cx, tutorialY, 0xFFE0E0E0);
            guiGraphics.m_280137_(mc.f_91062_, NORMAL_TUTORIAL, cx, tutorialY + 11, TEXT_COLOR_SEARCHING);
        }
        // The tutorial can be visible on its own, so this check stops before the icon and message
        // when neither state is set.
        if (!searching && !cancelled) return;

        String text;
        int textColor;

        if (cancelled) {
            long elapsed = System.currentTimeMillis() - ClientSearchHudState.getCancelledAtMillis();
            // The first frame more than 1500 ms after cancellation clears the state and draws
            // nothing.
            if (elapsed > CANCEL_DISPLAY_MS) {
                ClientSearchHudState.clear();
                return;
            }
            text      = ClientSearchHudState.getMessage();
            textColor = COLOR_RED;
        } else {
            text      = ClientSearchHudState.getMessage();
            textColor = TEXT_COLOR_SEARCHING;
        }

        // The message sits 12 pixels below the icon center; the tutorial lines sit higher, at 112
        // and 101 pixels from the bottom.
        int iconCy = screenHeight - ICON_BOTTOM_OFFSET;
        int textCy = screenHeight - TEXT_BOTTOM_OFFSET;
        if (cancelled) {
            drawStaticGridIcon(guiGraphics, cx, iconCy, COLOR_RED);
        } else {
            drawGradientGridIcon(guiGraphics, cx, iconCy);
        }

        guiGraphics.m_280137_(mc.f_91062_, text, cx, textCy, textColor);
    }

    private static void drawStaticGridIcon(GuiGraphics guiGraphics, int cx, int cy, int color) {
        for (int[] offset : GRID_OFFSETS) {
            // With CELL 5 and half-size 2, offset -1 gives x0 = cx - 7 and offset 0 gives cx - 2,
            // so the ring spans cx - 7 to cx + 7 with one-pixel gaps.
            int x0 = cx + offset[0] * CELL - SQUARE_SIZE / 2;
            int y0 = cy + offset[1] * CELL - SQUARE_SIZE / 2;
            guiGraphics.m_280509_(x0, y0, x0 + SQUARE_SIZE, y0 + SQUARE_SIZE, color);
        }
    }

    private static void drawGradientGridIcon(GuiGraphics guiGraphics, int cx, int cy) {
        // Example: at 12345 ms, 12345 / 100 = 123 and 123 % 8 = 3, so square 0 takes index 3 and
        // square 7 wraps to index 2; the brightest square moves backwards through GRID_OFFSETS
        // every 100 ms.
        int totalSteps = (int)((System.currentTimeMillis() / GRADIENT_STEP_MS) % WHITE_GRADIENT.length);
        for (int i = 0; i < GRID_OFFSETS.length; i++) {
            int[] offset = GRID_OFFSETS[i];
            int x0 = cx + offset[0] * CELL - SQUARE_SIZE / 2;
            int y0 = cy + offset[1] * CELL - SQUARE_SIZE / 2;
            int color = WHITE_GRADIENT[(i + totalSteps) % WHITE_GRADIENT.length];
            guiGraphics.m_280509_(x0, y0, x0 + SQUARE_SIZE, y0 + SQUARE_SIZE, color);
        }
    }
}
