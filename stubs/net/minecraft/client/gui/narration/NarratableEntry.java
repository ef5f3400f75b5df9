// Stand-in for Minecraft's narration marker; nothing is narrated.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
