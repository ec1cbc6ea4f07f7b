/*
 * Tests the limits beneath the jobs: delay choice, each cancel cause, what does not cancel, which
 * mobs an alert reaches and how often, the saved record, the HUD packets and how long the notice
 * lasts. The record and packet tests build ContainerSearchedData and SearchHudUpdatePacket
 * directly instead of playing commands.
 */
package me.lanralio.ContainerSearching;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on. */
class SearchRulesTest extends GameTest {

    @Test
    void delayIsPickedBetweenMinAndMaxInTicks() throws Throwable {
        // Rows are min seconds, max seconds and expected ticks: a min of 3 above a max of 1 still
        // waits 60 ticks, and zero for both still takes one tick.
        int[][] minMaxTicks = {{3, 1, 60}, {0, 0, 1}};
        int z = 0;
        for (int[] delay : minMaxTicks) {
            Config.MIN_DELAY.set(delay[0]);
            Config.MAX_DELAY.set(delay[1]);
            run("chest 2 64 " + z + LOOT, "use 2 64 " + z++);
            assertEquals(delay[2], ticksToOpen());
            run("close");
        }
        Config.MIN_DELAY.set(1);
        Config.MAX_DELAY.set(2);
        Set<Integer> seen = new HashSet<>();
        // Tries up to 60 chests and stops once two different waits are seen; with 1 and 2 seconds
        // only 20 and 40 occur, never a tick count in between.
        for (; z < 60 && seen.size() < 2; z++) {
            run("chest 2 64 " + z + LOOT, "use 2 64 " + z);
            seen.add(ticksToOpen());
            run("close");
        }
        assertEquals(Set.of(20, 40), seen);
    }

    @Test
    void eachCancelReasonEndsTheSearchAndLeavesTheContainerUnsearched() throws Throwable {
        String[][] causeAndMessage = {
                {"tp 0.5 64 0.5 minecraft:the_nether", "Search cancelled - you left the area!"},
                {"break 2 64 Z", "Search cancelled - the container is gone!"},
                {"kill", "Search cancelled - you are no longer available!"},
                {"hurt 2", "Search cancelled - you took damage!"},
        };
        int z = 0;
        for (String[] cancel : causeAndMessage) {
            String chest = "2 64 " + z++;
            run("chest " + chest + LOOT, "use " + chest);
            // Z in the cause is replaced by the current chest's z, so break removes the chest
            // being searched.
            String printed = run(cancel[0].replace("2 64 Z", chest), "tick");
            assertTrue(ClientSearchHudState.isCancelled(), cancel[0]);
            assertEquals(cancel[1], ClientSearchHudState.getMessage());
            assertEquals(6, count(printed, "stop sound"), cancel[0]);

            // Respawning, returning to the overworld and placing the chest again undo each cause;
            // a fresh search there shows that the cancel recorded nothing.
            run("respawn", "tp 0.5 64 0.5 minecraft:overworld", "chest " + chest + LOOT, "use " + chest);
            assertTrue(ClientSearchHudState.isActive(), cancel[0] + " left the container unsearched");
            ticksToOpen();
            run("close");
        }
    }

    @Test
    void smallMovesAndHarmlessHitsDoNotCancel() throws Throwable {
        // A 0.3-block move and a hurt of 0 leave the search running, and so does damage 2 once
        // CANCEL_ON_DAMAGE is off.
        run("chest 2 64 0" + LOOT, "use 2 64 0", "tp 0.8 64 0.5", "hurt 0", "tick");
        Config.CANCEL_ON_DAMAGE.set(false);
        run("hurt 2", "tick");
        assertTrue(ClientSearchHudState.isActive());
    }

