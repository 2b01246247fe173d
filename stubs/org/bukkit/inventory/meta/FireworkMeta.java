// Stand-in for Bukkit's FireworkMeta.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkMeta {
    private String text = "";

    public void addEffect(FireworkEffect effect) { text += effect + ", "; }
    /**
     * Accepts any power; Bukkit rejects negatives.
     */
    public void setPower(int power) { text += "power " + power; }
    @Override public String toString() { return text; }
}
