// Stand-in for Minecraft's OrderedText: one laid-out line with its style.
package net.minecraft;

public record class_5481(String text, class_2583 style) {
}
