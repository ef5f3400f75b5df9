/*
 * Builds a settings screen for the schematic filter. Three top buttons flip the config's enabled
 * flag, cycle its mode and toggle entity and fluid showing, and each is followed by a schematic
 * render refresh. Below them, a scrolling list gets one row per unique block id found in the
 * active schematic, and each row's button adds that id to or removes it from the config's targets.
 * Select All and Deselect All change the target set in bulk and then re-read every row's label
 * from the config, which holds all state the screen and its rows share. Closing refreshes
 * rendering once more and returns to the parent screen.
 */
package com.dorlavan.litematicafilter.gui;

import com.dorlavan.litematicafilter.config.FilterConfig;
import com.dorlavan.litematicafilter.filter.SchematicBlockScanner;
import com.dorlavan.litematicafilter.filter.SchematicRenderRefresher;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Holds the screen to return to and the config that every button reads and writes; the widget
 * fields are filled only in init().
 */
public class LitematicaFilterScreen extends Screen {
    private final Screen parent;
    private final FilterConfig config;

    private Button toggleButton;
    private Button modeButton;
    private Button entityButton;
    private BlockSelectionList blockList;

    public LitematicaFilterScreen(Screen parent, FilterConfig config) {
        super(Component.literal("Litematica Schematic Filter"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void init() {
        super.init();
        int centerX = this.width / 2;
        int topY = 30;

        // Master toggle button
        this.toggleButton = Button.builder(getToggleText(), btn -> {
            // The label is re-read after the config change, so it always shows the new state; the
            // refresh makes the schematic redraw with the new setting straight away.
            config.toggleEnabled();
            updateButtonTexts();
            SchematicRenderRefresher.refreshSchematicRendering();
        }).bounds(centerX - 155, topY, 148, 20).build();
        this.addRenderableWidget(toggleButton);

        // Operation mode button
        this.modeButton = Button.builder(getModeText(), btn -> {
            // Advances to whatever the mode's next() returns, and the label then shows that
            // constant's enum name.
            config.setMode(config.getMode().next());
            updateButtonTexts();
            SchematicRenderRefresher.refreshSchematicRendering();
        }).bounds(centerX - 2, topY, 148, 20).build();
        this.addRenderableWidget(modeButton);

        // Entity + fluid toggle button
        this.entityButton = Button.builder(getEntityText(), btn -> {
            config.toggleShowEntities();
            updateButtonTexts();
            SchematicRenderRefresher.refreshSchematicRendering();
        }).bounds(centerX - 155, topY + 24, 310, 20).build();
        this.addRenderableWidget(entityButton);

        // Scrollable schematic block list
        int listTop = topY + 58;
        int listBottom = this.height - 40;
        // Each row is 24 pixels tall, enough for the 18-pixel row button placed 1 pixel down.
        this.blockList = new BlockSelectionList(this.minecraft, this.width, listBottom - listTop, listTop, 24);
        this.addRenderableWidget(blockList);

        populateBlockList();

        // Bottom action controls
        this.addRenderableWidget(Button.builder(Component.literal("Select All"), btn -> {
            // Rescans the schematic rather than reading the list rows and adds each id in lower
            // case, so ids already targeted are simply added again to the target set.
            List<String> schematicBlocks = SchematicBlockScanner.getUniqueBlockIdsInActiveSchematic();
            for (String blockId : schematicBlocks) {
                config.getTargets().add(blockId.toLowerCase());
            }
            config.save();
            // Only the row labels are refreshed here; schematic rendering is refreshed when the
            // screen closes.
            refreshBlockListEntries(); // Refresh button states instantly inside the list
        }).bounds(centerX - 155, this.height - 30, 95, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Deselect All"), btn -> {
            config.clearTargets();
            refreshBlockListEntries(); // Refresh button states instantly inside the list
        }).bounds(centerX - 55, this.height - 30, 95, 20).build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), btn -> this.onClose())
                .bounds(centerX + 45, this.height - 30, 110, 20).build());
    }

    private void populateBlockList() {
        List<String> schematicBlocks = SchematicBlockScanner.getUniqueBlockIdsInActiveSchematic();
        // An empty scan gives a single text row instead of block rows, so the list is never blank.
        if (schematicBlocks.isEmpty()) {
            blockList.addMessageEntry("No active schematic loaded, or schematic has no blocks.");
        } else {
            for (String blockId : schematicBlocks) {
                blockList.addBlockEntry(blockId);
            }
        }
    }

    /**
     * Only block rows carry a toggle, so message rows are skipped; each remaining row re-reads its
     * own target state from the config.
     */
    private void refreshBlockListEntries() {
        if (blockList != null) {
            for (BlockSelectionList.Entry entry : blockList.children()) {
                if (entry instanceof BlockSelectionList.BlockEntry blockEntry) {
                    blockEntry.updateState();
                }
            }
        }
    }

    /**
     * Null checks cover calls made before init() has built the buttons.
     */
    private void updateButtonTexts() {
        if (toggleButton != null) {
            toggleButton.setMessage(getToggleText());
        }
        if (modeButton != null) {
            modeButton.setMessage(getModeText());
        }
        if (entityButton != null) {
            entityButton.setMessage(getEntityText());
        }
    }

