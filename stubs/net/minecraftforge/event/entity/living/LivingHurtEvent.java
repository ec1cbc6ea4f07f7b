// Stand-in for the Minecraft/Forge host: an entity about to take damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public record LivingHurtEvent(LivingEntity getEntity, float getAmount) {
}
