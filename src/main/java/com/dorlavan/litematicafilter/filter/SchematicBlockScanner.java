/*
 * Builds a sorted list of the unique non-air block ids found in the palettes of Litematica's
 * schematic placements. It finds the data by reflection in three stages: placements from the
 * placement manager, block state containers from each schematic, and block states from each
 * container's palette. At each stage it tries a list of no-argument method names first, then falls
 * back to declared fields. Failures are logged and never thrown to the caller, so the method
 * always returns a list, which may be empty.
 */
package com.dorlavan.litematicafilter.filter;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacementManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SchematicBlockScanner {
    private static final Logger LOGGER = LoggerFactory.getLogger("LitematicaFilter/Scanner");

    /**
     * Scans the palettes of all Litematica schematic placements and returns a sorted list of
     * their unique non-air block IDs in the format "namespace:path".
     */
    public static List<String> getUniqueBlockIdsInActiveSchematic() {
        // The HashSet removes duplicates across placements and containers, so stone used in three
        // schematics appears once.
        Set<String> blockIds = new HashSet<>();
        // An exception anywhere in the scan stops the remaining work, but the ids already
        // collected are still sorted and returned.
        try {
            List<SchematicPlacement> placements = getPlacements();
            LOGGER.info("[LitematicaFilter] Found {} schematic placements.", placements.size());
            for (SchematicPlacement placement : placements) {
                if (placement == null) continue;
                // Disabled placements are scanned as well; the enabled flag is only logged.
                LOGGER.info("[LitematicaFilter] Inspecting placement (enabled={})", placement.isEnabled());
                
                LitematicaSchematic schematic = placement.getSchematic();
                if (schematic == null) {
                    LOGGER.info("[LitematicaFilter] Schematic in placement is null.");
                    continue;
                }

                List<LitematicaBlockStateContainer> containers = getContainers(schematic);
                LOGGER.info("[LitematicaFilter] Found {} containers in schematic.", containers.size());

                for (LitematicaBlockStateContainer container : containers) {
                    if (container == null) continue;

                    Set<BlockState> states = extractStatesFromContainer(container);
                    LOGGER.info("[LitematicaFilter] Extracted {} unique states from container.", states.size());
                    for (BlockState state : states) {
                        if (state == null) continue;
                        // Air, cave air and void air are excluded, so the list holds only blocks a
                        // player could target in the filter.
                        if (state.isAir() || state.is(Blocks.VOID_AIR) || state.is(Blocks.CAVE_AIR)) {
                            continue;
                        }

                        Block block = state.getBlock();
                        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
                        if (id != null) {
                            // Identifier.toString gives "namespace:path", the same full-id form
                            // that BlockFilter.isMatch compares against.
                            blockIds.add(id.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error scanning schematic block palette", e);
        }

        List<String> sorted = new ArrayList<>(blockIds);
        // Sorting uses natural String order, so the namespace sorts first: "minecraft:dirt" comes
        // before "minecraft:stone".
        Collections.sort(sorted);
        LOGGER.info("[LitematicaFilter] Total unique non-air blocks scanned: {}", sorted.size());
        return sorted;
    }

    private static List<SchematicPlacement> getPlacements() {
        List<SchematicPlacement> result = new ArrayList<>();
        SchematicPlacementManager manager = DataManager.getSchematicPlacementManager();
        // With no manager available, the empty list leads the caller to return an empty id list.
        if (manager == null) {
            LOGGER.warn("[LitematicaFilter] SchematicPlacementManager is null.");
            return result;
        }

        // Try to find methods returning a collection of placements or a single placement
        String[] methodNames = {
            "getAllSchematicPlacements",
            "getSchematicPlacements",
            "getPlacements",
            "getAllPlacements",
            "getPlacementList",
            "getSelectedSchematicPlacement"
        };

        // Names are tried in order. The first one that returns a non-empty collection, or a single
        // placement, ends the search, and an empty collection falls through to the next name. The
        // last name gives only the selected placement, so the scan uses it only when no list
        // accessor produced placements.
        for (String methodName : methodNames) {
            try {
                // getMethod finds only public methods, including inherited ones.
                // NoSuchMethodException just means that name is absent, and the next name is
                // tried.
                Method m = manager.getClass().getMethod(methodName);
                Object val = m.invoke(manager);
                if (val instanceof Collection<?> col) {
                    result.addAll((Collection<? extends SchematicPlacement>) col);
                    if (!result.isEmpty()) return result;
                } else if (val instanceof SchematicPlacement p) {
                    result.add(p);
                    return result;
                }
            } catch (NoSuchMethodException ignored) {
            } catch (Exception e) {
                LOGGER.warn("Method invocation failed for " + methodName, e);
            }
        }

        // Try fields
        try {
            // getDeclaredFields sees only fields declared on the manager's own class, and
            // setAccessible lets private ones be read. Elements are filtered by type, and the
            // first collection or map that yields any placement ends the search.
            for (Field field : manager.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object val = field.get(manager);
                if (val instanceof Collection<?> col) {
                    for (Object item : col) {
                        if (item instanceof SchematicPlacement p) {
                            result.add(p);
                        }
                    }
                    if (!result.isEmpty()) return result;
                } else if (val instanceof Map<?, ?> map) {
                    for (Object item : map.values()) {
                        if (item instanceof SchematicPlacement p) {
                            result.add(p);
                        }
                    }
                    if (!result.isEmpty()) return result;
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Field inspection failed on SchematicPlacementManager", e);
        }

        return result;
    }

    private static List<LitematicaBlockStateContainer> getContainers(LitematicaSchematic schematic) {
        List<LitematicaBlockStateContainer> result = new ArrayList<>();
        if (schematic == null) return result;

        // Try to get container maps from known/guessed method names
        String[] methodNames = {
            "getSubRegionContainerMap",
            "getBlockStateContainers",
            "getContainers",
            "getBlockStateContainer",
            "getAreaContainers"
        };

        // Each name may return a map (its values are taken as containers), a collection, or a
        // single container. An empty map or collection moves on to the next name.
        for (String methodName : methodNames) {
            try {
                Method m = schematic.getClass().getMethod(methodName);
                Object val = m.invoke(schematic);
                if (val instanceof Map<?, ?> map) {
                    result.addAll((Collection<? extends LitematicaBlockStateContainer>) map.values());
                    if (!result.isEmpty()) return result;
                } else if (val instanceof Collection<?> col) {
                    result.addAll((Collection<? extends LitematicaBlockStateContainer>) col);
                    if (!result.isEmpty()) return result;
                } else if (val instanceof LitematicaBlockStateContainer c) {
                    result.add(c);
                    return result;
                }
            } catch (NoSuchMethodException ignored) {
            } catch (Exception e) {
                LOGGER.warn("Method invocation failed on LitematicaSchematic for " + methodName, e);
            }
        }

        // Fall back to field reflection
        try {
            // Unlike the placement field scan, this loop does not stop at the first hit: it
            // gathers containers from every field. Any duplicates collapse later, because states
            // and ids are collected into sets.
            for (Field field : schematic.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object val = field.get(schematic);
                if (val instanceof LitematicaBlockStateContainer c) {
                    result.add(c);
                } else if (val instanceof Map<?, ?> map) {
                    for (Object v : map.values()) {
                        if (v instanceof LitematicaBlockStateContainer c) result.add(c);
                    }
                } else if (val instanceof Collection<?> col) {
                    for (Object v : col) {
                        if (v instanceof LitematicaBlockStateContainer c) result.add(c);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Field inspection failed on LitematicaSchematic", e);
        }

        return result;
    }

    private static Set<BlockState> extractStatesFromContainer(LitematicaBlockStateContainer container) {
        Set<BlockState> states = new HashSet<>();
        if (container == null) return states;

        try {
            // If getPalette returns null, the first declared field whose class name contains
            // "Palette" is used instead.
            Object palette = container.getPalette();
            if (palette == null) {
                // fallback field search on container
                for (Field field : container.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    Object val = field.get(container);
                    // The JDK gives declared fields in no particular order, so with several
                    // palette-like fields, which one is picked is not fixed.
                    if (val != null && val.getClass().getName().contains("Palette")) {
                        palette = val;
                        break;
                    }
                }
            }

            // The three strategies below all run and merge into the same set: every no-argument
            // declared method, then index-based lookup, then the palette's fields.
            if (palette != null) {
                // Collect states returned by any no-argument method of the palette class
                for (Method m : palette.getClass().getDeclaredMethods()) {
                    m.setAccessible(true);
                    if (m.getParameterCount() == 0) {
                        try {
                            Object val = m.invoke(palette);
                            if (val instanceof Collection<?> col) {
                                for (Object o : col) {
                                    if (o instanceof BlockState st) states.add(st);
                                }
                            } else if (val instanceof BlockState[] arr) {
                                Collections.addAll(states, arr);
                            }
                        } catch (Exception ignored) {}
                    }
                }

                // Query the palette size, then read entries by index
                int size = -1;
                String[] sizeMethodNames = {"getPaletteSize", "getEntryCount", "getSize", "size"};
                for (String sizeMethodName : sizeMethodNames) {
                    try {
                        Method m = palette.getClass().getMethod(sizeMethodName);
                        // The result is cast to Integer, so a name returning another type throws
                        // and the next name is tried. The loop stops at the first positive size; a
                        // size of zero falls through to the next name.
                        size = (Integer) m.invoke(palette);
                        if (size > 0) break;
                    } catch (Exception ignored) {}
                }

                // Example with size 3: calls getter(0), getter(1) and getter(2), keeping only
                // BlockState results. The first getter that completes with a non-empty set ends
                // the loop. An exception partway through abandons that getter but keeps the states
                // it already added.
                if (size > 0) {
                    String[] getMethodNames = {"getBlockState", "getEntry", "get", "getBlockStateForId"};
                    for (String getMethodName : getMethodNames) {
                        try {
                            Method m = palette.getClass().getMethod(getMethodName, int.class);
                            for (int i = 0; i < size; i++) {
                                Object st = m.invoke(palette, i);
                                if (st instanceof BlockState bst) {
                                    states.add(bst);
                                }
                            }
                            if (!states.isEmpty()) break;
                        } catch (Exception ignored) {}
                    }
                }

                // Search fields of palette to find where states are stored (collections or BlockState[])
                for (Field field : palette.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    Object val = field.get(palette);
                    if (val instanceof Collection<?> col) {
                        for (Object o : col) {
                            if (o instanceof BlockState st) states.add(st);
                        }
                    } else if (val instanceof BlockState[] arr) {
                        // Null entries copied from an array go into the set, and the caller skips
                        // them with its null check.
                        Collections.addAll(states, arr);
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.warn("Failed to extract BlockState list from container", e);
        }

        return states;
    }
}
