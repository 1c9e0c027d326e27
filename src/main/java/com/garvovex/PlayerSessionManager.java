/*
 * Keeps each player's pending chest-selection mode in memory only. A missing entry reads as NONE,
 * so a cleared player and one never set behave the same, and nothing survives a restart.
 */
package com.garvovex;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

public class PlayerSessionManager {

    public enum ModeType { NONE, INPUT, TARGET }

    private final Map<Player, ModeType> playerModes = new HashMap<>();

    public void setMode(Player player, ModeType mode) {
        playerModes.put(player, mode);
    }

    public ModeType getMode(Player player) {
        return playerModes.getOrDefault(player, ModeType.NONE);
    }

    public void clearMode(Player player) {
        playerModes.remove(player);
    }
}
