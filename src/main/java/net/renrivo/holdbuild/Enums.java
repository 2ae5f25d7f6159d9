/*
 * Gives short constant names to enum values used elsewhere: the main and off hand, the block hit
 * type, the keyboard and mouse input types, and the client-swing result.
 */
package net.renrivo.holdbuild;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_239;
import net.minecraft.class_3675;

/** Короткие имена для часто используемых значений перечислений Minecraft. */
public final class Enums {

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private Enums() {
    }

    public static final class_1268 MAIN_HAND = class_1268.field_5808;
    public static final class_1268 OFF_HAND = class_1268.field_5810;
    public static final class_239.class_240 HIT_BLOCK = class_239.class_240.field_1332;
    public static final class_3675.class_307 KEYSYM = class_3675.class_307.field_1668;
    public static final class_3675.class_307 MOUSE = class_3675.class_307.field_1672;
    public static final class_1269.class_9861 SWING_CLIENT = class_1269.class_9861.field_52427;
}
