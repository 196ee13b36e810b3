// Stand-in for the Bukkit API: the item types PrisonRiot names, and some a killer can hold.
package org.bukkit;

public enum Material {
    AIR, SKULL_ITEM, BOW, STONE_SWORD, IRON_SWORD, DIAMOND_SWORD, IRON_AXE
}
