// Stand-in: a small local replacement for the org.jraf.android.prefs runtime (no package serves it);
// it offers only what the generated AppPrefs / AppEditorWrapper use.
package org.jraf.android.prefs;

import android.content.SharedPreferences;

import java.util.Set;

/**
 * SharedPreferences.Editor delegating every call to the wrapped editor; base of the generated
 * editor classes.
 */
public class EditorWrapper implements SharedPreferences.Editor {

    private final SharedPreferences.Editor mWrapped;

    public EditorWrapper(SharedPreferences.Editor wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public EditorWrapper putString(String key, String value) {
        mWrapped.putString(key, value);
        return this;
    }

    @Override
    public EditorWrapper putStringSet(String key, Set<String> values) {
        mWrapped.putStringSet(key, values);
        return this;
    }

    @Override
    public EditorWrapper putInt(String key, int value) {
        mWrapped.putInt(key, value);
        return this;
    }

    @Override
    public EditorWrapper putLong(String key, long value) {
        mWrapped.putLong(key, value);
        return this;
    }

    @Override
    public EditorWrapper putFloat(String key, float value) {
        mWrapped.putFloat(key, value);
        return this;
    }

    @Override
    public EditorWrapper putBoolean(String key, boolean value) {
        mWrapped.putBoolean(key, value);
        return this;
    }

    @Override
    public EditorWrapper remove(String key) {
        mWrapped.remove(key);
        return this;
    }

    @Override
    public EditorWrapper clear() {
        mWrapped.clear();
        return this;
    }

    @Override
    public boolean commit() {
        return mWrapped.commit();
    }

    @Override
    public void apply() {
        mWrapped.apply();
    }
}
