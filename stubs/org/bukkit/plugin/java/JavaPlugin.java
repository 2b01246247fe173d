// Stand-in for Bukkit's JavaPlugin: config.yml and the commands of plugin.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    private final Map<String, Command> commands = new HashMap<>();
    private File configFile;
    private FileConfiguration config;

    public void init(Map<String, Object> description, File dataFolder) {
        configFile = new File(dataFolder, "config.yml");
        ((Map<?, ?>) description.get("commands")).keySet().forEach(name -> commands.put((String) name, new Command()));
    }

    public void onEnable() {}
    public void onDisable() {}
    public Server getServer() { return Bukkit.getServer(); }
    public Logger getLogger() { return Logger.getGlobal(); }
    public Command getCommand(String name) { return commands.get(name); }

    public void saveDefaultConfig() {
        if (configFile.exists()) return;
        configFile.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, configFile.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads only the file on disk, without Bukkit's defaults from the packaged config.yml; a
     * missing file throws.
     */
    public FileConfiguration getConfig() { return config == null ? config = new FileConfiguration(configFile) : config; }
    /**
     * Write errors throw here, while Bukkit's saveConfig only logs them.
     */
    public void saveConfig() { getConfig().save(); }
}
