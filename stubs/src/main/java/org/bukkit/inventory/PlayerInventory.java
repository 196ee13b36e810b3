// Stand-in for the Bukkit API: the items a player carries.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PlayerInventory {

    private final List<ItemStack> items = new ArrayList<>();

    public void addItem(ItemStack... added) {
        Collections.addAll(items, added);
    }

    public String toString() {
        return items.toString();
    }
}
