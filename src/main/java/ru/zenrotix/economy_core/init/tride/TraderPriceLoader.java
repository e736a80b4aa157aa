/*
 * Reload listener that reads JSON files from the trader_prices data folder. It collects each
 * element of every file's entries array as JSON text and hands the whole list to
 * TraderPrices.load.
 */
package ru.zenrotix.economy_core.init.tride;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class TraderPriceLoader extends SimpleJsonResourceReloadListener {

    public TraderPriceLoader() {
        super(new Gson(), "trader_prices");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files,
                         ResourceManager rm, ProfilerFiller profiler) {
        List<String> raw = new ArrayList<>();
        // The TreeMap orders files by resource location. Because List.sort is stable, that order
        // also settles ties between rules of equal priority and specificity.
        for (JsonElement file : new TreeMap<>(files).values()) {
            // Files that aren't objects or have no entries array are skipped without logging.
            if (!file.isJsonObject()) continue;
            JsonElement entries = file.getAsJsonObject().get("entries");
            if (entries == null || !entries.isJsonArray()) continue;
            // Each entry is turned back into text, because TraderPrices parses and keeps strings
            // that can also be sent to players.
            entries.getAsJsonArray().forEach(e -> raw.add(e.toString()));
        }
        TraderPrices.load(raw);
    }
}
