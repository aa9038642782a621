/*
 * Tests the mod's client side on a fresh client per test. The constructor restarts the shared
 * server with ServerTest.start so that ServerTest.level exists, runs the client entrypoints once
 * per JVM, and builds a Minecraft over a new temp directory with its player at 0.5, 64, 0.5. Tests
 * then drive it only through mc.tick(), which moves the player while keyUp is down and afterwards
 * runs the end-of-tick handlers.
 */
package de.selleria.trampelpfade;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.*;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSources;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.player.LocalPlayer;

import org.junit.jupiter.api.Test;

import standin.Host;

class ClientTest {
    /**
     * JUnit builds a new instance for each test, so this static flag limits the property and the
     * entrypoints to the first instance.
     */
    private static boolean started;
    /**
     * A fresh directory per instance keeps trigger files and screenshots from one test out of the
     * next.
     */
    private final Path dir = Files.createTempDirectory("client");
    private final Minecraft mc;

    ClientTest() throws Exception {
        ServerTest.start("{}");
        if (!started) {
            started = true;
            System.setProperty("trampelpfade.autowalk", "true");
            Host.entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        mc = new Minecraft(dir.toFile(), new LocalPlayer(ServerTest.level));
        mc.player.setPos(0.5D, 64.0D, 0.5D);
    }

    private void ticks(int n) {
        for (int i = 0; i < n; i++) {
            mc.tick();
        }
    }

    @Test
    void wornGrassAndTrailTakeTheGrassTint() {
        assertEquals(List.of(BlockTintSources.grassBlock()), BlockColorRegistry.get(PathBlocks.WORN_GRASS));
        assertEquals(BlockColorRegistry.get(PathBlocks.WORN_GRASS), BlockColorRegistry.get(PathBlocks.TRAIL));
        assertNull(BlockColorRegistry.get(PathBlocks.FOOTPATH));
    }

    @Test
    void triggerFilesClickSlotsTakeOneScreenshotAndUseOnce() throws Exception {
        Files.writeString(dir.resolve("click.txt"), "3 5 7");
        Files.createFile(dir.resolve("screenshot-now"));
        Files.createFile(dir.resolve("use-now"));
        ticks(1);
        assertEquals(List.of(3), mc.gameMode.clickedSlots);
        ticks(3);
        assertEquals(List.of(3, 5, 7), mc.gameMode.clickedSlots);
        assertEquals(1, dir.resolve("screenshots").toFile().list().length);
        assertTrue(mc.options.keyUse.consumeClick() && !mc.options.keyUse.consumeClick());
        Files.writeString(dir.resolve("click.txt"), " ");
        ticks(1);
        assertFalse(Files.exists(dir.resolve("click.txt")));
        Files.writeString(dir.resolve("click.txt"), "x 4");
        ticks(1);
        assertEquals(3, mc.gameMode.clickedSlots.size());
        assertEquals(List.of("screenshots"), List.of(dir.toFile().list()));
    }

    @Test
    void autowalkWalksLegsSouthThenNorthAndLetsGo() throws Exception {
        Files.createFile(dir.resolve("autowalk-on"));
        // tick() moves the player before it runs the handlers, so the first tick only lets the
        // handler press keyUp. The next 40 ticks at 0.2 blocks each then cover the 8 blocks from z
        // 0.5 to 8.5.
        ticks(41);
        assertEquals(8.5D, mc.player.getZ(), 1e-9);
        ticks(40);
        assertEquals(0.5D, mc.player.getZ(), 1e-9);
        Files.delete(dir.resolve("autowalk-on"));
        ticks(1);
        assertFalse(mc.options.keyUp.isDown());
    }

    @Test
    void pauseScreenIsClosedAndTheDeadRespawn() {
        mc.gui.setScreen(new PauseScreen());
        ticks(1);
        assertNull(mc.gui.screen());
        mc.gui.setScreen(new DeathScreen());
        mc.player.health = 0.0F;
        ticks(1);
        assertFalse(mc.player.isDeadOrDying() || mc.gui.screen() != null);
    }
}
