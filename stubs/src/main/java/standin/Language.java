package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.class_2561;

/**
 * Part of the stand-in host: the English language table, read from every
 * assets/&lt;namespace&gt;/lang/en_us.json on the class path, as the game reads its language files.
 */
public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    public static synchronized String translate(String key, Object... args) {
        String pattern = table().get(key);
        if (pattern == null) {
            return key;
        }
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        try {
            // The game's own translation code fills only %s and %1$s-style placeholders, but this
            // stub hands the pattern to String.format, so other conversions such as %d are also
            // filled in here.
            return String.format(pattern, strings);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }

    public static synchronized boolean has(String key) {
        return table().containsKey(key);
    }

    private static Map<String, String> table() {
        if (table == null) {
            table = new HashMap<>();
            try {
                for (String namespace : Resources.namespaces()) {
                    Enumeration<URL> urls = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (Reader reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.entrySet().forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
                        }
                    }
                }
            } catch (IOException exception) {
                throw new IllegalStateException("Could not read the language files", exception);
            }
        }
        return table;
    }
}
