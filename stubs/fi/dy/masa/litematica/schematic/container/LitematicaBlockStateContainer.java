// Stand-in for Litematica's block state container: each stored position holds an index into the
// palette, which starts with air.
package fi.dy.masa.litematica.schematic.container;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LitematicaBlockStateContainer {
    private final Palette palette = new Palette();
    private final Map<BlockPos, Integer> ids = new LinkedHashMap<>();

    public void set(int x, int y, int z, BlockState state) {
        int id = palette.states.indexOf(state);
        if (id < 0) {
            id = palette.states.size();
            palette.states.add(state);
        }
        ids.put(new BlockPos(x, y, z), id);
    }

    public BlockState get(int x, int y, int z) {
        return palette.states.get(ids.getOrDefault(new BlockPos(x, y, z), 0));
    }

    /** The positions that a block was set at. */
    public Set<BlockPos> positions() {
        return ids.keySet();
    }

    public Palette getPalette() {
        return palette;
    }

    public static class Palette {
        private final List<BlockState> states = new ArrayList<>(List.of(Blocks.AIR.defaultBlockState()));
    }
}
