package net.renrivo.holdbuild;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

/** Настройки мода. Сохраняются в {@code config/holdbuild.json}. */
public final class Config {

    /** Нижняя граница скорости. */
    public static final int MIN_RATE = 1;
    /** Верхняя граница скорости. */
    public static final int MAX_RATE = 200;

    /**
     * Starting rate for a single-player world. Both rates are per second and stay within
     * MIN_RATE..MAX_RATE after load.
     */
    public static final int DEFAULT_RATE = 60;
    /** Стартовая скорость на выделенном сервере. */
    public static final int DEFAULT_SERVER_RATE = 10;

    /**
     * Only these three values survive load. Any other lang read from the file becomes LANG_AUTO.
     */
    public static final String LANG_AUTO = "auto";
    public static final String LANG_RU = "ru";
    public static final String LANG_EN = "en";

    /**
     * Один поток на все записи: сохранения никогда не перепутаются местами, а вызов из клика
     * по виджету не дёргает диск.
     */
    private static final ExecutorService IO = Executors.newSingleThreadExecutor(run -> {
        // The thread is a daemon, so a stuck write cannot keep the JVM alive. flush gives it two
        // seconds at shutdown.
        Thread t = new Thread(run, "HoldBuild config");
        t.setDaemon(true);
        return t;
    });

