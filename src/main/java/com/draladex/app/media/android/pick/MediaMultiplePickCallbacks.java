package com.draladex.app.media.android.pick;

import com.draladex.util.media.Media;

import java.util.List;

/**
 * Host of a {@link MediaMultiplePickGridFragment}.
 */
public interface MediaMultiplePickCallbacks {

	/**
	 * The selection changed; the list is the fragment's live selection.
	 */
	void onSelectionChanged(List<Media> selectedMediaList);

	/**
	 * The photos tile of the top level was tapped.
	 */
	void onPhotoClicked();

	/**
	 * The videos tile of the top level was tapped (videos allowed).
	 */
	void onVideoClicked();

	/**
	 * A video was tapped without the premium video right.
	 */
	void onSuggestPremium();

	/**
	 * A media was tapped in single mode.
	 */
	void onSingleMediaPicked(Media media);

	/**
	 * A media was long-pressed; selected tells whether it is in the selection.
	 */
	void onMediaLongClick(Media media, boolean selected);
}
