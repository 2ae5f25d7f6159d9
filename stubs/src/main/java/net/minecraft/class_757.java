// Stand-in for Minecraft's GameRenderer: each frame it aims the crosshair.
package net.minecraft;

public final class class_757 {
    /** firstPersonRenderer */
    public final class_759 field_4012 = new class_759();
    private final class_310 client;

    class_757(class_310 client) {
        this.client = client;
    }

    /** updateCrosshairTarget */
    public void method_3190(float tickDelta) {
        class_1297 camera = client.method_1560();
        if (camera != null && client.field_1724 != null) {
            // Unlike Minecraft, only blocks are targeted here, never entities.
            client.field_1765 = client.field_1724.method_76762(tickDelta, camera);
        }
    }
}
