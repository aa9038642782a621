package de.selleria.trampelpfade.client;

import de.selleria.trampelpfade.Trampelpfade;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.ContainerInput;

/**
 * Entwickler-Testhilfe, per {@code -Dtrampelpfade.autowalk} geschaltet. Der Bot
 * läuft abwechselnd in Nord/Süd-Schleifen stur geradeaus, und Block + Tempo
 * protokolliert das Mod-Log. Weitere Aktionen werden per Trigger-Datei im
 * Spielverzeichnis ausgelöst.
 */
final class AutoWalk {
    private static final int LEG_TICKS = 40; // ~2 s je Richtung -> Nord/Süd-Schleife

    private static int ticks;
    private static boolean walking; // Gehen ein/aus per Datei „autowalk-on"
    private static double lastX;
    private static double lastZ;

    private AutoWalk() {}

    static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(AutoWalk::tick);
    }

    /**
     * Runs at the end of every client tick. Without a player or a level nothing happens, and
     * trigger files stay on disk until a world is loaded.
     */
    private static void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        if (p == null || mc.level == null) {
            return;
        }
        // Ein aufgehender Pause-Screen wird weggeklickt, der Death-Screen per
        // respawn() umgangen.
        if (mc.gui.screen() instanceof PauseScreen) {
            mc.gui.setScreen(null);
        }
        // Aktionen per Trigger-Datei (Entwickler-Testhilfe): "click.txt" (vorn) KLICKT
        // Slots per Cursor-Klick (handleContainerInput, kein Shift) eins je Tick ab,
        // "screenshot-now" macht EIN Bildschirmfoto.
        File gd = mc.gameDirectory;
        // Respawns only if the death screen is open and the player is actually dead.
        if (mc.gui.screen() instanceof DeathScreen && p.isDeadOrDying()) {
            p.respawn();
            mc.gui.setScreen(null);
        }
        File click = new File(gd, "click.txt");
        if (click.exists() && mc.gameMode != null) {
            try {
                // Only the first number is consumed per tick, and the rest is written back. "3 5
                // 7" clicks slot 3 and leaves "5 7". An empty file, an unreadable file or a
                // non-number deletes the whole file.
                String[] parts = Files.readString(click.toPath()).trim().split("\\s+");
                if (parts.length == 0 || parts[0].isEmpty()) {
                    click.delete();
                } else {
                    mc.gameMode.handleContainerInput(p.containerMenu.containerId,
                            Integer.parseInt(parts[0]), 0, ContainerInput.PICKUP, p);
                    String rest = String.join(" ", Arrays.copyOfRange(parts, 1, parts.length));
                    if (rest.isEmpty()) click.delete(); else Files.writeString(click.toPath(), rest);
                }
            } catch (IOException | NumberFormatException e) {
                click.delete();
            }
        }
        File shot = new File(gd, "screenshot-now");
        // Deleting first makes one file trigger exactly one screenshot. If the delete fails,
        // nothing is taken.
        if (shot.exists() && shot.delete()) {
            Screenshot.grab(gd, mc.gameRenderer.mainRenderTarget(),
                    msg -> Trampelpfade.LOGGER.info(
                            "[AutoWalk] Bildschirmfoto: {}", msg.getString()));
        }
        // „use-now" löst EINEN Rechtsklick über die Standardtaste von „Benutzen" aus.
        File use = new File(gd, "use-now");
        if (use.exists() && use.delete()) {
            KeyMapping.click(mc.options.keyUse.getDefaultKey());
        }
        // Einschalter per Datei: ohne „autowalk-on" rührt der Bot keine Taste an — so
        // lassen sich mehrere Aktionen ungestört per Trigger-Datei fahren. Flankenwechsel
        // löst die Zählung aus; beim Ausschalten wird sofort losgelassen (nicht hängen).
        boolean walking = new File(gd, "autowalk-on").exists();
        // Acts only on a change of state: switching off releases forward, and switching on
        // restarts at tick 0, so the first leg faces yaw 0.
        if (walking != AutoWalk.walking) {
            AutoWalk.walking = walking;
            mc.options.keyUp.setDown(walking);
            ticks = 0;
        }
        if (!walking) {
            return;
        }
        mc.options.keyUp.setDown(true);
        // Ticks 0–39 give leg 0 (yaw 0) and ticks 40–79 give leg 1 (yaw 180), repeating.
        int leg = ticks / LEG_TICKS;
        // Leg-weises Snappen des Blicks: so steht er in jeder Phase gleich 0/180
        // -> feste gerade Bahn.
        p.setYRot(leg % 2 == 0 ? 0f : 180f);
        p.setXRot(35f);
        // Speed is blocks moved per 20 ticks. The first sample after switching on measures from
        // the position of the last run.
        if (ticks % 20 == 0) {
            double moved = Math.hypot(p.getX() - lastX, p.getZ() - lastZ);
            String block = BuiltInRegistries.BLOCK.getKey(
                    mc.level.getBlockState(p.getOnPos()).getBlock()).toString();
            // True at ticks 40, 80 and so on: that sample covers the second half of a leg, after
            // the start-up and the turn.
            boolean steady = ticks > 0 && ticks % LEG_TICKS == 0;
            Trampelpfade.LOGGER.info(
                    "[AutoWalk] block={} speed={} steady={}", block, String.format(Locale.ROOT, "%.3f", moved), steady);
            lastX = p.getX();
            lastZ = p.getZ();
        }
        ticks++;
    }
}
