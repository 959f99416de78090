/*
 * Mod entry point loaded by Forge under the id resistanceformula. Its constructor registers the
 * common config spec, subscribes one ResistanceHandler to the global Forge event bus, and then
 * logs that setup finished.
 */
package net.pellatec.resistanceformula;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.pellatec.resistanceformula.events.ResistanceHandler;

import org.slf4j.Logger;

@Mod("resistanceformula")
public class ResistanceFormulaMod {
    public static final Logger LOGGER = LogUtils.getLogger();

    public ResistanceFormulaMod() {
        // The config class is written fully qualified because the imported Forge ModConfig already
        // takes the short name.
        ModLoadingContext.get()
                .registerConfig(ModConfig.Type.COMMON, net.pellatec.resistanceformula.config.ModConfig.SPEC);

        FMLJavaModLoadingContext.get().getModEventBus();
        MinecraftForge.EVENT_BUS.register(new ResistanceHandler());
        LOGGER.info("[ResistanceFormula] Initialized.");
    }
}
