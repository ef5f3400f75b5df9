// Stand-in for Minecraft's in-game GUI: the open screen and the chat.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    /** The stand-in window, in GUI pixels. */
    public static final int WIDTH = 320;
    public static final int HEIGHT = 240;
    public final List<String> chat = new ArrayList<>();
    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Screen screen() {
        return screen;
    }

    /**
     * Unlike Minecraft.setScreen in the game, the previous screen is dropped without its removed()
     * hook.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }

    public void addChat(Component message) {
        String line = message.getString().replaceAll("§.", "");
        chat.add(line);
        System.out.println("[Chat] " + line);
    }
}
