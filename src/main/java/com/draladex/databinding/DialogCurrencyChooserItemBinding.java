/*
 * Abstract binding for one row of the currency chooser. It exposes the row's clickable container
 * and two text views, and carries three bindable strings: a currency code, a display name and an
 * emoji flag. The setters are left to the generated subclass, which stores the value, marks it
 * dirty and requests a rebind. The getters here just return the stored field, so they show a new
 * value before the views catch up. The static inflate and bind methods all resolve
 * R.layout.dialog_currency_chooser_item and fall back to DataBindingUtil's default component.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public abstract class DialogCurrencyChooserItemBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout clickable;

    /**
     * Receives the emojiFlag string in DialogCurrencyChooserItemBindingImpl.
     */
    @NonNull
    public final AppCompatTextView emoji;

    /**
     * Despite the name this is a text view, and the implementation writes currencyCode into it.
     */
    @NonNull
    public final AppCompatTextView radioBtn;

    /**
     * Protected so the generated subclass can write them. All three stay null until their setter
     * runs.
     */
    @Bindable
    protected String mCurrencyCode;

    @Bindable
    protected String mDisplayName;

    @Bindable
    protected String mEmojiFlag;

    protected DialogCurrencyChooserItemBinding(@Nullable final Object _bindingComponent,
                                               @NonNull final View _root, final int _localFieldCount,
                                               @NonNull final RelativeLayout clickable,
                                               @NonNull final AppCompatTextView emoji,
                                               @NonNull final AppCompatTextView radioBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clickable = clickable;
        this.emoji = emoji;
        this.radioBtn = radioBtn;
    }

    /**
     * Abstract so the implementation can pair storing the value with dirty-bit tracking and a
     * rebind request.
     */
    public abstract void setCurrencyCode(@Nullable String CurrencyCode);

    @Nullable
    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public abstract void setDisplayName(@Nullable String DisplayName);

    @Nullable
    public String getDisplayName() {
        return mDisplayName;
    }

    public abstract void setEmojiFlag(@Nullable String EmojiFlag);

    @Nullable
    public String getEmojiFlag() {
        return mEmojiFlag;
    }

    @NonNull
    public static DialogCurrencyChooserItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                           @Nullable final ViewGroup root, final boolean attachToRoot) {
        // attachToRoot false returns a detached root, with root used only for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCurrencyChooserItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                           @Nullable final ViewGroup root, final boolean attachToRoot,
                                                           @Nullable final Object component) {
        return ViewDataBinding.<DialogCurrencyChooserItemBinding>inflateInternal(inflater,
                R.layout.dialog_currency_chooser_item, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCurrencyChooserItemBinding inflate(@NonNull final LayoutInflater inflater) {
        // No parent: the returned root must be added to a container by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCurrencyChooserItemBinding inflate(@NonNull final LayoutInflater inflater,
                                                           @Nullable final Object component) {
        return ViewDataBinding.<DialogCurrencyChooserItemBinding>inflateInternal(inflater,
                R.layout.dialog_currency_chooser_item, null, false, component);
    }

    public static DialogCurrencyChooserItemBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCurrencyChooserItemBinding bind(@NonNull final View view,
                                                        @Nullable final Object component) {
        // view must come from dialog_currency_chooser_item for the cast to this type to hold.
        return (DialogCurrencyChooserItemBinding)bind(component, view, R.layout.dialog_currency_chooser_item);
    }
}
