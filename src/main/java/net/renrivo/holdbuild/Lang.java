package net.renrivo.holdbuild;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2477;
import net.minecraft.class_3675;

/**
 * Локализация интерфейса мода: язык берётся из настроек, а в режиме auto — из игры.
 */
public final class Lang {

    // недостающие ключи берём из en

    private static Map<String, String> ru;
    private static Map<String, String> en;

    /** Имена клавиш по их ключу, для выбранного языка. */
    private static Map<String, String> keysRu;
    private static Map<String, String> keysEn;

    private Lang() {
    }

    /** Значение текущего языка из {@link Config#lang}; {@code key}, если его нигде нет. */
    public static String get(String key) {
        // Lookup order: the chosen language map, or the game's own translations in auto mode; then
        // the en map; then the key itself.
        String lang = HoldBuild.CONFIG.lang;
        String hit;
        if (Config.LANG_RU.equals(lang)) {
            hit = ru().get(key);
            if (hit != null) {
                return hit;
            }
        } else if (Config.LANG_EN.equals(lang)) {
            hit = en().get(key);
            if (hit != null) {
                return hit;
            }
        } else {
            class_2477 language = class_2477.method_10517();
            if (language.method_4678(key)) {
                return language.method_48307(key);
            }
        }
        return en().getOrDefault(key, key);
    }

    /** {@link #get(String)} + {@code %s} — порядок аргументов формат-строки сохраняется. */
    public static String get(String key, Object... args) {
        String pattern = get(key);
        try {
            // Locale.ROOT keeps number formatting the same whatever the system locale is.
            return String.format(Locale.ROOT, pattern, args);
        } catch (RuntimeException badPattern) { // левая строка языка не должна ронять экран
            return pattern;
        }
    }

    /**
     * Имя клавиши в выбранном языке — для текста в интерфейсе. В режиме auto — имя от игры.
     */
    public static String keyName(class_3675.class_306 key) {
        String lang = HoldBuild.CONFIG.lang;
        if (Config.LANG_AUTO.equals(lang)) {
            return key.method_27445().getString();
        }

        Map<String, String> names = Config.LANG_RU.equals(lang) ? keysRu() : keysEn();
        String hit = names.get(key.method_1441());
        if (hit != null) {
            return hit;
        }

        // кнопки мыши без своего имени — по номеру
        if (key.method_1442() == Enums.MOUSE) {
            // Button codes start at 0, so code 0 is shown as "Mouse 1". The pattern comes from
            // mouse.n when that key is present.
            return String.format(Locale.ROOT,
                names.getOrDefault("mouse.n", "Mouse %s"), key.method_1444() + 1);
        }
        return key.method_27445().getString();
    }

    /**
     * Loaded on first use and then cached. A missing resource caches an empty map, so loading is
     * never retried.
     */
    private static Map<String, String> ru() {
        if (ru == null) {
            ru = load("/assets/holdbuild/lang/ru_ru.json");
        }
        return ru;
    }

    private static Map<String, String> en() {
        if (en == null) {
            en = load("/assets/holdbuild/lang/en_us.json");
        }
        return en;
    }

    private static Map<String, String> keysRu() {
        if (keysRu == null) {
            keysRu = load("/assets/holdbuild/keynames/ru.json");
        }
        return keysRu;
    }

    private static Map<String, String> keysEn() {
        if (keysEn == null) {
            keysEn = load("/assets/holdbuild/keynames/en.json");
        }
        return keysEn;
    }

    /**
     * JSON лангов — {@code Map<String,String>}, линейного разбора хватает. Нет ресурса или
     * запись битая — пустая карта, экран не падает.
     */
    private static Map<String, String> load(String resource) {
        try (InputStream in = Lang.class.getResourceAsStream(resource)) {
            if (in == null) {
                return Collections.emptyMap();
            }
            return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException broken) {
            HoldBuild.LOG.warn("Cannot read {}", resource, broken);
            return Collections.emptyMap();
        }
    }

    /** {@code {"a":"b","с\nстрока":"с\tстрока"}} с экранированием как в json. */
    static Map<String, String> parse(String json) {
        // Only quoted strings count. They pair up in order as key, then value, and everything
        // between them is skipped. A final key with no value is dropped, and a duplicate key keeps
        // its last value.
        Map<String, String> out = new HashMap<>();
        int i = 0;
        int len = json.length();
        StringBuilder token = new StringBuilder();
        String pendingKey = null;
        while (i < len) {
            char c = json.charAt(i++);
            if (c != '"') {
                continue;
            }
            token.setLength(0);
            while (i < len) {
                c = json.charAt(i++);
                if (c == '"') {
                    break;
                }
                // A backslash that is the last character is kept as is.
                if (c != '\\' || i >= len) {
                    token.append(c);
                    continue;
                }
                char esc = json.charAt(i++);
                switch (esc) {
                    case 'n' -> token.append('\n');
                    case 't' -> token.append('\t');
                    case 'u' -> {
                        // Reads exactly four hex digits. A short or bad sequence throws, and load
                        // turns that into an empty map.
                        token.append((char) Integer.parseInt(json.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> token.append(esc); // \" \\ и прочее сырое
                }
            }
            if (pendingKey == null) {
                pendingKey = token.toString();
            } else {
                out.put(pendingKey, token.toString());
                pendingKey = null;
            }
        }
        return out;
    }
}
