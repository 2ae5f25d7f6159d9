// Stand-in for Minecraft's HeldItemRenderer: the stand-in draws no held item.
package net.minecraft;

public final class class_759 {
    /** resetEquipProgress: nothing is drawn, so nothing to reset. */
    public void method_3215(class_1268 hand) {
    }
}
