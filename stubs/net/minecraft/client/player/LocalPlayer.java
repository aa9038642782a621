// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

public class LocalPlayer extends Entity {
    public final ContainerMenu containerMenu = new ContainerMenu();
    public float health = 20.0F;
    private float yRot;

    public LocalPlayer(ServerLevel level) { super(level); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    public void respawn() { health = 20.0F; }
    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    /**
     * Ignores the pitch; Minecraft stores it.
     */
    public void setXRot(float xRot) { }
    public static final class ContainerMenu { public int containerId; }
}
