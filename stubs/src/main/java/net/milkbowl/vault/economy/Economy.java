// Stand-in for Vault's Economy with an economy plug-in behind it: balances in memory by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class Economy {

    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(String playerName) {
        return balances.getOrDefault(playerName, 0.0);
    }

    public void withdrawPlayer(String playerName, double amount) {
        setBalance(playerName, getBalance(playerName) - amount);
    }

    public void depositPlayer(Player player, double amount) {
        setBalance(player.getName(), getBalance(player.getName()) + amount);
    }

    /** Sets a balance, as the economy plug-in's command does, and prints it. */
    public void setBalance(String playerName, double balance) {
        balances.put(playerName, balance);
        System.out.println("[Economy] " + playerName + ": " + balance);
    }
}
