/*
 * Binds the views of a notification-settings screen to fields of NotificationListActivity, looking
 * each one up by resource id under a root view, and nulls those fields again on unbind. Build it
 * with the activity alone to search the activity's window decor view, or pass a source view
 * explicitly. Each instance can be unbound only once.
 */
package com.draladex.app.settings.notifications;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draladex.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private NotificationListActivity target;

    /**
     * The decor view spans the whole window, so any id in the activity's content view can be found
     * from it.
     */
    public NotificationListActivity_ViewBinding(NotificationListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: if an id is missing, the Utils call throws, and the quoted field
     * description names the failing field in the error message.
     */
    public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
        this.target = target;

        target.mSwiMessages = Utils.findRequiredViewAsType(source, R.id.swiMessages, "field 'mSwiMessages'", SwitchCompat.class);
        // The con… containers are bound as plain View. The switches and text views go through
        // findRequiredViewAsType, which also fails when the found view is not of the given class.
        target.mConShouts = Utils.findRequiredView(source, R.id.conShouts, "field 'mConShouts'");
        target.mSwiShouts = Utils.findRequiredViewAsType(source, R.id.swiShouts, "field 'mSwiShouts'", SwitchCompat.class);
        target.mSwiCheckins = Utils.findRequiredViewAsType(source, R.id.swiCheckins, "field 'mSwiCheckins'", SwitchCompat.class);
        target.mSwiTimetable = Utils.findRequiredViewAsType(source, R.id.swiTimetable, "field 'mSwiTimetable'", SwitchCompat.class);
        target.mSwiBudget = Utils.findRequiredViewAsType(source, R.id.swiBudget, "field 'mSwiBudget'", SwitchCompat.class);
        target.mSwiFiler = Utils.findRequiredViewAsType(source, R.id.swiFiler, "field 'mSwiFiler'", SwitchCompat.class);
        target.mConPictures = Utils.findRequiredView(source, R.id.conPictures, "field 'mConPictures'");
        target.mConCheckin = Utils.findRequiredView(source, R.id.conCheckin, "field 'mConCheckin'");
        target.mSwiPictures = Utils.findRequiredViewAsType(source, R.id.swiPictures, "field 'mSwiPictures'", SwitchCompat.class);
        target.mSwiEvents = Utils.findRequiredViewAsType(source, R.id.swiEvents, "field 'mSwiEvents'", SwitchCompat.class);
        target.mSwiSpecialDays = Utils.findRequiredViewAsType(source, R.id.swiSpecialDays, "field 'mSwiSpecialDays'", SwitchCompat.class);
        target.mSwiTasks = Utils.findRequiredViewAsType(source, R.id.swiTasks, "field 'mSwiTasks'", SwitchCompat.class);
        target.mSwiComments = Utils.findRequiredViewAsType(source, R.id.swiComments, "field 'mSwiComments'", SwitchCompat.class);
        target.mSwiBestMoments = Utils.findRequiredViewAsType(source, R.id.swiBestMoments, "field 'mSwiBestMoments'", SwitchCompat.class);
        target.tvRingtoneGroup = Utils.findRequiredViewAsType(source, R.id.tvRingtoneGroup, "field 'tvRingtoneGroup'", TextView.class);
        target.mTxtRingtoneName = Utils.findRequiredViewAsType(source, R.id.txtRingtoneName, "field 'mTxtRingtoneName'", TextView.class);
        target.mConRingtone = Utils.findRequiredView(source, R.id.conRingtone, "field 'mConRingtone'");
    }

    @Override
    public void unbind() {
        // The local copy lets the field be nulled before the targets are cleared, so a second call
        // sees null and throws instead of clearing again.
        NotificationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to views of the layout being torn
        // down.
        target.mSwiMessages = null;
        target.mConShouts = null;
        target.mSwiShouts = null;
        target.mSwiCheckins = null;
        target.mSwiTimetable = null;
        target.mSwiBudget = null;
        target.mSwiFiler = null;
        target.mConPictures = null;
        target.mConCheckin = null;
        target.mSwiPictures = null;
        target.mSwiEvents = null;
        target.mSwiSpecialDays = null;
        target.mSwiTasks = null;
        target.mSwiComments = null;
        target.mSwiBestMoments = null;
        target.tvRingtoneGroup = null;
        target.mTxtRingtoneName = null;
        target.mConRingtone = null;
    }
}
