package net.pellatec.resistanceformula.events;

import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.pellatec.resistanceformula.config.ModConfig;
import net.pellatec.resistanceformula.util.Expression;

/**
 * Works in two phases: onLivingHurt rescales damage for levels 1 to 4, and onLivingDamage floors
 * the final amount for level 5 and up, using the raw value cached by the first phase.
 */
public class ResistanceHandler {

    // Captures the raw damage before any application modifiers (e.g., vanilla Resistance/Protection)
    // and stores it keyed by entity id for later clamping.
    private static final ConcurrentHashMap<Integer, Float> RAW_BY_ENTITY = new ConcurrentHashMap<>();

    /**
     * HIGHEST so the cached raw amount is taken before other listeners change it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        final float raw = event.getAmount();
        if (raw <= 0) return;

        // Cache the raw amount so we can clamp after vanilla/custom reductions in onLivingDamage.
        RAW_BY_ENTITY.put(entity.m_19879_(), raw);

        // Convert vanilla Resistance into our config-driven reduction by scaling "before" damage.
        MobEffectInstance inst = entity.m_21124_(MobEffects.f_19606_);
        if (inst == null) return;

        final int level = inst.m_19564_() + 1; // 1..N

        // From level 5 up this reaches 1.0, so the method returns unscaled and leaves the floor to
        // onLivingDamage.
        double rVanilla = 0.20 * level; // vanilla effect constant
        double rTarget  = evalCustom(level);

        // --- Clamp helpers ---
        rTarget = clamp01MinusEpsilon(Math.min(rTarget, ModConfig.MAX_REDUCTION.get()));

        // If rVanilla is 0 (e.g., L0) or clamps blow up, fallback safely.
        if (rVanilla <= 0.0 || rVanilla >= 1.0) return;

        // Scale before damage so vanilla's (1 - rVanilla) lands at (1 - rTarget).
        double scale = (1.0 - rTarget) / (1.0 - rVanilla);
        // A NaN formula result passes both clamps unchanged and ends here, leaving the damage as
        // it was.
        if (!Double.isFinite(scale)) return;
        if (scale < 0) scale = 0;
        if (scale > 64) scale = 64;

        // With "0.15 * level" at level 2, rTarget is 0.30, rVanilla 0.40 and scale 0.70/0.60. Raw
        // 10 becomes 11.67, and 11.67 × 0.60 = 7.0 = 10 × 0.70.
        event.setAmount((float) (raw * scale));
    }

    /**
     * LOWEST so the floor is compared against the amount left after all other listeners.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onLivingDamage(LivingDamageEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().f_46443_) return;

        // Removed rather than read, so a cached raw value serves one hit only. A second hurt on
        // the same id before this event overwrites it.
        Float rawBoxed = RAW_BY_ENTITY.remove(entity.m_19879_());
        if (rawBoxed == null) return;
        float raw = rawBoxed;
        if (raw <= 0) return;

        MobEffectInstance inst = entity.m_21124_(MobEffects.f_19606_);
        if (inst == null) return;

        final int level = inst.m_19564_() + 1;
        // Below level 5 onLivingHurt already lands Resistance on the target; a floor would undo armor and absorption.
        if (0.20 * level < 1.0) return;

        // Enforce max total reduction, with a tiny epsilon so we never reach zero.
        double rTarget = evalCustom(level);
        rTarget = clamp01MinusEpsilon(Math.min(rTarget, ModConfig.MAX_REDUCTION.get()));

        float minFinal = (float) (raw * (1.0 - rTarget));
        float finalNow  = event.getAmount();

        // This only ever raises damage: with raw 20 and rTarget 0.80, an amount below 4 is lifted
        // to 4. A NaN floor compares false and changes nothing.
        if (finalNow < minFinal) {
            event.setAmount(minFinal);
        }
    }

        private static double evalCustom(int level) {
            double base;
            try {
                base = new Expression(ModConfig.FORMULA.get())
                        .with("level", level)
                        .eval();
            } catch (Exception ex) {
                // Any parse or evaluation failure, including an empty or null formula, falls back
                // to the same linear rate.
                base = 0.20 * level;
            }
            double flat = ModConfig.FLAT_REDUCTION.get() * level;
            return base + flat;
        }


        private static double clamp01MinusEpsilon(double v) {
            // Negative results mean no reduction. NaN is not caught here and passes through.
            if (v < 0) return 0.0;
            return Math.min(v, 0.999999);
        }

}
