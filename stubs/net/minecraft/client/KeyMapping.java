// Stand-in for Minecraft's KeyMapping.
package net.minecraft.client;

public class KeyMapping {
    private final Key defaultKey = new Key();
    private boolean down;

    /**
     * Counts clicks on the Key object itself, unlike Minecraft, which adds them to the KeyMapping
     * bound to that key.
     */
    public static void click(Key key) { key.clicks++; }

    public boolean consumeClick() { return defaultKey.clicks > 0 && defaultKey.clicks-- > 0; }

    public Key getDefaultKey() { return defaultKey; }
    public boolean isDown() { return down; }
    public void setDown(boolean down) { this.down = down; }
    public static final class Key { private int clicks; }
}
