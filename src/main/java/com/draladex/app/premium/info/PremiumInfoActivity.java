/*
 * Shows the family's premium status screen, with a list of features that expand and collapse, a
 * positive button whose action depends on the subscription state, a cover image and confetti.
 * onInit reads the Mode from the intent, defaulting to ALREADY_PREMIUM, registers with the
 * purchase interface, then forwards all extras to PremiumInfoWithSwitchPlanActivity and finishes.
 * onLoadData fetches account state, logged account, families and credits through one shared cache
 * request, and its callback fills the fields that the Play Store credit owned by the logged
 * account provides. onDataLoaded then reads those fields to recompute mMode, rebuild the feature
 * rows and set texts, cover and confetti. showUI, showTexts and addUnsubscribeButton all read this
 * shared state, so they give complete output only after the load callback has run.
 */
package com.draladex.app.premium.info;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.views.GenericBottomSheetDialog;
import com.draladex.app.premium.Features;
import com.draladex.app.premium.PremiumFizFactory;
import com.draladex.app.premium.PremiumFizInfo;
import com.draladex.app.premium.PremiumFizInterface;
import com.draladex.app.premium.PremiumFizInterfaceCallback;
import com.draladex.app.premium.PremiumFizPurchaseResult;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.AccountUtil;
import com.draladex.util.ActivityExtensionsKt;
import com.draladex.util.FamilyUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.IconView;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.billing.CreditPaymentTypeEnum;
import com.dranero.fiz.api.billing.CreditStatusDetailEnum;
import com.dranero.fiz.api.billing.CreditTypeOfPeriodEnum;
import com.dranero.fiz.api.billing.ICredit;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.core.future.IFutureCallback;

import java.time.ZoneId;
import java.time.temporal.ChronoUnit;

import java.util.Date;
import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Implements the dialog listener with empty handlers and the purchase callback, which stores
 * purchase info and clears the loading state after a purchase attempt.
 */
public class PremiumInfoActivity extends DataActivity implements NewDialogUtil.DialogListener, PremiumFizInterfaceCallback {
	/**
	 * Screen states that pick the texts in showTexts and the button action in showUI; the intent
	 * sets the first value and onDataLoaded may replace it from credit data.
	 */
	public enum Mode {
		/**
		 * The family is already premium
		 */
		ALREADY_PREMIUM,
		/**
		 * The family is not a premium yet
		 */
		FAMILYLIFE_NOT_PREMIUM(false),
		/**
		 * Built with the no-argument constructor, so confettis stays true; like
		 * FAMILYLIFE_NOT_PREMIUM, it falls into the default branch of showTexts.
		 */
		PREMIUM_2CHECKOUT,
		/**
		 * The user is in a payment failure Play Store state, he needs to correct its payment information but he is still within its grace period.
		 * The user still has its premium
		 */
		PREMIUM_IN_GRACE(false),
		/**
		 * The user is in a payment failure Play Store state, he needs to correct its payment information
		 */
		PREMIUM_ON_HOLD(false),
		/**
		 * The user is in its premium period but needs to resubscribe because his playstore subscription has been cancelled
		 */
		PREMIUM_ON_NEEDS_RESTORE(false);

		/**
		 * Defaults to true, and only constants built with false switch it off; onDataLoaded shows
		 * confetti only when this is true for the final mode.
		 */
		public boolean confettis = true;

		Mode() {
		}

		Mode(boolean _confettis) {
			this.confettis = _confettis;
		}
	}

	/**
	 * Emission time in milliseconds passed to streamFor, during which new particles keep
	 * appearing.
	 */
	public final static long PREMIUM_CONFETTI_DURATION = 3000;

	/**
	 * The fully qualified class name in the key keeps this extra distinct from other extras in the
	 * same intent.
	 */
	private final static String PREFIX = PremiumInfoActivity.class.getName() + ".";
	/**
	 * The value must be a serialized Mode; onInit falls back to ALREADY_PREMIUM when it is absent.
	 */
	public static final String EXTRA_MODE = PREFIX + "EXTRA_MODE";

	/**
	 * The bound views stay null until ButterKnife.bind runs in onInitViews.
	 */
	@BindView(R.id.txtTitle)
	protected TextView mTxtTitle;
	@BindView(R.id.txtFeaturesFooter)
	protected TextView mTxtFooter;
	@BindView(R.id.txtDescription)
	protected TextView mTxtDescription;
	@BindView(R.id.btnPositive)
	protected TextView mBtnPositive;
	@BindView(R.id.conFeatures)
	protected ViewGroup mConFeatures;
	@BindView(R.id.conScrollItems)
	protected ScrollView mConScrollItems;

