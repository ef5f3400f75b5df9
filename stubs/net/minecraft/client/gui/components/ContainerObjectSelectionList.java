// Stand-in for Minecraft's list of rows holding widgets: rows itemHeight apart from the top, as
// many as fit (no scrolling), each drawn by its entry; a click goes to the row's children.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return entries;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return x + width / 2 - getRowWidth() / 2;
    }

    private List<E> visibleRows() {
        // With no scrolling, rows past height / itemHeight are never drawn or clicked, where the
        // game's list scrolls to them; height 100 and itemHeight 24 give four rows.
        return entries.subList(0, Math.min(entries.size(), height / itemHeight));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (int i = 0; i < visibleRows().size(); i++) {
            E entry = entries.get(i);
            entry.y = y + i * itemHeight;
            entry.height = itemHeight - 2;
            // isHovered is always false here, whereas the game passes whether the mouse is over
            // the row.
            entry.extractContent(graphics, mouseX, mouseY, false, partialTick);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY) {
        for (E entry : visibleRows()) {
            for (GuiEventListener child : entry.children()) {
                if (child.mouseClicked(mouseX, mouseY)) return true;
            }
        }
        return false;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        int y;
        int height;

        public int getContentY() {
            return y + 2;
        }

        public int getHeight() {
            return height;
        }

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean isHovered, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
