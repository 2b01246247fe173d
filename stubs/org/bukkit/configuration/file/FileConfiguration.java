// Stand-in for Bukkit's FileConfiguration: a YAML file's top-level keys.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    /**
     * Keys are flat, so a dotted path names a single key here rather than nested sections as in
     * Bukkit.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final File file;

    public FileConfiguration(File file) {
        this.file = file;
        try {
            values.putAll(new Yaml().<Map<String, Object>>load(Files.readString(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        try {
            Files.writeString(file.toPath(), new Yaml().dumpAsMap(values));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void set(String key, Object value) { if (value == null) values.remove(key); else values.put(key, value); }
    public int getInt(String key, int fallback) { return values.get(key) instanceof Number n ? n.intValue() : fallback; }
    public String getString(String key) { return Objects.toString(values.get(key), null); }
}
