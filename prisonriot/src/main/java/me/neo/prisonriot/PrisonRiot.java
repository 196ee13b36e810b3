/*
 * Rewards player kills on a Bukkit server. When a player dies to another player, the killer gets a
 * named head of the victim, a random firework at their position and a death message built from a
 * config template. If enabled, part of the victim's Vault balance also moves to the killer.
 * Joining players get a firework shortly after they log in, and /pr shows help or the version, or
 * reloads the config. The prefix and the two colour strings are cached fields that reload() fills;
 * onEnable and the reload command call it, and every message reads them.
 */
package me.neo.prisonriot;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.FireworkEffect.Type;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class PrisonRiot extends JavaPlugin implements Listener {

    public String prefix;
    public Economy economy;
    public String color1;
    public String color2;

    public void onEnable() {
        // Copying defaults and then saving the default config writes the bundled config.yml when
        // none exists, so the Settings keys read below are present.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        getCommand("pr").setExecutor(this);
        getServer().getPluginManager().registerEvents(this, this);
        // Vault being loaded is not enough; an economy provider must also be registered, or the
        // plugin disables itself.
        Boolean foundVault = false;
        if (getServer().getPluginManager().getPlugin("Vault") != null){
            RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
            if (rsp != null){
                this.economy = rsp.getProvider();
                foundVault = true;
            }
        }

        // reload() runs before the Vault check so that prefix is already filled for the "Please
        // install Vault." console message.
        reload();
        if (!foundVault){
            getServer().getConsoleSender().sendMessage(prefix + "Please install Vault.");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        getServer().getConsoleSender().sendMessage("Skull Hunter Enabled");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The empty-args case is tested first, which is what makes reading args[0] in the later
        // branches safe.
        if (args.length == 0 || args[0].equalsIgnoreCase("Help")) {
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            sender.sendMessage(color1 + "Available commands:");
            sender.sendMessage(color2 + "/pr | pr help" + color1 + " Get all commands available.");
            sender.sendMessage(color2 + "/pr reload" + color1 + " reloads the config.");
            sender.sendMessage(color2 + "/pr version" + color1 + " shows the plugin version.");
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            return true;
        } else if (args[0].equalsIgnoreCase("version")) {
            String version = getDescription().getVersion();
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            sender.sendMessage(color1 + "Version: " + color2 + version);
            sender.sendMessage(color1 + "Made by: " + color2 + "Lanternfield");
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
            if (!sender.hasPermission("pr.manage")) {
                sender.sendMessage(prefix + " insufficient permission.");
                return true;
            }
            // reloadConfig() only rereads the file; reload() must follow, or prefix and the
            // colours keep their old cached values.
            reloadConfig();
            reload();
            sender.sendMessage(prefix + color1 + " Config has been reloaded");
            return true;
        }


        else
            sender.sendMessage("unknown command. /pr help");
        return true;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player killer = event.getEntity().getKiller();
        // Deaths with no player killer, such as falls or mobs, leave the event untouched: no head,
        // money, firework or message change.
        if (killer == null) return;
        String killername = killer.getName();
        String victimname = event.getEntity().getName();
        String name;
        ItemStack item = killer.getItemInHand();
        if (item == null || item.getType().equals(Material.AIR)) {
            // This key sits at the top level of the config, not under Settings.
            name = getConfig().getString("their fist");
        } else {
            ItemMeta meta = item.getItemMeta();
            if (meta.getDisplayName() != null) {
                name = meta.getDisplayName();
            } else {
                // Turns the material enum name into title case word by word, e.g. DIAMOND_SWORD
                // becomes "Diamond_Sword_" and then "Diamond Sword " once underscores become
                // spaces.
                name = item.getType().toString();
                String[] words = name.split("_");
                StringBuilder wordstacker = new StringBuilder();
                for (String word : words) {
                    word = word.toCharArray()[0] + word.substring(1, word.length()).toLowerCase();
                    wordstacker.append(word).append("_");
                }
                name = wordstacker.toString();
                name = name.replaceAll("_", " ");
            }
        }
        ItemStack skull = new ItemStack(Material.SKULL_ITEM);
        // data value 3 is a player head
        skull.setDurability((short) 3);
        SkullMeta meta = (SkullMeta) skull.getItemMeta();
        // Compared as a string, so only the exact text "true" turns the money transfer on.
        if ("true".equals(getConfig().getString("Settings.money"))) {
            int victimBalance = (int) economy.getBalance(victimname);
            Integer percentage = getConfig().getInt("Settings.percentage");
            // The setting acts as a divisor, not a percent: a balance of 1000.75 is cut to 1000 by
            // the int cast, and with percentage 10 the integer division moves 100 from victim to
            // killer.
            int amount = victimBalance/percentage;
            economy.withdrawPlayer(victimname, amount);
            economy.depositPlayer(killer, amount);
        }
        createFirework(killer.getLocation());
        meta.setDisplayName(victimname + "'s head");
        List<String> lore = new ArrayList<String>();
        lore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.lore")));
        meta.setLore(lore);
        meta.setOwner(victimname);
        skull.setItemMeta(meta);
        killer.getInventory().addItem(skull);
        killer.updateInventory();
        // <player> is substituted before colour codes are translated, while <victim> and <item>
        // are substituted afterwards into the translated text.
        String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.message").replaceAll("<player>", killername));
        String messages = message.replaceAll("<victim>", victimname);
        String broadcast = messages.replace("<item>", name);
        // The prefix is placed in front with a single space, replacing the server's normal death
        // message.
        event.setDeathMessage(prefix + " " + broadcast);
    }

    public void createFirework(Location loc) {
        Firework fw = loc.getWorld().spawn(loc, Firework.class);
        FireworkMeta fm = fw.getFireworkMeta();
        Random r = new Random();
        // Gives 1 to 5, matching the cases below.
        int fType = r.nextInt(5) + 1;
        Type type;
        switch(fType) {
            case 1:  type = Type.BALL;
                break;
            case 2:  type = Type.BALL_LARGE;
                break;
            case 3:  type = Type.STAR;
                break;
            case 4:  type = Type.BURST;
                break;
            case 5:  type = Type.CREEPER;
                break;
            default: type = Type.BALL;
        }
        // Both picks fall in 1 to 16, matching the cases of getColour, so its default is not
        // reached from here.
        int c1i = r.nextInt(16) + 1;
        int c2i = r.nextInt(16) + 1;
        Color c1 = getColour(c1i);
        Color c2 = getColour(c2i);
        FireworkEffect effect = FireworkEffect.builder().flicker(r.nextBoolean()).withColor(c1).withFade(c2).with(type).trail(r.nextBoolean()).build();
        fm.addEffect(effect);
        // Flight power is 1 or 2, chosen at random.
        int power = r.nextInt(2) + 1;
        fm.setPower(power);
        fw.setFireworkMeta(fm);
    }

    /**
     * Maps 1 to 16 to fixed Bukkit colours; any other value falls back to AQUA.
     */
    private Color getColour(int c) {
        switch(c) {
            case 1:  return Color.AQUA;
            case 2:  return Color.BLACK;
            case 3:  return Color.BLUE;
            case 4:  return Color.FUCHSIA;
            case 5:  return Color.GRAY;
            case 6:  return Color.GREEN;
            case 7:  return Color.OLIVE;
            case 8:  return Color.ORANGE;
            case 9:  return Color.YELLOW;
            case 10:  return Color.RED;
            case 11:  return Color.WHITE;
            case 12:  return Color.TEAL;
            case 13:  return Color.LIME;
            case 14:  return Color.NAVY;
            case 15:  return Color.SILVER;
            case 16:  return Color.PURPLE;
            default: return Color.AQUA;
        }
    }


    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // The firework is spawned 20 server ticks after the join, and the player's location is
        // read when the task runs, not when the event fires.
        getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
            @Override
            public void run() {
                createFirework(e.getPlayer().getLocation());
            }
        }, 20L);
    }

    public void reload() {
        // Each setting may use & colour codes, which are translated into Minecraft's colour
        // formatting before being cached.
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.prefix"));
        color1 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color1"));
        color2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color2"));
    }
}
