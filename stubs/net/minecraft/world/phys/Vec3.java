// Stand-in for the Minecraft/Forge host: a point.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public double m_82557_(Vec3 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
