// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class Entity {
    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    private double x;
    private double y;
    private double z;
    public Entity vehicle;
    public boolean shiftKeyDown;

    public Entity(ServerLevel level) {
        this.level = level;
        level.entities.add(this);
    }

    public UUID getUUID() { return uuid; }
    public ServerLevel level() { return level; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean isPassenger() { return vehicle != null; }
    public Entity getRootVehicle() { return vehicle == null ? this : vehicle.getRootVehicle(); }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2D, z); }
    /**
     * Ground is read from the block under the feet on each call, not set by movement and collision
     * as in Minecraft.
     */
    public boolean onGround() { return level.getBlockState(getOnPos()).isSolid(); }
    public boolean isInWater() { return !level.getBlockState(BlockPos.containing(x, y, z)).getFluidState().isEmpty(); }
}
