// Stand-in for Bukkit's Firework: prints its launch.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public record Firework(Location location) {
    public FireworkMeta getFireworkMeta() { return new FireworkMeta(); }
    /**
     * Only prints, unlike Bukkit, which applies the meta.
     */
    public void setFireworkMeta(FireworkMeta meta) { System.out.println("firework at " + location + ": " + meta); }
}
