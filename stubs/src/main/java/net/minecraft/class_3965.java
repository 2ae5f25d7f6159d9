// Stand-in for Minecraft's BlockHitResult: the cell hit and the outward normal of the face hit.
package net.minecraft;

public final class class_3965 extends class_239 {
    public final class_2338 pos;
    /**
     * side is an offset cell, not the game's Direction.
     */
    public final class_2338 side;
    private final class_240 type;

    public class_3965(class_2338 pos, class_2338 side, class_240 type) {
        this.pos = pos;
        this.side = side;
        this.type = type;
    }

    @Override
    public class_240 method_17783() {
        return type;
    }
}
