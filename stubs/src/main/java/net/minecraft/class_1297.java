// Stand-in for Minecraft's Entity: position (feet), look angles in degrees (yaw 0 faces +z).
package net.minecraft;

public class class_1297 {
    public double x, y, z;
    public float yaw, pitch;
    public float health = 20;
    public boolean spectator;

    /** isAlive */
    public boolean method_5805() {
        // Minecraft's Entity tests removal, not health.
        return health > 0;
    }

    /** isSpectator */
    public boolean method_7325() {
        return spectator;
    }
}
