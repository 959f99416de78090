// Stand-in for Forge's ModLoadingContext: the loader's step for one @Mod class and its configs.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private String modId;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    // As Forge does: note the mod id, then construct the mod class.
    public void load(Class<?> modClass) throws ReflectiveOperationException {
        modId = modClass.getAnnotation(Mod.class).value();
        modClass.getConstructor().newInstance();
    }

    // Loads the spec at once from config/<modid>-<type>.toml in the working directory.
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Forge defers this load until its config-loading stage.
        spec.load(Path.of("config", modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
