/*
 * Each test scripts a scene through run, then checks the printed lines, the static
 * ClientSearchHudState and whether opened reports a container. Delays come back in ticks at twenty
 * per second, and a search shows one rumble line with its volume when it starts and six stop-sound
 * lines when it ends.
 */
package me.lanralio.ContainerSearching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import org.junit.jupiter.api.Test;

/** One test for each job the mod offers, played through the stand-in game. */
class SearchJobsTest extends GameTest {

    @Test
    void loadingRegistersSoundsConfigAndOverlay() {
        // The trailing newline makes each match exact, so a line for rumble1 cannot satisfy the
        // check for rumble.
        for (String sound : new String[] {"rumble", "rumble1", "rumble2", "quiet_rumble", "quiet_rumble1", "quiet_rumble2"}) {
            assertTrue(loadLog.contains("registered sound containersearching:" + sound + "\n"), sound);
        }
        assertTrue(loadLog.contains("registered overlay containersearching:search_hud"));
        assertEquals(Config.SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
    }

    @Test
    void timedSearchOpensTheContainerWhenTheTimerRunsOut() throws Throwable {
        // One second gives 20 ticks: after use and nineteen ticks the chest is still shut, and the
        // twentieth tick opens it.
        Config.MAX_DELAY.set(1);
        String started = run("chest 2 64 0" + LOOT, "use 2 64 0");
        assertFalse(opened());
        assertTrue(started.matches("(?s).*sound containersearching:rumble\\d? at .* volume 1\\.0\n.*"), started);
        assertTrue(ClientSearchHudState.isActive());
        assertEquals("Searching...", ClientSearchHudState.getMessage());

        run("tick 19");
        assertFalse(opened());
        String done = run("tick");
        assertTrue(opened());
        assertFalse(ClientSearchHudState.isActive());
        assertEquals(6, count(done, "stop sound containersearching:"));

        run("close", "use 2 64 0");
        assertTrue(opened(), "a searched container opens at once");
    }

    @Test
    void quietSearchIsSlowerAndAlertsNoMob() throws Throwable {
        // A normal search with both delays at two seconds takes 40 ticks (see
        // settingsFileChangesTheSearch); the quiet one is expected at 60 ticks, with volume 0.3.
        Config.MIN_DELAY.set(2);
        Config.MAX_DELAY.set(2);
        String started = run("mob hostile 4 64 0", "chest 2 64 0" + LOOT, "sneak on", "use 2 64 0");
        assertTrue(started.matches("(?s).*sound containersearching:quiet_rumble\\d? at .* volume 0\\.3\n.*"), started);
        assertEquals("Searching quietly...", ClientSearchHudState.getMessage());
        assertEquals(60, ticksToOpen());
        assertTrue(Main.player.m_6144_(), "still sneaking after the replayed click");
        // The hostile mob two blocks from the chest keeps a null m_5448_, whereas in
        // normalSearchAlertsIdleHostileMobs one three blocks away takes the player.
        assertEquals(null, ((Mob) Main.player.m_9236_().entities.get(0)).m_5448_());
    }

    @Test
    void noDelayWhereNoneIsDue() throws Throwable {
        run("chest 2 64 0", "use 2 64 0");
        assertTrue(opened(), "a container without a loot table");

        run("close", "chest 3 64 0" + LOOT, "gamemode creative", "use 3 64 0");
        assertTrue(opened(), "a creative player");

        Config.CREATIVE_BYPASS.set(false);
        run("close", "use 3 64 0");
        assertTrue(ClientSearchHudState.isActive(), "a creative player without the bypass searches");
    }

    @Test
    void searchedRecordSurvivesARestartPerDimension() throws Throwable {
        run("chest 2 64 0" + LOOT, "use 2 64 0", "tick 100");
        assertTrue(opened());
        // Main.stop writes each dimension's saved data to world.dat and Main.start reads it back,
        // so the record has to come through saved data rather than memory.
        Main.stop();
        Main.start(worldDir);

        run("use 2 64 0");
        assertTrue(opened());
        // The nether chest at the same coordinates starts its own search, so the record is keyed
        // by dimension as well as position.
        run("close", "tp 0.5 64 0.5 minecraft:the_nether", "chest 2 64 0" + LOOT, "use 2 64 0");
        assertFalse(opened(), "the same position in another dimension is not searched");
    }

    @Test
    void movingAwayCancelsAndASecondClickIsSwallowed() throws Throwable {
        run("chest 2 64 0" + LOOT, "use 2 64 0");
        String second = run("use 2 64 0");
        assertFalse(opened());
        assertFalse(second.contains("sound"), second);

        // A move of half a block, from x 0.5 to 1, cancels on the next tick;
        // smallMovesAndHarmlessHitsDoNotCancel shows that 0.3 does not.
        String cancelled = run("tp 1 64 0.5", "tick");
        assertTrue(ClientSearchHudState.isCancelled());
        assertEquals("Search cancelled - you moved too far!", ClientSearchHudState.getMessage());
        assertEquals(6, count(cancelled, "stop sound"));

        run("tp 0.5 64 0.5", "use 2 64 0");
        assertTrue(ClientSearchHudState.isActive(), "the container was left unsearched");
    }

    @Test
    void logoutAndServerStopCancelSilently() throws Throwable {
        // Logging out shows no notice, and after login 100 ticks still do not open the chest, so
        // the search was dropped rather than paused.
        run("chest 2 64 0" + LOOT, "use 2 64 0", "logout");
        assertFalse(ClientSearchHudState.isActive() || ClientSearchHudState.isCancelled());
        run("login", "tick 100");
        assertFalse(opened());

        run("use 2 64 0");
        String stopped = printed(Main::stop);
        assertFalse(ClientSearchHudState.isActive() || ClientSearchHudState.isCancelled());
        assertEquals(6, count(stopped, "stop sound"));
        Main.start(worldDir);
        run("tick 100");
        assertFalse(opened());
    }

    @Test
    void normalSearchAlertsIdleHostileMobs() throws Throwable {
        String started = run("mob hostile 5 64 0", "chest 2 64 0" + LOOT, "use 2 64 0");
        assertTrue(started.contains("game event f_223702_ at " + new BlockPos(2, 64, 0)));
        assertEquals(Main.player, ((Mob) Main.player.m_9236_().entities.get(0)).m_5448_());
    }

    @Test
    void tutorialIsSentOnceAndKeptWithThePlayer() throws Throwable {
        String first = run("chest 2 64 0" + LOOT, "chest 3 64 0" + LOOT, "use 2 64 0", "tick 100", "close", "use 3 64 0");
        assertEquals(1, count(first, "packet SearchTutorialPacket"));
        assertTrue(run("hud").contains("For quiet search: sneak and right-click. Slower."));
        Main.stop();
        Main.start(worldDir);
        // After a restart the same player gets no tutorial packet, so the record that the tutorial
        // was shown outlives Main.stop and Main.start.
        assertEquals(0, count(run("close", "use 3 64 0"), "SearchTutorialPacket"));
    }

    @Test
    void hudShowsTheRotatingRingAndTheSearchText() throws Throwable {
        run("chest 2 64 0" + LOOT, "use 2 64 0");
        String hud = run("hud");
        assertEquals(8, count(hud, "fill"));
        // x 213 is the 427-pixel Main.WIDTH halved with integer division.
        assertTrue(hud.contains("text \"Searching...\" centred at 213,172 colour FFFFFFFF"), hud);
        // The backreference requires the three colour bytes after the opaque FF alpha to be equal,
        // so every ring square is grey.
        assertTrue(hud.lines().filter(line -> line.startsWith("fill")).allMatch(line -> line.matches(".*colour FF(..)\\1\\1")), hud);
    }

    @Test
    void settingsFileChangesTheSearch() throws Throwable {
        var file = worldDir.resolve("containersearching-common.toml");
        // Both delays at 2 give 40 ticks, and a volume of 9.0 is expected to be rejected so that
        // the sound still plays at 1.0.
        Files.writeString(file, "minDelaySeconds = 2\nmaxDelaySeconds = 2\nnormalSoundVolume = 9.0\n");
        Main.loadConfig(file, Config.SPEC);
        String started = run("chest 2 64 0" + LOOT, "use 2 64 0");
        assertTrue(started.contains("volume 1.0"), "out of range falls back to the default");
        assertEquals(40, ticksToOpen());
    }
}
