package me.neo.prisonriot;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point, command executor for /pr and death listener that gives the killer the
 * victim's head.
 */
public class PrisonRiot extends JavaPlugin implements Listener {
	
	public String prefix;
	public Economy economy;
	public String color1;
	public String color2;
	
	@Override
	public void onEnable() { 
		getConfig().options().copyDefaults(true);
		this.saveDefaultConfig();
		getCommand("pr").setExecutor(this);
		getServer().getPluginManager().registerEvents(this, this);
		Boolean foundVault = false;
		if (getServer().getPluginManager().getPlugin("Vault") != null) {
			RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
			if (rsp != null) {
				economy = rsp.getProvider();
				foundVault = true;
			}
		}
		if (!foundVault){
			getServer().getConsoleSender().sendMessage(prefix + "Please install Vault.");
			getServer().getPluginManager().disablePlugin(this);
			return;
		}
		// Runs only once Vault and an economy provider are found, so prefix and colors stay null
		// until then.
		reload();
        getServer().getConsoleSender().sendMessage("Skull Hunter Enabled");
	}
	
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The length check comes first so that args[0] is only read when an argument exists.
        if (args.length == 0 || args[0].equalsIgnoreCase("Help")) {
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            sender.sendMessage(color1 + "Available commands:");
            sender.sendMessage(color2 + "/pr | pr help" + color1 + " Get all commands available.");
            sender.sendMessage(color2 + "/pr reload" + color1 + " reloads the config.");
            sender.sendMessage(color2 + "/pr version" + color1 + " shows the plugin version.");
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            return true;
        } else if (args[0].equalsIgnoreCase("version")) {
            String version = this.getDescription().getVersion();
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            sender.sendMessage(color1 + "Version: " + color2 + version);
            sender.sendMessage(color1 + "Made by: " + color2 + "ExampleAuthor");
            sender.sendMessage(color1 + "=======" + prefix + color1 + "=======");
            return true;
        } else if (args[0].equalsIgnoreCase("reload")) {
            // Only reload needs pr.manage; help and version are open to every sender.
            if (!sender.hasPermission("pr.manage")) {
                sender.sendMessage(prefix + " insufficient permission.");
                return true;
            }
            // The file is re-read before reload() so that the cached prefix and colors pick up the
            // new values.
            reloadConfig();
            reload();
            sender.sendMessage(prefix + color1 + " Config has been reloaded");
            return true;
        } else {
            sender.sendMessage("unknown command. /pr help");
            return true;
        }
     
    }
	
	@EventHandler
    public void onPlayerDeath(PlayerDeathEvent event){
		Player killer = event.getEntity().getKiller();
		// Deaths without a player killer give no skull and keep the default death message.
		if (killer == null){return;};
		String killername = killer.getName();
		String victimname = event.getEntity().getName();
		ItemStack item = killer.getItemInHand(); 
		String name = "";
		if (item != null && !item.getType().equals( Material.AIR)){
			ItemMeta meta = item.getItemMeta();
			if (meta.getDisplayName() != null){
				name = meta.getDisplayName();
			} else {
				// Turn the material name (e.g. DIAMOND_SWORD) into capitalised words
				name = item.getType().toString();
				String[] words = name.split("_");
				StringBuilder wordstacker = new StringBuilder();
				for (String word : words) {
					word = word.toCharArray()[0] + word.substring(1, word.length()).toLowerCase();
					wordstacker.append(word).append("_");
				}
				// Each word keeps a trailing "_", so DIAMOND_SWORD becomes "Diamond_Sword_" and
				// then "Diamond Sword " with a trailing space.
				name = wordstacker.toString();
				name = name.replaceAll("_", " ");
			}
		} else {
			// An empty or missing hand uses the top-level "their fist" key, not one under
			// Settings.
			name = getConfig().getString("their fist");
		}
		ItemStack skull = new ItemStack(Material.SKULL_ITEM);
		// Durability 3 makes the skull a player head
		skull.setDurability((short) 3); 
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		meta.setDisplayName(victimname + "'s head");
		List<String> lore = new ArrayList<String>();
		lore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.lore")));
		meta.setLore(lore);
		meta.setOwner(victimname);
		skull.setItemMeta(meta);
		killer.getInventory().addItem(new ItemStack[]{skull});
		killer.updateInventory();
		String message = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.message").replaceAll("<player>", killername));
		// The victim and item are filled in after '&' codes are translated, so an '&' in them
		// stays literal.
		String messages = message.replaceAll("<victim>", victimname);
		String broadcast = messages.replace("<item>", name);
		event.setDeathMessage(prefix + " " +broadcast);
	}
	
	
	/**
	 * Caches the translated prefix and colors used by every message.
	 */
	public void reload(){
		prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.prefix"));
		color1 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color1"));
		color2 = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Settings.color2"));
	}
}
