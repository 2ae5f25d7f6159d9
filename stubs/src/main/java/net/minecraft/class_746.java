// Stand-in for Minecraft's ClientPlayerEntity: hotbar, off hand, flags the mod asks for, and the
// crosshair ray through the block map.
package net.minecraft;

import java.util.Arrays;

public final class class_746 extends class_1297 {
    /**
     * Reach stays 4.5 even in creative mode, where Minecraft allows 5.
     */
    public static final double EYE_HEIGHT = 1.62, REACH = 4.5;

    private final class_638 world;
    private final class_1796 cooldowns = new class_1796();
    public final class_1799[] hotbar = new class_1799[9];
    public int selectedSlot;
    public class_1799 offHand;
    public boolean riding, usingItem, creative;

    public class_746(class_638 world) {
        this.world = world;
        Arrays.fill(hotbar, class_1799.EMPTY);
    }

    /** isRiding */
    public boolean method_3144() { return riding; }
    /** isUsingItem */
    public boolean method_6115() { return usingItem; }
    /** isInCreativeMode */
    public boolean method_56992() { return creative; }
    /** getItemCooldownManager */
    public class_1796 method_7357() { return cooldowns; }
    /** getMainHandStack */
    public class_1799 method_6047() { return hotbar[selectedSlot]; }
    /** getOffHandStack */
    public class_1799 method_6079() { return offHand; }

    /** getStackInHand */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    /** swingHand: the stand-in draws no arm. */
    public void method_6104(class_1268 hand) {
    }

    boolean overlaps(class_2338 cell) {
        return cell.x() < x + 0.3 && cell.x() + 1 > x - 0.3 && cell.y() < y + 1.8 && cell.y() + 1 > y
            && cell.z() < z + 0.3 && cell.z() + 1 > z - 0.3;
    }

    /** The crosshair target seen from the camera entity: the first block on the look ray within reach. */
    public class_239 method_76762(float tickDelta, class_1297 camera) {
        // The ray ignores tickDelta and starts from the camera's current position, while Minecraft
        // interpolates it. Every non-air cell counts as a full cube, and entities are never hit.
        double yawR = Math.toRadians(camera.yaw), pitchR = Math.toRadians(camera.pitch);
        double[] eye = {camera.x, camera.y + EYE_HEIGHT, camera.z};
        double[] dir = {-Math.sin(yawR) * Math.cos(pitchR), -Math.sin(pitchR), Math.cos(yawR) * Math.cos(pitchR)};
        int[] cell = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(eye[a]);
            step[a] = dir[a] > 0 ? 1 : -1;
            delta[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
            double edge = dir[a] > 0 ? cell[a] + 1 - eye[a] : eye[a] - cell[a];
            next[a] = dir[a] == 0 ? Double.POSITIVE_INFINITY : edge * delta[a];
        }
        while (true) {
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            if (next[a] > REACH) {
                return new class_3965(new class_2338(cell[0], cell[1], cell[2]), new class_2338(0, 0, 0),
                    class_239.class_240.MISS);
            }
            cell[a] += step[a];
            next[a] += delta[a];
            class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
            if (world.method_8320(pos) != class_2680.AIR) {
                int[] normal = new int[3];
                normal[a] = -step[a];
                return new class_3965(pos, new class_2338(normal[0], normal[1], normal[2]),
                    class_239.class_240.field_1332);
            }
        }
    }
}
