/*
 * Client entry point: it loads the config, registers a settings key and a toggle key, and, from
 * onFrame, places blocks repeatedly while the activation button is held. onFrame first checks the
 * enabled flag, open screens, window focus and pause. It then asks PlacementClock how many
 * placements the current rate allows this frame and performs that many clicks on the targeted
 * block. Two static flags, awaitingRelease and yielding, make the mod stand aside until the button
 * is released after a screen, a failed placement, an accepted main-hand click or a click the game
 * handled itself. CONFIG is shared by every helper here; the toggle key flips and saves it.
 */
package net.renrivo.holdbuild;

import net.renrivo.holdbuild.gui.SettingsScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1841;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_638;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Точка входа HoldBuild.
 *
 * <p>Пока зажата кнопка активации, мод ставит блоки с заданной скоростью.
 */
public final class HoldBuild implements ClientModInitializer {

    public static final String MOD_ID = "holdbuild";
    public static final Logger LOG = LoggerFactory.getLogger("HoldBuild");

    /**
     * Starts as a default instance, so reads before onInitializeClient see defaults. load replaces
     * the whole object, so a reference taken earlier keeps pointing at the old defaults.
     */
    public static Config CONFIG = new Config();

    /** Считает, сколько постановок положено на текущий кадр. */
    private static final PlacementClock CLOCK = new PlacementClock();

    /** Ждём отпускания кнопки, прежде чем снова ставить блоки. */
    private static boolean awaitingRelease;

    /** Клик обработала игра, а не постановка блока — уступаем ей до отпускания кнопки. */
    private static boolean yielding;

    /**
     * Both stay null until onInitializeClient registers them; the tick handler polls them.
     */
    public static class_304 menuKey;
    public static class_304 toggleKey;

