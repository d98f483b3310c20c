/*
 * Declares the views of the timetable event detail layout as public final fields, plus static
 * factories that inflate or bind that layout and return it typed as this class. The fields are set
 * only through the protected constructor, which a subclass calls with views taken from its binding
 * array. TimetableEventDetailBindingImpl in this document passes slots of a 46-slot array.
 * inflate(inflater, root, attachToRoot), inflate(inflater) and bind(view) take DataBindingUtil's
 * default component and delegate to the overloads with an explicit component, which are marked
 * deprecated. Every path goes through ViewDataBinding with R.layout.timetable_event_detail and
 * casts the result to this class.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * This class contains all Data Binding in a layout.
 */
public abstract class TimetableEventDetailBinding extends ViewDataBinding {

    /**
     * Set from slot 3 of the impl's array, a slot not listed in its id table; the impl clears this
     * view's tag after construction.
     */
    @NonNull
    public final android.widget.LinearLayout bottomIncludeContainer;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    /**
     * Typed as a plain View, so only View methods are available without a cast. Filled from slot 4
     * through R.id.conActions.
     */
    @NonNull
    public final android.view.View conActions;
    /**
     * Slot 2; like bottomIncludeContainer, it is outside the id table and has its tag cleared by
     * the impl.
     */
    @NonNull
    public final android.widget.LinearLayout conActionsIncludeContainer;
    @NonNull
    public final android.widget.RelativeLayout conCalendarName;
    @NonNull
    public final android.widget.LinearLayout conColor;
    /**
     * Also a plain View, filled from slot 5.
     */
    @NonNull
    public final android.view.View conComentBar;
    @NonNull
    public final android.widget.LinearLayout conComments;
    @NonNull
    public final android.widget.LinearLayout conDescription;
    @NonNull
    public final android.widget.LinearLayout conDescriptionLink;
    @NonNull
    public final android.widget.LinearLayout conMainBlock;
    /**
     * Slot 1; the third view whose tag the impl clears.
     */
    @NonNull
    public final android.widget.RelativeLayout conPlace;
    @NonNull
    public final android.widget.LinearLayout conReminder;
    @NonNull
    public final android.widget.RelativeLayout conRepeat;
    /**
     * Slot 7. This is not the layout root, which the impl keeps in its own mboundView0 from slot
     * 0.
     */
    @NonNull
    public final android.widget.RelativeLayout conRoot;
    @NonNull
    public final android.widget.RelativeLayout conTime;
    @NonNull
    public final android.widget.RelativeLayout conWeek;
    @NonNull
    public final android.widget.RelativeLayout contentFiler;
    @NonNull
    public final com.draladex.widget.TextView filerAttachementDescription;
    @NonNull
    public final android.widget.ImageView filerAttachementIcon;
    @NonNull
    public final com.draladex.widget.TextView filerAttachementTitle;
    @NonNull
    public final com.draladex.widget.IconView icDescription;
    @NonNull
    public final com.draladex.widget.IconView icLocation;
    @NonNull
    public final com.draladex.widget.IconView icoRepeat;
    @NonNull
    public final android.widget.ImageView imgEventColor;
    @NonNull
    public final com.draladex.widget.IconView imgIcon;
    @NonNull
    public final android.widget.ImageView imgIconCalendar;
    @NonNull
    public final android.widget.ImageView imgIconCalendarName;
    @NonNull
    public final android.widget.ImageView imgPicture;
    /**
     * ScrollView from slot 8.
     */
    @NonNull
    public final android.widget.ScrollView scrMain;
    /**
     * CoordinatorLayout from slot 45, the highest slot of the impl's array.
     */
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout snackbar;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final com.draladex.widget.TextView txtDescription;
    /**
     * Typed as the platform TextView, unlike most text fields here, which use the local widget
     * TextView. The same holds for txtNameCalendar, txtNameWeek and txtTypeCalendar.
     */
    @NonNull
    public final android.widget.TextView txtDescriptionLink;
    @NonNull
    public final com.draladex.widget.TextView txtDetails;
    @NonNull
    public final com.draladex.widget.TextView txtEventColor;
    @NonNull
    public final android.widget.TextView txtNameCalendar;
    @NonNull
    public final android.widget.TextView txtNameWeek;
    @NonNull
    public final com.draladex.widget.TextView txtPlaceAddress;
    @NonNull
    public final com.draladex.widget.TextView txtPlaceTitle;
    @NonNull
    public final com.draladex.widget.TextView txtRecurrence;
    @NonNull
    public final com.draladex.widget.TextView txtReminder;
    @NonNull
    public final com.draladex.widget.TextView txtStartDate;
    @NonNull
    public final com.draladex.widget.TextView txtText;
    @NonNull
    public final android.widget.TextView txtTypeCalendar;

