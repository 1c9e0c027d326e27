/*
 * Runs scripted sessions through StandInServer and checks the plugin's replies and chest dumps in
 * the printed output. Script lines place, close, show or break a chest at x y z, or run a command:
 * as the player with a leading slash, and as the console without one. Two play calls in one test
 * share the temp plugins folder, so the second call sees what the first one saved.
 */
package com.garvovex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;

class ItemSorterTest {

    /**
     * A new folder is made for each test method, so saved data never carries from one test to
     * another.
     */
    @TempDir
    File plugins;

    private List<String> play(String script) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer.run(new StringReader(script), new PrintStream(out, true, UTF_8), "Steve", plugins);
        return out.toString(UTF_8).lines().toList();
    }

    private static void expect(List<String> out, String... lines) {
        // Order and duplicates are ignored, and on failure the whole output is shown.
        assertTrue(out.containsAll(List.of(lines)), () -> String.join("\n", out));
    }

    @Test
    void inputAndTargetAreSetAndKeptAcrossRestart() throws Exception {
        expect(play("""
                chest 0 64 0
                chest 1 64 0
                /sorter setinputmode
                close 0 64 0
                /sorter settargetmode
                close 1 64 0 STONE 1
                """), "[Steve] Input-kiste satt!", "[Steve] Mål-kiste satt for: STONE");
        assertTrue(new File(plugins, "ItemSorterDeluxe/data.yml").isFile());
        // A second server run with a new plugin instance, reading the same plugins folder.
        expect(play("/sorter info\n/sorter list\n"),
                "[Steve] Verden: world", "[Steve] Input: ✔️", "[Steve] Targets: 1 registrert", "[Steve] STONE");
    }

    @Test
    void emptyTargetChestCancelInfoAndListWithNothingSet() throws Exception {
        List<String> out = play("""
                chest 0 64 0
                /sorter settargetmode
                close 0 64 0
                /sorter setinputmode
                /sorter cancel
                close 0 64 0
                /sorter info
                /sorter list
                """);
        expect(out, "[Steve] Ingen gjenstand funnet i kisten!", "[Steve] Valgmodus avbrutt.", "[Steve] Verden: unknown",
                "[Steve] Input: ✖️", "[Steve] Targets: 0 registrert", "[Steve] Ingen mål definert.");
        // Cancel came before the close, so closing chest 0 must not set the input.
        assertFalse(out.contains("[Steve] Input-kiste satt!"));
    }

    @Test
    void closingTheInputChestSortsIntoTargetsWithRoom() throws Exception {
        // Chest 0 keeps STONE 5 while no target exists. Chest 2's DIRT 1720 leaves room for 8 of
        // the 1728 that 27 slots of 64 hold, so of DIRT 10 only 8 move and 2 stay. STONE 5 joins
        // chest 1 to make 6, and OAK_LOG has no target. After chest 1 breaks, STONE 4 lands in the
        // freed first slot and stays.
        expect(play("""
                chest 0 64 0
                chest 1 64 0
                chest 2 64 0
                /sorter setinputmode
                close 0 64 0
                close 0 64 0 STONE 5
                /sorter settargetmode
                close 1 64 0 STONE 1
                /sorter settargetmode
                close 2 64 0 DIRT 1720
                close 0 64 0 DIRT 10 OAK_LOG 3
                show 0 64 0
                show 1 64 0
                break 1 64 0
                close 0 64 0 STONE 4
                show 0 64 0
                """), "[Steve] Ingen mål definert for sortering.", "[Steve] Sortering fullført! (2 items flyttet)",
                "chest 0 64 0: DIRT 2, OAK_LOG 3", "chest 1 64 0: STONE 6", "chest 0 64 0: STONE 4, DIRT 2, OAK_LOG 3");
    }

    @Test
    void usageUnknownSubcommandAndConsole() throws Exception {
        // Without the slash, the command comes from the console.
        expect(play("/sorter\n/sorter foo\nsorter list\n"),
                "[Steve] Bruk: /sorter <setinputmode|settargetmode|list|info|cancel>", "[Steve] Ukjent kommando.",
                "[CONSOLE] Kun spillere kan bruke denne kommandoen.");
    }
}
