/*
 * Reacts when a player closes a container that has a world location, acting on the player's
 * selection mode from the session manager. In INPUT mode the container's location is stored as the
 * input chest. In TARGET mode the material of the first filled slot is mapped to that location. In
 * both modes the mode is then cleared, so the next close is handled normally. With no mode set,
 * closing the stored input chest starts a sort through the sort manager.
 */
package com.garvovex;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestListener implements Listener {

    private final DataHandler dataHandler;
    private final PlayerSessionManager sessionManager;
    private final SortManager sortManager;

    public ChestListener(DataHandler dataHandler, PlayerSessionManager sessionManager, SortManager sortManager) {
        this.dataHandler = dataHandler;
        this.sessionManager = sessionManager;
        this.sortManager = sortManager;
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent e) {
        if (!(e.getPlayer() instanceof Player player)) return;

        Inventory inv = e.getInventory();
        Location loc = inv.getLocation();
        // Containers without a location are dropped before the mode is read, so a pending mode
        // stays set until a container with a location is closed.
        if (loc == null) return;

        PlayerSessionManager.ModeType mode = sessionManager.getMode(player);

        switch (mode) {
            case INPUT:
                dataHandler.setInput(player, loc);
                player.sendMessage("§aInput-kiste satt!");
                sessionManager.clearMode(player);
                break;

            case TARGET:
                // Slots are scanned in order and only the first non-null one counts, so a single
                // close registers exactly one material even if the chest holds several kinds.
                for (ItemStack item : inv.getContents()) {
                    if (item != null) {
                        dataHandler.setTarget(player, item.getType(), loc);
                        player.sendMessage("§aMål-kiste satt for: §f" + item.getType().name());
                        sessionManager.clearMode(player);
                        return;
                    }
                }
                player.sendMessage("§cIngen gjenstand funnet i kisten!");
                sessionManager.clearMode(player);
                break;

            case NONE:
                // Sjekk om det er en input-kiste for sortering
                Location input = dataHandler.getInput(player);
                // Matched by world and whole block coordinates, because the stored input is
                // rebuilt from integer block numbers and only block identity matters here.
                if (input != null &&
                    input.getWorld().equals(loc.getWorld()) &&
                    input.getBlockX() == loc.getBlockX() &&
                    input.getBlockY() == loc.getBlockY() &&
                    input.getBlockZ() == loc.getBlockZ()) {
                    sortManager.sortItems(player);
                }
                break;
        }
    }
}
