// Stand-in for Forge's FluidStack: an amount of one fluid, in mB.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

public class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    /**
     * Compares only the fluid; Forge's version also requires equal NBT tags, which stacks here do
     * not carry.
     */
    public boolean isFluidEqual(FluidStack other) {
        return getFluid() == other.getFluid();
    }

    public CompoundTag writeToNBT(CompoundTag tag) {
        tag.putString("FluidName", String.valueOf(ForgeRegistries.FLUIDS.getKey(getFluid())));
        tag.m_128405_("Amount", getAmount());
        return tag;
    }

    public static FluidStack loadFluidStackFromNBT(CompoundTag tag) {
        Fluid fluid = ForgeRegistries.FLUIDS.getValue(new ResourceLocation(tag.getString("FluidName")));
        return fluid == null ? EMPTY : new FluidStack(fluid, tag.m_128451_("Amount"));
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + getFluid();
    }
}
