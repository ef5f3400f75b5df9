/*
 * Boots the mod once through the loader, then drives it as a player would: the open-screen key,
 * the lfilter command and its subcommands, the screen's buttons and block list, and the
 * schematic-world reads that the mixins change. reset() starts every test from default settings,
 * no screen, empty chat, no placements and a blank render record. click() finds drawn text in the
 * frame and clicks at the coordinates printed beside it, then ticks so that queued work runs.
 * Assertions read the live config, chat, frame text and render summary.
 */
package com.dorlavan.litematicafilter;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlavan.litematicafilter.client.LitematicaFilterClient;
import com.dorlavan.litematicafilter.config.FilterConfig;
import com.dorlavan.litematicafilter.config.FilterMode;
import com.dorlavan.litematicafilter.gui.LitematicaFilterScreen;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.render.schematic.ChunkCacheSchematic;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.world.SchematicWorldRenderingNotifier;
import fi.dy.masa.litematica.world.WorldSchematic;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The mod's jobs, booted once as the game boots it: the loader reads fabric.mod.json. */
class LitematicaFilterClientTest {
    private static final Minecraft MC = Minecraft.getInstance();
    private static FilterConfig config;

    @BeforeAll
    static void boot() throws Exception {
        // The config is null until the entrypoint has run, so the loader is launched only the
        // first time.
        if (LitematicaFilterClient.getConfig() == null) {
            // Removing the saved file first means the entrypoint loads defaults, not a previous
            // run's settings.
            Files.deleteIfExists(Path.of("config/litematica-filter.json"));
            FabricLoader.getInstance().launch();
        }
        config = LitematicaFilterClient.getConfig();
    }

    @BeforeEach
    void reset() {
        // Toggles are used because enabled and showEntities have no setters; each of these calls
        // also saves, so the file returns to defaults as well.
        if (config.isEnabled()) config.toggleEnabled();
        if (!config.isShowEntities()) config.toggleShowEntities();
        config.setMode(FilterMode.WHITELIST);
        config.clearTargets();
        MC.gui.setScreen(null);
        MC.gui.chat.clear();
        DataManager.getSchematicPlacementManager().getAllSchematicPlacements().clear();
        // Blanked so that a test can tell whether its own action caused a rebuild.
        SchematicWorldRenderingNotifier.INSTANCE.lastRender = "";
    }

    /** Places the blocks in a row from x = 0, as one enabled placement. */
    private static void place(Block... blocks) {
        LitematicaSchematic schematic = new LitematicaSchematic();
        LitematicaBlockStateContainer container = new LitematicaBlockStateContainer();
        schematic.getSubRegionContainerMap().put("main", container);
        // Blocks go into one sub-region named main along x at y = 0, z = 0, and the placement sits
        // at the world origin, so place(STONE, DIRT) puts stone at (0,0,0) and dirt at (1,0,0).
        for (int x = 0; x < blocks.length; x++) container.set(x, 0, 0, blocks[x].defaultBlockState());
        DataManager.getSchematicPlacementManager().addSchematicPlacement(new SchematicPlacement(schematic, new BlockPos(0, 0, 0), true));
    }

    private static String render() {
        return SchematicWorldRenderingNotifier.INSTANCE.lastRender;
    }

    private static String lastChat() {
        return MC.gui.chat.get(MC.gui.chat.size() - 1);
    }

    private static List<String> frame() {
        // Each drawn line begins with 11 characters of click coordinates; dropping them leaves
        // just the text, at the same index as in MC.frame.lines.
        return MC.frame.lines.stream().map(line -> line.substring(11)).toList();
    }

    private static void openScreen() {
        // The command only queues the screen; the tick runs the task that opens it.
        ClientCommands.execute("lfilter");
        MC.tick();
    }

