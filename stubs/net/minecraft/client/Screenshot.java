// Stand-in for Minecraft's Screenshot: writes a blank PNG.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.*;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;

public final class Screenshot {
    public static void grab(File gameDirectory, Minecraft.RenderTarget target, Consumer<Component> callback) {
        // Uses millisecond names, unlike Minecraft's timestamped ones; two grabs in one
        // millisecond overwrite each other.
        File file = new File(gameDirectory, "screenshots/" + System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(target.width(), target.height(), BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        callback.accept(Component.literal("Saved screenshot as " + file.getName()));
    }
}
