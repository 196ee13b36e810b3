/*
 * Starts the plug-in from its compiled classes on a server rooted in a temporary folder, types
 * console lines into it and checks what it printed. start has to come first in each test: it
 * points System.out at the buffer and builds the server that run, editConfig and the scheduler
 * ticks use. run hands back and clears everything printed since the previous call, so each
 * assertion sees only the output of its own lines. editConfig changes config.yml on disk, which
 * the plug-in only sees after a pr reload.
 */
package me.neo.prisonriot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in by its plugin.yml into the stand-in server and types console lines. */
public class PrisonRiotTest {

    /**
     * The prefix as reload() leaves it, with the config's '&' codes turned into '§'; one test
     * edits its middle to see the change arrive.
     */
    private static final String PREFIX = "§8[§cPrisonRiot§8]";
    /**
     * The death broadcast for alice killing bob, up to the item name, which each kill test
     * appends.
     */
    private static final String DEATH = PREFIX + " §calice §7took the head of §cbob §7with §c";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so restoreOut can put the real stream back, since start replaces System.out for the
     * whole JVM.
     */
    private final PrintStream standardOut = System.out;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Server server;

    private String start(boolean vault) throws Exception {
        // Autoflush makes each println land in the buffer before run reads it.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        server = new Server(folder.getRoot(), vault);
        // plugin.yml is looked up in this folder, so the main classes must be built before the
        // tests run.
        server.loadPlugin(new File("target/classes"));
        // Clears the enable output, so the first run in a test sees only its own lines.
        return run();
    }

    /** Runs the lines and gives what the server printed since the last call. */
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.execute(line);
        }
        String printed = output.toString("UTF-8");
        output.reset();
        return printed;
    }

    private void editConfig(String from, String to) throws Exception {
        Path config = folder.getRoot().toPath().resolve("plugins/PrisonRiot/config.yml");
        // A plain text replace over the whole file: if from is not there exactly, the file is
        // written back unchanged.
        Files.write(config, new String(Files.readAllBytes(config), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @After
    public void restoreOut() {
        System.setOut(standardOut);
    }

    @Test
    public void enableWritesTheDefaultConfig() throws Exception {
        // Exact equality also shows that nothing else, such as the Vault warning, was printed.
        assertEquals("Skull Hunter Enabled\n", start(true));
        assertTrue(new File(folder.getRoot(), "plugins/PrisonRiot/config.yml").isFile());
    }

    @Test
    public void withoutVaultThePluginDisablesItself() throws Exception {
        assertTrue(start(false).contains("Please install Vault."));
        assertEquals("Cannot execute command 'pr' in plugin PrisonRiot - plugin is disabled.\n", run("pr"));
        // The disabled plug-in changes no death, so the default message stands and no head is
        // given.
        assertEquals("bob was slain by alice\n", run("kill alice bob"));
    }

    @Test
    public void helpUsesTheConfiguredPrefixAndColours() throws Exception {
        start(true);
        String help = run("pr");
        assertTrue(help.startsWith("§7=======" + PREFIX + "§7=======\n§7Available commands:\n"));
        assertTrue(help.contains("§c/pr reload§7 reloads the config.\n"));
        // No argument and "help" must give the same text.
        assertEquals(help, run("pr help"));
    }

    @Test
    public void versionShowsThePluginYmlVersionAndAuthor() throws Exception {
        start(true);
        assertTrue(run("pr version").contains("§7Version: §c1.0\n§7Made by: §cLanternfield\n"));
    }

    @Test
    public void reloadNeedsPermissionAndReadsTheEditedConfig() throws Exception {
        start(true);
        editConfig("&cPrisonRiot", "&aRiot");
        // A player holds no permission, so bob is refused, and the reply still has the old prefix
        // because the file was edited but not reread.
        assertEquals("[bob] " + PREFIX + " insufficient permission.\n", run("as bob pr reload"));
        assertTrue(run("pr").contains(PREFIX));
        // The console holds every permission, so the reload runs and its reply already uses the
        // new prefix.
        assertEquals("§8[§aRiot§8]§7 Config has been reloaded\n", run("pr reload"));
        assertTrue(run("pr").contains("§7=======§8[§aRiot§8]§7=======\n"));
    }

    @Test
    public void anyOtherArgumentIsAnUnknownCommand() throws Exception {
        start(true);
        assertEquals("unknown command. /pr help\n", run("pr x"));
    }

    @Test
    public void killerGetsTheHeadAndTheDeathMessageNamesTheItem() throws Exception {
        start(true);
        String printed = run("kill alice bob DIAMOND_SWORD");
        assertTrue(printed.contains("[alice] inventory: [SKULL_ITEM:3 \"bob's head\" lore [§7Taken in the riot] owner bob]"));
        // The trailing space comes from the word joining in onPlayerDeath.
        assertTrue(printed.endsWith(DEATH + "Diamond Sword \n"));
        // A display name wins over the material; the '$' survives because the item name goes in
        // with replace rather than a regex replace.
        assertTrue(run("kill alice bob IRON_AXE Re$aper").endsWith(DEATH + "Re$aper\n"));
        assertTrue(run("kill alice bob").endsWith(DEATH + "their fist\n"));
        // With no killer the listener returns early, so the default message stands.
        assertEquals("bob died\n", run("kill - bob"));
    }

    @Test
    public void moneyMovesTheBalanceDividedByPercentageOnlyWhenEnabled() throws Exception {
        start(true);
        run("balance bob 1000");
        // Withdraw prints before deposit; 1000 becoming 900 and 100 means the configured divisor
        // is 10.
        assertTrue(run("kill alice bob").contains("[Economy] bob: 900.0\n[Economy] alice: 100.0\n"));
        editConfig("money: true", "money: false");
        // Without the reload the plug-in would still read the old money setting.
        run("pr reload");
        assertFalse(run("kill alice bob").contains("[Economy]"));
    }

    @Test
    public void fireworksLaunchAtTheKillerAndTwentyTicksAfterAJoin() throws Exception {
        start(true);
        assertTrue(run("kill alice bob").contains("Firework at " + server.getPlayer("alice").getLocation() + ": ["));
        run("join carol");
        // 19 ticks leave the 20-tick delay unfinished, so no firework may have launched yet.
        for (int tick = 1; tick < 20; tick++) {
            server.getScheduler().tick();
        }
        assertFalse(run().contains("Firework"));
        // The 20th tick runs the join task.
        server.getScheduler().tick();
        assertTrue(run().startsWith("Firework at " + server.getPlayer("carol").getLocation()));
    }
}
