/*
 * Handles /sorter for players only, choosing a subcommand by the first argument regardless of
 * case. The two mode subcommands only record a mode in the session manager. The real registration
 * happens later, when the chest listener sees the player close a container. list and info read
 * stored data through the data handler, and cancel drops any pending mode. Every path returns
 * true, so Bukkit never prints the command's usage text.
 */
package com.garvovex;

import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SorterCommand implements CommandExecutor {

    private final DataHandler dataHandler;
    private final PlayerSessionManager sessionManager;
    private final SortManager sortManager;

    public SorterCommand(DataHandler dataHandler, PlayerSessionManager sessionManager, SortManager sortManager) {
        this.dataHandler = dataHandler;
        this.sessionManager = sessionManager;
        this.sortManager = sortManager;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Kun spillere kan bruke denne kommandoen.");
            // Non-player senders stop here, because every subcommand needs a Player for its mode
            // or its stored data.
            return true;
        }

        if (args.length == 0) {
            player.sendMessage("§eBruk: /sorter <setinputmode|settargetmode|list|info|cancel>");
            return true;
        }

        switch (args[0].toLowerCase()) {
            case "setinputmode" -> {
                // Setting a mode replaces any earlier one, so switching from target mode to input
                // mode needs no cancel first.
                sessionManager.setMode(player, PlayerSessionManager.ModeType.INPUT);
                player.sendMessage("§bÅpne og lukk kisten du vil bruke som input.");
            }

            case "settargetmode" -> {
                sessionManager.setMode(player, PlayerSessionManager.ModeType.TARGET);
                player.sendMessage("§bÅpne en kiste og legg inn en gjenstand som eksempel, så lukk den.");
            }

            case "cancel" -> {
                sessionManager.clearMode(player);
                player.sendMessage("§7Valgmodus avbrutt.");
            }

            case "list" -> {
                // Materials are listed in HashMap iteration order, which is unspecified.
                Map<Material, Location> targets = dataHandler.getTargets(player);
                if (targets.isEmpty()) {
                    player.sendMessage("§7Ingen mål definert.");
                    return true;
                }
                player.sendMessage("§7--- §aItemSorter Deluxe Targets §7---");
                targets.keySet().forEach(m -> player.sendMessage("§f" + m.name()));
            }

            case "info" -> {
                String world = dataHandler.getWorld(player);
                int targets = dataHandler.getTargetCount(player);
                boolean hasInput = dataHandler.getInput(player) != null;
                player.sendMessage("§7--- §aItemSorter Info §7---");
                player.sendMessage("§fVerden: §e" + world);
                player.sendMessage("§fInput: " + (hasInput ? "§a✔️" : "§c✖️"));
                player.sendMessage("§fTargets: §b" + targets + " registrert");
            }

            // Arguments after the first are ignored, and any unrecognised first word lands here.
            default -> player.sendMessage("§eUkjent kommando.");
        }

        return true;
    }
}
