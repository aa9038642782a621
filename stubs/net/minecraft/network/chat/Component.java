// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;

public final class Component {
    private static Map<String, String> lang;

    private final String text;
    private final Object[] args; // null: literal text

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) { return new Component(key, args); }
    public static Component literal(String text) { return new Component(text, null); }

    public String getString() {
        if (args == null) { return text; }
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // Uses String.format, unlike Minecraft, which parses only %s-style slots itself.
        return String.format(lang().getOrDefault(text, text), shown);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> lang() {
        // Reads en_us.json from asset directories once; Minecraft uses the selected language.
        if (lang == null) {
            lang = new HashMap<>();
            try {
                for (URL assets : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    for (File namespace : new File(assets.toURI()).listFiles()) {
                        File file = new File(namespace, "lang/en_us.json");
                        if (file.exists()) { lang.putAll(new Gson().fromJson(Files.readString(file.toPath()), Map.class)); }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return lang;
    }
}
