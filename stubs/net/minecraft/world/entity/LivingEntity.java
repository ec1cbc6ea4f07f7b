// Stand-in for the Minecraft/Forge host: a living entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LivingEntity extends Entity {
    public LivingEntity(String name, Level level, Vec3 position) {
        super(name, level, position);
    }
}
