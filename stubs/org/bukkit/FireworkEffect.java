// Stand-in for Bukkit's FireworkEffect, its own builder here.
package org.bukkit;

public class FireworkEffect {
    public enum Type { BURST }

    private String text = "";

    public static FireworkEffect builder() { return new FireworkEffect(); }
    public FireworkEffect withColor(Color color) { return add(color); }
    public FireworkEffect withFade(Color color) { return add("fade " + color); }
    public FireworkEffect with(Type type) { return add(type); }
    public FireworkEffect flicker(boolean flicker) { return add(flicker ? "flicker" : ""); }
    public FireworkEffect trail(boolean trail) { return add(trail ? "trail" : ""); }
    /**
     * Returns itself unchecked; Bukkit's builder throws when no colour was given.
     */
    public FireworkEffect build() { return this; }
    private FireworkEffect add(Object part) { text += " " + part; return this; }
    @Override public String toString() { return text.trim(); }
}
