// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

public final class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) { this.executor = executor; }

    /**
     * Unlike Bukkit, no permission is checked, and a false result sends no usage message.
     */
    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) { return executor.onCommand(sender, this, commandLabel, args); }
}
