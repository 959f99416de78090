// Stand-in for Forge's LivingDamageEvent: posted with the damage about to be dealt.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingDamageEvent extends LivingEvent {
    public LivingDamageEvent(LivingEntity entity, float amount) {
        super(entity, amount);
    }
}
