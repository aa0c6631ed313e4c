/*
 * Wraps one private SharedPreferences file named AppPreferences, with typed getters and setters
 * for three keys.
 */
package com.galmetor.notes.notepad;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in SharedPreferences: the first-run flag and the chosen language with
 * its index in array_languages.
 */
public class AppPreferences {

    private static final String KEY_FIRST_RUN = "is_first_run";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_INDEX = "language_index";

    private final SharedPreferences sharedPreferences;

    public AppPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }

    public boolean getIsFirstRun() {
        // Defaults to false, so until setIsFirstRun is called this reads as not first run.
        return sharedPreferences.getBoolean(KEY_FIRST_RUN, false);
    }

    public void setIsFirstRun(boolean isFirstRun) {
        // apply writes in the background, but a read right after still sees the new value in the
        // in-memory copy.
        sharedPreferences.edit().putBoolean(KEY_FIRST_RUN, isFirstRun).apply();
    }

    public void setLanguage(String language) {
        sharedPreferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    public int getIndex() {
        // -1 means that no index has been stored yet; callers must check for it before using the
        // value as an array position.
        return sharedPreferences.getInt(KEY_INDEX, -1);
    }

    public void setIndex(int index) {
        sharedPreferences.edit().putInt(KEY_INDEX, index).apply();
    }
}
