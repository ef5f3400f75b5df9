/*
 * Keeps the filter's on/off switch, whitelist or blacklist mode, entity-and-fluid flag and target
 * set, and mirrors them in one pretty-printed JSON file in the loader's config directory. load()
 * copies saved values over the field defaults. Each setter, toggle and target change writes the
 * whole object straight back through save(). Gson maps each instance field to a JSON key of the
 * same name and skips the static LOGGER and GSON.
 */
package com.dorlavan.litematicafilter.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Filter settings, stored as config/litematica-filter.json. The defaults leave the schematic as
 * Litematica shows it. Every change is saved at once.
 */
public class FilterConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("LitematicaFilter/Config");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private boolean enabled = false;
    private FilterMode mode = FilterMode.WHITELIST;
    private boolean showEntities = true;
    /**
     * Insertion-ordered, so the file lists targets in the order they were added; adding a target
     * already present changes nothing but still saves.
     */
    private final Set<String> targets = new LinkedHashSet<>();

    private static Path getFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("litematica-filter.json");
    }

    /**
     * A missing file keeps the defaults; so does an unreadable or malformed one, with a warning.
     */
    public void load() {
        Path file = getFile();
        if (!Files.exists(file)) return;
        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson builds a second instance through the no-arg constructor, so a key missing from
            // the file keeps its default; only after that are values copied into this one.
            FilterConfig loaded = GSON.fromJson(reader, FilterConfig.class);
            // An empty file parses to null.
            if (loaded == null) return;
            enabled = loaded.enabled;
            // A null or unknown mode name arrives here as null and leaves the current mode.
            if (loaded.mode != null) mode = loaded.mode;
            showEntities = loaded.showEntities;
            // Clearing first makes the saved list replace, not extend, the targets in memory.
            targets.clear();
            if (loaded.targets != null) targets.addAll(loaded.targets);
        } catch (Exception e) {
            // Also catches JSON syntax errors; copying starts only after parsing succeeds, so a
            // bad file leaves every field unchanged.
            LOGGER.warn("[LitematicaFilter] Could not read {}, keeping defaults", file, e);
        }
    }

    public void save() {
        Path file = getFile();
        try {
            // Creates the config directory on a first run; any failure is only logged, and the
            // values in memory stay as set.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            LOGGER.warn("[LitematicaFilter] Could not write {}", file, e);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void toggleEnabled() {
        enabled = !enabled;
        save();
    }

    public FilterMode getMode() {
        return mode;
    }

    public void setMode(FilterMode mode) {
        this.mode = mode;
        save();
    }

    public boolean isShowEntities() {
        return showEntities;
    }

    public void toggleShowEntities() {
        showEntities = !showEntities;
        save();
    }

    /**
     * The live set: a caller that changes it directly must call save() afterwards.
     */
    public Set<String> getTargets() {
        return targets;
    }

    public boolean containsTarget(String target) {
        return targets.contains(target);
    }

    /**
     * Targets are kept as given; BlockFilter compares them case-insensitively.
     */
    public void addTarget(String target) {
        targets.add(target);
        save();
    }

    public void removeTarget(String target) {
        targets.remove(target);
        save();
    }

    public void clearTargets() {
        targets.clear();
        save();
    }
}
