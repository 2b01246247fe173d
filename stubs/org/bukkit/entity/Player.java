// Stand-in for Bukkit's Player, also the offline player.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends CommandSender {
    private final UUID id = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final World world = new World("world");

    public Player(String name) { super(name); }

    public UUID getUniqueId() { return id; }
    public PlayerInventory getInventory() { return inventory; }
    /**
     * Always the same spot, 0 64 0 facing +z, unlike a real player's position.
     */
    public Location getLocation() { return new Location(world, 0, 64, 0, new Vector(0, 0, 1)); }
    public World getWorld() { return world; }
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) { sendMessage("title: " + title + subtitle); }
    public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound: " + sound); }
}