    @Test
    void mobAlertsReachOnlyIdleHostileMobsInRangeEveryTwentyTicks() throws Throwable {
        Config.MIN_DELAY.set(2);
        Config.MAX_DELAY.set(2);
        // Indexes 0 to 4 are a hostile mob 3 blocks from the chest, a hostile mob 4 blocks away, a
        // passive mob 2 blocks away, a hostile mob 28 blocks away and a passive mob 5 blocks away.
        run("mob hostile 5 64 0", "mob hostile 6 64 0", "mob passive 4 64 0", "mob hostile 30 64 0", "mob passive 7 64 0");
        // Mob 1 is first given mob 4 through m_6710_; the assertions expect it to keep that target
        // rather than take the player.
        List<Entity> mobs = Main.player.m_9236_().entities;
        ((Mob) mobs.get(1)).m_6710_((LivingEntity) mobs.get(4));

        // Across use and nineteen ticks only one alert is printed, at the start of the search.
        String printed = run("chest 2 64 0" + LOOT, "use 2 64 0", "tick 19");
        assertEquals(1, count(printed, "game event"));
        assertEquals(List.of(Main.player, mobs.get(4), "nobody", "nobody"), List.of(target(mobs, 0), target(mobs, 1), target(mobs, 2), target(mobs, 3)));
        assertEquals(1, count(run("tick"), "game event"), "alerted again at tick 20");

        // The radius drops to 0 with 20 ticks left on the first search, so neither that search nor
        // the new one at 3 64 3 prints an alert, and the new mob at index 5 stays untargeted.
        Config.NORMAL_MOB_HEARING_RADIUS.set(0);
        run("mob hostile 3 64 0");
        printed = run("chest 3 64 3" + LOOT, "tick 40", "close", "use 3 64 3", "tick 20");
        assertEquals(0, count(printed, "game event"));
        assertEquals("nobody", target(mobs, 5));
    }

    private static Object target(List<Entity> mobs, int index) {
        Entity target = ((Mob) mobs.get(index)).m_5448_();
        return target == null ? "nobody" : target;
    }

    @Test
    void searchedRecordIsKeptPerPlayerAndSkipsKeysThatAreNotPlayers() {
        UUID searcher = UUID.randomUUID();
        ContainerSearchedData data = new ContainerSearchedData();
        data.add(searcher, 42L);
        CompoundTag tag = data.m_7176_(new CompoundTag());
        // A key that is not a UUID is added to the saved tag; load must skip it without throwing
        // and still find the real entry.
        tag.m_128388_("not-a-player", new long[] {7L});

        ContainerSearchedData loaded = ContainerSearchedData.load(tag);
        assertTrue(loaded.contains(searcher, 42L));
        assertFalse(loaded.contains(UUID.randomUUID(), 42L));
    }

    @Test
    void hudPacketsApplySearchingThenCancelledThenClear() {
        send(new SearchHudUpdatePacket(true, true, "both"));
        assertTrue(ClientSearchHudState.isActive() && !ClientSearchHudState.isCancelled());
        send(new SearchHudUpdatePacket(false, true, "stopped"));
        assertTrue(ClientSearchHudState.isCancelled());
        assertEquals("stopped", ClientSearchHudState.getMessage());
        send(new SearchHudUpdatePacket(false, false, null));
        assertFalse(ClientSearchHudState.isActive() || ClientSearchHudState.isCancelled());

        String tooLong = "x".repeat(257);
        assertThrows(RuntimeException.class, () -> send(new SearchHudUpdatePacket(true, false, tooLong)));
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeBoolean(true);
        buf.writeBoolean(false);
        // Written with a limit of 1000 so that the buffer holds the long string and the decoding
        // constructor's own check is what throws.
        buf.m_130072_(tooLong, 1000);
        assertThrows(RuntimeException.class, () -> new SearchHudUpdatePacket(buf));
    }

    private static void send(Object packet) {
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> Main.player), packet);
    }

    @Test
    void hudShowsARedNoticeUntilItExpiresAndNothingWhileHidden() throws Throwable {
        run("chest 2 64 0" + LOOT, "use 2 64 0", "hurt 1", "tick");
        String hud = run("hud");
        assertEquals(9, count(hud, "colour FFFF5555"), "eight red squares and the red text");
        assertTrue(hud.contains("text \"Search cancelled - you took damage!\" centred at 213,172 colour FFFF5555"));
        assertTrue(run("hud").contains("For normal search"), "the tutorial lines stay");

        run("hidegui on");
        // With f_92062_ on, the overlay draws nothing at all, not even the tutorial.
        assertEquals("", run("hud"));
        // The notice times out by wall-clock time, not ticks: after a 1600 ms sleep with no ticks
        // it is gone.
        run("hidegui off", "wait 1600");
        assertEquals(0, count(run("hud"), "fill"));
        assertFalse(ClientSearchHudState.isCancelled());
    }
}
