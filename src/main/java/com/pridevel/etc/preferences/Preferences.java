/*
 * Typed static getters and setters over named SharedPreferences files, plus single-key delete and
 * read-all. Getters return the public DEFAULT_VALUE_* fields when a key is missing, so callers
 * compare against those to detect absence; a key must be read with the same type it was written
 * with.
 */
package com.pridevel.etc.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Static helpers over SharedPreferences. Each call opens the named file in Context.MODE_PRIVATE,
 * and each write is committed on the spot.
 */
public class Preferences {

    /**
     * Public and not final: changing one changes what every later read of a missing key returns,
     * across all callers.
     */
    public static String DEFAULT_VALUE_STRING = null;
    public static long DEFAULT_VALUE_LONG = -1;
    public static int DEFAULT_VALUE_INT = -1;
    public static boolean DEFAULT_VALUE_BOOLEAN = false;

    public static String getPreferenceString(Context context, String nameFilePreference, String namePreference) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        return settings.getString(namePreference, DEFAULT_VALUE_STRING);
    }

    public static void setPreferenceString(Context context, String nameFilePreference, String namePreference, String value) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(namePreference, value);
        // commit blocks until the write is stored; its boolean result is dropped.
        editor.commit();
    }

    public static long getPreferenceLong(Context context, String nameFilePreference, String namePreference) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        // A key first written as another type makes SharedPreferences throw ClassCastException
        // here, and the same holds for the other typed getters.
        return settings.getLong(namePreference, DEFAULT_VALUE_LONG);
    }

    public static void setPreferenceLong(Context context, String nameFilePreference, String namePreference, long value) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(namePreference, value);
        editor.commit();
    }

    public static int getPreferenceInt(Context context, String nameFilePreference, String namePreference) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        // A missing key gives -1, so a counter that adds 1 to this value starts at 0.
        return settings.getInt(namePreference, DEFAULT_VALUE_INT);
    }

    public static void setPreferenceInt(Context context, String nameFilePreference, String namePreference, int value) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(namePreference, value);
        editor.commit();
    }

    public static boolean getPreferenceBoolean(Context context, String nameFilePreference, String namePreference) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        return settings.getBoolean(namePreference, DEFAULT_VALUE_BOOLEAN);
    }

    public static void setPreferenceBoolean(Context context, String nameFilePreference, String namePreference, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(namePreference, value);
        editor.commit();
    }

    public static void deletePreference(Context context, String nameFilePreference, String namePreference) {
        // Removing an absent key leaves the file unchanged.
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(namePreference);
        editor.commit();
    }

    /**
     * Values keep their stored types (String, Integer, Long, Boolean and so on), so callers must
     * check types before casting.
     */
    public static Map<String, Object> getAllPreferences(Context context, String nameFilePreference){
        SharedPreferences settings = context.getSharedPreferences(nameFilePreference, Context.MODE_PRIVATE);
        Map<String, Object> mapPreferences = (Map<String, Object>) settings.getAll();
        return mapPreferences;
    }
}
