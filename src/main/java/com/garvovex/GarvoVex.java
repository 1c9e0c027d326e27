/*
 * Plugin entry point that creates the data handler, the session manager and the sort manager once
 * when the plugin is enabled. The same instances are handed to the /sorter command and to the
 * chest listener, so both share modes and stored data. On disable it writes the data file a final
 * time.
 */
package com.garvovex;

import org.bukkit.plugin.java.JavaPlugin;

public final class GarvoVex extends JavaPlugin {

    private static GarvoVex instance;
    private DataHandler dataHandler;
    private PlayerSessionManager sessionManager;
    private SortManager sortManager;

    @Override
    public void onEnable() {
        instance = this;
        dataHandler = new DataHandler(this);
        sessionManager = new PlayerSessionManager();
        sortManager = new SortManager(dataHandler);

        getCommand("sorter").setExecutor(new SorterCommand(dataHandler, sessionManager, sortManager));
        getServer().getPluginManager().registerEvents(new ChestListener(dataHandler, sessionManager, sortManager), this);

        getLogger().info("✅ ItemSorter Deluxe 3.1 enabled!");
    }

    @Override
    public void onDisable() {
        dataHandler.saveAll();
        getLogger().info("💾 Data lagret og plugin deaktivert.");
    }

    public static GarvoVex getInstance() {
        return instance;
    }
}
