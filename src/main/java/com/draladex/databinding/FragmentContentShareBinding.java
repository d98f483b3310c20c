/*
 * Declares the typed handle for the content share screen's layout. It holds five view references,
 * filled once by the constructor, and one bindable week count, mNbWeek. Callers get an instance
 * through inflate, which builds the layout from R.layout.fragment_content_share, or through bind,
 * which wraps a view tree that already exists. Each overload without a component argument forwards
 * to its twin with DataBindingUtil's default component. The concrete subclass supplies setNbWeek
 * and decides what the views show.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;

public abstract class FragmentContentShareBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView btnNext;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final ConstraintLayout relativeLayout2;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView16;

    /**
     * Read back by getNbWeek and written only through the abstract setNbWeek, so it stays null
     * until a caller sets it.
     */
    @Bindable
    protected Integer mNbWeek;

    /**
     * The parameter order must match the casts in the generated subclass, which takes each view
     * from a fixed slot of its bindings array.
     */
    protected FragmentContentShareBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView btnNext, RecyclerView recycler, ConstraintLayout relativeLayout2, TextView textView15, TextView textView16) {
        super(_bindingComponent, _root, _localFieldCount);

        this.btnNext = btnNext;
        this.recycler = recycler;
        this.relativeLayout2 = relativeLayout2;
        this.textView15 = textView15;
        this.textView16 = textView16;
    }

    public Integer getNbWeek() {
        return this.mNbWeek;
    }

    @NonNull
    public static FragmentContentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContentShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the returned tree is
        // not added to it.
        return ViewDataBinding.<FragmentContentShareBinding>inflateInternal(inflater, R.layout.fragment_content_share, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentContentShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContentShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the new tree is detached and gets no parent layout
        // parameters.
        return ViewDataBinding.<FragmentContentShareBinding>inflateInternal(inflater, R.layout.fragment_content_share, null, false, component);
    }

    @NonNull
    public static FragmentContentShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentContentShareBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on view having been inflated from the layout id passed here.
        return (FragmentContentShareBinding)bind(component, view, R.layout.fragment_content_share);
    }

    /**
     * Left abstract so the generated subclass decides whether a new value marks views dirty.
     */
    public abstract void setNbWeek(@Nullable Integer NbWeek);
}
