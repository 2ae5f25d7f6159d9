// Stand-in for Minecraft's RenderPipelines: the stand-in paints without pipelines, so one is only a name.
package net.minecraft;

public final class class_10799 {
    private class_10799() {
    }

    /** GUI_TEXTURED */
    public static final Object field_56883 = "gui_textured";
}