	private Mode mMode;
	/**
	 * Ensures the screen-viewed event is sent once per activity instance, even if onDataLoaded
	 * runs several times.
	 */
	private boolean hasTrackedScreenView = false;
	private Snackbar snackbar;

	/**
	 * Obtained when the activity is constructed, so it exists before onInit registers the activity
	 * with it.
	 */
	private final PremiumFizInterface mPremiumFizInterface = PremiumFizFactory.get();
	/**
	 * Filled by setPurchaseFizInfo when the purchase interface reports its info.
	 */
	private PremiumFizInfo mPremiumFizInfo;
	private AccountStateBean mAccountStateBean;
	protected IAccount mLoggedAccount;
	private ExtendedFamilyBean mFamily;
	/**
	 * Credits in the current family scope, loaded in onLoadData and scanned again in onDataLoaded;
	 * addUnsubscribeButton uses the account state's own credit list instead.
	 */
	private List<ICredit> mAllCredits;
	/******** Play Store subscription fields ********/
	/**
	 * The premium remaining days
	 */
	private int premiumRemainingDays;
	/**
	 * The sku of his playstore subscription
	 */
	private String playStoreSKU;
	/**
	 * The paymentToken of his playstore subscription
	 */
	private String playStorePaymentToken;
	/**
	 * The typeOfPeriod of his playstore subscription (ie: YEARLY, MONTHLY)
	 */
	private CreditTypeOfPeriodEnum playStoreTypeOfPeriod;
	/**
	 * This boolean variable indicate if the logged user owns a playstore premium credit.
	 */
	private boolean isUserPlaystorePremiumOwner = false;
	/**
	 * This variable contains the id (metaId) of the owner of the premium credit (If the premium has been purchased on playstore)
	 */
	private Long playstorePremiumOwnerMetaId = null;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		// getSerializableExtra returns null when the caller did not set EXTRA_MODE, which the next
		// check handles.
		mMode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
		if (mMode == null) {
			mMode = Mode.ALREADY_PREMIUM;
		}
		// Registers with the purchase interface; onDestroy unregisters the same instance.
		mPremiumFizInterface.onActivityInit(this);

		/* *** Redirect to PremiumInfoWithSwitchPlanActivity *** */
		Intent intent = new Intent(thiz, PremiumInfoWithSwitchPlanActivity.class);
		// Copies every extra, EXTRA_MODE included, so the target screen starts with the same mode
		// this one received.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing removes this activity from the back stack, so pressing back on the new screen
		// does not return here.
		finish();
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		// Inflates and binds before showUI, because showUI touches the bound views; if the data
		// has not loaded yet, addUnsubscribeButton finds null account fields and adds no row.
		setContentView(R.layout.premium_info);
		ButterKnife.bind(this);

