package de.selleria.trampelpfade;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Konfiguration, geladen aus {@code config/trampelpfade.json}; fehlende Felder bekommen ihren
 * Standard, nach dem Laden wird die Datei neu geschrieben.
 *
 * 'stepsToStart', die Schritte, bis aus Gras ein Worn Grass Block wird
 * 'decayChance', die Alterungschance pro Zufall-Tick für Stufe I, II und III
 * 'mountsTrample', ob Reiten zählt
 * 'sneakingTramples', ob Schleichen zählt
 * 'creativeTramples', Schritte im Kreativmodus zählen
 * 'clearPlants', Pflanzen über einem Pfad werden beim Stufenwechsel zerstört
 * 'grassMemoryMinutes', wie lange gezählte Schritte auf Gras vorhalten
 */
public final class PathConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * load fills a fresh object and only then publishes it, so readers on other threads never see
     * a half-set config.
     */
    private static volatile PathConfig current = new PathConfig();

    public boolean enabled = true;
    public int stepsToStart = 8;
    public int grassMemoryMinutes = 20;
    public double[] decayChance = {1.0D, 0.8D, 0.6D};
    public boolean mountsTrample = true;
    public boolean sneakingTramples = false;
    public boolean creativeTramples = false;
    public boolean clearPlants = true;

    public static PathConfig get() {
        return current;
    }

    /** Alterungschance einer Stufe (1–3); außerhalb des Bereichs: letzter Wert, gekappt auf 0–1. */
    public double decayChance(int stage) {
        // This guards against "decayChance": null in the JSON or an empty array, either of which
        // falls back to 1.0.
        if (decayChance == null || decayChance.length == 0) {
            return 1.0D;
        }
        // A stage beyond the array uses the last entry. Example: [0.9, 0.5] with stage 3 gives
        // min(3, 2) - 1 = 1, so 0.5. Negative values clamp to 0, meaning never decay.
        return Math.clamp(decayChance[Math.min(stage, decayChance.length) - 1], 0.0D, 1.0D);
    }

    public static void load() {
        Path file = FabricLoader.getInstance().getConfigDir().resolve("trampelpfade.json");
        PathConfig loaded = null;
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file. Fields absent from the JSON keep their
                // initializer values.
                loaded = GSON.fromJson(reader, PathConfig.class);
            } catch (IOException | JsonParseException e) {
                // Ein Tippfehler in der Config bricht nie das Spiel; es gelten die Standardwerte
                Trampelpfade.LOGGER.error("config/trampelpfade.json ist fehlerhaft, es gelten die Standardwerte: {}", e.getMessage());
                // On a parse error the file is not rewritten, so the broken file remains for the
                // user to correct.
                current = new PathConfig();
                return;
            }
        }
        if (loaded == null) {
            loaded = new PathConfig();
        }
        loaded.stepsToStart = Math.max(1, loaded.stepsToStart);
        loaded.grassMemoryMinutes = Math.max(1, loaded.grassMemoryMinutes);
        current = loaded;

        // Writing back creates the file if it was missing and adds any absent fields with their
        // defaults.
        try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
            GSON.toJson(loaded, writer);
        } catch (IOException e) {
            Trampelpfade.LOGGER.warn("config/trampelpfade.json konnte nicht geschrieben werden: {}", e.getMessage());
        }
    }
}
