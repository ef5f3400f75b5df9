// Stand-in for Fabric API's client commands: node builders, and the dispatcher that the host
// runs a typed command through.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public final class ClientCommands {
    /** Set by the loader once the commands are registered. */
    public static CommandDispatcher<FabricClientCommandSource> dispatcher;

    public static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** Runs a command typed in chat, without its '/'; an error is shown in the chat. */
    public static void execute(String command) {
        try {
            dispatcher.execute(command, new FabricClientCommandSource());
        } catch (IllegalArgumentException e) {
            Minecraft.getInstance().gui.addChat(Component.literal("§c" + e.getMessage()));
        }
    }
}