    public boolean enabled = true;
    public int rate = DEFAULT_RATE;
    public int serverRate = DEFAULT_SERVER_RATE;
    public boolean mouse = true;
    /** Код кнопки мыши, если {@link #mouse}, иначе код клавиши. */
    public int activation = GLFW.GLFW_MOUSE_BUTTON_RIGHT; // ПКМ
    public boolean offhand = true;
    public String lang = LANG_AUTO;
    /**
     * Index into Theme.ACCENTS. load wraps it with floorMod, so with eight accents -1 becomes 7.
     */
    public int accent = 0;

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("holdbuild.json");
    }

    /** Читает конфиг, недостающие поля остаются дефолтными — совместимо со старыми версиями. */
    public static Config load() {
        Config out = new Config();
        try {
            Path path = path();
            if (!Files.exists(path)) {
                return out;
            }
            Map<String, String> v = parse(Files.readString(path));
            out.enabled = bool(v, "enabled", out.enabled);
            out.rate = clampRate(integer(v, "rate", out.rate));
            // rate must be read first. An old file without serverRate falls back to the clamped
            // rate, capped at 10: rate 5 gives serverRate 5, rate 60 gives 10.
            out.serverRate = clampRate(integer(v, "serverRate", Math.min(out.rate, DEFAULT_SERVER_RATE)));
            out.mouse = bool(v, "mouse", out.mouse);
            // Checked by validActivation below, once mouse is known, because the valid range
            // depends on it.
            out.activation = integer(v, "activation", out.activation);
            out.offhand = bool(v, "offhand", out.offhand);
            String lang = v.getOrDefault("lang", LANG_AUTO);
            out.lang = lang.equals(LANG_RU) || lang.equals(LANG_EN) ? lang : LANG_AUTO;
            out.accent = Math.floorMod(integer(v, "accent", 0), Theme.ACCENTS.length);
            // битая запись конфига не должна унести в несуществующую кнопку
            if (!validActivation(out.mouse, out.activation)) {
                out.mouse = true;
                out.activation = GLFW.GLFW_MOUSE_BUTTON_RIGHT;
            }
        } catch (RuntimeException | IOException e) { // файл не дочитался или битый
            HoldBuild.LOG.warn("Cannot read HoldBuild config, using defaults", e); // битый конфиг не унесёт мод
        }
        return out;
    }

    /** Сбрасывает все настройки к умолчаниям — язык и цвет остаются как были. */
    public void resetToDefaults() {
        Config fresh = new Config();
        enabled = fresh.enabled;
        rate = fresh.rate;
        serverRate = fresh.serverRate;
        mouse = fresh.mouse;
        activation = fresh.activation;
        offhand = fresh.offhand;
    }

    /**
     * Mouse codes 0..7 are the GLFW button range. Key codes start at GLFW_KEY_SPACE, so -1 and
     * other unknown keys are rejected.
     */
    public static boolean validActivation(boolean mouse, int activation) {
        return mouse
            ? activation >= 0 && activation <= GLFW.GLFW_MOUSE_BUTTON_LAST
            : activation >= GLFW.GLFW_KEY_SPACE && activation <= GLFW.GLFW_KEY_LAST;
    }

    public static int clampRate(int rate) {
        return Math.max(MIN_RATE, Math.min(MAX_RATE, rate));
    }

    /** Снимок собирается на вызывающем потоке, файл пишется в фоне. */
    public void saveAsync() {
        // The snapshot is taken now, on the caller's thread, so later edits to the public fields
        // cannot change what this write stores.
        String snapshot = toJson();
        try {
            IO.execute(() -> write(snapshot));
        } catch (RejectedExecutionException stopping) {
            write(snapshot); // клиент уже гасится, писать всё равно надо — не в поток, которого уже нет
        }
    }

    /** Ждёт слив последней записи — вызывать на остановке клиента. */
    public static void flush() {
        // shutdown still runs queued writes but refuses new ones, so saveAsync after this writes
        // on the caller's thread. A write that takes past two seconds may be cut off at exit and
        // lost.
        IO.shutdown();
        try {
            IO.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Field names and value shapes must stay within what PAIR matches, or load falls back to
     * defaults for those fields.
     */
    private String toJson() {
        return "{\n"
            + "  \"enabled\": " + enabled + ",\n"
            + "  \"rate\": " + rate + ",\n"
            + "  \"serverRate\": " + serverRate + ",\n"
            + "  \"mouse\": " + mouse + ",\n"
            + "  \"activation\": " + activation + ",\n"
            + "  \"offhand\": " + offhand + ",\n"
            + "  \"lang\": \"" + lang + "\",\n"
            + "  \"accent\": " + accent + "\n}\n";
    }

    private static void write(String json) {
        try {
            Path path = path();
            Files.createDirectories(path.getParent());
            // The write goes to a temp file that is then moved over the config, so a failed write
            // leaves the previous file whole.
            Path tmp = path.resolveSibling("holdbuild.json.tmp");
            Files.writeString(tmp, json);
            try {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException noAtomic) {
                Files.move(tmp, path, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            HoldBuild.LOG.error("Cannot save HoldBuild config", e); // потерянный конфиг не должен ронять mc
        }
    }

    // --- json ---

    /** Поля конфига: строки, true/false и целые — на регулярке, без Gson. */
    private static final Pattern PAIR = Pattern.compile(
        "\"([A-Za-z]+)\"\\s*:\\s*(\"[^\"]*\"|true|false|-?\\d+)");

    /**
     * This is a flat scan. Keys are letters only, strings cannot hold escaped quotes, and numbers
     * match as integers only, so 1.5 is read as 1. A repeated key keeps its last value.
     */
    private static Map<String, String> parse(String json) {
        Map<String, String> map = new HashMap<>();
        Matcher m = PAIR.matcher(json);
        while (m.find()) {
            String value = m.group(2);
            if (value.startsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            map.put(m.group(1), value);
        }
        return map;
    }

    private static boolean bool(Map<String, String> map, String key, boolean def) {
        String raw = map.get(key);
        // Any value other than true, such as a number or another string, reads as false.
        return raw == null ? def : raw.equals("true");
    }

    private static int integer(Map<String, String> map, String key, int def) {
        String raw = map.get(key);
        if (raw == null) {
            return def;
        }
        try {
            // Numbers outside int range, like 99999999999, also throw here and fall back to def.
            return Integer.parseInt(raw);
        } catch (NumberFormatException e) { // запись в json не число: берём дефолт, не роняем загрузку конфига
            return def;
        }
    }
}
