// Stand-in for the Minecraft/Forge host: a block's entity.
package net.minecraft.world.level.block.entity;

import java.io.Serializable;

public class BlockEntity implements Serializable {
}
