// Stand-in for Forge's ForgeFlowingFluid: a fluid described by suppliers of its type, source,
// flowing form, bucket and block; only the block is looked up, when needed.
package net.minecraftforge.fluids;

import java.util.function.Supplier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;

public abstract class ForgeFlowingFluid extends FlowingFluid {
    private final Properties properties;

    protected ForgeFlowingFluid(Properties properties) {
        this.properties = properties;
    }

    @Override
    public BlockState getLegacyBlock() {
        return properties.block == null ? Blocks.AIR.m_49966_() : properties.block.get().m_49966_();
    }

    public static class Source extends ForgeFlowingFluid {
        public Source(Properties properties) {
            super(properties);
        }
    }

    public static class Flowing extends ForgeFlowingFluid {
        public Flowing(Properties properties) {
            super(properties);
        }
    }

    public static class Properties {
        private Supplier<? extends LiquidBlock> block;

        /**
         * Every argument and setter value but the block is dropped here, while Forge's Properties
         * stores the type, source, flowing, bucket and flow settings for the fluid to use.
         */
        public Properties(Supplier<? extends FluidType> fluidType, Supplier<? extends Fluid> still, Supplier<? extends Fluid> flowing) {
        }

        public Properties bucket(Supplier<? extends Item> bucket) {
            return this;
        }

        public Properties block(Supplier<? extends LiquidBlock> block) {
            this.block = block;
            return this;
        }

        public Properties slopeFindDistance(int distance) {
            return this;
        }

        public Properties levelDecreasePerBlock(int decrease) {
            return this;
        }
    }
}
