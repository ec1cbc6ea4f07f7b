// Stand-in for the Minecraft/Forge host: a mob that can target another entity.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(String name, Level level, Vec3 position) {
        super(name, level, position);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
        System.out.println("mob " + name + " targets " + (target == null ? "nobody" : target.name));
    }
}
