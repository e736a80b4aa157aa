// Stand-in for Minecraft's template manager: reads data/<namespace>/structure/<path>.nbt from the classpath.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> cache = new HashMap<>();

    public Optional<StructureTemplate> get(ResourceLocation id) {
        return cache.computeIfAbsent(id, k -> {
            String path = "data/" + k.getNamespace() + "/structure/" + k.getPath() + ".nbt";
            // Classpath only and no data fixing; Minecraft also checks the world's generated
            // folder and loaded datapacks.
            try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
                if (in == null) return Optional.empty();
                StructureTemplate t = new StructureTemplate();
                t.load(NbtIo.readCompressed(in));
                return Optional.of(t);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
