/*
 * Shows a family's wall as a scrollable list under a cover-image header with an embedded member
 * selector, and lets the user change the cover and copy, edit or delete posts. onLoadData queues
 * the wall messages, profiles, families, invitations, admin right, places, calendars and contacts
 * on one cache request. Its callback stores them in fields and calls notifyDataLoaded, and
 * onDataLoaded rebuilds the WallAdapter from those fields while updateHeaderView refreshes the
 * cover and member selector. growBottom fetches further pages on a separate request and replaces
 * the message list only with network results. The scroll listener keeps the cover and selector in
 * step with the first list row and reports scroll direction to the callbacks.
 */
package com.draladex.app.wall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.draladex.GlideApp;
import com.draladex.GlideRequest;
import com.draladex.R;
import com.draladex.app.common.ToastHelper;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.event.browse.member.MemberSelectorFragment;
import com.draladex.app.permissions.FWPermission;
import com.draladex.app.permissions.PermissionManager;
import com.draladex.app.photo.viewer.PhotoViewerActivity;
import com.draladex.app.shout.ShoutOptionsDialogFragment;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.mediapicker.MediaPickedListener;
import com.draladex.mediapicker.MediaPicker;
import com.draladex.mediapicker.Options;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.dialog.AlertDialogListener;
import com.draladex.util.handler.HandlerUtil;
import com.draladex.util.log.Log;
import com.draladex.util.media.MediaType;
import com.draladex.widget.UrlPreviewer;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.wall.IWallMessage;
import com.dranero.fiz.api.wall.RefObjectTypeEnum;
import com.dranero.fiz.api.web.OpenGraphDataBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WallListFragment extends DataListFragment<WallCallbacks> implements AlertDialogListener, AdapterView.OnItemLongClickListener {

	/**
	 * Tag of the cover chooser dialog; onDialogClickListItem handles its items by position and
	 * does not check the tag.
	 */
	private final static int DIALOG_COVER = 0;
	/**
	 * Share of the header's scroll offset applied to the cover image in the opposite direction.
	 * With an offset of -200 px the container moves -200 and the image inside it +130, so the
	 * picture appears to move only 70 px.
	 */
	private final static float COVER_PARALLAX_FACTOR = 0.65f;
	private MediaPicker mCoverMediaPicker;

	private View mHeaderView;
	private View mImgContainer;
	private ImageView mImgCover;
	private MemberSelectorFragment mMemberSelectorFragment;
	private boolean canInviteFromCircles;
	/**
	 * Live entries of the last displayed wall load. Each load and growBottom replace the whole
	 * collection, and analyseUrls and onDataLoaded iterate it assuming it is already set.
	 */
	private Collection<CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>>> mWallMessageList;
	private WallAdapter mAdapter;
	private IExtendedFamily mExtendedFamily;
	protected FamilyAdminRightEnum mAdminRight;
	private List<IInvitation> mInvitationList;
	private List<IContact> mContactList;
	private String mCurrentFamilyId;
	/**
	 * Set when a picked cover starts uploading and cleared by the upload callback on success or
	 * failure; while true, tapping the cover opens no dialog.
	 */
	private volatile boolean mUploadingCover;
	/**
	 * True until the first onLoadData after onCreate, which then asks for the list with a since id
	 * of -1.
	 */
	private boolean mFirstLoad;
	/**
	 * Messages requested per page by growBottom; a page that adds exactly this many keeps the "has
	 * more" state on.
	 */
	private static final int PAGE_SIZE = 10;
	public static WallListFragment newInstance() {
		return new WallListFragment();
	}

	@Override
	protected void onSwipeToRefresh() {
		// Marks all cached data stale before the base class handles the swipe, so any reload that
		// follows treats cached data as stale.
		DataAccessFactory.getDataAccess().markEverythingAsStale();
		super.onSwipeToRefresh();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reset for each new instance so the first load uses a since id of -1 and the entrance
		// animation can run once.
		mFirstLoad = true;
		hasAnimated = false;
	}

	public View getmHeaderView() {
		return this.mHeaderView;
	}

	@Override
	protected int getViewResId() {
		return R.layout.wall_list;
	}

	@Override
	public LoadDataControl getLoadDataControl() {
		// Data is loaded on resume, so returning to the screen reloads the wall.
		return LoadDataControl.ON_RESUME;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mHeaderView = view.findViewById(R.id.header);
		// Cleared so getMemberSelectorFragment adds a fresh selector into this new view hierarchy.
		mMemberSelectorFragment = null;
		mImgCover = mHeaderView.findViewById(R.id.imgCover);
		mImgContainer = mHeaderView.findViewById(R.id.cover);
		ViewCompat.setNestedScrollingEnabled(getListView(), true);
		mImgCover.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				onCoverClicked();
			}

		});
		mImgCover.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(final View v) {
				onCoverClicked();
				return false;
			}

		});
		// Names the cover view for shared-element transitions.
		mImgCover.setTransitionName("cover");
		// When the launching intent carries a coverUri, that image is shown at once rather than
		// after the family load; updateHeaderView later replaces it only if the family's cover
		// differs.
		if (getActivity().getIntent().getStringExtra("coverUri") != null) {
			GlideRequest<Drawable> req = GlideApp.with(this).load(String.valueOf(getActivity().getIntent().getStringExtra("coverUri"))).centerCrop();
			Log.d("Cover from Intent " + getActivity().getIntent().getStringExtra("coverUri"));
			// With animateCover the list stays hidden until animWall runs. Both Glide outcomes
			// start the postponed enter transition, so a failed image does not leave the
			// transition waiting; returning false lets Glide still apply the image or error
			// itself.
			if (getActivity().getIntent().getBooleanExtra("animateCover", false)) {
				if (!hasAnimated) {
					getListView().setVisibility(View.GONE);
				}
				req.dontAnimate().listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
						getActivity().supportStartPostponedEnterTransition();
						animWall();
						return false;
					}

					@Override
					public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
													final DataSource dataSource, final boolean isFirstResource) {
						getActivity().supportStartPostponedEnterTransition();
						animWall();
						return false;
					}

				});
			}
			req.into(mImgCover);
		}
		getListView().setOnScrollListener(mOnScrollListener);
		getListView().setOnItemLongClickListener(this);
	}

	@Override
	public void onListItemClick(final ListView l, final View v, final int position, final long id) {
		// The clicked row's cache entry and whether its message has an avatar are passed to the
		// activity callbacks.
		ICacheEntry<IWallMessage> entry = mAdapter.getItem(position).getValue().getEntry();
		getCallbacks().onItemClicked(entry, mAdapter.hasAvatar(entry.getVal()));
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Only editable messages get a menu: status posts open the shout options dialog, and
		// single- or multi-picture posts open showOptionsDialog. Anything else returns false, so
		// the long press is not consumed.
		final IWallMessage message = mAdapter.getItem(position).getValue().getEntry().getVal();
		if (message != null && message.getEditable()) {
			if (message.getRefObjectType() == RefObjectTypeEnum.STATUS) {
				final FragmentManager fm = getActivity().getSupportFragmentManager();
				ShoutOptionsDialogFragment alertDialog = ShoutOptionsDialogFragment.newInstance(message, false, (WallActivity) getActivity(), true);
				alertDialog.show(fm, "fragment_alert");
				return true;
			} else if (message.getRefObjectType() == RefObjectTypeEnum.SINGLE_PICTURE || message.getRefObjectType() == RefObjectTypeEnum.MULTIPLE_PICTURE) {
				showOptionsDialog(message);
				return true;
			}
		}
		return false;
	}

	private void showOptionsDialog(final IWallMessage message) {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getActivity());
		builder.setTitle(R.string.photo_options_title);
		// Items are added conditionally, so positions shift: copy is always 0, edit is 1 only when
		// update is allowed, and delete comes after whatever precedes it.
		ArrayList<String> items = new ArrayList<>();
		items.add(getString(R.string.photo_options_copy));
		final Boolean canEdit;
		if (message.getRights().getCanUpdate() != null && message.getRights().getCanUpdate()) {
			items.add(getString(R.string.photo_options_edit));
			canEdit = true;
		} else {
			canEdit = false;
		}
		if (message.getRights().getCanDelete() != null && message.getRights().getCanDelete()) {
			items.add(getString(R.string.photo_options_delete));
		}
		builder.setItems(items.toArray(new CharSequence[items.size()]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(final DialogInterface dialog, final int item) {
				switch (item) {
					case 0: // copy
						ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clip = ClipData.newPlainText("", message.getText());
						cm.setPrimaryClip(clip);
						BaseActivity.broadCastSnackBarText(getString(R.string.shout_text_copied), getActivity(), R.color.draladex_green);
						break;
					// When editing is not offered, position 1 is the delete item, so this case
					// falls through to delete. For example, with update denied and delete allowed
					// the menu is copy, delete, and tapping item 1 deletes.
					case 1: // edit
						if (canEdit) {
							Intent editWallMessageIntent = new Intent(getActivity(), TextEditActivity.class);
							editWallMessageIntent.putExtra(TextEditActivity.EXTRA_ACTIVITY_TITLE, R.string.photo_options_edit_title);
							editWallMessageIntent.putExtra(TextEditActivity.EXTRA_TEXT_TO_EDIT, message.getText());
							editWallMessageIntent.putExtra(TextEditActivity.EXTRA_META_ID, message.getMetaId());
							// The result comes back to onActivityResult, which forces a network
							// reload for this request code.
							startActivityForResult(editWallMessageIntent, REQUEST_CODE_EDIT_TITLE);
							break;
						}
						//fall through
					case 2: // delete
						deletePost(message);
						break;
					default:
						break;
				}
			}

		});
		builder.show();

	}

	private void deletePost(final IWallMessage message) {
		// The delete and a network refresh of the wall list are queued on one request. The refresh
		// uses the scope from MultiFamilyManager rather than mCurrentFamilyId.
		CacheRequest postRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dao = DataAccessFactory.getDataAccess();
		dao.wallMessageDelete(postRequest, message.getMetaId());
		dao.getWallMessageList(postRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope(), null);

		IFutureCallback<Boolean> futureCallBack = new IFutureCallback<Boolean>() {
			@Override
			public void onResult(final Boolean isNetwork) {
				// After success the list is reloaded from cache, which the queued network refresh
				// has just updated.
				requestLoadData(CacheControl.CACHE);
			}

			@Override
			public void onException(final Exception e) {

			}

		};
		RequestWithDialog rd = RequestWithDialog.getBuilder().messageOngoing(R.string.media_set_detail_deleting)
				.messageSuccess(R.string.media_set_detail_delete_success).messageFail().finishOnSuccess(false).callback(futureCallBack).build();
		rd.doIt((WallActivity) getActivity(), postRequest);
	}

	private final AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

		// First visible row at the previous scroll event; null until the first event, which only
		// records a baseline.
		private Integer mFirstVisibleItem;
		private int mPreviousTop;

		@Override
		public void onScrollStateChanged(final AbsListView view, final int scrollState) {
			// Each time scrolling stops, the callbacks get a scroll-down report, whatever the last
			// movement was.
			if (scrollState == SCROLL_STATE_IDLE) {
				onScrollDown();
			}
		}

		@Override
		public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
			View c = view.getChildAt(0);
			View c1 = view.getChildAt(1);
			// Needs at least two laid-out children; with fewer, nothing is moved and no direction
			// is reported.
			if (c == null || c1 == null) {
				return;
			}
			int top = c.getTop();
			// While row 0 is visible, the selector and cover container follow its top minus the
			// list padding, and the image moves back by COVER_PARALLAX_FACTOR. Once row 0 leaves,
			// both are shifted 1000 px up.
			if (getMemberSelector() != null) {
				if (firstVisibleItem == 0) {
					getMemberSelector().setTranslationY(top - getListView().getPaddingTop());
					mImgContainer.setTranslationY(top - getListView().getPaddingTop());
					mImgCover.setTranslationY((top - getListView().getPaddingTop()) * -COVER_PARALLAX_FACTOR);
				} else {
					getMemberSelector().setTranslationY(-1000);
					mImgContainer.setTranslationY(-1000);
				}
			} else {
				Log.d("Member container NULL in onScroll");
			}
			if (mFirstVisibleItem == null) {
				mFirstVisibleItem = firstVisibleItem;
				mPreviousTop = top;
			} else {
				// A different first row means top belongs to another view, so the baseline is
				// reset without reporting a direction.
				if (mFirstVisibleItem != firstVisibleItem) {
					mFirstVisibleItem = firstVisibleItem;
					mPreviousTop = top;
					return;
				}
				if (mPreviousTop == top) {
					return;
				}
				// A growing top means the content moved down and is reported as scroll down; a
				// shrinking top is scroll up; an unchanged top reports nothing.
				if (mPreviousTop < top) {
					onScrollDown();
				} else {
					onScrollUp();
				}
				mPreviousTop = top;
			}
		}

		private void onScrollUp() {
			getCallbacks().onListScrollUp();
		}

		private void onScrollDown() {
			getCallbacks().onListScrollDown();
		}

	};

	@Override
	public void onPause() {
		// The adapter is released on pause; the resume-time load fills it again.
		if (mAdapter != null) {
			mAdapter.release();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	WallAdapter getWallAdapter() {
		// Lazily creates and attaches the adapter; onDataLoaded makes the same check, so whichever
		// runs first creates it.
		if (mAdapter == null) {
			mAdapter = new WallAdapter(getActivity(), this, mPlaces);
			setListAdapter(mAdapter);
		}
		return mAdapter;
	}

	/**
	 * Calendars gathered by the last full load and handed to the adapter in onDataLoaded.
	 */
	private ArrayList<CalendarBean> calList = new ArrayList<>();

	/**
	 * Places keyed by their MetaId string. Entries are only ever added, so places from earlier
	 * loads and other families remain.
	 */
	private final Map<String, IPlace> mPlaces = new HashMap<String, IPlace>();

	private boolean hasAnimated;
	/**
	 * Link previews keyed by message id. They are kept across loads and handed to the adapter
	 * after each analysis.
	 */
	private final Map<MetaId, OpenGraphDataBean> mUrlPreviewerCache = new HashMap<MetaId, OpenGraphDataBean>();
	private Map<MetaId, ? extends IProfile> mProfileMap;

	private void analyseUrls() {
		// Only status messages' texts are analysed. Both mWallMessageList and mAdapter must
		// already be set.
		Map<MetaId, String> urlsTexts = new HashMap<MetaId, String>();
		for (CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> item : mWallMessageList) {
			// an entry of a newer load whose value is still being posted to the UI thread is skipped (that load shows it)
			IWallMessage current = item.getValue() == null ? null : item.getValue().getEntry().getVal();
			if (current != null && current.getRefObjectType() == RefObjectTypeEnum.STATUS) {
				urlsTexts.put(current.getMetaId(), current.getText());
			}
		}
		UrlPreviewer.analyseUrls(urlsTexts, mUrlPreviewerCache);
		mAdapter.setUrlPreviewerCache(mUrlPreviewerCache);
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		String lastFamilyScopeId = MultiFamilyManager.get().getFamilyScope();
		// On a family switch the spinner is shown, the list is scrolled to the top and the
		// parallax reset before new data arrives. On the first call mCurrentFamilyId is null, so
		// this branch runs then too.
		if (!lastFamilyScopeId.equals(mCurrentFamilyId)) {
			setLoading(true);
			getListView().setSelection(0);
			resetCoverParallax();
		}
		mCurrentFamilyId = lastFamilyScopeId;
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dao = DataAccessFactory.getDataAccess();
		// -1 is passed on the first load or when a reload is requested; otherwise null is passed.
		Long sinceId = mFirstLoad || isReloadRequested() ? -1L : null;
		mFirstLoad = false;
		final CacheResultList wallMessageList = dao.getWallMessageList(request, cacheControl, mCurrentFamilyId, sinceId);
		final CacheResult<Map<MetaId, ? extends IProfile>> profileMap =
				dao.getProfileMap(request, cacheControl, mCurrentFamilyId);
		final CacheResult<List<IExtendedFamily>> extendedFamilyList =
				dao.getExtendedFamilyList(request, cacheControl);
		final CacheResult<List<IInvitation>> invitationList = dao.getInvitationList(request, cacheControl);
		final CacheResult<FamilyAdminRightEnum> adminRight = dao.getLoggedAdminRight(request, cacheControl);
		final CacheResult<List<IPlace>> placeListRes = dao.getPlaceList(request, cacheControl);
		// Calendars and contacts always use CACHE_AND_NETWORK_IF_STALE; all other results follow
		// the caller's cacheControl.
		final CacheResult<CalendarGroupBean> calListCache =
				dao.getCalendarList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, mCurrentFamilyId);
		final CacheResult<List<IContact>> contactListFuture =
				dao.getContactList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, mCurrentFamilyId);

		// Ignores results that arrive after the family scope has changed
		class Callback implements IFutureCallback<Boolean> {

			/**
			 * Family id captured when the request was built and compared with mCurrentFamilyId
			 * when results arrive.
			 */
			private final String mWantedFamilyId;

			public Callback(final String wantedFamilyId) {
				this.mWantedFamilyId = wantedFamilyId;
			}

			@Override
			public void onResult(final Boolean isNetwork) {
				// A null isNetwork is ignored, as are results for a family other than the current
				// one.
				if (isNetwork == null || !mWantedFamilyId.equals(mCurrentFamilyId)) {
					return;
				}
				WallListFragment.this.setResultIsFromNetwork(isNetwork.booleanValue());

				Collection<CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>>> tmp =
						wallMessageList.asListOfLiveDataFromWriteBack();
				for (CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> liveData : tmp) {
					// Entries still being written back go to the activity's progress handling on
					// the UI thread. getActivity is checked inside the runnable because the
					// fragment may detach before it runs.
					if (liveData.getValue() != null && liveData.getValue().isWriteBack()) {
						HandlerUtil.runOnUiThread(() -> {
							WallActivity wallActivity = (WallActivity) getActivity();
							if (wallActivity != null) {
								wallActivity.onProgressLiveData(liveData);
							}
						});
					}
				}

				WallListFragment.this.mWallMessageList = tmp;
				WallListFragment.this.mProfileMap = profileMap.getCurrent();
				WallListFragment.this.mContactList = contactListFuture.getCurrent();
				if (WallListFragment.this.mAdapter != null) {
					// After a full load, more pages are assumed; growBottom lowers this once a
					// short page arrives.
					WallListFragment.this.mAdapter.setHasMore(true);
				}
				canInviteFromCircles = FamilyUtil.canInviteOtherMembers(extendedFamilyList.getCurrent(), mCurrentFamilyId);
				mExtendedFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mCurrentFamilyId);
				// If the current family is not among the user's families, the load is reported as
				// FizFamilyDoesNotExistException and the remaining fields and notifyDataLoaded are
				// skipped. The message list, profiles and contacts have already been replaced by
				// then.
				if (mExtendedFamily == null) {
					this.onException(new FizFamilyDoesNotExistException());
					return;
				}
				mInvitationList = invitationList.getCurrent();
				mAdminRight = adminRight.getCurrent();

				for (IPlace place : placeListRes.getCurrent()) {
					mPlaces.put(place.getMetaId().toString(), place);
				}
				// Calendars are ordered as own, Google-linked, Outlook-linked, then family ones.
				ArrayList<CalendarBean> l = new ArrayList<>();
				l.addAll(calListCache.getCurrent().getMine());
				for (GoogleCredentialBean each : calListCache.getCurrent().getGoogles()) {
					l.addAll(each.getLinked());
				}
				for (OutlookCredentialBean each : calListCache.getCurrent().getOutlooks()) {
					l.addAll(each.getLinked());
				}
				l.addAll(calListCache.getCurrent().getFamilies());
				WallListFragment.this.calList = l;

				WallListFragment.this.notifyDataLoaded();
			}

			@Override
			public void onException(final Exception ex) {
				WallListFragment.this.onLoadDataException(ex);
			}

		}
		request.addCallback(new Callback(mCurrentFamilyId));
		// The fragment also observes the request, beside the family-checking callback.
		request.addObserver(this);
		request.doIt();
	}

	void resetCoverParallax() {
		if (mImgContainer != null) {
			// Assumes the container's layout params are AbsoluteLayout ones; setting them again
			// applies y = 0.
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) mImgContainer.getLayoutParams();
			lp.y = 0;
			mImgContainer.setLayoutParams(lp);
		}
	}

	void growBottom() {
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dao = DataAccessFactory.getDataAccess();
		final CacheResultList wallMessageList =
				dao.getWallMessageList(request, CacheControl.CACHE_AND_NETWORK_FORCE, mCurrentFamilyId, (long) PAGE_SIZE);
		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(final Boolean isNetwork) {
				// The callback may arrive after onDestroyView has nulled mAdapter, so relevance
				// and the adapter are checked before any field is touched.
				if (isRelevant()) {
					if (mAdapter == null) {
						return;
					}
					if (isNetwork == null || !isNetwork) { // do not refresh with CACHE data because result is already displayed
						return;
					}
					int previousSize = mWallMessageList.size();
					Collection<CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>>> tmp =
							wallMessageList.asListOfLiveDataFromWriteBack();
					mWallMessageList = tmp;
					analyseUrls();
					// Only a page that grows the list by exactly PAGE_SIZE keeps "has more". For
					// example, 20 to 30 gives true, while 20 to 25 gives false and ends paging.
					boolean hasMore = mWallMessageList.size() - previousSize == PAGE_SIZE;
					Log.d("growBottom onResult mWallMessageList.size()=" + mWallMessageList.size() + " previousSize=" + previousSize + "hasMore=%s" +
							hasMore);
					mAdapter.setHasMore(hasMore);
					notifyDataLoaded();
				}
			}

			@Override
			public void onException(final Exception e) {
				Log.w(e, "onException called while growing bottom");
				if (isRelevant()) {
					if (mAdapter == null) {
						return;
					}
					// Adapter changes are posted to the UI thread. Relevance and the adapter are
					// checked again when the runnable runs.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isRelevant()) {
								if (mAdapter == null) {
									return;
								}
								mAdapter.setNetworkProblem(true);
								mAdapter.setGrowingBottom(false);
							}
						}

					});
				}
			}

		});
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		// The header is updated first. The adapter is then cleared and refilled from the stored
		// fields.
		this.updateHeaderView();
		if (mAdapter == null) {
			mAdapter = new WallAdapter(getActivity(), this, mPlaces);
			setListAdapter(mAdapter);
		}
		mAdapter.clear();
		mAdapter.setProfileMap(mProfileMap);
		mAdapter.setContactList(mContactList);
		mAdapter.setFamily(mExtendedFamily);
		mAdapter.setCalendars(calList);
		mAdapter.setLoggedInAccountId(AppPrefsHelper.get(getActivity()).getLoggedAccountId());

		analyseUrls();

		for (CacheResultLiveData<WriteBackJobProgress<IWallMessage, ? extends ICacheEntry<IWallMessage>>> each : mWallMessageList) {
			// Entries whose value or message is not yet available are skipped, and so are
			// INVITATION_SENT messages.
			if (each.getValue() != null && each.getValue().getEntry().getVal() != null && each.getValue().getEntry().getVal().getRefObjectType() != RefObjectTypeEnum.INVITATION_SENT) {
				this.mAdapter.add(each);
			}
		}
		mAdapter.notifyDataSetChanged();
		mAdapter.setGrowingBottom(false);

		// Results from the network also ask the activity to refresh its family list.
		if (getResultIsFromNetwork()) {
			getCallbacks().refreshFamilyListNow();
		}
	}

	public void animWall() {

		// Runs once per instance, since hasAnimated is reset only in onCreate. It shows the list
		// and slides both the list and the app bar in over 750 ms.
		if (!hasAnimated) {
			hasAnimated = true;
			getListView().setVisibility(View.VISIBLE);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom_no_fade);
			animation.setDuration(750);
			getListView().startAnimation(animation);
			animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
			animation.setDuration(750);
			getActivity().findViewById(R.id.appbar).startAnimation(animation);
		}

	}

	private void updateHeaderView() {
		Runnable active = () -> {
			try {
				// The family cover is loaded only when it differs from the intent's coverUri.
				// String.valueOf turns a null cover into the text "null" for this comparison. Any
				// exception thrown here is dropped.
				if (!String.valueOf(mExtendedFamily.getCoverUri()).equals(getActivity().getIntent().getStringExtra("coverUri"))) {
					GlideApp.with(this).load(String.valueOf(mExtendedFamily.getCoverUri())).into(mImgCover);
					getListView().setVisibility(View.VISIBLE);
				}

			} catch (Exception e) {

			}

		};
		if (!getActivity().getIntent().getBooleanExtra("animateCover", false)) {
			active.run();
		} else {
			// With animateCover the cover check waits 3 s on the calling thread's looper.
			new Handler().postDelayed(active, 3000);
		}
		// The selector gets the family, the invitations and the invite-from-circles flag, with
		// geolocation badges off.
		MemberSelectorFragment memberSelectorFragment = getMemberSelectorFragment();
		memberSelectorFragment.setFamily(mExtendedFamily);
		memberSelectorFragment.setInvitationList(mInvitationList);
		memberSelectorFragment.setShowGeolocBadges(false);
		memberSelectorFragment.setCanInviteFromCircles(canInviteFromCircles);
		memberSelectorFragment.notifyDataLoaded();
	}

	/**
	 * Lazily adds the member selector into the cover container.
	 */
	public MemberSelectorFragment getMemberSelectorFragment() {
		if (mMemberSelectorFragment == null) {
			// Replaces the contents of conMemberSelectorCover through the activity's fragment
			// manager. executePendingTransactions makes the selector attach at once, so callers
			// can configure it right away. commitAllowingStateLoss lets this run after state is
			// saved, at the risk that the change is lost on restore.
			final FragmentTransaction tx = getActivity().getSupportFragmentManager().beginTransaction();
			tx.replace(R.id.conMemberSelectorCover,
					mMemberSelectorFragment = MemberSelectorFragment.newInstance(MemberSelectorFragment.Caller.FROM_COVER_ICON));
			tx.commitAllowingStateLoss();
			getActivity().getSupportFragmentManager().executePendingTransactions();
		}
		return mMemberSelectorFragment;
	}

	protected void onCoverClicked() {
		// Ignored while a cover upload is running.
		if (mUploadingCover) {
			return;
		}
		AlertDialogFragment.newInstance(DIALOG_COVER).title(R.string.Wall_dialogTitle_pickCover).items(R.array.cover_dialog).show(this);
	}

	@Override
	public void onDialogClickPositive(final int tag, final Object payload) {
		//nothing
	}

	@Override
	public void onDialogClickNegative(final int tag, final Object payload) {
		//nothing
	}

	@Override
	public void onDialogClickListItem(final int tag, final int which, final Object payload) {
		// Items follow R.array.cover_dialog by position: 0 views the cover, 1 takes a photo, and 2
		// picks one. Without storage permission the permission is requested instead, and the photo
		// action is not started here.
		switch (which) {
			case 0:
				startViewAvatarPicture();
				break;
			case 1:
				if (!PermissionManager.checkPermission(getActivity(), FWPermission.STORAGE)) {
					PermissionManager.askPermissionAndroid((BaseActivity) getActivity(), FWPermission.STORAGE, 9001);
				} else {
					takePicture();
				}
				break;
			case 2:
				if (!PermissionManager.checkPermission(getActivity(), FWPermission.STORAGE)) {
					PermissionManager.askPermissionAndroid((BaseActivity) getActivity(), FWPermission.STORAGE, 9000);
				} else {
					pickPicture();
				}
				break;
			default:
				break;
		}
	}

	void takePicture() {
		ensureMediaPicker();
		mCoverMediaPicker.onChoiceTakePhoto();
	}

	void pickPicture() {
		ensureMediaPicker();
		mCoverMediaPicker.onChoicePickPhoto();
	}

	private void startViewAvatarPicture() {
		final Intent intent = new Intent(getActivity(), PhotoViewerActivity.class);
		// Opens the current family cover full screen; mExtendedFamily must already be loaded.
		String uriStr = PictureUtil.getCoverUrlStr(mExtendedFamily);
		intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, uriStr);
		startActivity(intent);
	}

	private void ensureMediaPicker() {
		// The picker is created once and reused, so onActivityResult can forward results to it.
		if (mCoverMediaPicker == null) {
			mCoverMediaPicker = new MediaPicker(this);
			mCoverMediaPicker.setOptions(new Options());
			mCoverMediaPicker.setMediaPickedListener(new MediaPickedListener() {
				@Override
				public void onReset() {
					//nothing
				}

				@Override
				public void onMediaPicked(final MediaType mediaType, final Bitmap bitmap, final File file) {
					// Uploads the picker's picked file, not the file argument. The family update
					// and a network refetch of the family list share one request; on success the
					// family is looked up again and the header refreshed.
					mUploadingCover = true;
					CacheRequest req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
					DataAccess dao = DataAccessFactory.getDataAccess();
					dao.familyUpdate(req, mExtendedFamily.getMetaId(), null, null, mCoverMediaPicker.getPickedFile());
					final CacheResult<List<IExtendedFamily>> extendedFamilyList =
							dao.getExtendedFamilyList(req, CacheControl.NETWORK);
					IFutureCallback<Boolean> callback = new IFutureCallback<Boolean>() {
						@Override
						public void onResult(final Boolean res) {
							// The upload result may arrive after the fragment has detached.
							if (getActivity() == null) {
								return; //Fragment is detached
							}
							mExtendedFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mCurrentFamilyId);
							mUploadingCover = false;
							updateHeaderView();
						}

						@Override
						public void onException(final Exception ex) {
							mUploadingCover = false;
						}

					};
					ToastHelper.get().shortToast(R.string.Wall_toast_uploadingCover);
					RequestWithDialog.getBuilder().messageFail().callback(callback).build().doIt((BaseActivity) getActivity(), req);
				}
			});
		}
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded to the cover picker first. An edit-title result then forces a
		// network reload, whatever its resultCode.
		if (mCoverMediaPicker != null) {
			mCoverMediaPicker.onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == REQUEST_CODE_EDIT_TITLE) {
			requestLoadData(CacheControl.CACHE_AND_NETWORK_FORCE);
		}

	}

	public void setScrollEnable(final boolean scrollEnabled) {
		getListView().setEnabled(scrollEnabled);
	}

	/**
	 * Request code for TextEditActivity, checked in onActivityResult.
	 */
	private final static int REQUEST_CODE_EDIT_TITLE = 1;

	@Override
	public void onDestroyView() {
		// clear adapter
		setListAdapter(null);
		// With mAdapter nulled, getWallAdapter or onDataLoaded builds a new adapter for the next
		// view; growBottom's callbacks check for null in the meantime.
		mHeaderView = null;
		mAdapter = null;

		super.onDestroyView();
	}

	@Override
	protected boolean wantSwipeRefresh() {
		// Enables swipe-to-refresh, which onSwipeToRefresh handles.
		return true;
	}
}
