// Stand-in for Fabric API's client command source: feedback goes to the chat.
package net.fabricmc.fabric.api.client.command.v2;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class FabricClientCommandSource {
    public void sendFeedback(Component message) {
        Minecraft.getInstance().gui.addChat(message);
    }
}
