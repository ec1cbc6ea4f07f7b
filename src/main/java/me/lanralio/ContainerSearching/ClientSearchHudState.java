/*
 * Holds static client-side state for a search indicator: whether a search is running, whether it
 * was cancelled, the text to show, and times for the cancel notice and the tutorial. The setters
 * change both flags together, so active and cancelled are never true at once. The fields are
 * volatile, so a read on another thread sees the latest write.
 */
package me.lanralio.ContainerSearching;

/**
 * Client-side HUD state for an active search and its cancel notice.
 */
public class ClientSearchHudState {
    private static volatile boolean active = false;
    private static volatile boolean cancelled = false;
    private static volatile String message = "";
    private static volatile long cancelledAtMillis = 0L;

    private ClientSearchHudState() {
    }

    public static void setSearching(String msg) {
        active = true;
        cancelled = false;
        message = msg;
    }

    public static void setCancelled(String msg) {
        active = false;
        cancelled = true;
        message = msg;
        // The timestamp lets readers measure how long the cancel notice has been shown, and clear
        // leaves it unchanged.
        cancelledAtMillis = System.currentTimeMillis();
    }

    public static void clear() {
        active = false;
        cancelled = false;
        message = "";
    }

    public static boolean isActive() {
        return active;
    }

    public static boolean isCancelled() {
        return cancelled;
    }

    public static String getMessage() {
        return message;
    }

    public static long getCancelledAtMillis() {
        return cancelledAtMillis;
    }

    private static volatile long tutorialShownAtMillis = 0L;

    /** Records the time at which the tutorial was shown. */
    public static void showTutorial() {
        tutorialShownAtMillis = System.currentTimeMillis();
    }

    public static long getTutorialShownAtMillis() {
        return tutorialShownAtMillis;
    }
}
