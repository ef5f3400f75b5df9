// Stand-in for Minecraft's fluid.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState defaultState = new FluidState(this);
    public final String name;

    public Fluid(String name) {
        this.name = name;
    }

    public FluidState defaultFluidState() {
        return defaultState;
    }
}
