/*
 * Every helper goes through printed, which swaps System.out for a buffer so the game's printed
 * events come back as text. run feeds commands to Main in order, and count tallies the lines that
 * contain a phrase. Before each test the shared statics are reset (config values,
 * ClientSearchHudState and f_92062_), and only then does Main.start open the world.
 */
package me.lanralio.ContainerSearching;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod once per test class through the stand-in game, and gives each test a new world
 * and the default config.
 */
abstract class GameTest {
    static final String LOOT = " minecraft:chests/simple_dungeon";
    static String loadLog;
    Path worldDir;

    @BeforeAll
    static void loadMod(@TempDir Path runDir) throws Throwable {
        loadLog = printed(() -> Main.load(runDir, List.of()));
    }

    @BeforeEach
    void startWorld(@TempDir Path worldDir) throws Exception {
        // Config.SPEC is static, so a value one test sets would carry into the next without this
        // reload.
        Config.SPEC.values.forEach(value -> value.load(null));
        ClientSearchHudState.clear();
        Minecraft.m_91087_().f_91066_.f_92062_ = false;
        this.worldDir = worldDir;
        Main.start(worldDir);
    }

    @AfterEach
    void stopWorld() throws Throwable {
        printed(Main::stop);
    }

    static String printed(Executable action) throws Throwable {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.execute();
        } finally {
            // Restored in finally so that a failing command still gives the console back for later
            // output.
            System.setOut(console);
        }
        return out.toString();
    }

    static String run(String... commands) throws Throwable {
        return printed(() -> {
            for (String command : commands) {
                Main.run(command);
            }
        });
    }

    static boolean opened() {
        return Main.player.f_36096_ != Main.player.f_36095_;
    }

    /** Ticks the server until the open search has opened its container. */
    static int ticksToOpen() throws Throwable {
        int ticks = 0;
        // Gives up after 2000 ticks, so a search that never opens returns 2000 rather than
        // hanging; callers compare the result with an exact tick count.
        while (!opened() && ticks < 2000) {
            run("tick");
            ticks++;
        }
        return ticks;
    }

    static long count(String printed, String part) {
        return printed.lines().filter(line -> line.contains(part)).count();
    }
}
