/*
 * Shows a single birthday event on a commentable detail screen and lets the user share it as a
 * calendar file. onInit picks the occurrence that takes comments, and onInitViews picks a layout
 * from the HAS_AVATAR extra and clears the event's notification. After the event loads through
 * retrieveObject, onDataLoaded fills the avatar, the background color and the texts. onShare
 * writes the event as an iCalendar file and offers it to other apps through a FileProvider URI.
 * HAS_AVATAR is read in both onInitViews and onDataLoaded, so the layout and the background
 * drawable chosen always match.
 */
package com.draladex.app.event.detail;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.app.common.detail.CommentableDetailActivity;
import com.draladex.app.event.receiver.IcalEventTool;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.IoUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.MoodEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

import net.fortuna.ical4j.data.CalendarOutputter;

public class BirthdayDetailActivity extends CommentableDetailActivity<IEvent> {

    /**
     * Keys of intent extras are namespaced with a class name and a dot, so HAS_AVATAR is that
     * class name followed by ".HAS_AVATAR".
     */
    private static final String PREFIX = CommentableDetailActivity.class.getName() + '.';
    /**
     * Boolean intent extra that defaults to false when absent; true selects both the avatar layout
     * and the avatar background.
     */
    public static final String HAS_AVATAR = PREFIX + "HAS_AVATAR";

    @Override
    protected void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // A birthday repeats every year: its callers name the occurrence shown, and comments go to it.
        com.dranero.fiz.api.common.MetaId occurrence = (com.dranero.fiz.api.common.MetaId) getIntent().getSerializableExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID);
        if (occurrence != null) setMetaIdForAddComment(occurrence);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra(HAS_AVATAR, false)) {
            // onDataLoaded looks up the vieAvatar view only when this layout was chosen.
            setContentView(R.layout.birthday_detail_avatar);
        } else {
            setContentView(R.layout.birthday_detail);
        }
        // The event's notification is keyed by its meta id string, so opening the detail removes
        // the matching notification.
        NotificationManager.clearNotification(this, NotificationManager.NotificationKind.EVENT, getMetaId().toString());
        super.onInitViews(savedInstanceState);
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();

        IEvent event = getObject();
        final IProfile poster = getPosterProfile();

        int bgId;
        if (getIntent().getBooleanExtra(HAS_AVATAR, false)) {
            AvatarView avatar = findViewById(R.id.vieAvatar);
            avatar.fill(poster);
            avatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onMemberClicked();
                }
            });
            bgId = R.drawable.birthday_event_background_avatar;

        } else {
            bgId = R.drawable.birthday_event_background_noavatar;
        }
        // The background is set from the resource first so that getBackground returns that layer
        // list, and the casts below rely on it holding a gradient layer with id profileColor.
        findViewById(R.id.imgWallItemBirthdayBg).setBackgroundResource(bgId);
        LayerDrawable layerDrawable = (LayerDrawable) findViewById(R.id.imgWallItemBirthdayBg).getBackground();
        GradientDrawable d = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.profileColor);

        // The resource color is what birthdays keep; the branches below replace it only when there
        // is no event or the type is not BIRTHDAY.
        int defaultColor = ResourcesCompat.getColor(getResources(), R.color.event_default, null);

        // Birthdays keep the default color, other events use the poster's color
        if (event == null) {
            // With no loaded event the poster's color is used as well. Color.parseColor reads a
            // hex string such as "#FF0000" as 0xFFFF0000.
            String colorId = EventUtil.getInstance().curateHexColor(this, poster.getColor());
            int color = Color.parseColor(colorId);
            defaultColor = color;
        }else if (event.getEventType() != EventTypeEnum.BIRTHDAY) {
            int color = Color.parseColor(EventUtil.getInstance().curateHexColor(this, poster.getColor()));
            defaultColor = color;
        }
        // The color is applied before the null check, so the background is tinted even when no
        // event is available.
        d.setColor(defaultColor);
        // The date and content texts need the event, so they stay unfilled without one.
        if (event == null) return;

        ((TextView) findViewById(R.id.txtBtdDate)).setText(DateTimeUtil.formatDateForEvent(this, event));
        ((TextView) findViewById(R.id.txtBtdContent)).setText(getString(R.string.event_list_birthday, event.getRefPersonName()));

    }

    @Override
    public boolean resetMainBlockBackground() {
        // Answers no, so the base class does not reset the main block background that onDataLoaded
        // styles.
        return false;
    }

    @Override
    protected void populateDetails() {
    }

    @Override
    protected CacheResult<IEvent> retrieveObject(DataAccess da, CacheRequest cacheRequest, CacheControl cacheControl) {
        // Loads the event for this screen's meta id through the cache layer, using the request and
        // cache policy handed in by the base class.
        return da.getEvent(cacheRequest, cacheControl, getMetaId());
    }

    @Override
    protected SortedSet<? extends IComment> getComments() {
        // This method and the two below read straight from the loaded event, so they require
        // getObject() to be non-null when the base class calls them.
        return getObject().getComments();
    }

    @Override
    protected Map<Long, Set<MoodEnum>> getMoodMap() {
        return getObject().getMoodMap();
    }

    @Override
    protected Long getObjectAccountId() {
        return getObject().getAccountId();
    }

    @Override
    protected boolean isEditable() {
        // Returning false offers no edit action for birthdays.
        return false;
    }

    @Override
    protected boolean getShowShareButton() {
        // Shows the share button, whose tap ends up in onShare.
        return true;
    }

    @Override
    protected void onShare() {
        if (getObject() == null) return;
        // The temporary file is named after the person with an ".ics" extension, and the share
        // dialog shows that name as the ClipData label.
        File file = IoUtil.newTemporaryFile(getObject().getRefPersonName() + ".ics");

        // On a build or write failure the user is told, and the share below is abandoned.
        try (FileOutputStream fout = new FileOutputStream(file)) {
            // The calendar is built from the loaded event and written fully before the file is
            // shared; try-with-resources closes the stream on both paths.
            net.fortuna.ical4j.model.Calendar iCal = new IcalEventTool().buildIcal(getObject());
            CalendarOutputter outputter = new CalendarOutputter();
            outputter.output(iCal, fout);
        } catch (IOException | ParseException e) {
            e.printStackTrace();
            longToast(R.string.common_failToast);
            return;
        }

        // The authority is the package name plus ".file.provider". getUriForFile throws if no
        // FileProvider with that authority covers the file's directory.
        Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".file.provider", file);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/*");

        String[] mimeTypes = {"text/*"};
        // Both ClipData and EXTRA_STREAM carry the URI, and together with
        // FLAG_GRANT_READ_URI_PERMISSION they let the chosen app read the content URI.
        shareIntent.setClipData(new ClipData(file.getName(), mimeTypes, new ClipData.Item(uri)));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_this_event)));
    }

    @Override
    protected boolean mustReloadAfterComment() {
        // The event is fetched again after a comment is posted, because comments and moods are
        // read from the loaded event.
        return true;
    }
}