    /** Clicks where the frame drew the given text, or the line that many after it. */
    private static void click(String text, int after) {
        // Because frame() keeps the indices of MC.frame.lines, the text's index finds the raw
        // line; after = 1 reaches the line drawn just below, such as a block's toggle.
        String line = MC.frame.lines.get(frame().indexOf(text) + after);
        // x sits in columns 0 to 3 and y in 5 to 8, padded with spaces, hence the trims.
        MC.gui.screen().mouseClicked(Integer.parseInt(line.substring(0, 4).trim()), Integer.parseInt(line.substring(5, 9).trim()));
        MC.tick();
    }

    @Test
    void startRunsTheEntrypointAndAppliesTheMixins() {
        assertNotNull(LitematicaFilterClient.getFilter());
        KeyMapping key = LitematicaFilterClient.getOpenGuiKey();
        assertTrue(KeyMapping.ALL.contains(key));
        assertEquals(GLFW.GLFW_KEY_V, key.key);
        assertEquals("Litematica Filter", key.category.label().getString());
        place(Blocks.STONE);
        config.toggleEnabled();
        // Stone at the origin reads as air once an empty whitelist is enabled, which happens only
        // if the WorldSchematic mixin was applied.
        assertTrue(new WorldSchematic().getBlockState(new BlockPos(0, 0, 0)).isAir());
    }

    @Test
    void keyOpensOneScreenOnTheNextTick() {
        KeyMapping.click(GLFW.GLFW_KEY_V);
        assertNull(MC.gui.screen());
        MC.tick();
        Screen screen = MC.gui.screen();
        assertInstanceOf(LitematicaFilterScreen.class, screen);
        KeyMapping.click(GLFW.GLFW_KEY_V);
        MC.tick();
        // A second press with the screen open keeps the same instance rather than opening another.
        assertSame(screen, MC.gui.screen());
    }

    @Test
    void commandOpensTheScreenFromTheTaskQueue() {
        ClientCommands.execute("lfilter");
        assertNull(MC.gui.screen());
        MC.tick();
        assertInstanceOf(LitematicaFilterScreen.class, MC.gui.screen());
        assertTrue(frame().contains("Litematica Schematic Filter"));
    }

    @Test
    void subcommandsChangeTheSettingsAndRedraw() {
        place(Blocks.STONE, Blocks.DIRT);
        ClientCommands.execute("lfilter toggle");
        assertEquals("Litematica Filter is now ENABLED", lastChat());
        // Enabled in whitelist mode with no targets, so the rebuild draws nothing.
        assertEquals("nothing", render());
        ClientCommands.execute("lfilter add stone");
        assertEquals("Added filter target: stone", lastChat());
        assertEquals("blocks {minecraft:stone x1}, fluids {}", render());
        // Quoted because ':' is not allowed in an unquoted word by the string argument.
        ClientCommands.execute("lfilter add \"minecraft:dirt\"");
        ClientCommands.execute("lfilter remove stone");
        assertEquals("Removed filter target: stone", lastChat());
        assertEquals("blocks {minecraft:dirt x1}, fluids {}", render());
        ClientCommands.execute("lfilter clear");
        assertEquals("Cleared all filter targets.", lastChat());
        assertEquals(Set.of(), config.getTargets());
        assertEquals("nothing", render());
    }

    @Test
    void screenButtonsChangeTheFilter() {
        place(Blocks.STONE, Blocks.WATER);
        config.addTarget("stone");
        openScreen();
        click("Filter: DISABLED", 0);
        assertTrue(config.isEnabled());
        // Enabling with stone targeted in whitelist mode draws only stone; water, not a target,
        // shows neither as a block nor as a fluid.
        assertEquals("blocks {minecraft:stone x1}, fluids {}", render());
        click("Mode: WHITELIST", 0);
        assertEquals(FilterMode.BLACKLIST, config.getMode());
        // In blacklist mode stone is hidden and water shows, counted once as a block and once as a
        // fluid.
        assertEquals("blocks {minecraft:water x1}, fluids {minecraft:water x1}", render());
        click("Entity + Fluid Showing: ON", 0);
        assertEquals("blocks {minecraft:water x1}, fluids {}", render());
        click("Mode: BLACKLIST", 0);
        assertEquals(FilterMode.WHITELIST, config.getMode());
        assertTrue(frame().contains("Entity + Fluid Showing: OFF"));
    }

