// Stand-in for the Minecraft/Forge host: player interaction events.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class PlayerInteractEvent {
    public static class RightClickBlock {
        private final Player player;
        private final Level level;
        private final InteractionHand hand;
        private final BlockHitResult hit;
        private boolean canceled;
        private InteractionResult cancellationResult = InteractionResult.PASS;

        public RightClickBlock(Player player, Level level, InteractionHand hand, BlockHitResult hit) {
            this.player = player;
            this.level = level;
            this.hand = hand;
            this.hit = hit;
        }

        public Player getEntity() {
            return player;
        }

        public Level getLevel() {
            return level;
        }

        public BlockPos getPos() {
            return hit.pos();
        }

        public InteractionHand getHand() {
            return hand;
        }

        public BlockHitResult getHitVec() {
            return hit;
        }

        public boolean isCanceled() {
            return canceled;
        }

        /**
         * Only records the flag, while Forge's version also denies block and item use when the
         * event is canceled.
         */
        public void setCanceled(boolean canceled) {
            this.canceled = canceled;
        }

        /**
         * Stored but never read, since this class has no getter for it; Forge's event exposes it
         * to the caller.
         */
        public void setCancellationResult(InteractionResult result) {
            cancellationResult = result;
        }
    }
}
