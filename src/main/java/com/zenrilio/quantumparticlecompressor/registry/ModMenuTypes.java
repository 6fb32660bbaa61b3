/*
 * Registers the four menu types used by the machine screens. IForgeMenuType.create wraps a factory
 * that takes a window id, the player inventory and a packet buffer, so each constructor reference
 * resolves to a menu constructor with that signature. This lets a client menu open with extra data
 * the server writes into the buffer.
 */
package com.zenrilio.quantumparticlecompressor.registry;

import com.zenrilio.quantumparticlecompressor.menu.CryoInfuserMenu;
import com.zenrilio.quantumparticlecompressor.menu.CryoStabilizerMenu;
import com.zenrilio.quantumparticlecompressor.menu.QuantumAssemblyStationMenu;
import com.zenrilio.quantumparticlecompressor.menu.QuantumParticleCompressorMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "quantum_particle_compressor");

    public static final RegistryObject<MenuType<QuantumParticleCompressorMenu>> QUANTUM_PARTICLE_COMPRESSOR_MENU =
            MENU_TYPES.register("quantum_particle_compressor_menu",
                    () -> IForgeMenuType.create(QuantumParticleCompressorMenu::new));

    /**
     * A new screen needs an entry here with its own id and a constructor that fits that
     * three-argument factory.
     */
    public static final RegistryObject<MenuType<QuantumAssemblyStationMenu>> QUANTUM_ASSEMBLY_STATION_MENU =
            MENU_TYPES.register("quantum_assembly_station_menu",
                    () -> IForgeMenuType.create(QuantumAssemblyStationMenu::new));

    public static final RegistryObject<MenuType<CryoInfuserMenu>> CRYO_INFUSER_MENU =
            MENU_TYPES.register("cryo_infuser_menu",
                    () -> IForgeMenuType.create(CryoInfuserMenu::new));

    public static final RegistryObject<MenuType<CryoStabilizerMenu>> CRYO_STABILIZER_MENU =
            MENU_TYPES.register("cryo_stabilizer_menu",
                    () -> IForgeMenuType.create(CryoStabilizerMenu::new));
}
