// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.io.File;
import java.util.*;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.inventory.ContainerInput;

public class Minecraft {
    public final File gameDirectory;
    public final LocalPlayer player;
    public final ServerLevel level;
    public final Gui gui = new Gui();
    public final Options options = new Options();
    public final GameMode gameMode = new GameMode();
    public final GameRenderer gameRenderer = new GameRenderer(new RenderTarget(854, 480));

    public Minecraft(File gameDirectory, LocalPlayer player) {
        this.gameDirectory = gameDirectory;
        this.player = player;
        this.level = player.level();
    }

    /** While keyUp is down the player walks 0.2 blocks along its yaw, times the speed factor underfoot. */
    public void tick() {
        // Movement precedes the handlers, so a key a handler presses moves the player from the
        // next tick. The position snaps to level.surface, without Minecraft's physics.
        if (options.keyUp.isDown()) {
            double step = 0.2D * level.getBlockState(player.getOnPos()).getBlock().getSpeedFactor();
            double yaw = Math.toRadians(player.getYRot());
            double x = player.getX() - Math.sin(yaw) * step;
            double z = player.getZ() + Math.cos(yaw) * step;
            player.setPos(x, level.surface(x, z), z);
        }
        ClientTickEvents.END_CLIENT_TICK.handlers().forEach(h -> h.onEndTick(this));
    }

    public static final class Gui {
        private Object screen;

        public Object screen() { return screen; }
        public void setScreen(Object screen) { this.screen = screen; }
    }

    public static final class Options {
        public final KeyMapping keyUp = new KeyMapping();
        public final KeyMapping keyUse = new KeyMapping();
    }

    public static final class GameMode {
        public final List<Integer> clickedSlots = new ArrayList<>();

        /**
         * Only records the slot; Minecraft sends the click to the server.
         */
        public void handleContainerInput(int containerId, int slot, int button, ContainerInput input, LocalPlayer player) { clickedSlots.add(slot); }
    }

    public record GameRenderer(RenderTarget mainRenderTarget) { }
    public record RenderTarget(int width, int height) { }
}
