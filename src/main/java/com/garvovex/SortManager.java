/*
 * Moves items from a player's input chest into the chests registered for their materials.
 * sortItems first checks, in order, that an input is stored, that its block is still a chest, that
 * its world matches the stored one, and that at least one target exists. It reports only the first
 * failed check to the player.
 */
package com.garvovex;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Chest;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SortManager {

    private final DataHandler dataHandler;

    public SortManager(DataHandler dataHandler) {
        this.dataHandler = dataHandler;
    }

    public void sortItems(Player player) {
        Location inputLoc = dataHandler.getInput(player);
        if (inputLoc == null) {
            player.sendMessage("§cIngen input-kiste funnet!");
            return;
        }

        if (!(inputLoc.getBlock().getState() instanceof Chest inputChest)) {
            player.sendMessage("§cInput-kisten eksisterer ikke lenger!");
            return;
        }

        String world = dataHandler.getWorld(player);
        if (!inputLoc.getWorld().getName().equals(world)) {
            player.sendMessage("§cFeil verden! Du må være i samme verden som systemet ditt.");
            return;
        }

        Inventory inputInv = inputChest.getInventory();
        Map<Material, Location> targets = dataHandler.getTargets(player);

        if (targets.isEmpty()) {
            player.sendMessage("§7Ingen mål definert for sortering.");
            return;
        }

        int moved = 0;

        // Each slot is handled on its own; empty slots, unregistered materials and targets whose
        // block is no longer a chest are skipped and stay in the input.
        for (int i = 0; i < inputInv.getSize(); i++) {
            ItemStack item = inputInv.getItem(i);
            if (item == null) continue;

            Location targetLoc = targets.get(item.getType());
            if (targetLoc == null) continue;

            if (!(targetLoc.getBlock().getState() instanceof Chest targetChest)) continue;
            Inventory targetInv = targetChest.getInventory();

            // The target gets a copy of the stack. Whatever did not fit comes back in leftover and
            // replaces the input slot, e.g. 64 stone into a chest with room for 40 leaves 24 in
            // that slot.
            HashMap<Integer, ItemStack> leftover = targetInv.addItem(item.clone());
            if (leftover.isEmpty()) {
                inputInv.clear(i);
                moved++;
            } else {
                // Rest blir igjen i input
                inputInv.setItem(i, leftover.values().iterator().next());
                // moved counts slots handled, including partly emptied ones, not individual items.
                moved++;
            }
        }

        if (moved > 0) {
            player.sendMessage("§aSortering fullført! (" + moved + " items flyttet)");
        } else {
            player.sendMessage("§7Ingen items å sortere.");
        }
    }
}
