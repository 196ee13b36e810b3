// Stand-in for the Bukkit API: config.yml, read with SnakeYAML, with the jar's one as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final File file;
    private final URL defaultsResource;
    private Object values;
    private Object defaults;
    private boolean copyDefaults;

    public FileConfiguration(File file, URL defaultsResource) {
        this.file = file;
        this.defaultsResource = defaultsResource;
    }

    /** Reads the file (a missing one holds nothing) and the defaults again. */
    public FileConfiguration load() {
        try (InputStream in = defaultsResource.openStream()) {
            defaults = new Yaml().load(in);
            values = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), "UTF-8")) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    /** Writes the defaults' file where the file is missing. */
    public void saveDefaults() {
        if (!file.exists()) {
            try (InputStream in = defaultsResource.openStream()) {
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration options() {
        return this;
    }

    /** Whether a key the file lacks takes its value from the defaults. */
    public FileConfiguration copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
        return this;
    }

    private Object get(String path) {
        Object value = values;
        Object fallback = copyDefaults ? defaults : null;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            fallback = fallback instanceof Map ? ((Map<?, ?>) fallback).get(key) : null;
        }
        return value == null ? fallback : value;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
