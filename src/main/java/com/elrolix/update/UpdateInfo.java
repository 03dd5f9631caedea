package com.elrolix.update;

import app.call.FeatureFlags;
import app.call.ResourceUtils;
import app.call.SessionStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Gson model of an update check; fields are filled by name from the JSON.
 */
public class UpdateInfo {

    public static final String RELAY = "relay";

    public JsonObject updateContent;
    public String url;
    public String md5;
    public long size;
    public int versionCode;
    public int forceVersionCode;
    public String versionName;
    /**
     * Gson uses the implicit no-arg constructor, so a missing field keeps this default of true.
     */
    public boolean isIgnorable = true;
    public JsonObject config;

    public static UpdateInfo parse(String json) {

        Gson parser = new Gson();
        // Gson can return null here, so updateConfig() runs only for a parsed object.
        UpdateInfo info = parser.fromJson(json, UpdateInfo.class);
        if (info != null) {
            info.updateConfig();
        }
        return info;

    }

    public String getUpdateContent() {
        if (updateContent == null) {
            return "";
        }
        // Text for the current language first, then "en", else an empty string, never null.
        String lang = FeatureFlags.languageCode(ResourceUtils.currentLocale());
        if (updateContent.has(lang)) {
            return updateContent.get(lang).getAsString();
        }
        if (updateContent.has("en")) {
            return updateContent.get("en").getAsString();
        }
        return "";
    }


    public void updateConfig() {
        if (config == null) {
            return;
        }
        // The relay value, if present, is stored under "vb_token".
        if (config.has(RELAY)) {
            SessionStore.save(config.get(RELAY).getAsString(), "vb_token");
        }
    }

}
