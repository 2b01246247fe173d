/*
 * Drives the plug-in end to end through the Server class in the stubs folder. Each test sends
 * System.out to a buffer, starts a server in a fresh temporary folder with Steve online, then
 * feeds it console lines and ticks and checks the printed text and the saved config.yml. Helpers
 * clear the buffer first, so each returns only what its own call printed, and play keeps giving
 * the current target and ticking until none is left.
 */
package de.weltarel.allitems;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// Runs the plug-in in the stand-in server as its main() does and reads what the server prints.
class AllitemsTest {
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final List<String> found = new ArrayList<>();
    @TempDir File folder;
    private Server server;

    @BeforeEach
    void enable() throws Exception {
        // Autoflush makes each println reach the buffer at once, including the boss bar lines
        // printed while the plug-in is enabled.
        System.setOut(new PrintStream(out, true, UTF_8));
        server = new Server(folder);
        // Steve joins before enable, so the plug-in's onEnable already finds him online; the first
        // test checks his boss bar line.
        server.join("Steve");
        server.enable();
    }

    @AfterEach
    void restore() { System.setOut(console); }

    private String run(String line) throws Exception {
        out.reset();
        server.run(line);
        return out.toString(UTF_8);
    }

    private String ticks(int count) {
        out.reset();
        for (int i = 0; i < count; i++) server.tick();
        return out.toString(UTF_8);
    }

    private String target() throws Exception {
        // Captures the upper-case Material name after the yellow colour code; gives null once the
        // reply has no target line, as after the finish or a reset.
        Matcher matcher = Pattern.compile("Ziel: §e([A-Z_]+)\\n").matcher(run("Steve /allitems"));
        return matcher.find() ? matcher.group(1) : null;
    }

    private String config() throws Exception { return Files.readString(folder.toPath().resolve("plugins/Allitems/config.yml")); }

    // Finds every target in turn into found; returns what the last find printed.
    private String play() throws Exception {
        String last = "";
        // Each pass records the target, gives it to Steve and ticks 40 times, which is enough to
        // credit it; last keeps only the final round's output.
        for (String target; (target = target()) != null; last = ticks(40)) {
            found.add(target);
            run("give Steve " + target);
        }
        return last;
    }

    @Test
    void enablingShowsTheBossBarToOnlinePlayers() {
        assertTrue(out.toString(UTF_8).matches("(?s).*\\[Steve] boss bar: .*boss bar: §b🎯 Ziel: §e.*"));
    }

    @Test
    void statusShowsTargetAndProgress() throws Exception {
        // 24 is the number of Materials from STONE to FEATHER; before any find the count reads 1
        // and all 20 cells are empty.
        assertTrue(run("Steve /allitems").matches("\\[Steve] §b🎯 Ziel: §e[A-Z_]+\n\\[Steve] §7Fortschritt: §a§7□{20} §8\\(1/24\\)\n"));
    }

    @Test
    void startBeginsAtTheFirstItemOnlyWhenNotRunning() throws Exception {
        String first = target();
        assertTrue(run("Steve /allitems start").contains("Das Spiel läuft bereits! Aktuelles Ziel: §b" + first));
        run("Steve /allitems reset");
        assertTrue(run("Steve /allitems start").contains("Spiel gestartet! Erstes Ziel: §e" + first));
    }

    @Test
    void holdingTheTargetCreditsThePlayerAndMovesOn() throws Exception {
        String first = target();
        run("give Steve " + first);
        // 39 ticks are not enough; the fortieth is the one that credits the item.
        assertFalse(ticks(39).contains("Ziel erreicht"));
        String scored = ticks(1);
        String next = target();
        assertTrue(scored.contains("[Steve] §a✔ Steve hat das Ziel erreicht! Neues Ziel: §e" + next + "\n"));
        assertTrue(config().contains("currentItemIndex: 1\ncurrentItem: " + next));
    }

    @Test
    void theLastItemEndsTheChallengeAlsoAfterARestart() throws Exception {
        String end = play();
        assertTrue(end.contains("[Steve] §a✔ Steve hat das Ziel erreicht!\n"));
        assertTrue(end.contains("[Steve] title: §6✔§e Alle Items gesammelt!"));
        assertTrue(end.contains("boss bar: §6✔ Alle Items gesammelt! Challenge beendet! [1.0, YELLOW, 1 players]"));
        server.run("stop");
        // Builds a new Server on the same temporary folder, so only what the plug-in saved in
        // config.yml carries over.
        enable();
        assertNull(target());
        assertTrue(run("Steve /allitems start").contains("Spiel gestartet!"));
    }

    @Test
    void testwinOnlyPlaysTheFinish() throws Exception {
        String first = target();
        // Splitting on the marker gives one more piece than there are matches, so the minus one
        // counts 20 launched fireworks.
        assertEquals(20, run("Steve /allitems testwin").split("firework at").length - 1);
        assertEquals(first, target());
    }

    @Test
    void resetClearsTheTarget() throws Exception {
        assertTrue(run("Steve /allitems reset").contains("§cChallenge zurückgesetzt."));
        assertNull(target());
        assertFalse(config().contains("currentItem:"));
    }

    @Test
    void statsCountsFoundItemsPerPlayer() throws Exception {
        run("give Steve " + target());
        ticks(40);
        assertTrue(run("Steve /allitems stats").contains("[Steve] §7- §aSteve: §e1 Items erfüllt"));
    }

    @Test
    void aPlayerJoiningLaterGetsTheBossBar() throws Exception {
        assertTrue(run("join Alex").contains("[Alex] boss bar: §b🎯 Ziel: §e"));
    }

    @Test
    void progressSurvivesARestart() throws Exception {
        run("give Steve " + target());
        ticks(40);
        String next = target();
        server.run("stop");
        enable();
        assertEquals(next, target());
        assertTrue(run("Steve /allitems").contains("(2/24)"));
    }

    @Test
    void tabCompletesTheSubcommandsOfTheFirstArgument() throws Exception {
        // The upper-case S still matches both start and stats, and nothing is offered past the
        // first argument.
        assertEquals("[Steve] tab: [start, stats]\n", run("tab Steve /allitems S"));
        assertEquals("[Steve] tab: []\n", run("tab Steve /allitems stats s"));
    }

    @Test
    void consoleIsRefusedAndUnknownSubcommandsAnswered() throws Exception {
        assertTrue(run("/allitems start").contains("[Console] §cNur Spieler können diesen Befehl verwenden."));
        assertTrue(run("Steve /allitems fly").contains("[Steve] §cUnbekannter Befehl."));
    }

    @Test
    void theListKeepsOrdinaryItemsOnceAndDropsTheFilteredKinds() throws Exception {
        play();
        // The stand-in lists its ordinary items first, STONE to FEATHER.
        List<String> ordinary = EnumSet.range(Material.STONE, Material.FEATHER).stream().map(Enum::name).sorted().toList();
        // Sorting both sides makes the order of finds irrelevant, while equal lists still prove
        // each ordinary item came up exactly once and no later constant at all.
        assertEquals(ordinary, found.stream().sorted().toList());
    }
}
