// Stand-in for the Minecraft/Forge host: a chest that may still hold a loot table; it makes no loot.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.MenuProvider;

public class RandomizableContainerBlockEntity extends BlockEntity implements MenuProvider {
    private final String lootTable;

    public RandomizableContainerBlockEntity(String lootTable) {
        this.lootTable = lootTable;
    }

    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        if (lootTable != null) {
            tag.m_128359_("LootTable", lootTable);
        }
        return tag;
    }

    @Override
    public String toString() {
        return lootTable == null ? "chest" : "chest with loot table " + lootTable;
    }
}
