// Stand-in for Minecraft's fluids.
package net.minecraft.world.level.material;

public class Fluids {
    /**
     * Fluids here are name records, so equality goes by name rather than by identity as in the
     * game.
     */
    public static final Fluid EMPTY = new Fluid("minecraft:empty");
    public static final Fluid WATER = new Fluid("minecraft:water");
}
