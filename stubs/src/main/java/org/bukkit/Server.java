// Stand-in for the Minecraft server, with Vault and an economy plug-in on it unless started without Vault. It loads a
// plug-in by its plugin.yml and runs console lines from standard input (main) or from tests (execute).
package org.bukkit;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final World world = new World();
    private final Economy economy = new Economy();
    private final File folder;
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            System.out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public Server(File folder, boolean vault) {
        this.folder = folder;
        if (vault) {
            pluginManager.addPlugin(() -> "Vault");
            servicesManager.register(Economy.class, economy);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /** The player of that name, who comes online at a spot of their own if not yet there. */
    public Player getPlayer(String name) {
        // Unlike Bukkit, which gives null for a player not online, any name makes a player here,
        // so kill and join work for any name typed.
        return players.computeIfAbsent(name, key -> {
            Player player = new Player(key);
            player.teleport(new Location(world, 10 * players.size(), 64, 0));
            return player;
        });
    }

    /** Loads a plug-in jar or classes folder by its plugin.yml, and enables it. */
    public void loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description = new PluginDescriptionFile(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        for (Object name : description.getCommands().keySet()) {
            commands.put((String) name, new Command(plugin));
        }
        pluginManager.addPlugin(plugin);
        plugin.setEnabled(true);
    }

    /** Runs one console line; false for stop. */
    public boolean execute(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        if (words[0].equals("stop")) {
            System.out.println("Stopping the server");
            return false;
        } else if (words[0].equals("as")) {
            dispatchCommand(getPlayer(words[1]), Arrays.copyOfRange(words, 2, words.length));
        } else if (words[0].equals("join")) {
            System.out.println(words[1] + " joined the game");
            pluginManager.callEvent(new PlayerJoinEvent(getPlayer(words[1])));
        } else if (words[0].equals("balance")) {
            economy.setBalance(words[1], Double.parseDouble(words[2]));
        } else if (words[0].equals("kill")) {
            kill(words);
        } else if (!words[0].isEmpty()) {
            dispatchCommand(console, words);
        }
        return true;
    }

    private void dispatchCommand(CommandSender sender, String[] words) {
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** kill KILLER VICTIM [MATERIAL [display name...]], or kill - VICTIM for a death with no killer. */
    private void kill(String[] words) throws ReflectiveOperationException {
        Player victim = getPlayer(words[2]);
        Player killer = words[1].equals("-") ? null : getPlayer(words[1]);
        if (killer != null) {
            ItemStack item = new ItemStack(words.length > 3 ? Material.valueOf(words[3].toUpperCase()) : Material.AIR);
            if (words.length > 4) {
                item.getItemMeta().setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
            }
            killer.setItemInHand(item);
        }
        victim.setKiller(killer);
        PlayerDeathEvent event = new PlayerDeathEvent(victim,
                victim.getName() + (killer == null ? " died" : " was slain by " + killer.getName()));
        pluginManager.callEvent(event);
        System.out.println(event.getDeathMessage());
    }

    /** Starts the server in this folder with the plug-in jar last on the line; --no-vault leaves Vault out. */
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."), !Arrays.asList(args).contains("--no-vault"));
        server.loadPlugin(new File(args[args.length - 1]));
        // The server thread: 20 ticks a second, each running the due tasks, and the console lines in between.
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.scheduleAtFixedRate(server.getScheduler()::tick, 50, 50, TimeUnit.MILLISECONDS);
        Scanner in = new Scanner(System.in);
        for (boolean running = true; running; ) {
            String line = in.hasNextLine() ? in.nextLine() : "stop";
            try {
                running = thread.submit(() -> server.execute(line)).get();
            } catch (ExecutionException e) {
                e.getCause().printStackTrace();
            }
        }
        thread.shutdown();
    }
}
