// Stand-in for the Bukkit API: the world, where entities are spawned.
package org.bukkit;

import org.bukkit.entity.Entity;

public class World {

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.teleport(location);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot spawn " + type, e);
        }
    }
}
