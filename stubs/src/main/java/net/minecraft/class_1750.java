// Stand-in for Minecraft's ItemPlacementContext: the cell in front of the clicked face.
package net.minecraft;

public final class class_1750 {
    public final class_746 player;
    public final class_1268 hand;
    public final class_1799 stack;
    public final class_3965 hit;

    public class_1750(class_746 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.player = player;
        this.hand = hand;
        this.stack = stack;
        this.hit = hit;
    }

    /** getBlockPos */
    public class_2338 method_8037() {
        // Minecraft's keeps the clicked cell when it is replaceable.
        return hit.pos.add(hit.side);
    }
}