    @Test
    void blockListShowsTheSchematicBlocks() {
        openScreen();
        assertTrue(frame().contains("No active schematic loaded, or schematic has no blocks."));
        place(Blocks.STONE, Blocks.CAVE_AIR);
        place(Blocks.OAK_LOG, Blocks.STONE);
        openScreen();
        List<String> frame = frame();
        assertTrue(frame.indexOf("oak_log") < frame.indexOf("stone"));
        // oak_log must come before stone although stone was placed first, and neither air block
        // may appear.
        assertFalse(frame.contains("cave_air") || frame.contains("air"));
        // The line below a block name is its toggle; clicking it stores the full id.
        click("stone", 1);
        assertEquals(Set.of("minecraft:stone"), config.getTargets());
        assertEquals("[ SHOW ]", frame().get(frame().indexOf("stone") + 1));
        click("stone", 1);
        assertEquals(Set.of(), config.getTargets());
    }

    @Test
    void selectAllDeselectAllAndDone() {
        config.toggleEnabled();
        place(Blocks.STONE, Blocks.DIRT);
        openScreen();
        click("Select All", 0);
        // A fresh instance read from disk shows that Select All saved the targets, not only
        // changed the live set.
        FilterConfig saved = new FilterConfig();
        saved.load();
        assertEquals(Set.of("minecraft:stone", "minecraft:dirt"), saved.getTargets());
        assertEquals("[ SHOW ]", frame().get(frame().indexOf("dirt") + 1));
        click("Deselect All", 0);
        assertEquals(Set.of(), config.getTargets());
        click("stone", 1);
        click("Done", 0);
        assertNull(MC.gui.screen());
        // Done closes the screen and triggers a rebuild; with only stone selected in an enabled
        // whitelist, stone alone is drawn.
        assertEquals("blocks {minecraft:stone x1}, fluids {}", render());
    }

    @Test
    void mixinsFilterTheSchematicWorld() {
        place(Blocks.STONE, Blocks.WATER);
        config.toggleEnabled();
        config.addTarget("water");
        WorldSchematic world = new WorldSchematic();
        ChunkCacheSchematic cache = new ChunkCacheSchematic(world);
        BlockPos stone = new BlockPos(0, 0, 0);
        BlockPos water = new BlockPos(1, 0, 0);
        // Stone is not a target, so both the world and the cache, which reads through the world,
        // give air for it.
        assertTrue(world.getBlockState(stone).isAir());
        assertTrue(cache.getBlockState(stone).isAir());
        assertSame(Blocks.WATER, cache.getBlockState(water).getBlock());
        assertFalse(cache.getFluidState(water).isEmpty());
        config.toggleShowEntities();
        // Turning the flag off empties the fluid state at the water position.
        assertTrue(cache.getFluidState(water).isEmpty());
    }

    @Test
    void settingsSurviveARestart() throws Exception {
        config.toggleEnabled();
        config.setMode(FilterMode.BLACKLIST);
        config.toggleShowEntities();
        config.addTarget("#Logs");
        FilterConfig loaded = new FilterConfig();
        loaded.load();
        assertEquals(List.of(true, FilterMode.BLACKLIST, false, Set.of("#Logs")),
                List.of(loaded.isEnabled(), loaded.getMode(), loaded.isShowEntities(), loaded.getTargets()));
        // A cut-off JSON makes load() fail, so the values checked are a fresh instance's defaults.
        Files.writeString(Path.of("config/litematica-filter.json"), "{\"enabled\": tru");
        loaded = new FilterConfig();
        loaded.load();
        assertEquals(List.of(false, FilterMode.WHITELIST, true), List.of(loaded.isEnabled(), loaded.getMode(), loaded.isShowEntities()));
    }
}
