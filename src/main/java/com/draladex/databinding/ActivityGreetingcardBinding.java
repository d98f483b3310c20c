package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.activity_greetingcard that have ids.
 */
public abstract class ActivityGreetingcardBinding extends ViewDataBinding {
  @NonNull
  public final Button btnShare;

  @NonNull
  public final FrameLayout conRoot;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout greetingCard;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  protected ActivityGreetingcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnShare, FrameLayout conRoot, EditText editText, FrameLayout greetingCard, ImageView imageView3, ImageView imageView5, ScrollView scrollView, TextView textView6, TextView textView7) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnShare = btnShare;
    this.conRoot = conRoot;
    this.editText = editText;
    this.greetingCard = greetingCard;
    this.imageView3 = imageView3;
    this.imageView5 = imageView5;
    this.scrollView = scrollView;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @NonNull
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingcardBinding>inflateInternal(inflater, R.layout.activity_greetingcard, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGreetingcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGreetingcardBinding>inflateInternal(inflater, R.layout.activity_greetingcard, null, false, component);
  }

  @NonNull
  public static ActivityGreetingcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGreetingcardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGreetingcardBinding)bind(component, view, R.layout.activity_greetingcard);
  }
}
