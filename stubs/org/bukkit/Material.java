// Stand-in for Bukkit's Material: some items, the kinds the plug-in drops, a non-item.
package org.bukkit;

public enum Material {
    STONE, DIRT, COBBLESTONE, OAK_LOG, OAK_PLANKS, STICK, CRAFTING_TABLE, FURNACE, TORCH, COAL, IRON_INGOT,
    GOLD_INGOT, DIAMOND, APPLE, BREAD, WHEAT, SAND, GLASS, PAPER, BOOK, BUCKET, SHEARS, BONE, FEATHER,
    PIG_SPAWN_EGG, COMMAND_BLOCK, BARRIER, STRUCTURE_BLOCK, DEBUG_STICK, KNOWLEDGE_BOOK, JIGSAW, LIGHT,
    FROGSPAWN, INFESTED_STONE, WATER;

    public boolean isItem() { return this != WATER; }
}
