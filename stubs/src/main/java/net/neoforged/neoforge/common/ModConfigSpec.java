// Stand-in for NeoForge's config spec and its builder.
package net.neoforged.neoforge.common;

public class ModConfigSpec {
    private ModConfigSpec() {}

    public static class Builder {
        public ModConfigSpec build() { return new ModConfigSpec(); }
    }
}
