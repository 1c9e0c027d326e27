// Stand-in for the Bukkit API (see README).
package org.bukkit;

public final class Bukkit {
    private static Server server;

    private Bukkit() { }

    /**
     * Bukkit refuses a second server; this stub just replaces it.
     */
    public static void setServer(Server server) { Bukkit.server = server; }

    public static World getWorld(String name) { return server.getWorld(name); }
}