    /**
     * Parameters follow the field order one to one, and each is stored unchanged. A subclass must
     * therefore pass views in exactly this order, and adding a view means inserting it at the same
     * position here and in the subclass's argument list.
     */
    protected TimetableEventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout bottomIncludeContainer
        , androidx.cardview.widget.CardView cardView
        , android.view.View conActions
        , android.widget.LinearLayout conActionsIncludeContainer
        , android.widget.RelativeLayout conCalendarName
        , android.widget.LinearLayout conColor
        , android.view.View conComentBar
        , android.widget.LinearLayout conComments
        , android.widget.LinearLayout conDescription
        , android.widget.LinearLayout conDescriptionLink
        , android.widget.LinearLayout conMainBlock
        , android.widget.RelativeLayout conPlace
        , android.widget.LinearLayout conReminder
        , android.widget.RelativeLayout conRepeat
        , android.widget.RelativeLayout conRoot
        , android.widget.RelativeLayout conTime
        , android.widget.RelativeLayout conWeek
        , android.widget.RelativeLayout contentFiler
        , com.draladex.widget.TextView filerAttachementDescription
        , android.widget.ImageView filerAttachementIcon
        , com.draladex.widget.TextView filerAttachementTitle
        , com.draladex.widget.IconView icDescription
        , com.draladex.widget.IconView icLocation
        , com.draladex.widget.IconView icoRepeat
        , android.widget.ImageView imgEventColor
        , com.draladex.widget.IconView imgIcon
        , android.widget.ImageView imgIconCalendar
        , android.widget.ImageView imgIconCalendarName
        , android.widget.ImageView imgPicture
        , android.widget.ScrollView scrMain
        , androidx.coordinatorlayout.widget.CoordinatorLayout snackbar
        , androidx.appcompat.widget.Toolbar toolbar
        , com.draladex.widget.TextView txtDescription
        , android.widget.TextView txtDescriptionLink
        , com.draladex.widget.TextView txtDetails
        , com.draladex.widget.TextView txtEventColor
        , android.widget.TextView txtNameCalendar
        , android.widget.TextView txtNameWeek
        , com.draladex.widget.TextView txtPlaceAddress
        , com.draladex.widget.TextView txtPlaceTitle
        , com.draladex.widget.TextView txtRecurrence
        , com.draladex.widget.TextView txtReminder
        , com.draladex.widget.TextView txtStartDate
        , com.draladex.widget.TextView txtText
        , android.widget.TextView txtTypeCalendar
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the impl in
        // this document passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomIncludeContainer = bottomIncludeContainer;
        this.cardView = cardView;
        this.conActions = conActions;
        this.conActionsIncludeContainer = conActionsIncludeContainer;
        this.conCalendarName = conCalendarName;
        this.conColor = conColor;
        this.conComentBar = conComentBar;
        this.conComments = conComments;
        this.conDescription = conDescription;
        this.conDescriptionLink = conDescriptionLink;
        this.conMainBlock = conMainBlock;
        this.conPlace = conPlace;
        this.conReminder = conReminder;
        this.conRepeat = conRepeat;
        this.conRoot = conRoot;
        this.conTime = conTime;
        this.conWeek = conWeek;
        this.contentFiler = contentFiler;
        this.filerAttachementDescription = filerAttachementDescription;
        this.filerAttachementIcon = filerAttachementIcon;
        this.filerAttachementTitle = filerAttachementTitle;
        this.icDescription = icDescription;
        this.icLocation = icLocation;
        this.icoRepeat = icoRepeat;
        this.imgEventColor = imgEventColor;
        this.imgIcon = imgIcon;
        this.imgIconCalendar = imgIconCalendar;
        this.imgIconCalendarName = imgIconCalendarName;
        this.imgPicture = imgPicture;
        this.scrMain = scrMain;
        this.snackbar = snackbar;
        this.toolbar = toolbar;
        this.txtDescription = txtDescription;
        this.txtDescriptionLink = txtDescriptionLink;
        this.txtDetails = txtDetails;
        this.txtEventColor = txtEventColor;
        this.txtNameCalendar = txtNameCalendar;
        this.txtNameWeek = txtNameWeek;
        this.txtPlaceAddress = txtPlaceAddress;
        this.txtPlaceTitle = txtPlaceTitle;
        this.txtRecurrence = txtRecurrence;
        this.txtReminder = txtReminder;
        this.txtStartDate = txtStartDate;
        this.txtText = txtText;
        this.txtTypeCalendar = txtTypeCalendar;
    }

    @NonNull
    public static TimetableEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TimetableEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException if the binding returned for this layout is not of
        // this type.
        return (TimetableEventDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.timetable_event_detail, root, attachToRoot, component);
    }
    @NonNull
    public static TimetableEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TimetableEventDetailBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (TimetableEventDetailBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.timetable_event_detail, null, false, component);
    }
    /**
     * Binds a view already inflated from timetable_event_detail, using the default component.
     */
    public static TimetableEventDetailBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TimetableEventDetailBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Goes through ViewDataBinding.bind with this layout's id; the view must come from this
        // layout for the cast to succeed.
        return (TimetableEventDetailBinding)bind(component, view, R.layout.timetable_event_detail);
    }

}