    private Component getToggleText() {
        // The section-sign codes colour the state word: green for enabled, red for disabled.
        return config.isEnabled() ? Component.literal("Filter: §aENABLED") : Component.literal("Filter: §cDISABLED");
    }

    private Component getModeText() {
        return Component.literal("Mode: §e" + config.getMode().name());
    }

    private Component getEntityText() {
        return config.isShowEntities() ? Component.literal("Entity + Fluid Showing: §aON") : Component.literal("Entity + Fluid Showing: §cOFF");
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, float partialTick) {
        // The title is added after the screen's own widgets, centred at y=10 above the top buttons
        // at y=30.
        super.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTick);
        guiGraphicsExtractor.centeredText(this.font, this.title, this.width / 2, 10, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        // Force re-render when screen closes
        SchematicRenderRefresher.refreshSchematicRendering();

        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }

    /**
     * Rows of a fixed 310-pixel width, either block rows with a toggle button or plain message
     * rows.
     */
    private class BlockSelectionList extends ContainerObjectSelectionList<BlockSelectionList.Entry> {

        public BlockSelectionList(Minecraft client, int width, int height, int y, int itemHeight) {
            super(client, width, height, y, itemHeight);
        }

        public void addBlockEntry(String blockId) {
            this.addEntry(new BlockEntry(blockId));
        }

        public void addMessageEntry(String text) {
            this.addEntry(new MessageEntry(text));
        }

        @Override
        public int getRowWidth() {
            return 310; // Strictly controls the width of items inside the list
        }

        public abstract static class Entry extends ContainerObjectSelectionList.Entry<Entry> {}

        public class MessageEntry extends Entry {
            private final String message;

            public MessageEntry(String message) {
                this.message = message;
            }

            @Override
            public void extractContent(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, boolean isHovered, float partialTick) {
                int x = getRowLeft();
                int y = getContentY();
                int rowWidth = getRowWidth();
                // The text starts half of (row height minus 8) below the content top; for a
                // 22-pixel row that is 7 pixels.
                int height = getHeight();
                guiGraphicsExtractor.centeredText(LitematicaFilterScreen.this.font, message, x + rowWidth / 2, y + (height - 8) / 2, 0xFFAAAAAA);
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // Message rows expose no children and no narratables, so they take no clicks or
                // focus.
                return List.of();
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return List.of();
            }
        }

        /**
         * A row for one block id, showing its item icon, its name and a SHOW/HIDE button bound to
         * that id's membership in the config's targets.
         */
        public class BlockEntry extends Entry {
            private final String blockId;
            private final Button toggleButton;
            private final ItemStack iconStack;

            public BlockEntry(String blockId) {
                this.blockId = blockId;

                // Grab the block icon from the block registry (Identifier.parse)
                Block block = BuiltInRegistries.BLOCK.get(Identifier.parse(blockId)).map(Holder::value).orElse(null);
                this.iconStack = block != null ? new ItemStack(block) : ItemStack.EMPTY;

                // The bounds are placeholders: extractContent moves the button to the row's right
                // edge on every draw.
                this.toggleButton = Button.builder(getButtonText(), btn -> {
                    // Flips membership of this exact id string in the targets, then relabels only
                    // this row.
                    if (config.containsTarget(blockId)) {
                        config.removeTarget(blockId);
                    } else {
                        config.addTarget(blockId);
                    }
                    updateState();
                }).bounds(0, 0, 75, 18).build();
            }

            public void updateState() {
                toggleButton.setMessage(getButtonText());
            }

            private Component getButtonText() {
                boolean active = config.containsTarget(blockId);
                // Green SHOW when the id is a target, grey HIDE otherwise.
                return active ? Component.literal("§a[ SHOW ]") : Component.literal("§7[ HIDE ]");
            }

            @Override
            public void extractContent(GuiGraphicsExtractor guiGraphicsExtractor, int mouseX, int mouseY, boolean isHovered, float partialTick) {
                int x = getRowLeft();
                int y = getContentY();
                int rowWidth = getRowWidth();

                // Render the Minecraft Item Icon
                if (!iconStack.isEmpty()) {
                    guiGraphicsExtractor.item(iconStack, x + 4, y + 2);
                }

                // Draw clean text name next to the icon
                String displayName = blockId.replace("minecraft:", "");
                guiGraphicsExtractor.text(LitematicaFilterScreen.this.font, displayName, x + 26, y + 5, 0xFFFFFFFF, true);

                // Position and draw the inline button on the right side of the row (relative to row width)
                toggleButton.setPosition(x + rowWidth - 80, y + 1);
                toggleButton.extractRenderState(guiGraphicsExtractor, mouseX, mouseY, partialTick);
            }

            @Override
            public List<? extends GuiEventListener> children() {
                // Returning the button here is what lets the list forward clicks and focus to it.
                return List.of(toggleButton);
            }

            @Override
            public List<? extends NarratableEntry> narratables() {
                return List.of(toggleButton);
            }
        }
    }
}
