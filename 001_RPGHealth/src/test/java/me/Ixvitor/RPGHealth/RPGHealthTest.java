/*
 * Drives the RPGHealth plug-in through the test Server, end to end. Each test gets a fresh
 * temporary folder, loads the plug-in from plugin.yml, logs Steve into world and flushes scheduled
 * tasks. The run and kill helpers return only the lines printed by one action and the tasks it
 * scheduled, so assertions compare exact output. stored rereads config.yml so checks see what the
 * plug-in wrote. Together the tests fix the numbers: xp-needed is 10 × hp, a zombie or spider
 * gives 10 xp, a pig none, and a level-up adds 1 hp.
 */
package me.Ixvitor.RPGHealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The plug-in's commands and events, as the stand-in server loads it from plugin.yml. */
public class RPGHealthTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Server server;
    private CommandSender console;
    private Player steve;

    @Before
    public void start() throws Exception {
        // Each Server constructor points the static Bukkit accessor at itself, so the
        // Bukkit.getScheduler calls below reach this test's server, which starts with an empty
        // log.
        server = new Server(folder.getRoot());
        server.load(getClass().getClassLoader());
        console = server.console;
        steve = server.join("Steve", "world");
        // The plug-in applies login records through the scheduler (see the five-tick test), so
        // this flush gives Steve his stored max health before any test body runs.
        Bukkit.getScheduler().runPending();
    }

    /** What the server printed while the sender ran the command and the ticks after it. */
    private List<String> run(CommandSender sender, String line) {
        // Lines before this index belong to earlier steps; copying the sublist keeps the result
        // fixed when later lines are appended.
        int from = server.log.size();
        server.command(sender, line);
        // Runs what the command scheduled, so delayed output is part of the returned lines.
        Bukkit.getScheduler().runPending();
        return new ArrayList<>(server.log.subList(from, server.log.size()));
    }

    private List<String> kill(String type) throws Exception {
        int from = server.log.size();
        server.kill("Steve", type);
        Bukkit.getScheduler().runPending();
        return new ArrayList<>(server.log.subList(from, server.log.size()));
    }

    private FileConfiguration stored() {
        // Read from disk on every call, so a check sees what the plug-in has saved to the file.
        return YamlConfiguration.loadConfiguration(new File(folder.getRoot(), "plugins/RPGHealth/config.yml"));
    }

    @Test
    public void enableWritesDefaultsAndRegistersCommands() {
        // The plug-in's logger output is the first line printed, in the [LEVEL] form the server's
        // root log handler gives it.
        assertEquals("[INFO] RPGHealth has been enabled!", server.log.get(0));
        assertEquals(20, stored().getInt("configuration.starting-hp"));
        assertEquals(List.of("world_the_end"), stored().getList("nonaffected-worlds"));
        // 20 stored hp shows as 10 hearts, half the hp.
        assertEquals("[CONSOLE] Steve's Hearts ➠ 10", run(console, "gethp Steve").get(0));
        server.disable();
        assertEquals("[INFO] RPGHealth has been disabled!", server.log.get(server.log.size() - 1));
    }

    @Test
    public void loginCreatesARecordOnceAndAppliesItFiveTicksLater() throws Exception {
        // The record exists from the login in start; xp-needed is 10 × 20 = 200.
        assertEquals(200, stored().getInt("player-storage.Steve.xp-needed"));
        run(console, "sethp Steve 26");
        // Logging in again keeps the 26 set by the command rather than recreating the record with
        // 20.
        steve = server.join("Steve", "world");
        // Four ticks are not enough: the new player still has the default 20.
        for (int tick = 0; tick < 4; tick++) {
            Bukkit.getScheduler().tick();
        }
        assertEquals(20, steve.getMaxHealth(), 0);
        // The fifth tick applies the stored 26.
        Bukkit.getScheduler().tick();
        assertEquals(26, steve.getMaxHealth(), 0);
        assertEquals(260, stored().getInt("player-storage.Steve.xp-needed"));

        Player alex = server.join("Alex", "world_the_end");
        run(console, "sethp Alex 30");
        // Alex is in world_the_end, listed in nonaffected-worlds, so his hp is stored but his max
        // health stays 20.
        assertEquals(20, alex.getMaxHealth(), 0);
        assertEquals(30, stored().getInt("player-storage.Alex.hp"));
    }

    @Test
    public void worldChangeResetsOrRestoresMaxHealth() throws Exception {
        run(console, "sethp Steve 30");
        steve.setHealth(30);
        // Entering the unaffected world resets max health to 20 and cuts the current 30 health
        // down to it.
        server.world("Steve", "world_the_end");
        assertEquals(20, steve.getMaxHealth(), 0);
        assertEquals(20, steve.getHealth(), 0);
        server.world("Steve", "world");
        // Back in an affected world, the stored 30 returns once pending tasks run.
        Bukkit.getScheduler().runPending();
        assertEquals(30, steve.getMaxHealth(), 0);
    }

    @Test
    public void killsGiveXpUntilALevelUp() throws Exception {
        // Alex is online, so he also receives the heart particles on Steve's level-up.
        server.join("Alex", "world");
        Bukkit.getScheduler().runPending();
        for (int i = 0; i < 19; i++) {
            // Each zombie gives 10 xp; 19 kills bring Steve to 190 of 200, with only the sound in
            // the output.
            assertEquals(List.of("* Steve hears LEVEL_UP"), kill("ZOMBIE"));
        }
        kill("PIG");
        assertEquals(190, stored().getDouble("player-storage.Steve.xp"), 0);
        // The 20th zombie reaches 200 = xp-needed: a firework at Steve's spot, the message, heart
        // particles one block above him (y 65) to each online player, then max health 21.
        assertEquals(List.of("* firework [RED] detonated at world 0.0 64.0 0.0", "[Steve] ➠ HP Levelled up!",
                "* Steve gets packet particles heart at 0.0 65.0 0.0, offset 1.0 1.0 1.0, speed 1.0, count 10",
                "* Alex gets packet particles heart at 0.0 65.0 0.0, offset 1.0 1.0 1.0, speed 1.0, count 10",
                "* Steve max health 21.0"), kill("ZOMBIE"));
        assertEquals(21, stored().getInt("player-storage.Steve.hp"));
        // The level-up resets xp to 0 and raises xp-needed to 10 × 21 = 210.
        assertEquals(0, stored().getDouble("player-storage.Steve.xp"), 0);
        assertEquals(210, stored().getInt("player-storage.Steve.xp-needed"));
    }

    @Test
    public void noXpInANonaffectedWorldOrAtMaxHp() throws Exception {
        server.world("Steve", "world_the_end");
        // Not even the sound plays in the unaffected world.
        assertEquals(List.of(), kill("CREEPER"));
        server.world("Steve", "world");
        run(console, "sethp Steve 40");
        // At 40 hp the kill is ignored too; since neither kill counted, xp stays 0.
        assertEquals(List.of(), kill("CREEPER"));
        assertEquals(0, stored().getDouble("player-storage.Steve.xp"), 0);
    }

    @Test
    public void gethpShowsHeartsToAGrantedPlayer() {
        // Adding 1.5 still leaves the expected heart count at 10.
        run(console, "addhp Steve 1.5");
        steve.grant("rpghealth.gethp");
        assertEquals(List.of("[Steve] Steve's Hearts ➠ 10"), run(steve, "gethp Steve"));
    }

    @Test
    public void sethpAndAddhpStoreHpAndApplyIt() {
        // sethp answers the sender, then sets max health in the same run.
        assertEquals(List.of("[CONSOLE] ➠ Finished!", "* Steve max health 30.0"), run(console, "sethp Steve 30"));
        assertEquals(300, stored().getInt("player-storage.Steve.xp-needed"));
        // addhp adds to the stored value: 30 + 2 = 32, and xp-needed follows as 320.
        run(console, "addhp Steve 2");
        assertEquals(32, stored().getInt("player-storage.Steve.hp"));
        assertEquals(320, stored().getInt("player-storage.Steve.xp-needed"));
        assertEquals(32, steve.getMaxHealth(), 0);
    }

    @Test
    public void hpShowsProgressToThePlayerOnly() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five spiders at 10 xp each make 50.
            kill("SPIDER");
        }
        steve.grant("rpghealth.hp");
        List<String> shown = run(steve, "hp");
        // 50 of 200 is 25%; the padding spaces are part of the expected text.
        assertEquals("[Steve]        ➠   50.0/200.0  25%", shown.get(0));
        assertEquals(2, shown.size());
        // From the console, hp prints nothing.
        assertEquals(List.of(), run(console, "hp"));
    }

    @Test
    public void commandErrors() {
        for (String line : new String[] {"gethp Steve", "sethp Steve 1", "addhp Steve 1", "hp"}) {
            // Steve has no permissions yet, so every command, hp included, is refused.
            assertEquals("[Steve] ERROR ➠ No permission!", run(steve, line).get(0));
        }
        for (String line : new String[] {"gethp Nobody", "sethp Nobody 1", "addhp Nobody 1"}) {
            assertEquals("[CONSOLE] ERROR ➠ Invalid player!", run(console, line).get(0));
        }
        for (String line : new String[] {"sethp Steve x", "addhp Steve x"}) {
            assertEquals("[CONSOLE] ERROR ➠ Invalid number!", run(console, line).get(0));
        }
        // Neither rejected number changed the stored 20 hp.
        assertEquals(20, stored().getInt("player-storage.Steve.hp"));
        for (String line : new String[] {"gethp", "sethp Steve", "addhp Steve"}) {
            List<String> shown = run(console, line);
            assertEquals("[CONSOLE] ERROR ➠ Invalid arguments!", shown.get(0));
            // Each missing-argument case also prints a usage line naming its command.
            assertTrue(shown.get(1).startsWith("[CONSOLE] USAGE ➠ /" + line.split(" ")[0]));
        }
        // The refused sethp Steve 1 never reached Steve's max health.
        assertFalse(server.log.contains("* Steve max health 1.0"));
    }
}
