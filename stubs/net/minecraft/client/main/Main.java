// Stand-in for the game's client main: boots the mods, lists the key mappings, then runs one
// player action a line from standard input, and a client tick after each (see README).
package net.minecraft.client.main;

import fi.dy.masa.litematica.data.DataManager;
import fi.dy.masa.litematica.schematic.LitematicaSchematic;
import fi.dy.masa.litematica.schematic.container.LitematicaBlockStateContainer;
import fi.dy.masa.litematica.schematic.placement.SchematicPlacement;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class Main {
    private static LitematicaBlockStateContainer schematic;

    public static void main(String[] args) throws Exception {
        // Where the game's main starts a window and a render loop, this one only launches the
        // loader and then reads actions, ticking once for each input line.
        FabricLoader.getInstance().launch();
        Minecraft minecraft = Minecraft.getInstance();
        System.out.println("Controls:");
        for (KeyMapping mapping : KeyMapping.ALL) {
            System.out.println("  " + mapping.category.label().getString() + " > "
                    + Component.translatable(mapping.name).getString() + ": " + (char) mapping.key);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            Screen before = minecraft.gui.screen();
            String[] words = line.split(" +");
            try {
                if (line.startsWith("/")) {
                    ClientCommands.execute(line.substring(1));
                } else if (words[0].equals("key") && words.length == 2 && words[1].length() == 1) {
                    // Letters are sent as their GLFW codes, which equal the uppercase ASCII
                    // values, so "key e" clicks code 69.
                    KeyMapping.click(Character.toUpperCase(words[1].charAt(0)));
                } else if (words[0].equals("click") && words.length == 3) {
                    if (before != null) before.mouseClicked(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                } else if (words[0].equals("set") && words.length == 5) {
                    set(new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), Identifier.parse(words[4]));
                } else {
                    System.out.println("Actions: /<command> | key <letter> | click <x> <y> | set <x> <y> <z> <block id>");
                }
            } catch (IllegalArgumentException e) {
                System.out.println("Invalid action: " + e.getMessage());
            }
            minecraft.tick();
            if (minecraft.gui.screen() != before || words[0].equals("click")) {
                if (minecraft.frame == null) {
                    System.out.println("[Screen closed]");
                } else {
                    System.out.println("[Screen " + minecraft.gui.screen().getClass().getSimpleName() + "]");
                    minecraft.frame.lines.forEach(System.out::println);
                }
            }
        }
    }

    /** An id that no block has yet becomes a new block, as a mod's block would. */
    private static void set(BlockPos pos, Identifier id) {
        Block block = BuiltInRegistries.BLOCK.get(id).map(Holder::value).orElseGet(() -> BuiltInRegistries.BLOCK.register(id, new Block()));
        if (schematic == null) {
            LitematicaSchematic loaded = new LitematicaSchematic();
            schematic = new LitematicaBlockStateContainer();
            loaded.getSubRegionContainerMap().put("main", schematic);
            DataManager.getSchematicPlacementManager().addSchematicPlacement(new SchematicPlacement(loaded, new BlockPos(0, 0, 0), true));
        }
        schematic.set(pos.x(), pos.y(), pos.z(), block.defaultBlockState());
        System.out.println("Set " + id + " at " + pos.x() + " " + pos.y() + " " + pos.z());
    }
}
