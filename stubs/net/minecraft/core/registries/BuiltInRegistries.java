// Stand-in for Minecraft's built-in registries: only blocks.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    static {
        Blocks.bootstrap();
    }
}
