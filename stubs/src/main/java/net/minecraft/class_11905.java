// Stand-in for Minecraft's CharInput: a typed character.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    /** asString */
    public String method_74226() {
        return Character.toString(codepoint);
    }
}
