// Stand-in for Minecraft's blocks: the air variants, a few real blocks and the logs tag.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = register("air", new Block(true, Fluids.EMPTY));
    public static final Block CAVE_AIR = register("cave_air", new Block(true, Fluids.EMPTY));
    public static final Block VOID_AIR = register("void_air", new Block(true, Fluids.EMPTY));
    public static final Block STONE = register("stone", new Block());
    public static final Block DIRT = register("dirt", new Block());
    public static final Block OAK_LOG = register("oak_log", new Block());
    public static final Block BIRCH_LOG = register("birch_log", new Block());
    public static final Block GLASS = register("glass", new Block());
    public static final Block WATER = register("water", new Block(false, Fluids.WATER));

    static {
        // The game fills the logs tag from data at load with every log and wood; here it holds
        // only these two blocks.
        BuiltInRegistries.BLOCK.tag(Identifier.parse("logs"), Set.of(OAK_LOG, BIRCH_LOG));
    }

    public static void bootstrap() {
    }

    private static Block register(String path, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.parse(path), block);
    }
}
