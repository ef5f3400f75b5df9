// Stand-in for Minecraft's GUI event listener: only clicks.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default boolean mouseClicked(double mouseX, double mouseY) {
        return false;
    }
}
