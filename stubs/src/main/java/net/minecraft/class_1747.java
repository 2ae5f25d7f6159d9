// Stand-in for Minecraft's BlockItem: an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    public final class_2680 block;

    public class_1747(class_2680 block) {
        super(block.name, block.color);
        this.block = block;
    }

    /** getPlacementContext: every block of the flat world takes the context as it is. */
    public class_1750 method_16356(class_1750 context) {
        return context;
    }
}
