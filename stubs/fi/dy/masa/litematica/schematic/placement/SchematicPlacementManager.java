// Stand-in for Litematica's placement manager.
package fi.dy.masa.litematica.schematic.placement;

import java.util.ArrayList;
import java.util.List;

public class SchematicPlacementManager {
    private final List<SchematicPlacement> placements = new ArrayList<>();

    public List<SchematicPlacement> getAllSchematicPlacements() {
        return placements;
    }

    /**
     * Litematica's version takes a second, print-messages argument; this one only appends.
     */
    public void addSchematicPlacement(SchematicPlacement placement) {
        placements.add(placement);
    }
}
