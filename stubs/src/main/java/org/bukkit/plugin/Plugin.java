// Stand-in for the Bukkit API: a plug-in on the server, known by its name.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
