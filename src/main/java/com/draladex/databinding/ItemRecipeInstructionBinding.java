package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

/**
 * Holds the views of R.layout.item_recipe_instruction that have ids, plus the variable recipeInstruction.
 */
public abstract class ItemRecipeInstructionBinding extends ViewDataBinding {
  @Bindable
  protected String mRecipeInstruction;

  protected ItemRecipeInstructionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setRecipeInstruction(@Nullable String recipeInstruction);

  @Nullable
  public String getRecipeInstruction() {
    return mRecipeInstruction;
  }

  @NonNull
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeInstructionBinding>inflateInternal(inflater, R.layout.item_recipe_instruction, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecipeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecipeInstructionBinding>inflateInternal(inflater, R.layout.item_recipe_instruction, null, false, component);
  }

  public static ItemRecipeInstructionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecipeInstructionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRecipeInstructionBinding)bind(component, view, R.layout.item_recipe_instruction);
  }
}
