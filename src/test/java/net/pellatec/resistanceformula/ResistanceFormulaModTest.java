/*
 * Checks that the loaded mod makes Resistance cut damage by its configured formula instead of
 * vanilla's. Each case writes TOML to a temporary file, loads it into the shared ModConfig.SPEC
 * and hurts a new entity.
 */
package net.pellatec.resistanceformula;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoadingContext;
import net.pellatec.resistanceformula.config.ModConfig;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Vanilla takes 40 % at Resistance II; each formula here differs from it.
class ResistanceFormulaModTest {
    @TempDir
    Path dir;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoadingContext.get().load(ResistanceFormulaMod.class);
    }

    // Loads the [general] settings, then hurts a new entity with Resistance at level (0: none).
    private void assertHurt(float expected, String settings, int level, boolean client, float amount) throws Exception {
        // Keys left out of settings go back to their defaults on each load.
        ModConfig.SPEC.load(Files.writeString(dir.resolve("c.toml"), "[general]\n" + settings));
        LivingEntity entity = new LivingEntity(new Level(client));
        if (level > 0) entity.addEffect(new MobEffectInstance(MobEffects.f_19606_, level - 1));
        assertEquals(expected, entity.hurt(amount), 1e-4f);
    }

    @Test
    void formulaFromConfigDrivesReduction() throws Exception {
        // 0.10 + 0.25 × 2 = 0.60, so 10 leaves 4.
        assertHurt(4, "formula = \"0.10 + 0.25 * level\"", 2, false, 10);
        // Absorption hearts still take their share after the formula's reduction.
        LivingEntity entity = new LivingEntity(new Level(false));
        // Relies on the formula loaded just above: 4 left, less 3 absorbed, gives 1.
        entity.addEffect(new MobEffectInstance(MobEffects.f_19606_, 1));
        entity.setAbsorptionAmount(3);
        assertEquals(1, entity.hurt(10), 1e-4f);
    }

    @Test
    void maxReductionCapsAndFlatReductionAdds() throws Exception {
        String settings = "formula = \"0.25 * level\"\nflatReductionPerLevel = 0.05\n";
        // 0.25 × 2 + 0.05 × 2 = 0.60 leaves 4; capped at 0.5 it leaves 5.
        assertHurt(4, settings, 2, false, 10);
        assertHurt(5, settings + "maxReduction = 0.5", 2, false, 10);
    }

    @Test
    void finalDamageComesBackToMaxReductionAtResistanceFive() throws Exception {
        // With all defaults, 10 leaves 2, where vanilla's (25 − 5 × 5) / 25 would leave 0.
        assertHurt(2, "", 5, false, 10);
    }

    @Test
    void invalidFormulaFallsBackToTwentyPercentALevel() throws Exception {
        // The bad formula falls back to 0.20 × 2, plus 0.05 × 2 flat: half of 10.
        assertHurt(5, "formula = \"0.1 $ level\"\nflatReductionPerLevel = 0.05", 2, false, 10);
    }

    @Test
    void noResistanceClientSideAndZeroAreLeftAlone() throws Exception {
        String settings = "formula = \"0.3 * level\"";
        assertHurt(10, settings, 0, false, 10);
        // On a client-side level only the stub's vanilla step applies, so 10 leaves 6.
        assertHurt(6, settings, 2, true, 10);
        assertHurt(0, settings, 2, false, 0);
    }
}
