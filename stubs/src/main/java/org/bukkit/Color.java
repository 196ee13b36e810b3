// Stand-in for the Bukkit API: the colours a firework can have, by name.
package org.bukkit;

public enum Color {
    AQUA, BLACK, BLUE, FUCHSIA, GRAY, GREEN, OLIVE, ORANGE, YELLOW, RED, WHITE, TEAL, LIME, NAVY, SILVER, PURPLE
}
