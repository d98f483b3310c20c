package com.draladex.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.io.Serializable;

/**
 * Puts and reads the usual extras of the app's intents: the id of the shown object (always kept
 * as text, a MetaId in its string form), the family scope, a profile and a family.
 */
public final class IntentUtil {

    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_FAMILY_SCOPE = "EXTRA_FAMILY_SCOPE";
    public static final String EXTRA_PROFILE = "EXTRA_PROFILE";
    public static final String EXTRA_FAMILY = "EXTRA_FAMILY";

    private IntentUtil() {
    }

    public static Intent setId(Intent intent, String id) {
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    public static Intent setId(Intent intent, Long id) {
        return setId(intent, id == null ? null : String.valueOf(id));
    }

    public static Intent setId(Intent intent, MetaId metaId) {
        return setId(intent, metaId == null ? null : metaId.toString());
    }

    public static Intent setId(Intent intent, IHasMetaId object) {
        return setId(intent, object == null ? null : object.getMetaId());
    }

    public static String getId(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_ID);
    }

    /**
     * @return the id as a number, or null when there is none or it is not a number
     */
    public static Long getIdAsLong(Intent intent) {
        String id = getId(intent);
        if (id == null) {
            return null;
        }
        try {
            return Long.valueOf(id);
        } catch (NumberFormatException e) {
            Log.w(e, "id is not a number: %s", id);
            return null;
        }
    }

    /**
     * @return the id as a MetaId, or null when there is none or it cannot be parsed
     */
    public static MetaId getMetaId(Intent intent) {
        String id = getId(intent);
        if (id == null) {
            return null;
        }
        try {
            return MetaId.parse(id, true);
        } catch (Exception e) {
            Log.w(e, "id is not a MetaId: %s", id);
            return null;
        }
    }

    public static Intent setFamilyScope(Intent intent, String familyScope) {
        intent.putExtra(EXTRA_FAMILY_SCOPE, familyScope);
        return intent;
    }

    public static String getFamilyScope(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_FAMILY_SCOPE);
    }

    public static Intent setProfile(Intent intent, IProfile profile) {
        intent.putExtra(EXTRA_PROFILE, profile);
        return intent;
    }

    public static IProfile getProfile(Intent intent) {
        return intent == null ? null : (IProfile) intent.getSerializableExtra(EXTRA_PROFILE);
    }

    public static Intent setFamily(Intent intent, Object family) {
        intent.putExtra(EXTRA_FAMILY, (Serializable) family);
        return intent;
    }

    public static Object getFamily(Intent intent) {
        return intent == null ? null : intent.getSerializableExtra(EXTRA_FAMILY);
    }

    /**
     * @return true if an activity can handle the intent
     */
    public static boolean isCallable(Context context, Intent intent) {
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
