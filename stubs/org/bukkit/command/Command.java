// Stand-in for Bukkit's plugin command.
package org.bukkit.command;

import java.util.List;

public class Command {
    private TabExecutor executor;

    public void setExecutor(TabExecutor executor) { this.executor = executor; }
    public List<String> tabComplete(CommandSender sender, String label, String[] args) { return executor.onTabComplete(sender, this, label, args); }
    /**
     * Skips PluginCommand's permission check and usage message on false.
     */
    public boolean execute(CommandSender sender, String label, String[] args) { return executor.onCommand(sender, this, label, args); }
}
