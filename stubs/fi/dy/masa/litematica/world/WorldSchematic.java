// Stand-in for Litematica's schematic world: the blocks of the enabled placements, air elsewhere.
// Its return value passes through the mixins that the loader applied.
package fi.dy.masa.litematica.world;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class WorldSchematic {
    public BlockState getBlockState(BlockPos pos) {
        return FabricLoader.getInstance().onReturn(this, "getBlockState", stored(pos), pos);
    }

    /**
     * Litematica fills the schematic world's chunks from placements ahead of time; here each call
     * searches the enabled placements, and the first non-air block wins.
     */
    private static BlockState stored(BlockPos pos) {
        for (SchematicPlacement placement : DataManager.getSchematicPlacementManager().getAllSchematicPlacements()) {
            if (!placement.isEnabled()) continue;
            BlockPos origin = placement.getOrigin();
            for (LitematicaBlockStateContainer container : placement.getSchematic().getSubRegionContainerMap().values()) {
                BlockState state = container.get(pos.x() - origin.x(), pos.y() - origin.y(), pos.z() - origin.z());
                if (!state.isAir()) return state;
            }
        }
        return Blocks.AIR.defaultBlockState();
    }
}
