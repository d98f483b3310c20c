// Stand-in: a small local replacement for the org.jraf.android.prefs runtime (no package serves it);
// it offers only what the generated AppPrefs / AppEditorWrapper use.
package org.jraf.android.prefs;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a field of a prefs definition class (see backend/preferences/App): the key stored for it.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface Name {
    String value();
}
