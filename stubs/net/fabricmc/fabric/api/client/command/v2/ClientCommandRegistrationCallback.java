// Stand-in for Fabric API's client command registration event.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.event.Event;

@FunctionalInterface
public interface ClientCommandRegistrationCallback {
    Event<ClientCommandRegistrationCallback> EVENT = new Event<>();

    /** registryAccess stands for the game's registry access, which this host has none of. */
    void register(CommandDispatcher<FabricClientCommandSource> dispatcher, Object registryAccess);
}
