package com.dorlavan.litematicafilter.filter;

import fi.dy.masa.litematica.world.SchematicWorldRenderingNotifier;

public class SchematicRenderRefresher {
    /**
     * Rebuilds the schematic render the way Litematica's own refresh hotkey does, so a filter
     * change shows at once.
     */
    public static void refreshSchematicRendering() {
        SchematicWorldRenderingNotifier.INSTANCE.updateAll();
    }
}
