/*
 * Decides whether a block state should be drawn by reading the shared FilterConfig's enabled flag,
 * mode and target set on every call. A target is either a block id, matched case-insensitively by
 * full id or by path alone, or a '#'-prefixed block tag that defaults to the minecraft namespace.
 */
package com.dorlavan.litematicafilter.filter;

import com.dorlavan.litematicafilter.config.FilterConfig;
import com.dorlavan.litematicafilter.config.FilterMode;

import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockFilter {
    /**
     * Only a reference is held and its values are read on each call, so toggles and target edits
     * take effect at once.
     */
    private final FilterConfig config;

    public BlockFilter(FilterConfig config) {
        this.config = config;
    }

    public FilterConfig getConfig() {
        return config;
    }

    /**
     * Determines if a block state should be rendered based on current filter settings.
     */
    public boolean shouldRender(BlockState state) {
        // Null and air states are never rendered, and this check comes before the enabled check,
        // so it holds even when filtering is disabled.
        if (state == null || state.isAir()) {
            return false;
        }

        if (!config.isEnabled()) {
            return true;
        }

        Set<String> targets = config.getTargets();
        if (targets.isEmpty()) {
            // Whitelist empty -> show nothing. Blacklist empty -> show everything.
            return config.getMode() == FilterMode.BLACKLIST;
        }

        // Example with targets {"stone"} and a stone state: matches is true, so whitelist mode
        // renders it and blacklist mode hides it.
        boolean matches = isMatch(state, targets);

        if (config.getMode() == FilterMode.WHITELIST) {
            return matches;
        } else {
            return !matches;
        }
    }

    public boolean isMatch(BlockState state, Set<String> targets) {
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        if (blockId == null) {
            return false;
        }

        // For minecraft:oak_log, id is "minecraft:oak_log" and path is "oak_log". A target
        // "OAK_LOG" matches through the path, and a bare path matches that path in any namespace.
        String id = blockId.toString().toLowerCase();
        String path = blockId.getPath().toLowerCase();

        for (String target : targets) {
            if (target.startsWith("#")) {
                // Block Tag check
                String tagIdStr = target.substring(1);
                // "#logs" becomes minecraft:logs, while "#c:ores" is parsed as written. tryParse
                // gives null for an invalid id, so that target is skipped without matching.
                Identifier tagIdentifier = tagIdStr.contains(":") ? Identifier.tryParse(tagIdStr) : Identifier.tryParse("minecraft:" + tagIdStr);
                if (tagIdentifier != null) {
                    TagKey<Block> tagKey = TagKey.create(Registries.BLOCK, tagIdentifier);
                    if (state.is(tagKey)) {
                        // The first target that matches ends the loop. A state counts as matching
                        // if any one target matches it.
                        return true;
                    }
                }
            } else {
                // Direct block match (full ID or simple path)
                String targetLower = target.toLowerCase();
                if (targetLower.equals(id) || targetLower.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }
}
