// Stand-in for Minecraft's item stack: the block whose item it is.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public record ItemStack(Block block) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean isEmpty() {
        return block == null;
    }
}
