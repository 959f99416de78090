// Stand-in for Minecraft's LivingEntity: its level, id and effects, and the part of vanilla's damage handling that the mod hooks into.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity {
    private static int nextId;

    private final Level level;
    private final int id = ++nextId;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private float absorption;

    public LivingEntity(Level level) {
        this.level = level;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public MobEffectInstance m_21124_(MobEffect effect) {
        return effects.get(effect);
    }

    public void addEffect(MobEffectInstance instance) {
        effects.put(instance.getEffect(), instance);
    }

    public void setAbsorptionAmount(float absorption) {
        this.absorption = absorption;
    }

    // LivingHurtEvent, vanilla's Resistance at 20 % a level, absorption, then LivingDamageEvent; returns the damage dealt.
    public float hurt(float amount) {
        // Runs on a client-side level too, unlike Minecraft's hurt, which returns early there
        // before any event is posted.
        amount = MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, amount)).getAmount();
        if (amount <= 0) return 0;
        MobEffectInstance resistance = m_21124_(MobEffects.f_19606_);
        if (resistance != null) {
            amount = Math.max(amount * (25 - 5 * (resistance.m_19564_() + 1)) / 25f, 0);
        }
        float absorbed = Math.min(amount, absorption);
        absorption -= absorbed;
        amount -= absorbed;
        return MinecraftForge.EVENT_BUS.post(new LivingDamageEvent(this, amount)).getAmount();
    }
}
