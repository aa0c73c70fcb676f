/*
 * Gives each player a stored maximum health that grows as they kill mobs, kept per player name in
 * a players.yml file beside the plugin's config. On login a new player gets a starting hp, zero xp
 * and an xp-needed of hp times a configured multiplier. Kills add the mob's configured xp until
 * the remainder is covered, then levelup raises hp by one, resets xp and recomputes xp-needed.
 * updatehp applies the stored hp as max health a few ticks later, and worlds in nonaffected-worlds
 * are left at vanilla health. Player data is loaded lazily through getplayers and written back by
 * saveplayers after each change.
 */
package me.Ixvitor.RPGHealth;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.server.v1_7_R1.PacketPlayOutWorldParticles;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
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

	public final Logger logger = Logger.getLogger("Minecraft");

	/**
	 * Set to this instance at the start of onEnable and read by saveDefaultConfig, so it is null
	 * before the plugin is enabled.
	 */
	public static Main plugin;


	public void onDisable() {

		PluginDescriptionFile pdf = this.getDescription();

		this.logger.info(pdf.getName() + " has been disabled!");
	}

	public void onEnable() {

		plugin = this;
		// Merges the bundled config.yml defaults into the live config and writes it out before any
		// handler reads it.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();

		// players is still null at this point, so this call returns without writing; the file is
		// first read when getplayers is called.
		saveplayers();
		PluginDescriptionFile pdf = this.getDescription();

		// gethp, sethp and addhp each get their own Commands instance, while hp goes to Statusbar.
		this.getCommand("gethp").setExecutor(new Commands(this));
		this.getCommand("sethp").setExecutor(new Commands(this));
		this.getCommand("hp").setExecutor(new Statusbar(this));
		this.getCommand("addhp").setExecutor(new Commands(this));
		this.getServer().getPluginManager().registerEvents(this, this);

		this.logger.info(pdf.getName() + " has been enabled!");

	}

	public void updatehp(final Player p) {

		if (!(this.getConfig().getList("nonaffected-worlds").contains(p.getWorld().getName()))) {

			// Delayed so the stored hp is applied after the player has fully joined
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new BukkitRunnable() {

				public void run() {


					// hp is read as an int, and current health is only ever lowered to fit the new
					// maximum, never raised.
					double gethp = getplayers().getInt("player-storage." + p.getName() + ".hp");

					p.setMaxHealth(gethp);

					if (p.getHealth() > p.getMaxHealth()) {

						p.setHealth(p.getMaxHealth());

					}

				}
			}, 5);


		}
	}

	@EventHandler
	public void Login(PlayerLoginEvent e) {




		// Only names with no stored entry are initialised; returning players keep their saved
		// values.
		if (!(this.getplayers().contains("player-storage." + e.getPlayer().getName()))) {

			int xpmultiplier = this.getConfig().getInt("configuration.needed-xp-is-hp-multiplied-by");

			this.getplayers().set("player-storage." + e.getPlayer().getName() + ".hp", this.getConfig().getInt("configuration.starting-hp"));
			this.getplayers().set("player-storage." + e.getPlayer().getName() + ".xp", 0);

			this.saveplayers();

			// Derived from the hp just stored, so a starting-hp of 20 and a multiplier of 5 give
			// an xp-needed of 100.
			this.getplayers().set("player-storage." + e.getPlayer().getName() + ".xp-needed", this.getplayers().getInt("player-storage." + e.getPlayer().getName() + ".hp") * xpmultiplier);

			this.saveplayers();

		}

		// Runs for new and returning players alike; updatehp itself skips exempt worlds.
		this.updatehp(e.getPlayer());

	}

	@EventHandler
	public void World(PlayerChangedWorldEvent e) {

		if (!(this.getConfig().getList("nonaffected-worlds").contains(e.getPlayer().getWorld().getName()))) {

			this.updatehp(e.getPlayer());

		} else {

			// Entering an exempt world restores the vanilla maximum of 20 and clamps current
			// health to it.
			e.getPlayer().setMaxHealth(20);

			if (e.getPlayer().getHealth() > e.getPlayer().getMaxHealth()) {

				e.getPlayer().setHealth(20);

			}

		}

	}

	public void playFirework(Location location, Color color) {

		Firework firework = location.getWorld().spawn(location, Firework.class);
		FireworkMeta fMeta = firework.getFireworkMeta();

		fMeta.addEffect(FireworkEffect.builder().withColor(color).build());

		firework.setFireworkMeta(fMeta);
		// Detonating right after spawning shows only the burst in the given colour, with no rocket
		// flight.
		firework.detonate();

	}

	public void levelup(Player p) {


		playFirework(p.getLocation(), Color.RED);

		int xpmultiplier = this.getConfig().getInt("configuration.needed-xp-is-hp-multiplied-by");

		// hp grows by exactly one per level, and xp is reset to 0 so any surplus from the kill is
		// not carried over.
		this.getplayers().set("player-storage." + p.getName() + ".hp", this.getplayers().getInt("player-storage." + p.getName() + ".hp") + 1);
		this.getplayers().set("player-storage." + p.getName() + ".xp", 0d);
		// saveConfig writes the main config only; the player data is written by saveplayers.
		this.saveConfig();
		this.saveplayers();

		int gethp = this.getplayers().getInt("player-storage." + p.getName() + ".hp");

		// For example, a new hp of 21 with a multiplier of 5 gives 105, which the next line also
		// sends to the player as a bare number.
		this.getplayers().set("player-storage." + p.getName() + ".xp-needed", xpmultiplier * gethp);

		p.sendMessage(xpmultiplier * gethp + "");

		this.saveplayers();

		// The raised maximum takes effect five ticks later through updatehp, and not at all in an
		// exempt world.
		this.updatehp(p);

		p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "➠ HP Levelled up!");


		// Every online player in the levelled player's world is sent the heart particles at one
		// block above the levelled player's feet.
		for (Player pa : Bukkit.getOnlinePlayers()) {

			if (pa.getWorld().equals(p.getWorld())) {

				((CraftPlayer) pa).getHandle().playerConnection.sendPacket(new PacketPlayOutWorldParticles("heart", (float)p.getLocation().getX(), (float)p.getLocation().getY() + 1, (float)p.getLocation().getZ(), 1.0F, 1.0F, 1.0F, 1.0F, 10));

			}
		}

	}

	@EventHandler
	public void Kill(EntityDeathEvent e) {

		// Only deaths whose last damage came from an entity count, and the killer must then be a
		// player.
		if (e.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent) {

			if (!(e.getEntity().getKiller() instanceof Player)) {

				return;

			}
			else {

				Player p = e.getEntity().getKiller();

				if (!(this.getConfig().getList("nonaffected-worlds").contains(p.getWorld().getName()))) {

					Entity entity = e.getEntity();

					int gethp = this.getplayers().getInt("player-storage." + p.getName() + ".hp");
					int getmaxhp = this.getConfig().getInt("configuration.maxhp");
					double getxp = this.getplayers().getDouble("player-storage." + p.getName() + ".xp");
					double getneededxp = this.getplayers().getDouble("player-storage." + p.getName() + ".xp-needed");
					// The key is mobs-xp. followed by the entity type's constant name, such as
					// ZOMBIE; a type with no entry yields 0 xp.
					int getmobxp = this.getConfig().getInt("mobs-xp." + entity.getType());

					// A player whose stored hp is at or above the configured max gains no xp and
					// never levels up.
					if (gethp < getmaxhp) {

						// Compares the mob's xp with what is still missing: xp 90, needed 100 and
						// mob xp 15 gives 15 ≥ 10, so levelup runs and the 5 surplus is dropped.
						if (getmobxp >= getneededxp - getxp) {

							levelup(p);

						} else {

							this.getplayers().set("player-storage." + p.getName() + ".xp", getxp + getmobxp);
							this.saveplayers();
							p.playSound(p.getLocation(), Sound.LEVEL_UP, 1, 1);

						}
					}
				}
			}
		}
	}

	/**
	 * In-memory copy of players.yml, null until the first getplayers call.
	 */
	private FileConfiguration players = null;
	private File Storage = null;

	public void reloadplayers() {
		if (Storage == null) {
			Storage = new File(getDataFolder(), "players.yml");
		}
		// Reloading replaces the cached object, so changes not yet saved are discarded.
		players = YamlConfiguration.loadConfiguration(Storage);

		// Look for defaults in the jar
		final InputStream defConfigStream = this.getResource("players.yml");
		if (defConfigStream != null) {
			final YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defConfigStream);
			players.setDefaults(defConfig);
		}
	}

	public FileConfiguration getplayers() {
		if (players == null) {
			reloadplayers();
		}
		return players;
	}

	public void saveplayers() {
		// Returns silently if the data was never loaded; a failed write is logged rather than
		// thrown, so callers carry on with the in-memory data.
		if (players == null || Storage == null) {
			return;
		}
		try {
			getplayers().save(Storage);
		} catch (final IOException ex) {
			this.getLogger().log(Level.SEVERE, "Could not save config to " + Storage, ex);
		}
	}

	/**
	 * Overrides JavaPlugin's method, which would write config.yml, and instead copies the bundled
	 * players.yml into the data folder only when no file exists there. It goes through the static
	 * plugin field, so it needs onEnable to have run.
	 */
	public void saveDefaultConfig() {
		if (Storage == null) {
			Storage = new File(getDataFolder(), "players.yml");
		}
		if (!Storage.exists()) {
			plugin.saveResource("players.yml", false);
		}
	}
}
