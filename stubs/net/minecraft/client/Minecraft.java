// Stand-in for the Minecraft client: a task queue, the GUI, and a tick that runs the queue, then
// Fabric's end-of-tick listeners, then draws the open screen into a frame.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    /** What the open screen drew on the last tick; null while none is open. */
    public GuiGraphicsExtractor frame;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
            listener.onEndTick(this);
        }
        frame = null;
        if (gui.screen() != null) {
            frame = new GuiGraphicsExtractor();
            gui.screen().extractRenderState(frame, 0, 0, 0);
        }
    }
}
