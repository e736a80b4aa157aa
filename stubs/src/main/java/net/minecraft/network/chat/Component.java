// Stand-in for Minecraft's chat components: literal or translated text.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public interface Component {
    String getString();

    static Component literal(String text) { return new Literal(text); }

    static Component translatable(String key, Object... args) { return new Translatable(key, args); }

    record Literal(String text) implements Component {
        public String getString() { return text; }
    }

    record Translatable(String key, Object[] args) implements Component {
        public String getString() {
            Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
            String pattern = Language.getInstance().getOrDefault(key);
            try {
                // String.format accepts any Java specifier here, while Minecraft parses only %s,
                // %n$s and %%.
                return String.format(pattern, shown);
            } catch (java.util.IllegalFormatException e) {
                return pattern;
            }
        }

        @Override
        public String toString() { return getString(); }
    }
}
