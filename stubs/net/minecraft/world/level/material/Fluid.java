// Stand-in for Minecraft's fluid.
package net.minecraft.world.level.material;

public record Fluid(String name) {
    public FluidState defaultFluidState() {
        return new FluidState(this);
    }
}
