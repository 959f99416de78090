/*
 * Builds the Forge config spec once, in the static block, under a 'general' section. It holds a
 * formula string over 'level', a flat extra reduction per level, and a cap on total reduction;
 * Forge keeps the last two within 0..1. Callers read the public value handles once Forge has
 * loaded the file.
 */
package net.pellatec.resistanceformula.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> FORMULA;
    public static final ForgeConfigSpec.DoubleValue FLAT_REDUCTION;
    public static final ForgeConfigSpec.DoubleValue MAX_REDUCTION;
    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.comment("Resistance Formula Config").push("general");

        // Stored as plain text with no syntax check here, so a bad formula only shows up when it
        // is parsed at use.
        FORMULA = b
                .comment(
                        "Math expression for damage reduction. Use variable 'level' (1..N).",
                        "Examples:",
                        "  \"0.15 * level\"",
                        "  \"0.10 + 0.05 * level\"",
                        "  \"0.25 * (level ^ 1.1)\""
                )
                .define("formula", "0.20 * level");

        FLAT_REDUCTION = b
                .comment("Additional flat reduction per level (e.g., 0.05 = +5% per level).")
                .defineInRange("flatReductionPerLevel", 0.0, 0.0, 1.0);

        MAX_REDUCTION = b
                .comment(
                        "Maximum total reduction allowed from Resistance (0.0–1.0).",
                        "Example: 0.80 means total reduction can never exceed 80%."
                )
                .defineInRange("maxReduction", 0.8, 0.0, 1.0);

        b.pop();
        SPEC = b.build();
    }
}
