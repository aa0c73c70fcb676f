// Stand-in for the game server's API (not the real Bukkit): an online player with health and permissions.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private double health = 20, maxHealth = 20;

    public Player(String name, Location location) {
        super(null, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    public void grant(String node) {
        permissions.add(node);
    }

    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public boolean isOp() {
        // Always false here, unlike Bukkit, which reports the player's operator status.
        return false;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        // Unchecked here, unlike Bukkit, which throws for health below zero or above max health.
        this.health = health;
        Bukkit.getServer().print("* " + name + " health " + health);
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    /** Refuses a max health of zero or less, as the server does. */
    public void setMaxHealth(double maxHealth) {
        if (maxHealth <= 0) {
            throw new IllegalArgumentException("max health must be above 0");
        }
        this.maxHealth = maxHealth;
        Bukkit.getServer().print("* " + name + " max health " + maxHealth);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Bukkit.getServer().print("* " + name + " hears " + sound);
    }
}
