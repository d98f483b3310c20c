/*
 * Shows the detail screen of a wall message announcing that a member joined, built on the generic
 * wall-message detail screen. onInitViews chooses the layout from the HAS_AVATAR intent extra
 * before handing over to the parent's initialization. Once the parent has loaded the message,
 * onDataLoaded fills in the poster's avatar, profile colour, join text and relative join date. The
 * remaining overrides feed the parent's comment and mood handling from the loaded message, fetch
 * that message by its meta id and turn off editing.
 */
package com.draladex.app.member;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.detail.WallMessageDetailActivity;
import com.draladex.applicationmanagement.NotificationManager;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.common.IComment;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.MoodEnum;

import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

public class NewMemberDetailsActivity extends WallMessageDetailActivity {
	
	/**
	 * Intent extra key, prefixed with this class's full name so it doesn't collide with other
	 * extras. When the extra is true, the avatar layout is used.
	 */
	public static final String HAS_AVATAR;
	
	private static final String PREFIX;
	
	static {
		PREFIX = NewMemberDetailsActivity.class.getName() + '.';
		HAS_AVATAR = PREFIX + "HAS_AVATAR";

	}
		
	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// The extra defaults to false, so an intent without it gets the layout without the avatar.
		if ( getIntent().getBooleanExtra(HAS_AVATAR, false) ) {
			setContentView(R.layout.new_member_detail_avatar);
		} else {
			setContentView(R.layout.new_member_detail);
		}
		// Opening this screen clears the member-join notification and resets its counter.
		NotificationManager.clearNotificationAndResetCounter(this, NotificationManager.NotificationKind.MEMBER_JOIN);
		// The content view is set first, so the parent's initialization runs against the chosen
		// layout.
		super.onInitViews(savedInstanceState);
	}

    @Override
    public void onDataLoaded() {
        // The parent call comes first, because getObject and getPosterProfile below read the data
        // it has loaded.
        super.onDataLoaded();

        final IWallMessage wallMsg = getObject();

        final IProfile posterProfile = getPosterProfile();

        // The avatar view is filled and made clickable only when the poster has a custom picture.
        // With a default picture, it is left as the layout defines it.
        if (!posterProfile.isPictureDefault()) {
            AvatarView vieAvatar = findViewById(R.id.vieAvatar);
            vieAvatar.fill(posterProfile);

            vieAvatar.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    onMemberClicked();
                }
            });
        }

        // The profile colour passes through curateHexColor before parsing. Color.parseColor throws
        // IllegalArgumentException if the result isn't a colour string.
        final int color = Color.parseColor(EventUtil.getInstance().curateHexColor(thiz, posterProfile.getColor()));
        final View imgWallItemNewMemberBgk = findViewById(R.id.imgWallItemNewMemberBgk);
        // Only the layer with id profileColor in the background's layer list is recoloured; the
        // other layers keep their look.
        LayerDrawable layerDrawable = (LayerDrawable) imgWallItemNewMemberBgk.getBackground();
        GradientDrawable genericShape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.profileColor);
        genericShape.setColor(color);

        final TextView txtMemberContent = findViewById(R.id.txtMemberContent);
        txtMemberContent.setText(getString(R.string.wall_lifeCycle_memberJoin, posterProfile.getFirstName()));

        // The creation date, in milliseconds, is formatted relative to the current time.
        final String formattedJoinDate = DateTimeUtil.formatRelativeDate(this, wallMsg.getCreationDate().getTime());
        final TextView txtJoinDate = findViewById(R.id.txtJoinDate);
        txtJoinDate.setText(formattedJoinDate);
    }

	@Override
	protected SortedSet<? extends IComment> getComments() {
		return getObject().getComments();
	}

	@Override
	protected Map<Long, Set<MoodEnum>> getMoodMap() {
		return getObject().getMoodMap();
	}

	/**
	 * Returning true asks the parent to load the message again after a comment is posted.
	 */
	@Override
	protected boolean mustReloadAfterComment() {
		return true;
	}

	@Override
	protected Long getObjectAccountId() {
		return getObject().getAccountId();
	}

    @Override
    public boolean resetMainBlockBackground() {
        return false;
    }
    @Override
    protected void populateDetails() {}

	@Override
	protected CacheResult<IWallMessage> retrieveObject(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		// Fetches the wall message by getMetaId, passing the parent's cache request and cache
		// control through unchanged.
		return dataAccess.getWallMessage(cacheRequest, cacheControl, getMetaId());
	}
    @Override
    protected boolean isEditable() {
        return false;
    }
}
