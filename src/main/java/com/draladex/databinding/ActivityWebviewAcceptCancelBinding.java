package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.Button;

/**
 * Holds the views of R.layout.activity_webview_accept_cancel that have ids.
 */
public abstract class ActivityWebviewAcceptCancelBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAccept;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webView;

  protected ActivityWebviewAcceptCancelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAccept,
      AppCompatTextView btnCancel,
      TextView title,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnCancel = btnCancel;
    this.title = title;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewAcceptCancelBinding>inflateInternal(inflater, R.layout.activity_webview_accept_cancel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewAcceptCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewAcceptCancelBinding>inflateInternal(inflater, R.layout.activity_webview_accept_cancel, null, false, component);
  }

  public static ActivityWebviewAcceptCancelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebviewAcceptCancelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWebviewAcceptCancelBinding)bind(component, view, R.layout.activity_webview_accept_cancel);
  }
}
