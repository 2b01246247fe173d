// Stand-in for Bukkit's BossBar: prints a line on each change.
package org.bukkit.boss;

import java.util.*;
import org.bukkit.entity.Player;

public class BossBar {
    private final List<Player> players = new ArrayList<>();
    private String title;
    private double progress = 1.0;
    private BarColor color;

    public BossBar(String title, BarColor color) { this.title = title; this.color = color; }

    public void setTitle(String title) { this.title = title; changed(); }
    public void setColor(BarColor color) { this.color = color; changed(); }
    /**
     * Does nothing in this stub, while Bukkit hides the bar from its players.
     */
    public void setVisible(boolean visible) {}
    public void addPlayer(Player player) { players.add(player); player.sendMessage("boss bar: " + this); }
    public void removeAll() { players.clear(); changed(); }

    public void setProgress(double progress) {
        if (progress < 0.0 || progress > 1.0) throw new IllegalArgumentException("progress " + progress);
        this.progress = progress;
        changed();
    }

    private void changed() { System.out.println("boss bar: " + this); }
    @Override public String toString() { return title + " [" + progress + ", " + color + ", " + players.size() + " players]"; }
}
