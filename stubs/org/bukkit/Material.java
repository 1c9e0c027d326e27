// Stand-in for the Bukkit API (see README).
package org.bukkit;

public enum Material {
    STONE, DIRT, COBBLESTONE, OAK_LOG;

    /**
     * Bukkit also strips a minecraft: prefix and turns spaces into underscores; this stub only
     * ignores case.
     */
    public static Material matchMaterial(String name) {
        for (Material material : values()) {
            if (material.name().equalsIgnoreCase(name)) return material;
        }
        return null;
    }
}
