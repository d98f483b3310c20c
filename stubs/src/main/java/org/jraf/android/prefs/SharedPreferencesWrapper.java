// Stand-in: a small local replacement for the org.jraf.android.prefs runtime (no package serves it);
// it offers only what the generated AppPrefs / AppEditorWrapper use.
package org.jraf.android.prefs;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences delegating every call to the wrapped instance; base of the generated prefs
 * classes.
 */
public class SharedPreferencesWrapper implements SharedPreferences {

    private final SharedPreferences mWrapped;

    public SharedPreferencesWrapper(SharedPreferences wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public Map<String, ?> getAll() {
        return mWrapped.getAll();
    }

    @Override
    public String getString(String key, String defValue) {
        return mWrapped.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return mWrapped.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mWrapped.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mWrapped.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mWrapped.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mWrapped.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mWrapped.contains(key);
    }

    @Override
    public Editor edit() {
        return mWrapped.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mWrapped.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mWrapped.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
