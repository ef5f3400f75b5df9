// Stand-in for Litematica's render rebuild: reads each stored position of the enabled placements
// through the chunk cache, as the renderer would, and prints what would be drawn.
package fi.dy.masa.litematica.world;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.render.schematic.ChunkCacheSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class SchematicWorldRenderingNotifier {
    public static final SchematicWorldRenderingNotifier INSTANCE = new SchematicWorldRenderingNotifier();
    /** What the last rebuild drew, as printed. */
    public String lastRender = "";

    /**
     * Litematica's updateAll schedules a rebuild of the schematic renderers; this one reads every
     * stored position through the chunk cache at once and keeps a printed summary in lastRender.
     */
    public void updateAll() {
        Set<BlockPos> positions = new LinkedHashSet<>();
        for (SchematicPlacement placement : DataManager.getSchematicPlacementManager().getAllSchematicPlacements()) {
            if (!placement.isEnabled()) continue;
            for (LitematicaBlockStateContainer container : placement.getSchematic().getSubRegionContainerMap().values()) {
                for (BlockPos pos : container.positions()) positions.add(pos.offset(placement.getOrigin()));
            }
        }
        ChunkCacheSchematic cache = new ChunkCacheSchematic(new WorldSchematic());
        Map<String, Integer> blocks = new TreeMap<>();
        Map<String, Integer> fluids = new TreeMap<>();
        for (BlockPos pos : positions) {
            BlockState state = cache.getBlockState(pos);
            if (!state.isAir()) blocks.merge(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString(), 1, Integer::sum);
            FluidState fluid = cache.getFluidState(pos);
            if (!fluid.isEmpty()) fluids.merge(fluid.fluid().name(), 1, Integer::sum);
        }
        lastRender = blocks.isEmpty() && fluids.isEmpty() ? "nothing"
                : "blocks " + blocks.toString().replace("=", " x") + ", fluids " + fluids.toString().replace("=", " x");
        System.out.println("[Schematic render] " + lastRender);
    }
}
