// Stand-in for Minecraft's GUI draw list: records each text and item icon with its position.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    /** "x y  text" a line, colour codes stripped; text with alpha 0 is not drawn. */
    public final List<String> lines = new ArrayList<>();

    private void add(int x, int y, String text, int color) {
        if (color >>> 24 != 0) lines.add(String.format("%4d %4d  %s", x, y, text.replaceAll("§.", "")));
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        add(x, y, text, color);
    }

    public void centeredText(Font font, String text, int x, int y, int color) {
        add(x, y, text, color);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        add(x, y, text.getString(), color);
    }

    public void item(ItemStack stack, int x, int y) {
        add(x, y, "(icon " + BuiltInRegistries.BLOCK.getKey(stack.block()) + ")", -1);
    }
}
