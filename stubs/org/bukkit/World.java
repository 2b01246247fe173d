// Stand-in for a Bukkit world.
package org.bukkit;

import org.bukkit.entity.Firework;

public record World(String name) {
    public <T> T spawn(Location location, Class<T> type) { return type.cast(new Firework(location)); }
}
