/*
 * Gives typed access to the six views of the family_edit layout, including the name field with its
 * label and icon, the picture and its floating action button. Static inflate and bind overloads
 * all lead to ViewDataBinding helpers keyed by R.layout.family_edit. The variants without a
 * component fall back to DataBindingUtil.getDefaultComponent(). A concrete subclass fills the
 * final fields through the protected constructor.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FamilyEditBinding extends ViewDataBinding {
  @NonNull
  public final EditText edtName;

  @NonNull
  public final FloatingActionButton fabChangeImage;

  @NonNull
  public final IconView icoName;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtNameLabel;

  /**
   * The subclass must supply the views in exactly this parameter order, because each argument is
   * copied to the field of the matching position.
   */
  protected FamilyEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edtName, FloatingActionButton fabChangeImage, IconView icoName, ImageView imgPicture,
      MaterialToolbar toolbar, TextView txtNameLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtName = edtName;
    this.fabChangeImage = fabChangeImage;
    this.icoName = icoName;
    this.imgPicture = imgPicture;
    this.toolbar = toolbar;
    this.txtNameLabel = txtNameLabel;
  }

  @NonNull
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only contributes layout parameters, and the caller adds the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyEditBinding>inflateInternal(inflater, R.layout.family_edit, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attachment, so the inflated root has no parent layout
    // parameters.
    return ViewDataBinding.<FamilyEditBinding>inflateInternal(inflater, R.layout.family_edit, null, false, component);
  }

  @NonNull
  public static FamilyEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing family_edit view tree through the inherited helper,
    // then casts its general result to this type.
    return (FamilyEditBinding)bind(component, view, R.layout.family_edit);
  }
}
