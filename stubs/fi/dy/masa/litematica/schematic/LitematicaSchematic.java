// Stand-in for Litematica's schematic: block state containers by sub-region name.
package fi.dy.masa.litematica.schematic;

import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;

import java.util.LinkedHashMap;
import java.util.Map;

public class LitematicaSchematic {
    private final Map<String, LitematicaBlockStateContainer> subRegionContainers = new LinkedHashMap<>();

    public Map<String, LitematicaBlockStateContainer> getSubRegionContainerMap() {
        return subRegionContainers;
    }
}
