// Stand-in for Minecraft's fluid state.
package net.minecraft.world.level.material;

public record FluidState(Fluid fluid) {
    public boolean isEmpty() {
        return fluid.equals(Fluids.EMPTY);
    }
}
