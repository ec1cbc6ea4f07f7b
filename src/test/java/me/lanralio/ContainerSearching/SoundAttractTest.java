/*
 * Reloads the mod with soundattract listed among the loaded mods. Because this static loadMod
 * hides the one in GameTest, JUnit runs only this one. The test expects the search sound to go to
 * the tracker with range 16.0 in the player's dimension, with no game event printed and the
 * hostile mob left with a null m_5448_.
 */
package me.lanralio.ContainerSearching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Mob;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs in a JVM of its own, since the mod looks Sound Attract up once. */
class SoundAttractTest extends GameTest {

    @BeforeAll
    static void loadMod(@TempDir Path runDir) throws Throwable {
        loadLog = printed(() -> Main.load(runDir, List.of("soundattract")));
    }

    @Test
    void soundAttractGetsTheSoundInsteadOfTheBuiltInAlert() throws Throwable {
        String printed = run("mob hostile 5 64 0", "chest 2 64 0" + LOOT, "use 2 64 0");
        assertTrue(printed.matches("(?s).*soundattract tracks containersearching:rumble\\d? at .* in minecraft:overworld range 16\\.0 .*"), printed);
        assertEquals(0, count(printed, "game event"));
        assertNull(((Mob) Main.player.m_9236_().entities.get(0)).m_5448_());
    }
}
