/*
 * Wraps the app's default SharedPreferences to store single strings and string lists. A list is
 * joined into one string with a fixed separator and split back on read, so each key holds plain
 * text either way.
 */
package com.honeywell.oemconfig.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class PreferenceStore {

    private SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ArrayList<String> getList(String key) {
        // A missing key reads as "", and splitting that gives an empty list. A stored element that
        // itself contains the separator comes back split into several elements.
        return  new ArrayList<String>(Arrays.asList(TextUtils.split(preferences.getString(key, ""), "‚‗‚")));
    }

    private void checkKey(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
    }

    private void checkValue(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public void putString(String key, String value) {
        checkKey(key);
        checkValue(value);

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following getString sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void putList(String key, ArrayList<String> list) {
        checkKey(key);

        // The list is not null-checked. A null list throws NullPointerException from toArray.
        String[] stringSet = list.toArray(new String[list.size()]);
        preferences.edit().putString(key, TextUtils.join("‚‗‚", stringSet)).apply();
    }

    public String getString(String key) {
        // Returns "" for a missing key, never null.
        return preferences.getString(key, "");
    }
}
