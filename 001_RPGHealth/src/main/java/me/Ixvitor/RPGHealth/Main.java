/*
 * Keeps a per-player hp level in config.yml under player-storage.<name> (hp, xp, xp-needed) and
 * applies it as the player's max health, which Bukkit counts in half-hearts. A login creates the
 * record at configuration.starting-hp, kills add the xp listed for the mob's type under mobs-xp,
 * and enough xp raises hp by one through levelup. Each change to hp also sets xp-needed to hp
 * times configuration.needed-xp-is-hp-multiplied-by, saves the config and calls updatehp. Worlds
 * named in nonaffected-worlds are skipped, and entering one resets max health to the vanilla 20.
 */
package me.Ixvitor.RPGHealth;

import java.util.logging.Logger;

import net.minecraft.server.v1_7_R1.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Main extends JavaPlugin implements Listener {
    /**
     * Writes to the server's shared "Minecraft" logger rather than the plugin's own logger.
     */
    public final Logger logger = Logger.getLogger("Minecraft");
    public static Main plugin;

    
    public void onDisable(){
		PluginDescriptionFile pdf = this.getDescription();
		this.logger.info(pdf.getName() + " has been disabled!");
	}

    
	public void onEnable(){
		// Copying defaults writes any keys from the bundled default config that the file lacks, so
		// the lookups below find their settings.
		this.getConfig().options().copyDefaults(true);
        saveConfig();
		PluginDescriptionFile pdf = this.getDescription();
		// Each command gets its own Commands instance; they hold nothing but this plugin, so all
		// of them read and write the same config.
		this.getCommand("gethp").setExecutor(new Commands(this));
		this.getCommand("sethp").setExecutor(new Commands(this));
		this.getCommand("hp").setExecutor(new Statusbar(this));
		this.getCommand("addhp").setExecutor(new Commands(this));
		this.getServer().getPluginManager().registerEvents(this, this);
		logger.info(pdf.getName() + " has been enabled!");	
	}
	
	/**
	 * Does nothing in a nonaffected world; otherwise the new max health is applied 5 ticks later
	 * on the main thread, reading hp from the config when the task runs, not when it is scheduled.
	 */
	public void updatehp(final Player p) {
		if (!this.getConfig().getList("nonaffected-worlds").contains(p.getWorld().getName())) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {
			    public void run() {
			    	// getInt truncates a fractional hp stored by sethp or addhp, so 20.7 gives a
			    	// max health of 20.
			    	double gethp = getConfig().getInt("player-storage." + p.getName() + ".hp");
					p.setMaxHealth(gethp);
					// Lowering max health can leave current health above it, so health is clamped
					// to the new maximum.
					if (p.getHealth() > p.getMaxHealth()) {
						p.setHealth(p.getMaxHealth());
					}
			    }
			}, 5L);
		}
}
	/** Player records live in config.yml here, so Commands and Statusbar reach them through these two. */
	public FileConfiguration getplayers() {
		return getConfig();
	}

	public void saveplayers() {
		saveConfig();
	}

	@EventHandler
	public void Login(PlayerLoginEvent e) {
		// Only a name with no record gets one, so returning players keep their hp and xp.
		if (!getConfig().contains("player-storage." +  e.getPlayer().getName())) {
			int xpmultiplier = getConfig().getInt("configuration.needed-xp-is-hp-multiplied-by");
			getConfig().set("player-storage." +  e.getPlayer().getName() + ".hp", getConfig().getInt("configuration.starting-hp"));
			getConfig().set("player-storage." +  e.getPlayer().getName() + ".xp", 0);
			// xp-needed is read back from the hp just set, so with starting-hp 20 and multiplier 5
			// it is 100.
			getConfig().set("player-storage." +  e.getPlayer().getName() + ".xp-needed", getConfig().getInt("player-storage." +  e.getPlayer().getName() + ".hp")  * xpmultiplier);	
			saveConfig();
		}
		updatehp(e.getPlayer());
	}
	
	@EventHandler
	public void World(PlayerChangedWorldEvent e) {
		if (!this.getConfig().getList("nonaffected-worlds").contains(e.getPlayer().getWorld().getName())) {
		updatehp(e.getPlayer());
			} else {
				// Vanilla max health is 20 half-hearts, and any current health above that is cut
				// down to 20.
				e.getPlayer().setMaxHealth(20);
				if (e.getPlayer().getHealth() > e.getPlayer().getMaxHealth()) {
					e.getPlayer().setHealth(20);
				}
			}
	}
	
	@SuppressWarnings("deprecation")
	public void playFirework(Location location, Color color) {
		
        // Detonating right after spawning gives an instant burst at the location instead of a
        // launched rocket.
        Firework firework = location.getWorld().spawn(location, Firework.class);
        FireworkMeta fMeta = firework.getFireworkMeta();

        fMeta.addEffect(FireworkEffect.builder().withColor(color).build());
        firework.setFireworkMeta(fMeta);
        firework.detonate();
    } 
	
	public void levelup(Player p) {
		playFirework(p.getLocation(), Color.RED);
		int gethp = getConfig().getInt("player-storage." + p.getName() + ".hp");
		int xpmultiplier = getConfig().getInt("configuration.needed-xp-is-hp-multiplied-by");
		// Each level adds one half-heart to max health, and xp resets to 0, so any xp beyond the
		// amount needed is lost.
		getConfig().set("player-storage." + p.getName() + ".hp", gethp + 1);
		getConfig().set("player-storage." + p.getName() + ".xp", 0.0);
		getConfig().set("player-storage." + p.getName() + ".xp-needed", xpmultiplier * getConfig().getInt("player-storage." + p.getName() + ".hp"));
        saveConfig();
		updatehp(p);
		p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "➠ HP Levelled up!");
		// The heart particles are sent to every online player in the levelled player's world.
		for (Player pa : Bukkit.getOnlinePlayers()) {
			// The packet comes from the v1_7_R1 server internals and shows ten heart particles one
			// block above the levelled player.
			if (pa.getWorld().equals(p.getWorld())) {
				((CraftPlayer) pa).getHandle().playerConnection.sendPacket(new PacketPlayOutWorldParticles("heart", (float) p.getLocation().getX(), (float) p.getLocation().getY() + 1, (float) p.getLocation().getZ(), 1, 1, 1, 1, 10));
			}
		}
	}
	
	@EventHandler
	public void Kill(EntityDeathEvent e) {
		// Only a death whose last damage came from an entity and whose killer is a player earns
		// xp.
		if ((e.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent) && (e.getEntity().getKiller() instanceof Player)) {
			Player p = e.getEntity().getKiller();
			if (!this.getConfig().getList("nonaffected-worlds").contains(p.getWorld().getName())) {
				Entity entity = e.getEntity();
			    int gethp = getConfig().getInt("player-storage." + p.getName() + ".hp");
			    int getmaxhp = getConfig().getInt("configuration.maxhp");
			    double getxp = getConfig().getDouble("player-storage." + p.getName() + ".xp");
			    double getneededxp = getConfig().getDouble("player-storage." + p.getName() + ".xp-needed");
			    // Keys are EntityType constant names; a type with no entry yields 0 xp.
			    int getmobxp = getConfig().getInt("mobs-xp." + entity.getType());
			    // At maxhp or above, as sethp can set, no xp is gained.
			    if (gethp < getmaxhp) {
				    // Levels up when the mob's xp covers the rest of xp-needed: with hp 20,
				    // multiplier 5, xp-needed 100 and xp 90, a 15-xp mob meets the remaining 10,
				    // so hp becomes 21, xp 0 and xp-needed 105.
				    if (getmobxp >= getneededxp - getxp) {
					    levelup(p);
				    } else {
					    getConfig().set("player-storage." + p.getName() + ".xp", getxp + getmobxp);
					    saveConfig();
					    p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);
				    }
			    }
			}
		}
	}
}
