package com.mellanix.pos.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleConfig extends Properties {
    private static final long serialVersionUID = 552679273813212184L;

    private static final Logger logger = LoggerFactory.getLogger(SimpleConfig.class);

    /**
     * One instance per canonical path, so every caller of the same file shares its values and
     * writes.
     */
    private final static Map<String, SimpleConfig> configs = new HashMap<String, SimpleConfig>();

    private final File file;

    private SimpleConfig(File file) throws IOException {
        this.file = file;

        // A missing file gives an empty config; the file is created on the first save.
        if (file.exists()) {
            try (FileInputStream in = FileUtils.openInputStream(file)) {
                load(in);
            }
        }
    }

    /**
     * Creates new SimpleConfig from persisted file
     * @param file persisted file to be used as the configuration
     * @return a new SimpleConfig instance
     * @throws IOException if there's issues reading the configuration
     */
    public static SimpleConfig of(File file) throws IOException {
        String path = file.getCanonicalPath();
        SimpleConfig config = configs.get(path);
        if (config == null) {
            config = new SimpleConfig(file);
            configs.put(path, config);
            logger.info("Config file at {}", path);
        }

        return config;
    }

    private synchronized void save() throws IOException {
        // Rewrites the whole file with every property on each call.
        try (FileOutputStream out = FileUtils.openOutputStream(file)) {
            store(out, null);
        }
    }

    /**
     * Writes a configurable property to SimpleConfig file
     * @param key configuration key
     * @param value configuration value
     * @throws IOException
     */
    public void writeValue(String key, Object value) throws IOException {
        // A null value deletes the key; in both cases the file is saved at once.
        if (value == null) {
            remove(key);
        } else {
            setProperty(key, String.valueOf(value));
        }
        save();
    }
}
