// Stand-in for Minecraft's FeatureSet: the flat world enables every item.
package net.minecraft;

public final class class_7699 {
}
