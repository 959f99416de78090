// Stand-in for Forge's LivingHurtEvent: posted before armour and effects reduce the damage.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingHurtEvent extends LivingEvent {
    public LivingHurtEvent(LivingEntity entity, float amount) {
        super(entity, amount);
    }
}
