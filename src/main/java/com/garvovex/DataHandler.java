/*
 * Persists each player's sorter setup in data.yml inside the plugin folder, keyed under
 * players.<name>. Each player has one world name stored beside the input coordinates, plus a
 * targets section that maps material names to block coordinates. Every setter writes the whole
 * file at once through saveAll. The getters rebuild Locations from the stored integers and that
 * single world name, so targets resolve in the world recorded by the latest setInput.
 */
package com.garvovex;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class DataHandler {

    private final GarvoVex plugin;
    private final File dataFile;
    /**
     * Loaded once when the handler is constructed; all later reads and writes go through this
     * in-memory copy.
     */
    private FileConfiguration config;

    public DataHandler(GarvoVex plugin) {
        this.plugin = plugin;
        this.dataFile = new File(plugin.getDataFolder(), "data.yml");
        load();
    }

    /**
     * Creates the folder and an empty file when they are absent, so loading has something to read;
     * a failed creation is only logged and loading still goes ahead.
     */
    private void load() {
        if (!dataFile.exists()) {
            try {
                plugin.getDataFolder().mkdirs();
                dataFile.createNewFile();
            } catch (IOException e) {
                plugin.getLogger().severe("Kunne ikke lage data.yml!");
            }
        }
        config = YamlConfiguration.loadConfiguration(dataFile);
    }

    public void saveAll() {
        try {
            config.save(dataFile);
        } catch (IOException e) {
            plugin.getLogger().severe("Kunne ikke lagre data.yml!");
        }
    }

    public void setInput(Player player, Location loc) {
        // Setting the input also overwrites the world name that every stored target of this player
        // is later resolved in.
        String base = "players." + player.getName() + ".";
        config.set(base + "world", loc.getWorld().getName());
        config.set(base + "input.x", loc.getBlockX());
        config.set(base + "input.y", loc.getBlockY());
        config.set(base + "input.z", loc.getBlockZ());
        saveAll();
    }

    public void setTarget(Player player, Material material, Location loc) {
        // Registering a material again replaces its coordinates rather than adding a second target
        // for it.
        String base = "players." + player.getName() + ".targets." + material.name() + ".";
        config.set(base + "x", loc.getBlockX());
        config.set(base + "y", loc.getBlockY());
        config.set(base + "z", loc.getBlockZ());
        saveAll();
    }

    public Location getInput(Player player) {
        String base = "players." + player.getName() + ".input.";
        // Whether input.x exists alone decides if an input is reported; missing y or z come back
        // as 0 from getInt.
        if (!config.contains(base + "x")) return null;
        String world = config.getString("players." + player.getName() + ".world");
        return new Location(Bukkit.getWorld(world),
                config.getInt(base + "x"),
                config.getInt(base + "y"),
                config.getInt(base + "z"));
    }

    public Map<Material, Location> getTargets(Player player) {
        Map<Material, Location> map = new HashMap<>();
        String path = "players." + player.getName() + ".targets";
        if (!config.isConfigurationSection(path)) return map;

        String world = config.getString("players." + player.getName() + ".world");
        for (String key : config.getConfigurationSection(path).getKeys(false)) {
            String base = path + "." + key + ".";
            // A key that matches no current material yields null here, and that null is still put
            // into the map.
            Material mat = Material.matchMaterial(key);
            Location loc = new Location(Bukkit.getWorld(world),
                    config.getInt(base + "x"),
                    config.getInt(base + "y"),
                    config.getInt(base + "z"));
            map.put(mat, loc);
        }
        return map;
    }

    public String getWorld(Player player) {
        // Falls back to "unknown" when setInput has never run, since only setInput writes the
        // world.
        return config.getString("players." + player.getName() + ".world", "unknown");
    }

    /**
     * Counts the raw keys without building Locations or resolving any material or world.
     */
    public int getTargetCount(Player player) {
        String path = "players." + player.getName() + ".targets";
        if (!config.isConfigurationSection(path)) return 0;
        return config.getConfigurationSection(path).getKeys(false).size();
    }
}
