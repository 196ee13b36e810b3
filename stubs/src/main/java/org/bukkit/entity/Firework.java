// Stand-in for the Bukkit API: a firework, printed as its meta is set.
package org.bukkit.entity;

import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {

    private FireworkMeta meta = new FireworkMeta();

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
        System.out.println("Firework at " + getLocation() + ": " + meta);
    }
}
