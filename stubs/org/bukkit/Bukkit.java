// Stand-in for Bukkit: hands each call to the stand-in Server.
package org.bukkit;

import java.util.*;
import org.bukkit.boss.*;
import org.bukkit.entity.Player;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static BossBar createBossBar(String title, BarColor color, BarStyle style) { return new BossBar(title, color); }
    public static Collection<Player> getOnlinePlayers() { return server.online; }

    /**
     * Finds only online players and gives null otherwise; Bukkit always returns an OfflinePlayer.
     */
    public static Player getOfflinePlayer(UUID id) {
        return server.online.stream().filter(player -> player.getUniqueId().equals(id)).findFirst().orElse(null);
    }

    public static void broadcastMessage(String message) {
        server.online.forEach(player -> player.sendMessage(message));
        server.console.sendMessage(message);
    }
}
