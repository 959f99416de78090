// Does the host's part: loads the mod as Forge would, then hurts a server-side entity.
// Args: the Resistance level (0: none), then one or more damage amounts.
package net.pellatec.resistanceformula.example;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoadingContext;
import net.pellatec.resistanceformula.ResistanceFormulaMod;

public class Example {
    public static void main(String[] args) throws ReflectiveOperationException {
        // Must run before any hurt call, so that whatever the mod registers is in place when
        // damage is posted.
        ModLoadingContext.get().load(ResistanceFormulaMod.class);
        LivingEntity entity = new LivingEntity(new Level(false));
        int level = Integer.parseInt(args[0]);
        // Resistance level N is amplifier N - 1, so level 1 gives amplifier 0 and level 0 adds no
        // effect.
        if (level > 0) entity.addEffect(new MobEffectInstance(MobEffects.f_19606_, level - 1));
        for (int i = 1; i < args.length; i++) {
            System.out.println(args[i] + " -> " + entity.hurt(Float.parseFloat(args[i])));
        }
    }
}
