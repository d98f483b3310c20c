/*
 * Gives typed access to the list, root LinearLayout and title of the timetable-chooser dialog. It
 * builds the binding from R.layout.dialog_timetable_choose_timetable, either by inflation or by
 * wrapping an existing view. Each overload without a component argument supplies
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
 */
package com.draladex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogTimetableChooseTimetableBinding extends ViewDataBinding {
    @NonNull
    public final ListView conList;
    @NonNull
    public final LinearLayout conRoot;
    @NonNull
    public final TextView tvTitle;
    /**
     * Called by a concrete subclass with views it has already located; fields are assigned after
     * the ViewDataBinding constructor runs.
     */
    protected DialogTimetableChooseTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ListView conList
        , LinearLayout conRoot
        , TextView tvTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conList = conList;
        this.conRoot = conRoot;
        this.tvTitle = tvTitle;
    }
    @NonNull
    public static DialogTimetableChooseTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogTimetableChooseTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses LayoutInflater semantics: a non-null root gives layout params, and attachToRoot
        // decides whether the view is also added to it.
        return androidx.databinding.ViewDataBinding.<DialogTimetableChooseTimetableBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_timetable, root, attachToRoot, component);
    }
    @NonNull
    public static DialogTimetableChooseTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogTimetableChooseTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the inflated view is returned unattached and without
        // parent-derived layout params.
        return androidx.databinding.ViewDataBinding.<DialogTimetableChooseTimetableBinding>inflateInternal(inflater, R.layout.dialog_timetable_choose_timetable, null, false, component);
    }
    public static DialogTimetableChooseTimetableBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogTimetableChooseTimetableBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds to a view that already exists rather than inflating one; the layout id travels
        // with it and the result is cast.
        return (DialogTimetableChooseTimetableBinding)bind(component, view, R.layout.dialog_timetable_choose_timetable);
    }
}
