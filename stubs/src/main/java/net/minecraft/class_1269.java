// Stand-in for Minecraft's ActionResult: Pass, Success with its swing source, Fail.
package net.minecraft;

public interface class_1269 {
    class_9859 PASS = new class_9859();
    Fail FAIL = new Fail();

    /** isAccepted */
    boolean method_23665();

    final class class_9859 implements class_1269 {
        @Override public boolean method_23665() { return false; }
    }

    final class Fail implements class_1269 {
        @Override public boolean method_23665() { return false; }
    }

    record class_9860(class_9861 comp_2909) implements class_1269 {
        @Override public boolean method_23665() { return true; }
    }

    enum class_9861 {
        NONE,
        /** CLIENT */
        field_52427,
        SERVER
    }
}