    public void onInitializeClient() {
        CONFIG = Config.load();

        // Both bindings share one controls category whose id is built from MOD_ID and "controls".
        class_304.class_11900 category =
            class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "controls"));

        menuKey = KeyBindingHelper.registerKeyBinding(new class_304("key.holdbuild.settings",
            Enums.KEYSYM, GLFW.GLFW_KEY_B, category));

        // Клавиша переключения без назначения по умолчанию.
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304("key.holdbuild.toggle",
            Enums.KEYSYM, GLFW.GLFW_KEY_UNKNOWN, category));

        // при выходе сохраняем конфиг и дожидаемся записи
        ClientLifecycleEvents.CLIENT_STOPPING.register(game -> {
            // saveAsync queues the final write first, then flush shuts the executor down; an
            // executor shutdown still runs tasks already queued, and flush waits up to two seconds
            // for them.
            CONFIG.saveAsync();
            Config.flush();
        });

        ClientTickEvents.END_CLIENT_TICK.register(game -> {
            // Loops until method_1436 returns false, so every press queued during the tick is
            // handled; a press while field_1755 holds a screen opens nothing.
            while (menuKey.method_1436()) {
                if (game.field_1755 == null) {
                    game.method_1507(new SettingsScreen(null));
                }
            }
            // Each queued press flips enabled and saves, so two presses in one tick cancel out.
            while (toggleKey.method_1436()) {
                CONFIG.enabled = !CONFIG.enabled;
                CONFIG.saveAsync();
                // The message appears only when field_1724 is set, in the accent colour when on
                // and TEXT_DIM when off; the toggle and save happen either way.
                if (game.field_1724 != null) {
                    game.field_1705.method_1758(
                        class_2561.method_43470(Lang.get(CONFIG.enabled
                            ? "gui.holdbuild.msg.on"
                            : "gui.holdbuild.msg.off"))
                            .method_54663(CONFIG.enabled ? Theme.accent() : Theme.TEXT_DIM),
                        false);
                }
            }
        });

        LOG.info("HoldBuild {} ready", version());
    }

    private static String version;

    /**
     * Resolved once from the mod container's metadata and cached; "?" when the container is not
     * found.
     */
    public static String version() {
        if (version == null) {
            version = FabricLoader.getInstance().getModContainer(MOD_ID)
                .map(container -> container.getMetadata().getVersion().getFriendlyString())
                .orElse("?");
        }
        return version;
    }

    /** Вызывается каждый кадр; ставит столько блоков, сколько позволяет текущая скорость. */
    public static void onFrame(class_310 game, float partialTick) {
        if (!CONFIG.enabled) {
            // выключили посреди зажатой кнопки: без сброса клок так и держит старый темп
            if (CLOCK.running()) {
                CLOCK.reset();
            }
            return;
        }
        // Setting awaitingRelease here means a button still held when the screen closes does not
        // start placing.
        if (game.field_1755 != null || !game.method_1569() || game.method_1493()) {
            // открыт экран, окно без фокуса или пауза — дальше только после отпускания
            awaitingRelease = true;
            CLOCK.reset();
            return;
        }

        // Read once per frame; both the release check and the hand choice use this value.
        boolean activationDown = pressed(game);
        // While either flag is set, each frame resets the clock and only watches for release;
        // releasing clears both, so the next press starts a fresh clock.
        if (awaitingRelease || yielding) {
            // ждём, пока кнопку отпустят
            CLOCK.reset();
            if (!activationDown) {
                awaitingRelease = false;
                yielding = false;
            }
            return;
        }

        // placementHand is only consulted while the button is down; a null hand covers both a
        // released button and having nothing placeable.
        class_1268 hand = activationDown ? placementHand(game) : null;
        if (hand == null || !isBlockTarget(game.field_1765)) {
            CLOCK.reset(); // ставить нечем или прицел не на блоке
            return;
        }

        // The first poll after a reset returns 1 at once, unless the previous placement was less
        // than one interval ago; after that, credit grows by elapsed nanoseconds times rate. At
        // rate 60 with 16.7 ms frames, each frame adds about 16.7e6 × 60 ≈ 1e9, which is one
        // placement. At rate 200 after a 100 ms gap the credit is 2e10, but at most 10 are
        // returned.
        int attempts = CLOCK.poll(currentRate(game), System.nanoTime());
        // player and level are not null here, because placementHand returned a hand.
        class_746 player = game.field_1724;
        class_638 level = game.field_1687;
        for (int attempt = 0; attempt < attempts; attempt++) {
            // без камеры не от чего считать прицел
            class_1297 eye = game.method_1560();
            if (eye == null) {
                break;
            }
            // Each attempt recomputes the hit from the camera entity with partialTick and writes
            // it to field_1765, so the target check and the click use the current result rather
            // than the one read before the loop.
            class_239 hit = player.method_76762(partialTick, eye);
            game.field_1765 = hit;
            // после первой постановки продолжаем, только пока рука всё та же
            if (!(hit instanceof class_3965 block) || block.method_17783() != Enums.HIT_BLOCK
                || attempt > 0 && placementHand(game) != hand) {
                break;
            }

            class_1799 stack = player.method_5998(hand);
            // The cast relies on placementHand only returning a hand whose item is a class_1747;
            // the hand re-check above keeps that true on later attempts.
            class_1747 item = (class_1747) stack.method_7909();
            // Count before the click; both the swing branch and placed() compare against it.
            int countBefore = stack.method_7947();
            // method_16356 may yield null; then placedAt and stateBefore stay null, and placed()
            // can only succeed through the stack count.
            class_1750 context =
                item.method_16356(new class_1750(player, hand, stack, block));
            class_2338 placedAt = context != null ? context.method_8037() : null;
            // Read before any click, so placed() can tell whether the click changed the block
            // there.
            class_2680 stateBefore = placedAt != null ? level.method_8320(placedAt) : null;

            if (hand == Enums.OFF_HAND) {
                // Сначала клик пустой основной рукой: если блок его принял (например, открылся),
                // ставить из второй руки не будем до отпускания.
                var first = game.field_1761.method_2896(player, Enums.MAIN_HAND, block);
                if (first.method_23665()) {
                    // When the main-hand result is a class_9860 asking for a client swing, the
                    // main hand swings before the mod backs off.
                    if (first instanceof class_1269.class_9860 s
                        && s.comp_2909() == Enums.SWING_CLIENT) {
                        player.method_6104(Enums.MAIN_HAND);
                    }
                    awaitingRelease = true;
                    CLOCK.reset();
                    return;
                }
            }

            // The placement click with the chosen hand against the freshly computed hit.
            class_1269 result = game.field_1761.method_2896(player, hand, block);
            // class_9859 ends the batch and sets yielding, which holds until the button is
            // released.
            if (result instanceof class_1269.class_9859) {
                yielding = true;
                CLOCK.reset();
                return;
            } else if (!(result instanceof class_1269.class_9860)) {
                return;
            }

            // On a client-swing success the hand swings, and field_4012.method_3215 on field_1773
            // is called for that hand only when the stack is not empty and either its count
            // changed or method_56992 is true.
            if (result instanceof class_1269.class_9860 s
                && s.comp_2909() == Enums.SWING_CLIENT) {
                player.method_6104(hand);
                if (!stack.method_7960()
                    && (stack.method_7947() != countBefore || player.method_56992())) {
                    game.field_1773.field_4012.method_3215(hand);
                }
            }

            // A click that placed nothing sets awaitingRelease, so holding the button does not
            // repeat fruitless clicks; the remaining attempts of this batch are dropped.
            if (!placed(player, stack, countBefore, level, placedAt, stateBefore)) {
                awaitingRelease = true;
                CLOCK.reset();
                return;
            }
        }
    }

    /**
     * Поставилось ли что-то после клика по блоку. Без бесконечных материалов смотрим на стак,
     * иначе — на блок на месте постановки.
     */
    private static boolean placed(class_746 player, class_1799 stack, int countBefore,
                                  class_638 level, class_2338 placedAt, class_2680 stateBefore) {
        // Without method_56992 the stack decides: 64 going to 63, or an emptied stack, counts as
        // placed; an unchanged count does not.
        if (!player.method_56992()) {
            return stack.method_7960() || stack.method_7947() < countBefore;
        }
        // Otherwise the state at placedAt must differ from the one read before the click; a null
        // placedAt never counts.
        return placedAt != null && level.method_8320(placedAt) != stateBefore;
    }

    private static boolean isBlockTarget(class_239 hitResult) {
        return hitResult != null && hitResult.method_17783() == Enums.HIT_BLOCK;
    }

    /** Одиночный мир — {@link Config#rate}, сервер — {@link Config#serverRate}. */
    public static int currentRate(class_310 game) {
        // Not clamped here; PlacementClock.poll clamps the value to 1..200.
        return game.method_1542() ? CONFIG.rate : CONFIG.serverRate;
    }

    /** Состояние кнопки активации читаем прямо из GLFW. */
    public static boolean pressed(class_310 game) {
        // In mouse mode the button code goes to glfwGetMouseButton, in key mode the key code goes
        // to class_3675.method_15987; Config.load range-checks the code with validActivation.
        long window = game.method_22683().method_4490();
        return CONFIG.mouse
            ? GLFW.glfwGetMouseButton(window, CONFIG.activation) == GLFW.GLFW_PRESS
            : class_3675.method_15987(game.method_22683(), CONFIG.activation);
    }

    /** Hand to tick on, or {@code null} when there's nothing that would place. */
    public static class_1268 placementHand(class_310 game) {
        class_746 player = game.field_1724;
        class_638 level = game.field_1687;
        // Without a player, level or field_1761 there is nothing to place with.
        if (player == null || level == null || game.field_1761 == null) {
            return null;
        }
        // Any of these four player states, or field_1761.method_2923 below, rules out placing.
        if (player.method_7325() || !player.method_5805()
            || player.method_6115() || player.method_3144()) {
            return null;
        }
        if (game.field_1761.method_2923()) {
            return null;
        }

        class_1799 main = player.method_6047();
        // A class_1747 in the main hand decides alone: if it is not usable the result is null, and
        // the off hand is not tried.
        if (main.method_7909() instanceof class_1747) {
            return usable(player, level, main) ? Enums.MAIN_HAND : null;
        }
        // The off hand is only considered when offhand is enabled and the main hand is empty; any
        // other main-hand item rules it out.
        if (CONFIG.offhand && main.method_7960()) {
            class_1799 off = player.method_6079();
            if (off.method_7909() instanceof class_1747 && usable(player, level, off)) {
                return Enums.OFF_HAND;
            }
        }
        return null;
    }

    /**
     * An item qualifies when it is not a class_1841, method_45435 accepts it for
     * level.method_45162(), and the player's method_7357 does not report it via method_7904.
     */
    private static boolean usable(class_746 player, class_638 level, class_1799 item) {
        return !(item.method_7909() instanceof class_1841)
            && item.method_45435(level.method_45162())
            && !player.method_7357().method_7904(item);
    }

    /** Управляет ли мод сейчас постановкой блоков. */
    public static boolean controlsPlacement(class_310 game) {
        // Repeats the entry gates of onFrame plus yielding and placementHand, but not
        // awaitingRelease or the clock, so it can be true during frames that only wait for release
        // after a screen or a failed placement.
        return CONFIG.enabled && !yielding && game.field_1755 == null
            && isBlockTarget(game.field_1765) && game.method_1569() && !game.method_1493()
            && pressed(game)
            && placementHand(game) != null;
    }

    /** Активация на левой кнопке мыши. */
    public static boolean usesLeftMouse() {
        // Checks mouse mode too, since key codes and mouse-button codes are separate number
        // spaces.
        return CONFIG.mouse && CONFIG.activation == GLFW.GLFW_MOUSE_BUTTON_LEFT;
    }

    /** Имя текущей активации для кнопки в настройках. */
    public static String activationName() {
        // The input type follows CONFIG.mouse, so the same number is named as a mouse button or as
        // a key; Lang.keyName then uses the game's name in auto mode and the bundled names
        // otherwise.
        class_3675.class_306 key = (CONFIG.mouse ? Enums.MOUSE : Enums.KEYSYM)
            .method_1447(CONFIG.activation);
        return Lang.keyName(key);
    }
}
