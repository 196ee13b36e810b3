// Stand-in for the Bukkit API: a head's meta, with the player whose head it is.
package org.bukkit.inventory.meta;

public class SkullMeta extends ItemMeta {

    private String owner;

    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    public String toString() {
        return super.toString() + " owner " + owner;
    }
}
