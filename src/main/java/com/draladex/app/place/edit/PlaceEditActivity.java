/*
 * Creates a new place or edits an existing one, depending on whether the intent carries a MetaId.
 * onInit reads the id and an optional type. onInitViews binds the layout, requires a non-empty
 * name and address, styles the toolbar and may show a one-time drag-map hint. onLoadData either
 * builds an empty PlaceBean or loads the place from the cache, then onDataLoaded fills the form.
 * The address can come from the map fragment's callbacks, from PlaceAddressPickActivity's result
 * or from typed text. onSave uploads the place with an optional photo, and
 * mSomethingHasBeenChanged decides whether leaving asks for confirmation.
 */
package com.draladex.app.place.edit;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.analytics.AnalyticEvents;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.app.common.edit.EditActivity;
import com.draladex.app.location.pick.GeocodedAddressPickCallbacks;
import com.draladex.app.location.pick.GeocodedAddressPickFragment;
import com.draladex.app.media.android.pick.MediaMultiplePickActivity;
import com.draladex.app.place.address.PlaceAddressPickActivity;
import com.draladex.app.place.detail.PlaceDetailActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.draladex.app.place.type.PlaceTypePickActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.preferences.AppPrefs;
import com.draladex.databinding.PlaceEditBinding;
import com.draladex.util.BitmapUtil;
import com.draladex.util.IntentUtil;
import com.draladex.util.KeyboardUtil;
import com.draladex.util.LocationUtil;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.SimpleAsyncTask;
import com.draladex.util.StringUtil;
import com.draladex.util.media.Media;
import com.draladex.util.validation.Validators;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.place.GeocodedAddress;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.place.PlaceBean;
import com.dranero.fiz.api.place.PlaceTypeEnum;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Objects;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PlaceEditActivity extends EditActivity implements GeocodedAddressPickCallbacks {

    private static final String PREFIX = PlaceEditActivity.class.getName() + '.';

    /**
     * Dismissed and recorded as seen either through its action button or when the user first moves
     * the map.
     */
    Snackbar snackbar;

    public static final String EXTRA_PLACE_TYPE = PREFIX + "EXTRA_PLACE_TYPE"; // PlaceTypeEnum

    /**
     * Request codes that onActivityResult switches on to tell the three pickers apart.
     */
    private static final int REQUEST_PICK_PLACE_TYPE = 0;
    private static final int REQUEST_PICK_MEDIAS = 1;
    private static final int REQUEST_PICK_ADDRESS = 2;

    private Validators mValidators;

    private PlaceEditBinding mBinding;

    private GeocodedAddressPickFragment mGeocodedAddressPickFragment;

    /**
     * Null means create mode. Non-null sets the update title, loads the place from the cache and
     * passes true to the map fragment.
     */
    private MetaId mPlaceMetaId;
    /**
     * Optional type from EXTRA_PLACE_TYPE; a new place without one gets PlaceTypeEnum.UNKNOWN.
     */
    private PlaceTypeEnum mPlaceType;
    private IPlace mPlace;

    /**
     * Set by any name edit and by type, photo, address or map changes. onDataLoaded resets it
     * after filling the form, because its own setText fires the name watcher.
     */
    private Boolean mSomethingHasBeenChanged = false;
    /**
     * True when the last name change happened while the name field had focus. It then stops a
     * suggested name from the address picker from overwriting the user's text.
     */
    private Boolean changedByUser = false;

    /**
     * Only the first element is used, both for the thumbnail and for the upload in onSave.
     */
    private ArrayList<Media> mPickedMediaList;
    /**
     * Once true, map picks also update the address in edit mode and count as a change.
     */
    private boolean mMapMovedByUser;
    /**
     * When true, onSave keeps the GeocodedAddress set from the map. When false, onSave replaces it
     * with a new one holding only the typed text.
     */
    private boolean mAddressSetByMovingMap;

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        mPlaceMetaId = IntentUtil.getMetaId(getIntent());
        mPlaceType = (PlaceTypeEnum) getIntent().getSerializableExtra(EXTRA_PLACE_TYPE);
    }

    @Override
    protected void onInitViews(@Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.place_edit);

        if (mPlaceMetaId != null) {
            setTitle(R.string.place_edit_title_update);
        }

        // validation
        mValidators = Validators.newValidators();
        // Both fields must be non-empty; showErrors delegates to these validators.
        mValidators.addNotEmptyValidator(mBinding.edtPlaceName);
        mValidators.addNotEmptyValidator(mBinding.edtAddress);
        mValidators.addListener(this);

        mBinding.edtPlaceName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires for programmatic setText as well as typing, which is why onDataLoaded
                // resets the flag afterwards.
                mSomethingHasBeenChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Focus is taken as the sign of typing. A later programmatic change made while the
                // field is unfocused sets this back to false.
                changedByUser = mBinding.edtPlaceName.hasFocus();
            }
        });
        setSupportActionBar(mBinding.toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        Drawable upArrow = BitmapUtil.getDrawable(getResources(),
                R.drawable.common_close_24dp,
                null);
        upArrow.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.common_white, null), PorterDuff.Mode.SRC_ATOP);
        // Wraps the current title, which is already the update title in edit mode, in a white span
        // covering all its characters.
        Spannable title = new SpannableString(ab.getTitle());
        title.setSpan(new ForegroundColorSpan(Color.WHITE), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ab.setTitle(title);
        ab.setHomeAsUpIndicator(upArrow);

        // 6000 ms duration; the action marks the hint as seen so it is not scheduled again.
        snackbar = Snackbar.make(mBinding.conRoot, getResources().getString(R.string.place_edit_drag_map_hint),
                6000)
                .setAction(getResources().getString(R.string.place_edit_drag_map_hint_gotit), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AppPrefs.get(thiz).putHasSeenMoveMapHint(true);
                        snackbar.dismiss();
                    }
                });

        // Changing message text color
        View sbView = snackbar.getView();
        AppCompatTextView textView = sbView.findViewById(R.id.snackbar_text);
        AppCompatButton snackbarButton = sbView.findViewById(R.id.snackbar_action);
        snackbarButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        textView.setTextColor(Color.WHITE);
        // Shows the hint 1000 ms after view setup, and only until the preference is set.
        if (!AppPrefs.get(thiz).getHasSeenMoveMapHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    snackbar.show();
                }
            }, 1000);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);

        // Tint menu item icons white
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            if (mi.getIcon() != null) {
                mi.setIcon(BitmapUtil.getTintedDrawableWithColor(mi.getIcon(), ContextCompat.getColor(thiz, R.color.common_white)));
            }
        }
        return result;
    }

    @Override
    protected void onInitFragments(@NonNull FragmentTransaction ftrans) {
        // Adds the map fragment; its second argument is true only in edit mode.
        ftrans.add(R.id.conGeocodedAddressPickFragment,
                mGeocodedAddressPickFragment = GeocodedAddressPickFragment.newInstance(null, mPlaceMetaId != null));
    }

    /**
     * Returns the cached fragment, or finds the one attached to the container and caches it when
     * the field is null.
     */
    private GeocodedAddressPickFragment getGeocodedAddressPickFragment() {
        if (mGeocodedAddressPickFragment == null)
            mGeocodedAddressPickFragment = (GeocodedAddressPickFragment) getSupportFragmentManager().findFragmentById(R.id.conGeocodedAddressPickFragment);
        return mGeocodedAddressPickFragment;
    }

    @Override
    protected void onPostInitViews(@Nullable Bundle savedInstanceState) {
        // Only for a new place with an empty address: waits up to 10 seconds for a recent location
        // to centre the map.
        if (mPlaceMetaId == null) {
            if (mBinding.edtAddress.getText().length() < 1) {
                new SimpleAsyncTask(thiz) {

                    private Location mLocation;

                    @Override
                    protected void background() {
                        mLocation = LocationUtil.getRecentLocation(thiz, 10, TimeUnit.SECONDS);
                    }

                    @Override
                    protected void postExecute(boolean ok) {
                        // With no location, a new place just gets an address hint instead of a map
                        // origin.
                        if (!ok || (mLocation == null)) {
                            if (mPlaceMetaId == null) {
                                mBinding.edtAddress.setHint(R.string.event_add_place_hint);
                            }
                            return;
                        }
                        // Checked again because the user may have entered an address during the
                        // wait; in that case the map is not moved.
                        if (mBinding.edtAddress.getText().toString().isEmpty()) {
                            getGeocodedAddressPickFragment().setOrigin(LocationUtil.getLatLng(mLocation));
                        }
                    }
                }.execute();
            }
        }
    }


    @Override
    public void onLoadData(@NonNull CacheControl cacheControl) {
        // Create mode: an empty address and the given or UNKNOWN type, reported as loaded at once
        // without any request.
        if (mPlaceMetaId == null) {
            mPlace = new PlaceBean();
            mPlace.setGeocodedAddress(new GeocodedAddress());
            mPlace.setPlaceType(Objects.requireNonNullElse(mPlaceType, PlaceTypeEnum.UNKNOWN));
            notifyDataLoaded();
        } else {
            // Edit mode: loads the place through a cache request and registers the callback before
            // doIt.
            CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            CacheResult<IPlace> place = DataAccessFactory.getDataAccess().getPlace(cacheRequest, cacheControl, mPlaceMetaId);
            cacheRequest.addCallback(new IFutureCallback<Boolean>() {

                @Override
                public void onResult(Boolean arg) {
                    if (arg != null) {
                        // The isDataLoaded check stops a later result from replacing mPlace and
                        // refilling the form.
                        if (!isDataLoaded()) {
                            mPlace = place.getCurrent();
                            getGeocodedAddressPickFragment().setMarkerType(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
                            notifyDataLoaded();
                        }
                    }
                }

                @Override
                public void onException(Exception ex) {
                    // Load failures are handed to the base class's error handling.
                    onLoadDataException(ex);
                }
            });
            cacheRequest.doIt();
        }
    }


    @Override
    public void onDataLoaded() {
        if (mPlaceMetaId != null) {
            // In edit mode the map is centred on the stored address.
            getGeocodedAddressPickFragment().setOrigin(LocationUtil.getLatLng(mPlace.getGeocodedAddress()));
        }

        if (mPlaceType != null) {
            getGeocodedAddressPickFragment().setMarkerType(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
        }

        // A null name becomes an empty field through StringUtil.notNull.
        mBinding.edtPlaceName.setText(StringUtil.notNull(mPlace.getName()));
        mBinding.edtAddress.setText(LocationUtil.getFormattedAddress(mPlace.getGeocodedAddress()));
        mBinding.txtType.setText(PlaceUtil.getTypeName(getResources(), mPlace.getPlaceType()));
        mBinding.icoPlaceType.setIconResource(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
        // Cleared last, because the setText calls above fire the name watcher.
        mSomethingHasBeenChanged = false;
    }

    @Override
    protected boolean showErrors() {
        return mValidators.showErrors();
    }

    public void onAddressClick(View view) {
        Intent intent = new Intent(this, PlaceAddressPickActivity.class);
        // Passes the current address text so the picker starts from it.
        intent.putExtra(PlaceAddressPickActivity.EXTRA_CURRENT_VALUE, mBinding.edtAddress.getText().toString());
        startActivityForResult(intent, REQUEST_PICK_ADDRESS);
    }

    public void onTypeClick(View view) {
        Intent intent = new Intent(this, PlaceTypePickActivity.class);
        // Passes the current type so the picker can show it as the current value.
        intent.putExtra(PlaceTypePickActivity.EXTRA_CURRENT_VALUE, mPlace.getPlaceType());
        startActivityForResult(intent, REQUEST_PICK_PLACE_TYPE);
    }

    public void onPhotoPickerClicked(View v) {
        // Start photo picker
        Intent intent = new Intent(this, MediaMultiplePickActivity.class);
        // Restricts the media picker to a single image, with videos excluded.
        intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false);
        intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true);
        startActivityForResult(intent, REQUEST_PICK_MEDIAS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_PICK_PLACE_TYPE: {
                // Any result except RESULT_CANCELED is accepted. The new type updates the label,
                // the icon and the map marker.
                if (resultCode != RESULT_CANCELED) {
                    mPlace.setPlaceType((PlaceTypeEnum) data.getSerializableExtra(PlaceTypePickActivity.EXTRA_RESULT));
                    mBinding.txtType.setText(PlaceUtil.getTypeName(getResources(), mPlace.getPlaceType()));
                    mBinding.icoPlaceType.setIconResource(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
                    getGeocodedAddressPickFragment().setMarkerType(PlaceUtil.getIconSmall(mPlace.getPlaceType()));
                    mSomethingHasBeenChanged = true;
                }
                break;
            }
            case REQUEST_PICK_MEDIAS: {
                if (resultCode == RESULT_OK) {
                    // Clears the padding and shows the first picked item's thumbnail cropped to a
                    // circle.
                    mPickedMediaList = data.getParcelableArrayListExtra(MediaMultiplePickActivity.EXTRA_RESULTS);
                    mBinding.icoPickMedia.setPadding(0, 0, 0, 0);
                    GlideApp.with(thiz).load(mPickedMediaList.get(0).getThumbnailUri()).circleCrop().into(mBinding.icoPickMedia);
                    mSomethingHasBeenChanged = true;
                }
                break;
            }
            case REQUEST_PICK_ADDRESS: {
                if (resultCode == RESULT_OK) {
                    LatLng latLng = data.getParcelableExtra(PlaceAddressPickActivity.EXTRA_RESULT);
                    // Moves the map to the coordinates the address picker returned.
                    getGeocodedAddressPickFragment().setOriginManually(latLng);

                    String placeName = data.getStringExtra(PlaceAddressPickActivity.EXTRA_SUGGESTED_NAME);
                    // Uses the suggested name only for a new place whose name the user has not
                    // typed in the focused field.
                    if (!changedByUser && (placeName != null) && (mPlaceMetaId == null)) {
                        mBinding.edtPlaceName.setText(placeName);
                    }

                    String address = data.getStringExtra(PlaceAddressPickActivity.EXTRA_FORMATTED_ADDRESS);
                    mBinding.edtAddress.setText(address);
                    // Clearing it makes onSave build the address from the text field, unless a
                    // later map pick sets it again.
                    mAddressSetByMovingMap = false;
                    mSomethingHasBeenChanged = true;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onAddressPicked(GeocodedAddress address) {
        // In create mode every map pick fills the address. In edit mode picks apply only after the
        // user has dragged the map, so the loaded address stays until then.
        if (mPlaceMetaId == null || mMapMovedByUser) {
            mPlace.setGeocodedAddress(address);
            mBinding.edtAddress.setText(LocationUtil.getFormattedAddress(address));
            mAddressSetByMovingMap = true;
            // Only picks that follow a user drag count as a change; automatic picks in create mode
            // do not.
            if (mMapMovedByUser) {
                mSomethingHasBeenChanged = true;
            }
        }
    }

    @Override
    public void onMapMovedByUser() {
        // Moving the map counts as having seen the hint, so it is dismissed and recorded.
        if (snackbar != null) {
            snackbar.dismiss();
            AppPrefs.get(thiz).putHasSeenMoveMapHint(true);
        }
        mMapMovedByUser = true;
        KeyboardUtil.hideKeyboard(this);
        // Switches the marker to its coloured style after the first drag.
        getGeocodedAddressPickFragment().setColoredMarker();
    }

    @Override
    public void onResetToMyLocation() {

    }

    @Override
    public void onBackPressedCompat() {
        // With no changes, back behaves normally; otherwise the user must confirm discarding.
        if (!mSomethingHasBeenChanged) {
            super.onBackPressedCompat();
            return;
        } else {
            // Display an alert dialog
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
            builder.setTitle(R.string.common_discard);
            builder.setMessage(R.string.common_detail_discard_changes_confirm);
            builder.setPositiveButton(R.string.common_discard, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Discarding finishes the activity without saving.
                    finish();
                }
            });
            builder.setNegativeButton(R.string.common_detail_continue_editing, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            builder.show();
        }
    }

    @Override
    public boolean shouldTintIcons() {
        return false;
    }

    @Override
    protected void onSave() {
        // When a photo was picked, the first item is converted into a FizFile through
        // WriteBackMedia. On failure the temporary data is cleaned up and the exception rethrown
        // as a runtime exception.
        FizFile file = null;
        WriteBackMedia cache = null;
        if (mPickedMediaList != null && !mPickedMediaList.isEmpty()) {
            Media media = mPickedMediaList.get(0);
            try {
                cache = new WriteBackMedia.WriteBackMediaForMedia(null, media);
                file = cache.getFizFileFromMedia();
            } catch (Exception ex) {
                if (cache != null) {
                    cache.cleanUp();
                }
                throw FizRuntimeException.propagate(ex);
            }
        }
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess da = DataAccessFactory.getDataAccess();

        // Unless the address came from the map, it is replaced by a new GeocodedAddress holding
        // only the trimmed typed text.
        if (!mAddressSetByMovingMap) {
            mPlace.setGeocodedAddress(new GeocodedAddress());
            mPlace.getGeocodedAddress().setFormattedAddress(mBinding.edtAddress.getText().toString().trim());
        }

        mPlace.setName(mBinding.edtPlaceName.getText().toString().trim());
        // The address is passed through ensureCompleteAddress before upload.
        mPlace.setGeocodedAddress(LocationUtil.ensureCompleteAddress(this, mPlace.getGeocodedAddress()));

        // Three operations on one request: save the place and photo, reload account state from the
        // network, and invalidate the cached extended family list.
        CacheResult<IPlace> place = da.placeCreateOrUpdate(cacheRequest, mPlace, file);
        da.getAccountState(cacheRequest, CacheControl.NETWORK);
        da.getExtendedFamilyList(cacheRequest, CacheControl.INVALIDATE);

        // Final copies so the anonymous callback can read the result and the media cache.
        final CacheResult<IPlace> created = place;
        final WriteBackMedia writeBackMedia = cache;
        cacheRequest.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(Boolean arg) {
                // A non-null result records the create or edit analytics event; only a true result
                // opens details and cleans up.
                if (arg != null) {
                    // Do analytics
                    if (mPlaceMetaId == null) {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PlaceCreated.INSTANCE);
                    } else {
                        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PlaceEdited.INSTANCE);
                    }
                    if (arg) {
                        // From network
                        if (mPlaceMetaId == null) {
                            // Open created place detail
                            Intent intent = new Intent(thiz, PlaceDetailActivity.class);
                            // For a newly created place, opens its detail screen using the id from
                            // the saved result.
                            IntentUtil.setId(intent, created.getCurrent());
                            startActivity(intent);
                        }
                        // The media cache is cleaned up only here, for a network result, and on
                        // exception.
                        if (writeBackMedia != null) {
                            writeBackMedia.cleanUp();
                        }
                    }
                }
            }

            @Override
            public void onException(Exception ex) {
                if (writeBackMedia != null) {
                    writeBackMedia.cleanUp();
                }
            }
        });

        // Shows a please-wait dialog with failure and success messages, and finishes this activity
        // on success.
        RequestWithDialog rwd = RequestWithDialog.getBuilder()
                .messageOngoing(R.string.common_pleaseWait)
                .messageFail()
                .messageSuccess()
                .finishOnSuccess(true).build();

        rwd.doIt(this, cacheRequest);
    }
}
