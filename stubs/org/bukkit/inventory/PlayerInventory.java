// Stand-in for Bukkit's PlayerInventory.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class PlayerInventory {
    private final List<Material> items = new ArrayList<>();

    /**
     * A bare Material with no stack or slot limit, unlike Bukkit.
     */
    public void addItem(Material item) { items.add(item); }
    public boolean contains(Material item) { return items.contains(item); }
}
