/*
 * Hosts a PlacePickFragment and sends the user's choice back to the caller through the activity
 * result. It reads an event colour and location text from its intent, tints the action bar and
 * system bars with that colour, and gives both values to the fragment. After the views are set up,
 * it gets a recent location on a background task and hands it to the fragment, which sorts and
 * labels places by distance. Picking a saved place returns its id and name, and picking custom
 * text returns that text. In both cases the activity then finishes, while adding a place opens
 * PlaceEditActivity.
 */
package com.draladex.app.place.pick;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.list.DataListActivity;
import com.draladex.app.place.edit.PlaceEditActivity;
import com.draladex.util.BitmapUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.SimpleAsyncTask;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Used to pick a {@link IPlace} from the favourite list but allows also to give a quick localisation like : rue Dupont Durant, Normandy
 */
public class PlacePickActivity extends DataListActivity implements PlacePickCallbacks {

	/**
	 * Prefixing the fully qualified class name keeps these extra keys distinct from other
	 * activities' keys.
	 */
	private static final String PREFIX = PlacePickActivity.class.getName() + ".";

	/**
	 * Is displayed so that Activity caller knows to reset its place choice)
	 */
	public static final int RESULT_RESET = RESULT_FIRST_USER;
	/**
	 * If the activity result is {@link Activity#RESULT_OK}, this extra is a {@link String}, the name of the concerned place which will be displayed somewhere
	 */
	public static final String EXTRA_PLACE_NAME = PREFIX + "EXTRA_PLACE_NAME";

	/**
	 * If the activity result is {@link Activity#RESULT_OK}, this extra is a {@link String}, the custom place text given instead of a saved place
	 */
	public static final String EXTRA_EVENT_WHERE = PREFIX + "EXTRA_EVENT_WHERE";

	private String eventColor;
	private String eventWhere;
	private PlacePickFragment placePickFragment;

	public PlacePickActivity() {
		super();
	}

	private PlacePickFragment getPlacePickFragment() {
		// Looks the fragment up in the content container only while the field is null, then reuses
		// it.
		if (this.placePickFragment == null) {
			this.placePickFragment = (PlacePickFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		}
		return this.placePickFragment;
	}

	@Override
	protected void onInit(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// These incoming keys are plain strings, not the PREFIX-based constants used for results.
		this.eventColor = intent.getStringExtra("EVENT_COLOR");
		this.eventWhere = intent.getStringExtra("EVENT_WHERE");
		getSupportActionBar();
		// applyEventColor checks the action bar for null. onInitViews applies the colour again
		// after installing the toolbar.
		if (this.eventColor != null) {
			applyEventColor(eventColor);
		}
	}

	private void applyEventColor(String eventColor) {
		// Color.parseColor throws IllegalArgumentException unless the curated string is a colour
		// format it accepts.
		int color = Color.parseColor(EventUtil.getInstance().curateHexColor(thiz, eventColor));
		Drawable d = new ColorDrawable(color);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setBackgroundDrawable(d);
		}
		setSystemBarsColor(color, Color.TRANSPARENT);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.base);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			toolbar.setVisibility(View.VISIBLE);

			if (this.eventColor != null) {
				applyEventColor(this.eventColor);
			}

			Spannable text = new SpannableString(getSupportActionBar().getTitle());
			// Makes the whole existing title white, from index 0 to its length.
			text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			getSupportActionBar().setTitle(text);

			Drawable upArrow = BitmapUtil.getDrawable(getResources(), R.drawable.abc_ic_ab_back_material, null);
			// SRC_ATOP tints the back arrow's visible pixels white.
			upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.common_white, null), PorterDuff.Mode.SRC_ATOP);
			getSupportActionBar().setHomeAsUpIndicator(upArrow);
		}
	}

	@Override
	protected void onInitFragments(FragmentTransaction fragmentTransaction) {
		PlacePickFragment placePickFragment = PlacePickFragment.newInstance(eventColor, eventWhere, false);
		fragmentTransaction.replace(R.id.content, placePickFragment);
		// Stored directly so getPlacePickFragment does not need a lookup before the transaction is
		// committed.
		this.placePickFragment = placePickFragment;
	}

	@Override
	protected void onPostInitViews(Bundle savedInstanceState) {
		// Holds the value between the background work and the result callback, because a lambda
		// cannot assign a local variable.
		final AtomicReference<Location> currentLocationRef = new AtomicReference<>();
		// The 10-second limit is passed to getRecentLocation. Whatever it returns, including null,
		// goes to the fragment.
		new SimpleAsyncTask(thiz, () -> currentLocationRef.set(LocationUtil.getRecentLocation(thiz, 10, TimeUnit.SECONDS)), result -> {
			getPlacePickFragment().setCurrentLocation(currentLocationRef.get());
		})
				.execute();
	}

	@Override
	public void onPlacePicked(IPlace place) {
		Intent intent = new Intent();
		// The caller gets the place id through IntentUtil and the display name under
		// EXTRA_PLACE_NAME.
		IntentUtil.setId(intent, place);
		intent.putExtra(EXTRA_PLACE_NAME, place.getName());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onCustomPlacePicked(String pCustomWhere) {
		Intent intent = new Intent();
		// Only the free text is returned, with no place id.
		intent.putExtra(EXTRA_EVENT_WHERE, pCustomWhere);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onAddPlaceClick(PlaceTypeEnum placeType) {
		// Started without asking for a result, so this picker stays open underneath.
		Intent intent = new Intent(PlacePickActivity.this, PlaceEditActivity.class);
		intent.putExtra(PlaceEditActivity.EXTRA_PLACE_TYPE, placeType);
		startActivity(intent);
	}

	@Override
	public void onPlaceListHeaderClick() {
	}
}
