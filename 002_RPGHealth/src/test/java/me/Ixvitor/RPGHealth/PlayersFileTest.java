/*
 * Runs the same flows against the plug-in build that keeps player records in players.yml. Each
 * test loads it, logs Steve into world and Alex into world_the_end, and flushes scheduled tasks.
 * run issues a console command, or a kill by Steve for a line starting with kill, and returns only
 * the lines printed by that step and its tasks. stored rereads a file from the plug-in's data
 * folder. The checks show that config.yml never gains player-storage, that max hp is 40, and that
 * saveDefaultConfig creates players.yml only when it is absent.
 */
package me.Ixvitor.RPGHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The commands and events of 002's Main, with 001's Commands and Statusbar, keeping player records in players.yml. */
public class PlayersFileTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private Main main;
    private Player steve;

    @Before
    public void start() throws Exception {
        server = new Server(folder.getRoot());
        // The cast keeps the plug-in instance; the tests use its data folder and call
        // saveDefaultConfig on it directly.
        main = (Main) server.load(getClass().getClassLoader());
        steve = server.join("Steve", "world");
        server.join("Alex", "world_the_end");
        Bukkit.getScheduler().runPending();
    }

    private List<String> run(String line) throws Exception {
        int from = server.log.size();
        // A line such as kill ZOMBIE goes to the server's kill for Steve; substring(5) drops the
        // prefix.
        if (line.startsWith("kill ")) {
            server.kill("Steve", line.substring(5));
        } else {
            server.command(server.console, line);
        }
        Bukkit.getScheduler().runPending();
        return new ArrayList<>(server.log.subList(from, server.log.size()));
    }

    private FileConfiguration stored(String file) {
        return YamlConfiguration.loadConfiguration(new File(main.getDataFolder(), file));
    }

    @Test
    public void enableAndDisable() {
        assertEquals("[INFO] RPGHealth has been enabled!", server.log.get(0));
        assertEquals(40, stored("config.yml").getInt("configuration.maxhp"));
        server.disable();
        assertEquals("[INFO] RPGHealth has been disabled!", server.log.get(server.log.size() - 1));
    }

    @Test
    public void loginKeepsRecordsInPlayersFile() throws Exception {
        assertEquals(200, stored("players.yml").getInt("player-storage.Steve.xp-needed"));
        // Alex, logged into the unaffected world, still gets a record with the default 20.
        assertEquals(20, stored("players.yml").getInt("player-storage.Alex.hp"));
        assertFalse(stored("config.yml").contains("player-storage"));
        run("sethp Steve 26");
        steve = server.join("Steve", "world");
        Bukkit.getScheduler().runPending();
        assertEquals(26, steve.getMaxHealth(), 0);
        // Only the reply line appears: there is no max health change for a player in
        // world_the_end.
        assertEquals(1, run("sethp Alex 30").size());
    }

    @Test
    public void worldChange() throws Exception {
        run("sethp Steve 30");
        steve.setHealth(30);
        server.world("Steve", "world_the_end");
        // The current 30 health drops to the unaffected world's 20.
        assertEquals(20, steve.getHealth(), 0);
        server.world("Steve", "world");
        Bukkit.getScheduler().runPending();
        assertEquals(30, steve.getMaxHealth(), 0);
    }

    @Test
    public void killsLevelUpInPlayersFile() throws Exception {
        // At 2 hp xp-needed is 20, so one zombie (10) plus the skeleton complete the level.
        run("sethp Steve 2");
        run("kill ZOMBIE");
        assertEquals(10, stored("players.yml").getDouble("player-storage.Steve.xp"), 0);
        List<String> shown = run("kill SKELETON");
        // The first line is skipped; the next is 30, equal to the new xp-needed asserted below,
        // then the level-up message.
        assertEquals(List.of("[Steve] 30", "[Steve] ➠ HP Levelled up!"), shown.subList(1, 3));
        assertTrue(shown.contains("* Steve max health 3.0"));
        assertEquals(3, stored("players.yml").getInt("player-storage.Steve.hp"));
        assertEquals(30, stored("players.yml").getInt("player-storage.Steve.xp-needed"));
    }

    @Test
    public void noXpAtMaxHp() throws Exception {
        run("sethp Steve 40");
        // At the 40 maxhp cap a kill prints nothing and adds no xp.
        assertEquals(List.of(), run("kill CREEPER"));
        assertEquals(0, stored("players.yml").getDouble("player-storage.Steve.xp"), 0);
    }

    @Test
    public void commandsReadAndWritePlayersFile() throws Exception {
        run("addhp Steve 2");
        assertEquals(22, stored("players.yml").getInt("player-storage.Steve.hp"));
        assertEquals(220, stored("players.yml").getInt("player-storage.Steve.xp-needed"));
        // 22 hp shows as 11 hearts.
        assertEquals("[CONSOLE] Steve's Hearts ➠ 11", run("gethp Steve").get(0));
        run("kill CREEPER");
        steve.grant("rpghealth.hp");
        // Called without the run helper, so nothing is flushed; the progress line is the first of
        // the two lines hp prints.
        server.command(steve, "hp");
        // A creeper gives 15 xp; 15/220 is 6.8%, shown as 6%.
        assertEquals("[Steve]        ➠   15.0/220.0  6%", server.log.get(server.log.size() - 2));
        assertFalse(stored("config.yml").contains("player-storage"));
    }

    @Test
    public void saveDefaultConfigNeverOverwritesPlayersFile() throws Exception {
        File players = new File(main.getDataFolder(), "players.yml");
        String saved = Files.readString(players.toPath());
        // With players.yml present, saveDefaultConfig leaves its content unchanged.
        main.saveDefaultConfig();
        assertEquals(saved, Files.readString(players.toPath()));
        players.delete();
        main.saveDefaultConfig();
        // Once the file is deleted, it is recreated with an empty player-storage map.
        assertEquals("player-storage: {}\n", Files.readString(players.toPath()));
    }
}
