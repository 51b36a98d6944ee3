package com.ark.hypercleaner.cn;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The app's module config, the JSON file shipped in assets. */
public final class ModuleConfig {

    public static final String ASSET_NAME = "module_config.json";

    /** The shipped config, read on first use. */
    public static JSONObject config;

    private ModuleConfig() {
    }

    /**
     * The list found by following path from root (null: the shipped config), or null when a step is
     * missing, the end is not a list, or the config can't be read.
     */
    public static List<?> getList(JSONObject root, String... path) {
        JSONObject node = root != null ? root : load();
        for (int i = 0; node != null && i < path.length - 1; i++) {
            node = node.optJSONObject(path[i]);
        }
        JSONArray array = node == null ? null : node.optJSONArray(path[path.length - 1]);
        if (array == null) {
            return null;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i));
        }
        return list;
    }

    private static JSONObject load() {
        if (config == null) {
            try (InputStream in = AppContext.context.getAssets().open(ASSET_NAME)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                config = new JSONObject(out.toString("UTF-8"));
            } catch (Exception e) {
                return null;
            }
        }
        return config;
    }
}
