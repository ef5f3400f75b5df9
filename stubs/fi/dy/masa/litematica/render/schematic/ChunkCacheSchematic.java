// Stand-in for Litematica's render chunk cache, read through the schematic world. Its return
// values pass through the mixins that the loader applied.
package fi.dy.masa.litematica.render.schematic;

import fi.dy.masa.litematica.world.WorldSchematic;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class ChunkCacheSchematic {
    private final WorldSchematic world;

    public ChunkCacheSchematic(WorldSchematic world) {
        this.world = world;
    }

    public BlockState getBlockState(BlockPos pos) {
        return FabricLoader.getInstance().onReturn(this, "getBlockState", world.getBlockState(pos), pos);
    }

    public FluidState getFluidState(BlockPos pos) {
        return FabricLoader.getInstance().onReturn(this, "getFluidState", world.getBlockState(pos).getFluidState(), pos);
    }
}
