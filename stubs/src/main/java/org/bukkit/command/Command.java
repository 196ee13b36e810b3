// Stand-in for the Bukkit API: a command from plugin.yml, run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {

    private final JavaPlugin plugin;
    private CommandExecutor executor;

    public Command(JavaPlugin plugin) {
        this.plugin = plugin;
        this.executor = plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the command for a sender, as typed with this label; a disabled plug-in's command is refused. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!plugin.isEnabled()) {
            sender.sendMessage("Cannot execute command '" + label + "' in plugin " + plugin.getName()
                    + " - plugin is disabled.");
            return;
        }
        executor.onCommand(sender, this, label, args);
    }
}
