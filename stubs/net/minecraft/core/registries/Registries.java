// Stand-in for Minecraft's registry keys; here a key is the registry itself.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public class Registries {
    public static final Registry<Block> BLOCK = BuiltInRegistries.BLOCK;
}