		showUI();
	}

	/**
	 * Perform any final cleanup before an activity is destroyed. This can happen either because the activity is finishing (someone called {@link #finish()} on it, or because the system is
	 * temporarily destroying this instance of the activity to save space. You can distinguish between these two scenarios with the {@link #isFinishing()} method.
	 */
	@Override
	protected void onDestroy() {
		// Unregisters the activity from the purchase interface before the base class tears down.
		if (mPremiumFizInterface != null) {
			mPremiumFizInterface.onDestroy(this);
		}
		// The activity is about to be destroyed.
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rebuilds the feature rows and the button listener from the current mMode and loaded fields;
	 * removeAllViews keeps a second call from duplicating rows.
	 */
	private void showUI() {
		mConFeatures.removeAllViews();

		mBtnPositive.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Owners on hold go to Play Store subscription management and non-owners just
				// close; neither branch returns, so the upgrade check below still runs.
				if (mMode == Mode.PREMIUM_ON_HOLD) {
					if (isUserPlaystorePremiumOwner) {
						AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumSubscriptionManageTapped.INSTANCE);
						ActivityExtensionsKt.launchPlaystoreSubscriptionManagement(thiz);
					} else {
						PremiumInfoActivity.this.finish();
					}
				}
				// Owners are sent to resubscribe with their stored SKU and non-owners close;
				// control again continues to the upgrade check.
				if (mMode == Mode.PREMIUM_ON_NEEDS_RESTORE) {

					if (isUserPlaystorePremiumOwner) {
						AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.PremiumRestorePurchaseTapped("premium_info"));
						ActivityExtensionsKt.launchPlaystoreResubscribe(thiz, playStoreSKU);
					} else {
						PremiumInfoActivity.this.finish();
					}
				}
				// in any case click on btnPositive will trigger an upgrade to yearly subscription if possible
				if (playStoreSKU != null && playStorePaymentToken != null && playStoreTypeOfPeriod == CreditTypeOfPeriodEnum.MONTHLY) {
					// Child accounts cannot upgrade, so a bottom sheet explains why and the return
					// keeps the screen open.
					if (AccountUtil.isChildAccount(mLoggedAccount)) {
						// Can not upgrade to yearly!
						// Show a message explaining the child account limitation.
						GenericBottomSheetDialog.GenericBottomSheetOptions options = new GenericBottomSheetDialog.GenericBottomSheetOptions(
								getString(R.string.error_premium_limitation_child_account_title),
								getString(R.string.error_premium_limitation_child_account_description),
								getString(R.string.common_ok_got_it));
						options.setDrawableRes(R.drawable.ic_anim_teddy_bear);
						options.setDrawableSize(GenericBottomSheetDialog.DrawableSize.MEDIUM);
						GenericBottomSheetDialog bottomSheetDialog = new GenericBottomSheetDialog(options);
						bottomSheetDialog.show(getSupportFragmentManager(), "help");
						return;
					} else {
						AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.PremiumUpgradeTapped("yearly", "premium_info"));
						// The loading state stays on until setPurchaseResult clears it on the UI
						// thread.
						setLoading(true);
						// Requests a yearly purchase and passes the existing monthly
						// subscription's token to the purchase interface.
						mPremiumFizInterface.startPurchase(PremiumInfoActivity.this, CreditTypeOfPeriodEnum.YEARLY, playStorePaymentToken, false);
						return;
					}
				} else {
					PremiumInfoActivity.this.finish();
				}
			}
		});

		// Every feature gets a row, except ALL_CIRCLE, which is skipped only when the mode is
		// ALREADY_PREMIUM.
		for (Features.Feature feature : Features.FEATURES) {
			if (!feature.equals(Features.Feature.ALL_CIRCLE) || !mMode.equals(Mode.ALREADY_PREMIUM)) {
				View view = getLayoutInflater().inflate(R.layout.premium_info_feature, mConFeatures, false);
				// The tag links the row to its feature; each row uses the shared accordion
				// listener.
				view.setTag(feature);
				view.setOnClickListener(mExpandCollapseOnClickListener);

				IconView icoLeft = view.findViewById(R.id.icoLeft);
				ImageView icoLeftNoColor = view.findViewById(R.id.icoLeftNoColor);
				// This color resource marks icons that must keep their own colors, so those are
				// drawn in the plain ImageView instead of being tinted; INVISIBLE rather than GONE
				// keeps both icon slots the same size.
				if (feature.getColorResId() != R.color.premium_feature_do_not_color_icon) {
					icoLeft.setIconResource(feature.getIconResId());
					icoLeft.setIconColor(feature.getColorResId());
					icoLeft.setVisibility(View.VISIBLE);
					icoLeftNoColor.setVisibility(View.INVISIBLE);
				} else {
					icoLeftNoColor.setImageDrawable(ContextCompat.getDrawable(icoLeft.getContext(), feature.getIconResId()));
					icoLeftNoColor.setVisibility(View.VISIBLE);
					icoLeft.setVisibility(View.INVISIBLE);
				}

				TextView txtTitle = view.findViewById(R.id.txtTitle);
				txtTitle.setText(feature.getTitleResId());

				TextView txtBody = view.findViewById(R.id.txtBody);
				txtBody.setText(feature.getBodyResId());

				mConFeatures.addView(view);
			}
		}

		// Appended after the features, so the subscription row, when present, is last.
		addUnsubscribeButton();
	}

	/**
	 * Accordion behavior: clicking a row collapses every other row and toggles its own body, so at
	 * most one body is open after each click.
	 */
	private final View.OnClickListener mExpandCollapseOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			ViewGroup parent = (ViewGroup) v.getParent();

			// Collapse every other item, skipping the footer
			int nChildren = parent.getChildCount();
			for (int i = 0; i < nChildren; i++) {
				View child = parent.getChildAt(i);
				// The clicked row is handled below, and the footer is skipped because it is not a
				// feature row with a body and arrow.
				if (child != v && child.getId() != R.id.conPremiumInfoFooter) {
					final View txtBody = child.findViewById(R.id.txtBody);
					final View imgExpandCollapse = child.findViewById(R.id.imgExpandCollapse);

					// A 1 ms slide down by the body's height with fade-out; the end listener then
					// sets GONE so the row shrinks.
					ViewCompat.animate(txtBody).translationY(txtBody.getHeight()).alpha(0f).setDuration(1).setListener(new ViewPropertyAnimatorListenerAdapter() {
						@Override
						public void onAnimationEnd(View view) {
							txtBody.setVisibility(View.GONE);
						}
					});
					// Rotation 0 is the collapsed arrow position, and 180 is the expanded one.
					ViewCompat.animate(imgExpandCollapse).rotation(0f);
				}
			}
			final View txtBody = v.findViewById(R.id.txtBody);
			final View imgExpandCollapse = v.findViewById(R.id.imgExpandCollapse);
			// A GONE body means the row is collapsed, so this branch expands it; otherwise it
			// collapses like the other rows.
			if (txtBody.getVisibility() == View.GONE) {
				ViewPropertyAnimator txtAnimate = txtBody.animate().translationY(0).alpha(0f).setDuration(1); // a very small duration because that's better when clicking on many items fastly
				txtAnimate.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						txtBody.setVisibility(View.VISIBLE);

						// At the end of this animation we focus on the clicked view and then on the txtBody.
						// So, the ScrollView is scrolling until showing the clicked view
						// and showing totally txtBody if possible
						mConScrollItems.postDelayed(new Runnable() {
							@Override
							public void run() {
								// We are using this trick to simulate a changing focus. Otherwise, we need to run requestFocus twice because the view is not focused upon the first call.
								v.setFocusable(true);
								v.setFocusableInTouchMode(true);
								v.requestFocus();
								// Focusability is switched back off right after the focus request,
								// so rows do not stay focusable and keep reacting to touch as
								// usual.
								v.setFocusable(false);
								v.setFocusableInTouchMode(false);

								txtBody.setFocusable(true);
								txtBody.setFocusableInTouchMode(true);
								txtBody.requestFocus();
								txtBody.setFocusable(false);
								txtBody.setFocusableInTouchMode(false);
							}
						}, 400);
					}
				});
				// Points the arrow to the expanded position while the body animation runs.
				ViewCompat.animate(imgExpandCollapse).rotation(180f);
			} else {
				ViewCompat.animate(txtBody).translationY(txtBody.getHeight()).alpha(0f).setDuration(1).setListener(new ViewPropertyAnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(View view) {
						txtBody.setVisibility(View.GONE);
					}
				});
				ViewCompat.animate(imgExpandCollapse).rotation(0f);
			}
		}
	};

	/**
	 * Set by startConfetti so a later onDataLoaded call does not start a second stream.
	 */
	private boolean showingConfetti = false;

	/**
	 * Sets the title, description and button label for mMode; it dereferences mFamily and
	 * mAccountStateBean, so it runs only after data has loaded, from onDataLoaded.
	 */
	public void showTexts() {
		switch (mMode) {
			case ALREADY_PREMIUM:
				// Greets by the first name of the family member who provides the premium, found by
				// the provider's account id.
				mTxtTitle.setText(HtmlUtil.fromHtml(thiz, R.string.premium_info_title_alreadyPremium, mFamily.getMember(mAccountStateBean.getPremium().getAccountIdOfPremiumProvider()).getFirstName()));
				mTxtDescription.setVisibility(View.GONE);
				mBtnPositive.setVisibility(View.VISIBLE);
				mBtnPositive.setText(R.string.common_got_it);
				break;
			case PREMIUM_ON_HOLD:
				mTxtTitle.setText(R.string.premium_onhold_dialog_title);
				mBtnPositive.setVisibility(View.VISIBLE);
				if (isUserPlaystorePremiumOwner) {
					mTxtDescription.setText(R.string.premium_onhold_dialog_description);
					mBtnPositive.setText(R.string.premium_manage_subscription);
				} else {
					mBtnPositive.setText(R.string.common_got_it);
					mTxtDescription.setText(getString(R.string.premium_onhold_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).getFirstName()));
				}
				break;

			case PREMIUM_IN_GRACE:
				mTxtTitle.setText(R.string.premium_ingrace_dialog_title);
				mBtnPositive.setVisibility(View.VISIBLE);
				if (isUserPlaystorePremiumOwner) {
					// A remaining count of 0 gives the lose-today text; otherwise, for 3 days, the
					// lose-in-days string is formatted with 3, and the grace description is
					// appended in both cases.
					String descriptionText = premiumRemainingDays == 0 ?
							getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_ingrace_dialog_description)
							: getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_ingrace_dialog_description);
					mTxtDescription.setText(descriptionText);
					mBtnPositive.setText(R.string.premium_manage_subscription);
				} else {
					// Non-owners see the same day prefix, but the description names the owner
					// found through playstorePremiumOwnerMetaId.
					String descriptionText = premiumRemainingDays == 0 ?
							getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_ingrace_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).getFirstName())
							: getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_ingrace_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).getFirstName());
					mTxtDescription.setText(descriptionText);
					mBtnPositive.setText(R.string.common_got_it);
				}
				break;
			case PREMIUM_ON_NEEDS_RESTORE: // needs to restore playstore premium
				// The restore title is formatted with the application name string.
				mTxtTitle.setText(getString(R.string.premium_restore_dialog_title, getString(R.string.applicationName)));
				mBtnPositive.setVisibility(View.VISIBLE);
				if (isUserPlaystorePremiumOwner) {
					String descriptionText = premiumRemainingDays == 0 ?
							getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_restore_dialog_description)
							: getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_restore_dialog_description);
					mTxtDescription.setText(descriptionText);
					mBtnPositive.setText(R.string.premium_restore_dialog_resubscribe);
				} else {
					String descriptionText = premiumRemainingDays == 0 ?
							getString(R.string.premium_dialog_description_lose_today) + getString(R.string.premium_restore_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).getFirstName())
							: getString(R.string.premium_dialog_description_lose_in_days, premiumRemainingDays) + getString(R.string.premium_restore_dialog_description_not_owner, mFamily.getMember(playstorePremiumOwnerMetaId).getFirstName());
					mTxtDescription.setText(descriptionText);
					mBtnPositive.setText(R.string.common_got_it);
				}
				break;

			// Handles FAMILYLIFE_NOT_PREMIUM and PREMIUM_2CHECKOUT, which get a generic title and
			// an OK button without a description.
			default:
				mTxtTitle.setText(HtmlUtil.fromHtml(thiz, getString(R.string.app_name_premium_info_title, getString(R.string.applicationName))));
				mBtnPositive.setVisibility(View.VISIBLE);
				mTxtDescription.setVisibility(View.GONE);
				mBtnPositive.setText(R.string.common_ok);
				break;
		}
	}

	private void showCover() {
		ImageView imgvwCover = findViewById(R.id.cover);
		// The cover URL comes from the loaded family, and Glide loads it into the cover image
		// asynchronously.
		String file = PictureUtil.getCoverUrlStr(mFamily);
		GlideApp
				.with(thiz)
				.load(file)
				.into(imgvwCover);
	}

	private void showConfetti() {
		startConfetti();
		// The crown is revealed together with the confetti, so it appears only on the confetti
		// path of onDataLoaded.
		View crownView = findView(R.id.crown);
		crownView.setVisibility(View.VISIBLE);
	}

	private void startConfetti() {
		showingConfetti = true;
		// The screen width in pixels sets the emitter span: x from 0 to width + 50 and y from -50
		// to 50, so pieces start along and just above the top edge.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		KonfettiView viewKonfetti = findViewById(R.id.viewKonfetti);
		// Emits 50 pieces per second for 3000 ms, about 150 in total, each living 5000 ms at speed
		// 4 to 7 within directions 0 to 180 degrees.
		viewKonfetti.build()
				.addColors(Color.parseColor("#4784EC"), Color.parseColor("#FD706C"), Color.parseColor("#FED759"), Color.parseColor("#FF3366"))
				.setDirection(0.0, 180.0)
				.setSpeed(4f, 7f)
				.setFadeOutEnabled(false)
				.setTimeToLive(5000L)
				.addShapes(Shape.RECT, Shape.CIRCLE)
				.addSizes(new Size(12, 5f))
				.setPosition(0f, ((float) (50 + width)), -50f, 50f)
				.streamFor(50, PREMIUM_CONFETTI_DURATION);
	}

	@Override
	public CacheControl getInitialCacheControl() {
		// The initial cache policy; onLoadData forwards whatever policy it receives to all four
		// queries.
		return CacheControl.CACHE_AND_NETWORK_FORCE;
	}

	@Override
	public void onLoadData(CacheControl defaultCacheControl) {
		// The four queries share one request, so a single callback sees them complete together.
		final CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		DataAccess dataAccess = DataAccessFactory.getDataAccess();
		final CacheResult<AccountStateBean> accountStateResult = dataAccess.getAccountState(request, defaultCacheControl);
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(request, defaultCacheControl);
		final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(request, defaultCacheControl);
		final CacheResultList<ICredit, List<ICredit>> creditsList = dataAccess.getCreditList(request, defaultCacheControl, MultiFamilyManager.get().getFamilyScope());

		request.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean isFromNetwork) {
				// A null flag carries no result, so the whole update is skipped.
				if (isFromNetwork != null) {
					setResultIsFromNetwork(isFromNetwork);
					mAccountStateBean = accountStateResult.getCurrent();
					mLoggedAccount = loggedAccount.getCurrent();
					mFamily = FamilyUtil.getCurrentExtendedFamily(families.getCurrent());

					mAllCredits = creditsList.getCurrent();
					// Fields are not cleared first, and when several Play Store credits are owned
					// by the logged account, the last one in the list sets them.
					for (ICredit credit : mAllCredits) {
						if (credit.getPaymentType().equals(CreditPaymentTypeEnum.GPLAYSTORE) && credit.getOwnerId().equals(mLoggedAccount.getAccountId())) {
							isUserPlaystorePremiumOwner = true;
							playstorePremiumOwnerMetaId = credit.getOwnerId();
							playStoreSKU = credit.getPaymentSKU();
							playStorePaymentToken = credit.getPaymentKey();
							playStoreTypeOfPeriod = credit.getPeriodType();
						}
					}

					// A cached result is rendered only if the premium provider is a known family
					// member, because the ALREADY_PREMIUM title needs that member's name; a
					// network result is always rendered.
					Long providerAccountId = mAccountStateBean.getPremium().getAccountIdOfPremiumProvider();
					if (mFamily.getMember(providerAccountId) != null || isFromNetwork) {
						notifyDataLoaded();
					}
				}
			}

			@Override
			public void onException(Exception e) {
				// Loading errors go to the base class handler, and no fields are updated.
				onLoadDataException(e);
			}
		});
		// Starts the request only after the callback is registered, so no completion can be
		// missed.
		request.doIt();
	}

	@Override
	public void onDataLoaded() {
		// Asks the purchase interface to fetch purchase info, which comes back through
		// setPurchaseFizInfo.
		mPremiumFizInterface.initPurchaseInfo();

		boolean isPremiumFamily = false;
		PremiumRightBean premium = mAccountStateBean.getPremium();
		// Either premium flag marks the family as premium.
		if (premium.isFWPremiumPopup() || premium.getIsDTelecomPremium()) {
			isPremiumFamily = true;
		}

		if (isPremiumFamily) {
			mMode = Mode.ALREADY_PREMIUM;

			// The first Play Store credit that is CANCELLED or IN_GRACE overrides ALREADY_PREMIUM,
			// and the break keeps later credits from changing it.
			for (ICredit credit : mAllCredits) {
				if (credit.getPaymentType().equals(CreditPaymentTypeEnum.GPLAYSTORE)) {
					if (credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.CANCELLED)) {
						mMode = Mode.PREMIUM_ON_NEEDS_RESTORE;
						// Counts whole calendar days in the system zone: now on the 10th at 23:00
						// and an end on the 12th at 01:00 gives 2, an end later today gives 0, and
						// a past end date gives a negative count.
						premiumRemainingDays = (int) ChronoUnit.DAYS.between(
								new Date().toInstant()
										.atZone(ZoneId.systemDefault())
										.toLocalDate(),
								credit.getEndDate().toInstant().atZone(ZoneId.systemDefault())
										.toLocalDate()
						);
						break;
					} else if (credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.IN_GRACE)) {
						mMode = Mode.PREMIUM_IN_GRACE;
						premiumRemainingDays = (int) ChronoUnit.DAYS.between(
								new Date().toInstant()
										.atZone(ZoneId.systemDefault())
										.toLocalDate(),
								credit.getEndDate().toInstant().atZone(ZoneId.systemDefault())
										.toLocalDate()
						);
						break;
					}
				}
			}
			// Rebuilds the rows now that mode and account state are known, which applies the
			// ALL_CIRCLE rule and adds the subscription row.
			showUI();
		} else {
			// A non-premium family switches to PREMIUM_ON_HOLD if any Play Store credit is on
			// hold; otherwise it keeps the intent's mode, and the rows built earlier stay as they
			// are.
			for (ICredit credit : mAllCredits) {
				if (credit.getPaymentType().equals(CreditPaymentTypeEnum.GPLAYSTORE) && credit.getCreditStatusDetail().equals(CreditStatusDetailEnum.ON_HOLD)) {
					mMode = Mode.PREMIUM_ON_HOLD;
					break;
				}
			}
		}
		showTexts();
		showCover();
		// For example, ALREADY_PREMIUM shows confetti, while IN_GRACE and NEEDS_RESTORE have the
		// flag off and show none.
		if (isPremiumFamily && mMode.confettis && !showingConfetti) {
			showConfetti();
		}

		if (!hasTrackedScreenView) {
			hasTrackedScreenView = true;
			AnalyticsHelperFactory.get().trackEvent(new AnalyticEvents.PremiumScreenViewed("premium_info"));
		}
	}

	// ----------------------------------------------------
	// NewDialogUtil.DialogListener

	@Override
	public void onDismiss() {

	}

	@OnClick(R.id.btnPositive)
	protected void onPositiveButtonClicked() {
		finish();
	}

	@Override
	public void onPositiveButtonClick() {

	}

	@Override
	public void onNegativeButtonClick() {

	}

	@Override
	public void onPositiveButtonClick(String selectedAvatarURL) {

	}

	@Override
	public void onPositiveButtonClick(String input1, String input2) {

	}

	/**
	 * Adds a subscription row only when the logged account is the premium provider and its account
	 * state lists a Play Store credit; it adds nothing while either loaded field is still null.
	 */
	public void addUnsubscribeButton() {
		if (mAccountStateBean != null && mLoggedAccount != null) {

			if (mAccountStateBean.getPremium().getAccountIdOfPremiumProvider() != null && mAccountStateBean.getPremium().getAccountIdOfPremiumProvider().equals(mLoggedAccount.getAccountId())) {

				boolean userBoughtOnPlayStore = false;
				for (ICredit cred : mAccountStateBean.getCredits()) {
					if (cred.getPaymentType().equals(CreditPaymentTypeEnum.GPLAYSTORE)) {
						userBoughtOnPlayStore = true;
					}
				}
				if (userBoughtOnPlayStore) {
					PremiumRightBean premiumInfo = mAccountStateBean.getPremium();

					// Cancel PlayStore subscription
					View view = getLayoutInflater().inflate(R.layout.premium_info_feature, mConFeatures, false);
					// Reuses the feature row layout and the accordion listener, so this row
					// expands like the others, but it has no feature tag.
					view.setOnClickListener(mExpandCollapseOnClickListener);

					IconView icoLeft = view.findViewById(R.id.icoLeft);
					ImageView icoLeftNoColor = view.findViewById(R.id.icoLeftNoColor);
					icoLeftNoColor.setImageDrawable(ContextCompat.getDrawable(icoLeft.getContext(), R.drawable.premium_info_commitment));
					icoLeftNoColor.setVisibility(View.VISIBLE);
					icoLeft.setVisibility(View.INVISIBLE);

					TextView txtTitle = view.findViewById(R.id.txtTitle);
					txtTitle.setText(R.string.premium_feature_subscription_title);

					TextView txtBody = view.findViewById(R.id.txtBody);
					txtBody.setText(HtmlUtil.fromHtml(thiz, R.string.premium_feature_subscription_body));
					// Tapping the expanded body opens Play Store subscription management.
					txtBody.setOnClickListener(v -> ActivityExtensionsKt.launchPlaystoreSubscriptionManagement(thiz));

					mConFeatures.addView(view);
				}
			}
		}
	}

	@Override
	public void setPurchaseFizInfo(PremiumFizInfo premiumFizInfo) {
		mPremiumFizInfo = premiumFizInfo;
	}

	@Override
	public void setPurchaseResult(PremiumFizPurchaseResult purchaseResult) {
		// The result may arrive on any thread, so the loading state set before startPurchase is
		// cleared on the UI thread.
		runOnUiThread(() -> setLoading(false));
	}
}
