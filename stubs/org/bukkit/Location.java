// Stand-in for Bukkit's Location: a point in a world, facing a direction.
package org.bukkit;

import org.bukkit.util.Vector;

public record Location(World world, double x, double y, double z, Vector getDirection) {
    public Location add(Vector v) { return add(v.x(), v.y(), v.z()); }
    public Location add(double dx, double dy, double dz) { return new Location(world, x + dx, y + dy, z + dz, getDirection); }
    @Override public Location clone() { return this; }
    @Override public String toString() { return String.format("%s %.1f %.1f %.1f", world.name(), x, y, z); }
}
