// Stand-in for Minecraft's block: one state each, air or not, with the fluid it holds.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block {
    private final BlockState defaultState;

    public Block() {
        this(false, Fluids.EMPTY);
    }

    public Block(boolean air, Fluid fluid) {
        defaultState = new BlockState(this, air, fluid.defaultFluidState());
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }
}
