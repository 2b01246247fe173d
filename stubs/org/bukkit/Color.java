// Stand-in for Bukkit's Color.
package org.bukkit;

public record Color(int red, int green, int blue) {
    public static final Color YELLOW = new Color(255, 255, 0);

    /**
     * No 0 to 255 range check, unlike Bukkit, which throws.
     */
    public static Color fromRGB(int red, int green, int blue) { return new Color(red, green, blue); }
}
