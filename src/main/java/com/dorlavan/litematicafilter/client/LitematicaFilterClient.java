/*
 * Acts as the client entry point. It builds one FilterConfig and one BlockFilter at startup,
 * registers a key binding that opens the filter screen, and registers the /lfilter client command
 * tree. The static getters give other code these shared objects, and they return null until
 * onInitializeClient has run. Every command that changes the config calls SchematicRenderRefresher
 * afterwards, so schematic rendering shows the new settings.
 */
package com.dorlavan.litematicafilter.client;

import com.dorlavan.litematicafilter.config.FilterConfig;
import com.dorlavan.litematicafilter.filter.BlockFilter;
import com.dorlavan.litematicafilter.filter.SchematicRenderRefresher;
import com.dorlavan.litematicafilter.gui.LitematicaFilterScreen;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class LitematicaFilterClient implements ClientModInitializer {
    /**
     * The single config instance shared by the key handler, the commands, the filter and the
     * screens, so a change made through any of them is seen by all the others.
     */
    private static FilterConfig config;
    private static BlockFilter filter;
    private static KeyMapping openGuiKey;

    public static FilterConfig getConfig() {
        return config;
    }

    public static BlockFilter getFilter() {
        return filter;
    }

    public static KeyMapping getOpenGuiKey() {
        return openGuiKey;
    }

    @Override
    public void onInitializeClient() {
        config = new FilterConfig();
        // The config is loaded from storage before any handler can read it. The filter is built on
        // this same instance, so it sees later changes without being rebuilt.
        config.load();
        filter = new BlockFilter(config);

        // The key defaults to V (GLFW_KEY_V) under a category registered as
        // litematica-filter:main, and players can rebind it in the controls menu.
        openGuiKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.litematica-filter.open_gui",
                InputConstants.Type.KEYSYM,
                GLFW.GLFW_KEY_V,
                KeyMapping.Category.register(Identifier.fromNamespaceAndPath("litematica-filter", "main"))
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop consumes every click queued since the last tick, so held or repeated
            // presses don't carry over into later ticks. The null check means the key only opens
            // the filter screen when no other screen, such as chat, is already open.
            while (openGuiKey.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.gui.setScreen(new LitematicaFilterScreen(null, config));
                }
            }
        });

        // The command tree is built inside this callback each time Fabric fires the client command
        // registration event, and is not built directly during initialization.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            registerCommands(dispatcher);
        });
    }

    private void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommands.literal("lfilter")
                .executes(context -> {
                    Minecraft mc = Minecraft.getInstance();
                    // The screen change is queued with mc.execute to run as a task on the client
                    // thread, and is not applied directly inside command execution.
                    mc.execute(() -> {
                        mc.gui.setScreen(new LitematicaFilterScreen(null, config));
                    });
                    return Command.SINGLE_SUCCESS;
                })
                .then(ClientCommands.literal("toggle")
                        .executes(context -> {
                            // Each mutating subcommand updates the config first and then refreshes
                            // rendering, so the feedback message reports the state that is already
                            // applied.
                            config.toggleEnabled();
                            SchematicRenderRefresher.refreshSchematicRendering();
                            // The § codes are Minecraft chat formatting: §a shows green for
                            // enabled and §c shows red for disabled.
                            context.getSource().sendFeedback(Component.literal("Litematica Filter is now " + (config.isEnabled() ? "§aENABLED" : "§cDISABLED")));
                            return Command.SINGLE_SUCCESS;
                        })
                )
                .then(ClientCommands.literal("add")
                        .then(ClientCommands.argument("target", StringArgumentType.string())
                                .executes(context -> {
                                    String target = StringArgumentType.getString(context, "target");
                                    config.addTarget(target);
                                    SchematicRenderRefresher.refreshSchematicRendering();
                                    context.getSource().sendFeedback(Component.literal("§aAdded filter target: §e" + target));
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
                )
                .then(ClientCommands.literal("remove")
                        .then(ClientCommands.argument("target", StringArgumentType.string())
                                .executes(context -> {
                                    String target = StringArgumentType.getString(context, "target");
                                    config.removeTarget(target);
                                    SchematicRenderRefresher.refreshSchematicRendering();
                                    context.getSource().sendFeedback(Component.literal("§cRemoved filter target: §e" + target));
                                    return Command.SINGLE_SUCCESS;
                                })
                        )
                )
                .then(ClientCommands.literal("clear")
                        .executes(context -> {
                            // This removes every target. What an empty target set renders then
                            // depends on the mode, as decided in BlockFilter.shouldRender.
                            config.clearTargets();
                            SchematicRenderRefresher.refreshSchematicRendering();
                            context.getSource().sendFeedback(Component.literal("§eCleared all filter targets."));
                            return Command.SINGLE_SUCCESS;
                        })
                )
        );
    }
}
