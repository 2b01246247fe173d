// Stand-in for Bukkit's Vector.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
    /**
     * Returns a new vector; Bukkit's changes this one.
     */
    public Vector multiply(double factor) { return new Vector(x * factor, y * factor, z * factor); }
    public Vector normalize() { return multiply(1 / Math.sqrt(x * x + y * y + z * z)); }
}
