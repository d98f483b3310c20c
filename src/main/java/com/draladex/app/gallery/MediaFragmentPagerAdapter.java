package com.draladex.app.gallery;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dranero.fiz.api.media.IMedia;

import java.util.List;

/**
 * One {@link MediaFragment} page per media. The page at autoPlayPosition (or none for -1) starts
 * playing its video when shown.
 */
public class MediaFragmentPagerAdapter extends FragmentStatePagerAdapter {

	private final List<IMedia> mMediaList;
	private final int mAutoPlayPosition;

	public MediaFragmentPagerAdapter(FragmentActivity activity, List<IMedia> mediaList, int autoPlayPosition) {
		super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		mMediaList = mediaList;
		mAutoPlayPosition = autoPlayPosition;
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return MediaFragment.newInstance(mMediaList.get(position), position == mAutoPlayPosition);
	}

	@Override
	public int getCount() {
		return mMediaList != null ? mMediaList.size() : 0;
	}
}
