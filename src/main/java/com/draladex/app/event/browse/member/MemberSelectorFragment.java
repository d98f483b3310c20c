/*
 * Shows a family as a row of avatar views: outside the cover, a family card, then one view per
 * member, one per pending invitation, and an invite button, all as children of one container.
 * Callers push in the family, the invitations, the locations and the flags through setters, and
 * onDataLoaded rebuilds every child from them. Each child's index doubles as the selection index,
 * and its tag holds the member or invitation it shows, which click handling and the lookup methods
 * read back. Cover mode drops the family card and the selection outline, caps the avatars shown
 * and turns one slot into a "+N" overflow avatar.
 */
package com.draladex.app.event.browse.member;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.transition.ChangeTransform;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.draladex.R;
import com.draladex.app.common.data.DataFragment;
import com.draladex.app.family.profile.FamilyProfileActivity;
import com.draladex.app.invitation.edit.InvitationEditDialogActivity;
import com.draladex.app.wall.WallActivity;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EnvironmentUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.dialog.AlertDialogFragment;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.place.ILocation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberSelectorFragment extends DataFragment<MemberSelectorCallbacks> {

	///////////////////////////////////////////////////////////////////////////
	// Constants
	///////////////////////////////////////////////////////////////////////////

	private static int MAX_AVATAR_COUNT_IN_COVER = 4;
	///////////////////////////////////////////////////////////////////////////
	// Attributes
	///////////////////////////////////////////////////////////////////////////

	protected IExtendedFamily mFamily;

	/**
	 * Index into mConMemberSelector's children; outside the cover 0 is the family card, and -1
	 * means nothing is selected.
	 */
	protected int mSelectedMemberIndex;

	/**
	 * If true, we show the badges corresponding to the member's geoloc state.
	 */
	private boolean mShowGeolocBadges;

	/**
	 * Keyed by account id and looked up per member in setMembers, only when mShowGeolocBadges is
	 * true; setLocationByAccountId replaces the whole map.
	 */
	private Map<Long/*accountId*/, ILocation> mLocationByAccountId = new HashMap<>(5);

	/**
	 * Its size is read at the start of onDataLoaded without a null check, so setInvitationList
	 * must be called before the first rebuild.
	 */
	private List<IInvitation> mInvitationList;

	private View mInviteButtonView;

	private ViewGroup mConMemberSelector;   // container

	/**
	 * Becomes true in onCreateView only for the FROM_COVER_ICON caller, so it is still false for
	 * any call made before the view is created.
	 */
	private Boolean mIsInCover = false;

	/**
	 * Run just before the invite flow starts, and only in cover mode.
	 */
	private Runnable mOnPreInviteCallback;

	private final View.OnClickListener mMemberOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Invitation views and member views are told apart by their tag type; the invite
			// button and the overflow avatars get their own listeners instead.
			if (v.getTag() instanceof IInvitation) {// pending invitation

				// Read-only users get an alert in place of the invitation editor.
				if (EnvironmentUtil.isUserReadOnly(getActivity())) {
					final AlertDialogFragment dialog = AlertDialogFragment.newInstance(5) //
							.message(R.string.feature_unauthorized_message) //
							.positiveButton(R.string.common_ok);
					dialog.show(getActivity());
					return;
				}

				final IInvitation invitation = (IInvitation) v.getTag();
				final Intent intent = new Intent(getActivity(), InvitationEditDialogActivity.class);
				IntentUtil.setFamilyScope(intent, mFamily.getMetaId().toString());
				IntentUtil.setId(intent, invitation.getMetaId());
				startActivity(intent);
			} else {
				// Children are added in display order, so a child's position is its selection
				// index.
				final int indexOfChild = mConMemberSelector.indexOfChild(v);
				setSelectedIndex(indexOfChild);
				// Outside the cover, index 0 is the family card with no tag; in cover mode there
				// is no card, so index 0 is already a member.
				if ((indexOfChild != 0 || mIsInCover)) {

					getCallbacks().onMemberSelected((IExtendedFamilyMember) v.getTag(), v.findViewById(R.id.vieAvatar));
				} else {
					getCallbacks().onFamilySelected();
				}
			}

		}
	};
	/**
	 * Keeps the cover slide-in animation to the first rebuild only.
	 */
	private Boolean firstLoadData = true;

	/**
	 * Read from the arguments in onCreate; it stays null when the fragment comes from the
	 * no-argument newInstance.
	 */
	private Caller mCaller = null;

	private final View.OnClickListener mInviteOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (EnvironmentUtil.isUserReadOnly(getActivity())) {
				final AlertDialogFragment dialog = AlertDialogFragment.newInstance(5) //
						.message(R.string.feature_unauthorized_message) //
						.positiveButton(R.string.common_ok);
				dialog.show(getActivity());
				return;
			}
			if (mIsInCover && mOnPreInviteCallback != null) {
				mOnPreInviteCallback.run();
			}
			// The circles flag set through setCanInviteFromCircles is passed on to the invite
			// flow.
			FamilyProfileActivity.launchInvite(getActivity(), 7, mCanInviteFromCircles);
		}

	};




	///////////////////////////////////////////////////////////////////////////
	// Life cycle
	///////////////////////////////////////////////////////////////////////////


	public MemberSelectorFragment() {
	}

	public static MemberSelectorFragment newInstance() {
		MemberSelectorFragment fragment = new MemberSelectorFragment();
		return fragment;
	}
	
	/**
	 * The caller goes into the fragment arguments, so onCreate can read it back even after the
	 * fragment is recreated.
	 */
	public static MemberSelectorFragment newInstance(Caller caller) {
		MemberSelectorFragment fragment = new MemberSelectorFragment();
		Bundle args = new Bundle();
		args.putSerializable("CALLER", caller);
		fragment.setArguments(args);
		return fragment;
	}

	public IExtendedFamily getmExtendedFamily() {
		return mFamily;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// newInstance() without a caller sets no arguments
		mCaller = getArguments() != null ? (Caller) getArguments().getSerializable("CALLER") : null;
		MAX_AVATAR_COUNT_IN_COVER= getResources().getInteger(R.integer.max_avatar_count_in_cover);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.common_member_selector_list2, container, false);
		mConMemberSelector = view.findViewById(R.id.conMemberSelector);
		// FROM_COVER_ICON is the only caller that changes behaviour; every other caller gets the
		// full list mode.
		if (mCaller != null) {
			if (mCaller.equals(Caller.FROM_COVER_ICON))
				mIsInCover = true;
		}
		return view;
	}

	@Override
	public void onLoadData(final CacheControl cacheControl) {
		// nothing to load, we must have used setFamily()
	}

	/**
	 * Resets the selection to the family card outside the cover, but no views are rebuilt here;
	 * onDataLoaded must run before the change shows.
	 */
	public void setFamily(final IExtendedFamily family) {
		mFamily = family;
		if (!mIsInCover) {
			mSelectedMemberIndex = 0;
		}
	}

	public void setInvitationList(List<IInvitation> invitationList) {
		mInvitationList = invitationList;
	}

	public void setLocationByAccountId(Map<Long, ILocation> locationByAccountId) {
		mLocationByAccountId = locationByAccountId;
	}

	private boolean mCanInviteFromCircles;

	@Override
	public void onDataLoaded() {
		// Every rebuild starts from an empty container, dropping the old children and their
		// listeners.
		mConMemberSelector.removeAllViews();
		// Counts all members plus all invitations, even when invitations are hidden. In cover mode
		// with a cap of 4, 5 members and 2 invitations give 7, views fill indices 0 to 4, and the
		// view at index 4 reads "+4", that is 7 - (4 - 1): its own person plus the 3 not shown.
		int avatarCount = mFamily.getExtendedFamilyMembers().size() + mInvitationList.size();

		// Family card
		if (!mIsInCover) {
			final View lineView = getActivity().getLayoutInflater().inflate(R.layout.common_member_selector_list_item2, mConMemberSelector, false);
			final AvatarView vieAvatar = lineView.findViewById(R.id.vieAvatar);
			vieAvatar.setImageDrawable(BitmapUtil.getTintedDrawable(getContext(), R.drawable.common_family_32dp, R.color.common_white));
			vieAvatar.setBackgroundResource(R.drawable.member_selector_family_background);
			if (mSelectedMemberIndex == 0) {
				vieAvatar.setOutline(AvatarView.Outline.SELECTED);
			} else {
				vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
			}
			lineView.setOnClickListener(mMemberOnClickListener);
			mConMemberSelector.addView(lineView);
		}

		// Members
		// In cover, we can't show too many people
		int i = setMembers(avatarCount);

		// Invitation list
		PremiumRightFlagEnum canInvite = mFamily.getState().getPremium().getCanInvite();
		// KO_HIDE hides the pending invitations and, below, the invite button.
		if (canInvite != PremiumRightFlagEnum.KO_HIDE) {
			for (IInvitation invitation : mInvitationList) {
				// In cover mode the row stops after cap + 1 views, indices 0 to cap.
				if (mIsInCover && i >= MAX_AVATAR_COUNT_IN_COVER + 1)
					break;
				View lineView = null;
				if (mIsInCover) {
					lineView = getActivity().getLayoutInflater().inflate(R.layout.common_member_selector_list_item_small, mConMemberSelector, false);
				} else {
					lineView = getActivity().getLayoutInflater().inflate(R.layout.common_member_selector_list_item2, mConMemberSelector, false);
				}
				AvatarView vieAvatar = lineView.findViewById(R.id.vieAvatar);
				vieAvatar.fill(invitation);
				if (mIsInCover) {
					// If the members end before index cap, the overflow slot falls on an
					// invitation, which then carries the "+N" label.
					if (avatarCount > MAX_AVATAR_COUNT_IN_COVER && i == MAX_AVATAR_COUNT_IN_COVER) {
						vieAvatar.setTypeFace(Typeface.BOLD);
						vieAvatar.setText("+" + (avatarCount - (MAX_AVATAR_COUNT_IN_COVER - 1)));
						vieAvatar.setColorFilter(Integer.MIN_VALUE);
					} else {
						vieAvatar.setTypeFace(Typeface.NORMAL);
					}
				} else
					vieAvatar.setTypeFace(Typeface.NORMAL);
				IconView icon = (IconView) lineView.findViewById(R.id.icoBadge);
				icon.setIconResource(R.drawable.location_map_pin_pending);
				icon.setIconBackgroundColorResource(R.color.avatar_border_pending);
				// The tag lets mMemberOnClickListener send this view to the invitation editor.
				lineView.setTag(invitation);
				if (mIsInCover) {
					if (avatarCount > MAX_AVATAR_COUNT_IN_COVER && i == MAX_AVATAR_COUNT_IN_COVER) {
						// This overflow avatar scrolls the wall list to the top, then after 300 ms
						// opens the family profile with a shared-element transition from the
						// header's cover image. It casts the context to WallActivity, so cover
						// mode assumes that host.
						lineView.setOnClickListener(new OnSingleClickListener() {
							@Override
							public void onSingleClick(View v) {
								Intent intent = new Intent(getContext(), FamilyProfileActivity.class);
								((WallActivity) getContext()).getWallListFragment().getListView().smoothScrollToPosition(0);
								((WallActivity) getContext()).getWallListFragment().getListView().postDelayed(new Runnable() {
									@Override
									public void run() {
										// The cover image is looked up only after the delay, once
										// the scroll started above has had time to run.
										View mImgCover = ((WallActivity) getContext()).getWallListFragment().getmHeaderView().findViewById(R.id.imgCover);
										Pair<View, String> p1 = Pair.create(mImgCover, "profile");
										ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), p1);
										getActivity().getWindow().setEnterTransition(new ChangeTransform());
										getActivity().getWindow().setExitTransition(new ChangeTransform());
										startActivity(intent, activityOptions.toBundle());
									}
								}, 300);
							}
						});
					} else
						lineView.setOnClickListener(mMemberOnClickListener);
				} else
					lineView.setOnClickListener(mMemberOnClickListener);
				mConMemberSelector.addView(lineView);
				i++;
			}
		}

		// Invite button
		if (canInvite != PremiumRightFlagEnum.KO_HIDE) {
			// Cover mode uses the small layouts for the button as well as for the avatars.
			int res = mIsInCover ? R.layout.common_member_selector_invite_small : R.layout.common_member_selector_invite;
			mInviteButtonView = getActivity().getLayoutInflater().inflate(res, mConMemberSelector, false);
			mInviteButtonView.setOnClickListener(mInviteOnClickListener);
			mInviteButtonView.setContentDescription(getString(R.string.invitation_list_grid_addMember));
			mConMemberSelector.addView(mInviteButtonView);
			// Gives the button the shared-element name "invite" for transitions.
			mInviteButtonView.setTransitionName("invite");
		}

		// The flag is cleared here, so later rebuilds skip the animation.
		if (firstLoadData && mIsInCover) {
			Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
			slideIn.setStartOffset(500);
			slideIn.setDuration(600);
			mConMemberSelector.startAnimation(slideIn);
			firstLoadData = false;
		}

	}

	/**
	 * Adds one view per member until the cover cap and returns the next free child index. In list
	 * mode with 3 members it starts at 1 after the family card and returns 4.
	 */
	private int setMembers(int avatarCount) {
		// Outside the cover, index 0 is the family card
		int i = 1;
		if (mIsInCover)
			i = 0;
		for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
			if (mIsInCover && i >= MAX_AVATAR_COUNT_IN_COVER + 1)
				break;
			View lineView = null;
			if (mIsInCover)
				lineView = getActivity().getLayoutInflater().inflate(R.layout.common_member_selector_list_item_small, mConMemberSelector, false);
			else
				lineView = getActivity().getLayoutInflater().inflate(R.layout.common_member_selector_list_item2, mConMemberSelector, false);
			AvatarView vieAvatar = lineView.findViewById(R.id.vieAvatar);
			vieAvatar.fill(member, false);
			vieAvatar.setContentDescription(member.getName());
			// In cover mode no avatar ever gets the selected outline.
			if (mSelectedMemberIndex == i && !mIsInCover) {
				vieAvatar.setOutline(AvatarView.Outline.SELECTED);
			} else {
				vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
			}
			// Same overflow rule as for invitations: only the view at index cap, and only when the
			// total exceeds the cap.
			if (mIsInCover && avatarCount > MAX_AVATAR_COUNT_IN_COVER && i == MAX_AVATAR_COUNT_IN_COVER) {
				vieAvatar.setTypeFace(Typeface.BOLD);
				vieAvatar.setColorFilter(Integer.MIN_VALUE);
				vieAvatar.setText("+" + (avatarCount - (MAX_AVATAR_COUNT_IN_COVER - 1)));
			}
			lineView.setTag(member);

			IconView icon = (IconView) lineView.findViewById(R.id.icoBadge);
			// The flag is a Boolean that may be null, and null counts as not activated; the panic
			// badge wins over every geolocation badge.
			if (member.isPanicButtonActivated() != null && member.isPanicButtonActivated()) {

				icon.setIconResource(R.drawable.common_locate_12dp);
				icon.setIconBackgroundColorResource(R.color.location_mode_bg_family_checkin);// High alert
				if (mSelectedMemberIndex != i) {
					vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
				}
			} else if (mShowGeolocBadges) {
				// A member with no entry in the map keeps the badge from the layout.
				ILocation currentLocation = mLocationByAccountId.get(member.getAccountId());
				if (currentLocation != null) {
					switch (currentLocation.getLocationState()) {
					// Device location turned off or no device shows the error pin whatever the
					// sharing mode.
					case DEVICELOCATION_TURNED_OFF:
					case NO_DEVICE:
						icon.setIconResource(R.drawable.location_map_pin_error);
						icon.setIconBackgroundColorResource(R.color.common_error);
						break;
					default:
						switch (currentLocation.getGeolocSharing()) {
						case ALWAYS:
							// ALWAYS gets a badge only while a sharing end date lies in the
							// future; otherwise, as for any mode not listed, the layout's badge
							// stays.
							if (currentLocation.getGeolocSharingEndDate() != null && currentLocation.getGeolocSharingEndDate().after(new Date())) {
								icon.setIconResource(R.drawable.location_map_pin_temploc);
								icon.setIconBackgroundColorResource(R.color.location_mode_bg_temporary);
							}
							break;
						case NEVER:
							icon.setIconResource(R.drawable.location_map_pin_pause_24);
							icon.setIconBackgroundColorResource(R.color.common_warning);
							break;
						case PLACES:
							icon.setIconResource(R.drawable.location_map_pin_geofence);
							icon.setIconBackgroundColorResource(R.color.common_warning);// warning
							break;
						}
						break;
					}
				}
			}
			if (mIsInCover) {

				if (avatarCount > MAX_AVATAR_COUNT_IN_COVER && i == MAX_AVATAR_COUNT_IN_COVER) {

					// The member overflow avatar opens the family profile plainly, without the
					// scroll and transition used for the invitation overflow.
					lineView.setOnClickListener(new OnSingleClickListener() {
						@Override
						public void onSingleClick(View v) {
							Intent intent = new Intent(getContext(), FamilyProfileActivity.class);
							startActivity(intent);
						}
					});

				} else
					lineView.setOnClickListener(mMemberOnClickListener);
			} else
				lineView.setOnClickListener(mMemberOnClickListener);
			mConMemberSelector.addView(lineView);
			i++;
		}
		return i;
	}

	/**
	 * Does nothing in cover mode or when the index is already selected. Otherwise it clears the
	 * old child's outline and sets the new one; -1 clears without selecting, and any other index
	 * must name an existing child, since childAt is used unchecked.
	 */
	private void setSelectedIndex(final int index) {
		if (mSelectedMemberIndex != index && !mIsInCover) {
			if (mSelectedMemberIndex != -1) {
				final View lastView = mConMemberSelector.getChildAt(mSelectedMemberIndex);
				if (lastView != null) {
					AvatarView vieAvatar = lastView.findViewById(R.id.vieAvatar);
					if (lastView.getTag() instanceof IExtendedFamilyMember) {
						IExtendedFamilyMember member = (IExtendedFamilyMember) lastView.getTag();

							if (member.isPanicButtonActivated() != null && member.isPanicButtonActivated()) {
								vieAvatar.setOutline(AvatarView.Outline.SELECTABLE); // High alert
							} else {
								vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
							}
					} else
						vieAvatar.setOutline(AvatarView.Outline.SELECTABLE);
				}
			}

			mSelectedMemberIndex = index;
			if (mSelectedMemberIndex != -1 && !mIsInCover) {
				final View childAt = mConMemberSelector.getChildAt(mSelectedMemberIndex);
				final AvatarView vieAvatar = childAt.findViewById(R.id.vieAvatar);
				vieAvatar.setOutline(AvatarView.Outline.SELECTED);
			}
		}

	}

	/**
	 * Starts at 1 to skip the family card; when no member's meta id matches, the loop ends at
	 * childCount and the selection becomes -1.
	 */
	public void setSelectedMember(IExtendedFamilyMember member) {
		int childCount = mConMemberSelector.getChildCount();
		int i;
		for (i = 1; i < childCount; ++i) {// Skip the family
			final View v = mConMemberSelector.getChildAt(i);
			if (v.getTag() instanceof IExtendedFamilyMember) {
				IExtendedFamilyMember childMember = (IExtendedFamilyMember) v.getTag();
				if (member.getMetaId().equals(childMember.getMetaId())) {
					break;
				}
			}
		}
		// If the member is not found, the selection is cleared.
		setSelectedIndex(i < childCount ? i : -1);
	}

	public Long getSelectedMemberId() {
		// Returns the account id of the selected member, and null for the family card, for no
		// selection or for an index beyond the children.
		if (mSelectedMemberIndex > 0 && mSelectedMemberIndex < mConMemberSelector.getChildCount()) { // excludes the family (0) and nothing selected (-1)
			final View v = mConMemberSelector.getChildAt(mSelectedMemberIndex);
			final IExtendedFamilyMember member = (IExtendedFamilyMember) v.getTag();
			return member.getAccountId();
		} else {
			return null;
		}
	}

	public void setFamilySelected() {
		setSelectedIndex(0);
	}

	public void setNothingSelected() {
		setSelectedIndex(-1);
	}

	/**
	 * @param showGeolocBadges True if must show the badges corresponding to each member's geoloc state.
	 */
	public void setShowGeolocBadges(boolean showGeolocBadges) {
		// Read only while members are built, so a change shows after the next onDataLoaded.
		mShowGeolocBadges = showGeolocBadges;
	}

	public void setCanInviteFromCircles(boolean b) {
		mCanInviteFromCircles = b;
	}

	/**
	 * Only FROM_COVER_ICON is checked by this class.
	 */
	public enum Caller {
		FROM_COVER_ICON, FROM_FAMILY_MAIN_MENU, FROM_LOCATION_SECTION
	}

	/**
	 * Changes the badge of the first child whose member is the logged-in account. An active panic
	 * button overrides the given badge, an iconRes of 0 hides the badge, and if the account is not
	 * shown nothing changes.
	 */
	public void setSelfBadge(int iconRes, int iconBgColorRes) {
		int childCount = mConMemberSelector.getChildCount();
		Long loggedAccountId = AppPrefsHelper.get(getActivity()).getLoggedAccountId();
		for (int i = 0; i < childCount; ++i) {
			final View v = mConMemberSelector.getChildAt(i);
			if (v.getTag() instanceof IExtendedFamilyMember) {
				IExtendedFamilyMember childMember = (IExtendedFamilyMember) v.getTag();
				if (childMember.getAccountId().equals(loggedAccountId)) {
					IconView icon = (IconView) v.findViewById(R.id.icoBadge);
					if (childMember.isPanicButtonActivated() != null && childMember.isPanicButtonActivated()) {
						icon.setVisibility(View.VISIBLE);
						icon.setIconResource(R.drawable.common_locate_12dp);
						icon.setIconBackgroundColorResource(R.color.location_mode_bg_family_checkin);
						return;

					}
					if (iconRes == 0)
						icon.setVisibility(View.GONE);
					else {
						icon.setVisibility(View.VISIBLE);
						icon.setIconResource(iconRes);
						icon.setIconBackgroundColorResource(iconBgColorRes);
					}
					return;
				}
			}
		}
	}

	/**
	 * Returns the first member view, from index 1 on, whose account is not the logged-in one, or
	 * null if there is none.
	 */
	public View getFirstMemberView() {
		int childCount = mConMemberSelector.getChildCount();
		Long loggedAccountId = AppPrefsHelper.get(getActivity()).getLoggedAccountId();
		for (int i = 1; i < childCount; ++i) {
			final View v = mConMemberSelector.getChildAt(i);
			if (v.getTag() instanceof IExtendedFamilyMember) {
				IExtendedFamilyMember childMember = (IExtendedFamilyMember) v.getTag();
				if (!childMember.getAccountId().equals(loggedAccountId)) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Holds the button from the latest rebuild that added one; it is null before the first
	 * rebuild.
	 */
	public View getInviteButtonView() {
		return mInviteButtonView;
	}

	/**
	 * Used only by the invite click in cover mode, and may be null.
	 */
	public void setOnPreInviteCallback(Runnable callback) {
		mOnPreInviteCallback = callback;
	}

}
