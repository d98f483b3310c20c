/*
 * Holds the three AppCompatTextView buttons of the reset-timetable dialog. It creates the binding
 * either by inflating R.layout.dialog_reset_timetable or by wrapping a view that already exists.
 * Each overload without a component argument forwards to a deprecated one and supplies
 * DataBindingUtil.getDefaultComponent().
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogResetTimetableBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnCancel;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnDeleteTimerable;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView btnResetWeek;
    /**
     * The views arrive already looked up by whichever subclass calls this protected constructor.
     * They are kept in final fields, so they stay fixed for the binding's life.
     */
    protected DialogResetTimetableBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView btnCancel
        , androidx.appcompat.widget.AppCompatTextView btnDeleteTimerable
        , androidx.appcompat.widget.AppCompatTextView btnResetWeek
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDeleteTimerable = btnDeleteTimerable;
        this.btnResetWeek = btnResetWeek;
    }
    @NonNull
    public static DialogResetTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogResetTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Follows LayoutInflater rules: root supplies layout params and, when attachToRoot is
        // true, also receives the inflated view as a child.
        return androidx.databinding.ViewDataBinding.<DialogResetTimetableBinding>inflateInternal(inflater, R.layout.dialog_reset_timetable, root, attachToRoot, component);
    }
    @NonNull
    public static DialogResetTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static DialogResetTimetableBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and no attachment, so the inflated view comes back detached and the
        // caller must add it to a container.
        return androidx.databinding.ViewDataBinding.<DialogResetTimetableBinding>inflateInternal(inflater, R.layout.dialog_reset_timetable, null, false, component);
    }
    public static DialogResetTimetableBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static DialogResetTimetableBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Passes the layout id along with the view to ViewDataBinding.bind and casts the returned
        // binding to this type.
        return (DialogResetTimetableBinding)bind(component, view, R.layout.dialog_reset_timetable);
    }
}
