/*
 * Tests BlockFilter alone against a FilterConfig that each test changes directly. The tests cover
 * what shouldRender lets through when the filter is off, when it is on with empty lists in each
 * mode, and when it has a target, and how isMatch reads tag targets and plain ids. JUnit makes a
 * new instance per test, so each one starts from a default config.
 */
package com.dorlavan.litematicafilter.filter;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlavan.litematicafilter.config.FilterConfig;
import com.dorlavan.litematicafilter.config.FilterMode;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class BlockFilterTest {
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState OAK_LOG = Blocks.OAK_LOG.defaultBlockState();
    /**
     * Registered under another namespace with the path stone, to tell a full-id match from a
     * path-only one.
     */
    private static final BlockState MOD_STONE = BuiltInRegistries.BLOCK.register(Identifier.parse("examplemod:stone"), new Block()).defaultBlockState();
    private final FilterConfig config = new FilterConfig();
    /**
     * The filter answers from the config's current values, so each toggle below changes its next
     * answer.
     */
    private final BlockFilter filter = new BlockFilter(config);

    @Test
    void nullAndAirAreNeverDrawnAndDisabledDrawsTheRest() {
        assertFalse(filter.shouldRender(null));
        assertFalse(filter.shouldRender(Blocks.AIR.defaultBlockState()));
        assertTrue(filter.shouldRender(STONE));
        config.toggleEnabled();
        assertFalse(filter.shouldRender(null));
    }

    @Test
    void emptyWhitelistDrawsNothingAndEmptyBlacklistEverything() {
        config.toggleEnabled();
        assertFalse(filter.shouldRender(STONE));
        config.setMode(FilterMode.BLACKLIST);
        assertTrue(filter.shouldRender(STONE));
        config.addTarget("stone");
        assertFalse(filter.shouldRender(STONE));
        assertTrue(filter.shouldRender(OAK_LOG));
    }

    @Test
    void tagTargetsMatchTheirBlocksAndBadTagsAreSkipped() {
        assertTrue(filter.isMatch(OAK_LOG, Set.of("#logs")));
        assertTrue(filter.isMatch(OAK_LOG, Set.of("#minecraft:logs")));
        assertFalse(filter.isMatch(STONE, Set.of("#logs")));
        assertFalse(filter.isMatch(OAK_LOG, Set.of("#Logs")));
        // Upper-case letters make these invalid tag ids, which are skipped rather than thrown,
        // even though plain targets ignore case.
        assertFalse(filter.isMatch(OAK_LOG, Set.of("#minecraft:Logs")));
    }

    @Test
    void plainTargetsMatchTheIdOrThePathInAnyNamespace() {
        assertTrue(filter.isMatch(STONE, Set.of("Minecraft:STONE")));
        assertTrue(filter.isMatch(MOD_STONE, Set.of("stone")));
        assertFalse(filter.isMatch(MOD_STONE, Set.of("minecraft:stone")));
        // A full id must match the namespace too, and a bare word must equal the whole path, so
        // log does not match oak_log.
        assertFalse(filter.isMatch(OAK_LOG, Set.of("log")));
    }
}
