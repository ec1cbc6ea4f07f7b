// Stand-in for the Minecraft/Forge host: a block state; using it opens the menu of the block's entity.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    public InteractionResult m_60664_(Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        // Any block entity that provides a menu opens here, while in the game each block decides
        // what its use does.
        MenuProvider provider = m_60750_(level, hit.pos());
        if (provider == null) {
            return InteractionResult.PASS;
        }
        player.m_5893_(provider);
        return InteractionResult.SUCCESS;
    }

    public MenuProvider m_60750_(Level level, BlockPos pos) {
        return level.m_7702_(pos) instanceof MenuProvider provider ? provider : null;
    }
}
