// Stand-in for a Minecraft server (see README): loads the plugin from plugin.yml and plays one player's actions, a line each.
package server;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, World {
    private static final BlockState NOT_A_CHEST = new BlockState() { };
    private final Map<String, Box> chests = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final PrintStream out;

    private StandInServer(PrintStream out) { this.out = out; }

    public static void main(String[] args) throws Exception {
        run(new InputStreamReader(System.in), System.out, args.length > 0 ? args[0] : "Steve", new File("plugins"));
    }

    public static void run(Reader input, PrintStream out, String playerName, File pluginsFolder) throws Exception {
        StandInServer server = new StandInServer(out);
        Bukkit.setServer(server);
        Map<String, Object> description = new Yaml().load(StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.commands.put((String) command, new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(pluginsFolder, name), server.commands);
        plugin.onEnable();
        Person player = server.new Person(playerName);
        Sender console = server.new Sender("CONSOLE");
        BufferedReader lines = new BufferedReader(input);
        for (String line; (line = lines.readLine()) != null && !line.trim().equals("stop"); ) {
            if (line.isBlank()) continue;
            try {
                server.act(line.trim().split("\\s+"), player, console);
            } catch (Exception e) {
                // A failing command or handler prints one Error line and play moves on, whereas
                // Bukkit tells the command's sender that an internal error occurred.
                out.println("Error: " + (e instanceof InvocationTargetException ? e.getCause() : e));
            }
        }
        plugin.onDisable();
    }

    private void act(String[] words, Person player, Sender console) throws Exception {
        boolean slash = words[0].startsWith("/");
        String label = slash ? words[0].substring(1) : words[0];
        if (commands.containsKey(label)) {
            commands.get(label).execute(slash ? player : console, label, Arrays.copyOfRange(words, 1, words.length));
        } else if (slash || words.length < 4 || !List.of("chest", "break", "show", "close").contains(words[0])) {
            out.println("Unknown action: " + String.join(" ", words));
        } else {
            int x = Integer.parseInt(words[1]), y = Integer.parseInt(words[2]), z = Integer.parseInt(words[3]);
            String key = x + " " + y + " " + z;
            switch (words[0]) {
                case "chest" -> chests.put(key, new Box(new Location(this, x, y, z)));
                case "break" -> chests.remove(key);
                case "show" -> out.println("chest " + key + ": " + chest(key));
                default -> close(chest(key), words, player);
            }
        }
    }

    private Box chest(String key) { return Objects.requireNonNull(chests.get(key), "no chest at " + key); }

    // The player puts the listed items in, then closes the chest.
    private void close(Box chest, String[] words, Player player) throws Exception {
        for (int i = 4; i + 1 < words.length; i += 2) {
            chest.addItem(new ItemStack(Material.valueOf(words[i].toUpperCase()), Integer.parseInt(words[i + 1])));
        }
        InventoryCloseEvent event = new InventoryCloseEvent(player, chest);
        for (Listener listener : listeners) {
            // Only public methods are scanned and no priority order is kept, while Bukkit also
            // finds non-public handlers declared in the listener's class. A handler that throws
            // also skips the ones after it, where Bukkit logs the failure and goes on.
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
            }
        }
    }

    public PluginManager getPluginManager() { return this; }

    /**
     * The plugin is ignored, whereas Bukkit throws if it is not enabled.
     */
    public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

    public World getWorld(String name) { return getName().equals(name) ? this : null; }

    public String getName() { return "world"; }

    public Block getBlockAt(int x, int y, int z) {
        BlockState state = chests.get(x + " " + y + " " + z);
        // The state is fixed when getBlockAt runs, so a chest broken later still appears through
        // this Block, while a Bukkit Block reads the world on each getState.
        return () -> state != null ? state : NOT_A_CHEST;
    }

    class Sender implements CommandSender {
        private final String name;

        Sender(String name) { this.name = name; }

        public String getName() { return name; }

        public void sendMessage(String message) { out.println("[" + name + "] " + message.replaceAll("§.", "")); }
    }

    class Person extends Sender implements Player {
        Person(String name) { super(name); }
    }

    // A chest of 27 slots: its block state and its inventory.
    static class Box implements Chest, Inventory {
        private final ItemStack[] slots = new ItemStack[27];
        private final Location location;

        Box(Location location) { this.location = location; }

        public Inventory getInventory() { return this; }

        public Location getLocation() { return location; }

        public int getSize() { return slots.length; }

        public ItemStack getItem(int index) { return slots[index]; }

        public void setItem(int index, ItemStack item) { slots[index] = item; }

        public void clear(int index) { slots[index] = null; }

        public ItemStack[] getContents() { return slots.clone(); }

        // Tops up stacks of the same material first, then fills empty slots, up to 64 a slot.
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> leftover = new HashMap<>();
            for (int n = 0; n < items.length; n++) {
                Material type = items[n].getType();
                int amount = items[n].getAmount();
                for (int pass = 0; pass < 2; pass++) {
                    for (int i = 0; i < slots.length && amount > 0; i++) {
                        if (pass == 0 ? slots[i] == null || slots[i].getType() != type : slots[i] != null) continue;
                        if (slots[i] == null) slots[i] = new ItemStack(type, 0);
                        int put = Math.min(amount, 64 - slots[i].getAmount());
                        slots[i].setAmount(slots[i].getAmount() + put);
                        amount -= put;
                    }
                }
                if (amount > 0) {
                    ItemStack rest = items[n].clone();
                    rest.setAmount(amount);
                    leftover.put(n, rest);
                }
            }
            return leftover;
        }

        public String toString() {
            return Arrays.stream(slots).filter(Objects::nonNull)
                    .map(item -> item.getType() + " " + item.getAmount()).collect(Collectors.joining(", "));
        }
    }
}
