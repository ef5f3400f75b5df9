// Stand-in for Minecraft's block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

/**
 * As a record this compares by fields, while Minecraft's block states compare by identity.
 */
public record BlockState(Block getBlock, boolean isAir, FluidState getFluidState) {
    public boolean is(Block block) {
        return getBlock == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isInTag(tag, getBlock);
    }
}
