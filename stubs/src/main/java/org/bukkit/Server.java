// Stand-in for the game server (not CraftBukkit): loads plug-ins from their plugin.yml, keeps players,
// worlds, commands and the scheduler, and runs a console of plain lines (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);

    /** Every line printed, colour codes removed. */
    public final List<String> log = new ArrayList<>();
    final Map<String, CraftPlayer> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();

    public final CommandSender console = new CommandSender() {
        public String getName() {
            return "CONSOLE";
        }

        public void sendMessage(String message) {
            print("[CONSOLE] " + message);
        }

        public boolean hasPermission(String node) {
            return true;
        }

        public boolean isOp() {
            return true;
        }
    };

    /** A server whose plug-ins keep their data under folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.server = this;
        Logger root = Logger.getLogger("");
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        root.addHandler(new Handler() {
            public void publish(LogRecord record) {
                print("[" + record.getLevel() + "] " + record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        });
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                server.console(line.trim());
                server.scheduler.runPending();
            } catch (Exception e) {
                server.print("Error: " + e);
            }
        }
        server.disable();
    }

    /** Runs one console line. */
    public void console(String line) throws Exception {
        String[] words = line.split(" +", 3);
        switch (words[0]) {
            case "join" -> join(words[1], words.length > 2 ? words[2] : "world");
            case "world" -> world(words[1], words[2]);
            case "kill" -> kill(words[1], words[2]);
            case "perm" -> players.get(words[1]).grant(words[2]);
            case "as" -> command(players.get(words[1]), words[2]);
            default -> command(console, line);
        }
    }

    /** Reads plugin.yml through the loader, creates the main class and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        description.getCommands().forEach((name, command) -> commands.put(name, new PluginCommand((String) command.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        plugins.add(plugin);
        plugin.onEnable();
        return plugin;
    }

    public void disable() {
        plugins.forEach(JavaPlugin::onDisable);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name);
    }

    /**
     * This stub creates any named world on first request, unlike Bukkit, whose getWorld gives null
     * for a world that is not loaded.
     */
    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public CraftPlayer join(String name, String world) throws Exception {
        CraftPlayer player = new CraftPlayer(name, new Location(getWorld(world), 0, 64, 0));
        pluginManager.callEvent(new PlayerLoginEvent(player));
        players.put(name, player);
        return player;
    }

    public void world(String name, String world) throws Exception {
        Player player = players.get(name);
        player.teleport(new Location(getWorld(world), 0, 64, 0));
        pluginManager.callEvent(new PlayerChangedWorldEvent(player));
    }

    /** The player kills a mob of that type where he stands. */
    public void kill(String name, String type) throws Exception {
        Player killer = players.get(name);
        LivingEntity mob = new LivingEntity(EntityType.valueOf(type), killer.getLocation());
        mob.damage(killer);
        pluginManager.callEvent(new EntityDeathEvent(mob));
    }

    /** The sender types /line. */
    public void command(CommandSender sender, String line) {
        String[] words = line.split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    public void print(String line) {
        line = line.replaceAll("\u00a7.", "");
        log.add(line);
        OUT.println(line);
    }
}
