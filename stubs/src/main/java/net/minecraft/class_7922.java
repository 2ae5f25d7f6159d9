// Stand-in for Minecraft's DefaultedRegistry: unknown ids give the default entry.
package net.minecraft;

import java.util.Map;

public final class class_7922<T> {
    private final Map<class_2960, T> entries;
    private final T fallback;

    public class_7922(Map<class_2960, T> entries, T fallback) {
        this.entries = entries;
        this.fallback = fallback;
    }

    /** get */
    public T method_63535(class_2960 id) {
        return entries.getOrDefault(id, fallback);
    }
}
