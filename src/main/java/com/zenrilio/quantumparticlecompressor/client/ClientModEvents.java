/*
 * Pairs each of the four menu types from ModMenuTypes with the constructor of its screen class by
 * passing both to MenuScreens.m_96206_, once during client setup. The class listens on the mod
 * event bus for the client distribution only, so the screen classes are not loaded through it on a
 * dedicated server. The pairing runs inside enqueueWork, which queues it to run on the main thread
 * instead of the parallel setup worker.
 */
package com.zenrilio.quantumparticlecompressor.client;

import com.zenrilio.quantumparticlecompressor.client.screen.CryoInfuserScreen;
import com.zenrilio.quantumparticlecompressor.client.screen.CryoStabilizerScreen;
import com.zenrilio.quantumparticlecompressor.client.screen.QuantumAssemblyStationScreen;
import com.zenrilio.quantumparticlecompressor.client.screen.QuantumParticleCompressorScreen;
import com.zenrilio.quantumparticlecompressor.registry.ModMenuTypes;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * The modid string must match the mod's id for this subscriber to be attached, and value =
 * Dist.CLIENT limits it to the client.
 */
@Mod.EventBusSubscriber(modid = "quantum_particle_compressor", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        event.enqueueWork(() -> {
            // Each constructor reference fits the (menu, inventory, title) constructor that its
            // screen class declares.
            MenuScreens.m_96206_(
                    ModMenuTypes.QUANTUM_PARTICLE_COMPRESSOR_MENU.get(),
                    QuantumParticleCompressorScreen::new
            );
            MenuScreens.m_96206_(
                    ModMenuTypes.QUANTUM_ASSEMBLY_STATION_MENU.get(),
                    QuantumAssemblyStationScreen::new
            );
            MenuScreens.m_96206_(
                    ModMenuTypes.CRYO_INFUSER_MENU.get(),
                    CryoInfuserScreen::new
            );
            MenuScreens.m_96206_(
                    ModMenuTypes.CRYO_STABILIZER_MENU.get(),
                    CryoStabilizerScreen::new
            );
        });
    }
}
