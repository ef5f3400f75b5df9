// Stand-in for Litematica's schematic placement: a schematic at an origin in the world.
package fi.dy.masa.litematica.schematic.placement;

import fi.dy.masa.litematica.schematic.LitematicaSchematic;

import net.minecraft.core.BlockPos;

public class SchematicPlacement {
    private final LitematicaSchematic schematic;
    private final BlockPos origin;
    private final boolean enabled;

    /**
     * Litematica builds placements through createFor() and lets origin and enabled change; here
     * both stay fixed.
     */
    public SchematicPlacement(LitematicaSchematic schematic, BlockPos origin, boolean enabled) {
        this.schematic = schematic;
        this.origin = origin;
        this.enabled = enabled;
    }

    public LitematicaSchematic getSchematic() {
        return schematic;
    }

    public BlockPos getOrigin() {
        return origin;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
