// Stand-in for the Minecraft/Forge host: a player and the menu it has open.
package net.minecraft.world.entity.player;

import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends LivingEntity {
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";
    public final Object f_36095_ = "inventory";
    public Object f_36096_ = f_36095_;
    public boolean creative;

    public Player(String name, Level level, Vec3 position) {
        super(name, level, position);
    }

    public boolean m_7500_() {
        return creative;
    }

    /**
     * Stores the provider itself as the open menu; the game builds a container menu from it.
     */
    public void m_5893_(MenuProvider provider) {
        f_36096_ = provider;
        System.out.println("menu opened: " + provider);
    }
}
