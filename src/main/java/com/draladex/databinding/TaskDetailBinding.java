/*
 * Holds typed references to the views of the task_detail layout, plus one bindable value, the task
 * category, so callers can reach widgets without looking them up by id. The static inflate
 * overloads build a new view tree from R.layout.task_detail, and the bind overloads wrap a view
 * that is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component on to the deprecated overloads that take an Object. The protected constructor only
 * stores the views it is given. setTaskCategory is left abstract for a subclass such as
 * TaskDetailBindingImpl, which pushes the category into the views.
 */
package com.draladex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AppBarTitleView;
import com.draladex.widget.EditText;
import com.draladex.widget.IconView;
import com.draladex.widget.TextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dranero.fiz.api.task.TaskCategoryBean;

/**
 * Every view field is final and assigned once in the constructor, so a binding keeps the same view
 * references for its whole life; views swapped into the hierarchy later are not picked up.
 */
public abstract class TaskDetailBinding extends ViewDataBinding {
  /**
   * btnComplete, conActions and conComentBar are typed only as View, so code that needs button or
   * layout members from them has to cast.
   */
  @NonNull
  public final View btnComplete;

  @NonNull
  public final TextView btnDueDateDate;

  @NonNull
  public final TextView btnDueDateTime;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox chkComplete;

  @NonNull
  public final LinearLayout commonDetailCommentAddBar;

  /**
   * TaskDetailBindingImpl never touches this view, so whatever Compose content it shows has to be
   * set by the code that holds the binding.
   */
  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final View conActions;

  @NonNull
  public final AppBarLayout conAppBar;

  @NonNull
  public final LinearLayout conAssigneesBlock;

  @NonNull
  public final LinearLayout conAttachmentsContainer;

  @NonNull
  public final RelativeLayout conCategory;

  @NonNull
  public final View conComentBar;

  @NonNull
  public final LinearLayout conComments;

  @NonNull
  public final LinearLayout conDescription;

  @NonNull
  public final LinearLayout conMainBlock;

  @NonNull
  public final LinearLayout conPhotoSelector;

  @NonNull
  public final RelativeLayout conRecipe;

  @NonNull
  public final RelativeLayout conRecurrency;

  @NonNull
  public final RelativeLayout conReminder;

  /**
   * Taken from slot 0 of the bindings array in TaskDetailBindingImpl, and one of the views whose
   * tag that subclass clears after mapping.
   */
  @NonNull
  public final RelativeLayout conRoot;

  @NonNull
  public final LinearLayout conTaskCategoryBlock;

  @NonNull
  public final LinearLayout conTxtDetailsContainer;

  @NonNull
  public final EditText edtDescription;

  @NonNull
  public final EditText edtTitle;

  @NonNull
  public final ExtendedFloatingActionButton fabEditSource;

  @NonNull
  public final ImageView icAddQuantity;

  @NonNull
  public final IconView icoDueDate;

  @NonNull
  public final IconView icoPhoto;

  @NonNull
  public final IconView icoReminder;

  @NonNull
  public final IconView icoRemoveDueDate;

  @NonNull
  public final IconView icoRemoveRecurrence;

  @NonNull
  public final IconView icoRemoveReminder;

  /**
   * Paired with the emoji view in TaskDetailBindingImpl: this icon gets a true visibility flag
   * only when the category's emoji is null, including when no category is set.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView imgAttachmentPremiumLock;

  @NonNull
  public final IconView imgCategory;

  @NonNull
  public final IconView imgEndRecurrency;

  @NonNull
  public final ImageView imgPremiumLock;

  @NonNull
  public final IconView imgRecipe;

  @NonNull
  public final IconView imgRecurrency;

  @NonNull
  public final RelativeLayout layDueDate;

  @NonNull
  public final CardView quantityBtn;

  @NonNull
  public final LinearLayout quantityBtnContainer;

  @NonNull
  public final ScrollView scrMain;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAssignees;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtCompletedBy;

  @NonNull
  public final TextView txtDetails;

  @NonNull
  public final TextView txtPhoto;

  /**
   * Unlike the other text fields, this one is typed as the platform TextView, so code using it
   * gets none of the members of com.draladex.widget.TextView.
   */
  @NonNull
  public final android.widget.TextView txtQuantity;

  @NonNull
  public final TextView txtRecipe;

  @NonNull
  public final TextView txtRecurrency;

  @NonNull
  public final TextView txtRecurrencyEndDate;

  @NonNull
  public final TextView txtReminder;

  /**
   * Gets the category name on every rebind that touches the category; a null category passes null
   * text.
   */
  @NonNull
  public final TextView txtTaskCategory;

  @NonNull
  public final AppBarTitleView txtTitle;

  /**
   * Set through setTaskCategory, which also raises a dirty bit and requests a rebind. Writing the
   * field directly from a subclass skips both, so the views keep the previous category until some
   * other rebind runs.
   */
  @Bindable
  protected TaskCategoryBean mTaskCategory;

  /**
   * _localFieldCount goes straight to the base class as the number of observed fields;
   * TaskDetailBindingImpl passes 0. The view arguments are stored without checks, so callers must
   * supply them in exactly this order and matching the layout, or same-typed fields end up holding
   * the wrong views.
   */
  protected TaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnComplete, TextView btnDueDateDate, TextView btnDueDateTime, CardView cardView,
      CheckBox chkComplete, LinearLayout commonDetailCommentAddBar, ComposeView composeView,
      View conActions, AppBarLayout conAppBar, LinearLayout conAssigneesBlock,
      LinearLayout conAttachmentsContainer, RelativeLayout conCategory, View conComentBar,
      LinearLayout conComments, LinearLayout conDescription, LinearLayout conMainBlock,
      LinearLayout conPhotoSelector, RelativeLayout conRecipe, RelativeLayout conRecurrency,
      RelativeLayout conReminder, RelativeLayout conRoot, LinearLayout conTaskCategoryBlock,
      LinearLayout conTxtDetailsContainer, EditText edtDescription, EditText edtTitle,
      ExtendedFloatingActionButton fabEditSource, ImageView icAddQuantity, IconView icoDueDate,
      IconView icoPhoto, IconView icoReminder, IconView icoRemoveDueDate,
      IconView icoRemoveRecurrence, IconView icoRemoveReminder, ImageView icon,
      AppCompatImageView imgAttachmentPremiumLock, IconView imgCategory, IconView imgEndRecurrency,
      ImageView imgPremiumLock, IconView imgRecipe, IconView imgRecurrency, RelativeLayout layDueDate,
      CardView quantityBtn, LinearLayout quantityBtnContainer, ScrollView scrMain, Toolbar toolbar,
      TextView txtAssignees, TextView txtCategory, TextView txtCompletedBy, TextView txtDetails,
      TextView txtPhoto, android.widget.TextView txtQuantity, TextView txtRecipe,
      TextView txtRecurrency, TextView txtRecurrencyEndDate, TextView txtReminder,
      TextView txtTaskCategory, AppBarTitleView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnComplete = btnComplete;
    this.btnDueDateDate = btnDueDateDate;
    this.btnDueDateTime = btnDueDateTime;
    this.cardView = cardView;
    this.chkComplete = chkComplete;
    this.commonDetailCommentAddBar = commonDetailCommentAddBar;
    this.composeView = composeView;
    this.conActions = conActions;
    this.conAppBar = conAppBar;
    this.conAssigneesBlock = conAssigneesBlock;
    this.conAttachmentsContainer = conAttachmentsContainer;
    this.conCategory = conCategory;
    this.conComentBar = conComentBar;
    this.conComments = conComments;
    this.conDescription = conDescription;
    this.conMainBlock = conMainBlock;
    this.conPhotoSelector = conPhotoSelector;
    this.conRecipe = conRecipe;
    this.conRecurrency = conRecurrency;
    this.conReminder = conReminder;
    this.conRoot = conRoot;
    this.conTaskCategoryBlock = conTaskCategoryBlock;
    this.conTxtDetailsContainer = conTxtDetailsContainer;
    this.edtDescription = edtDescription;
    this.edtTitle = edtTitle;
    this.fabEditSource = fabEditSource;
    this.icAddQuantity = icAddQuantity;
    this.icoDueDate = icoDueDate;
    this.icoPhoto = icoPhoto;
    this.icoReminder = icoReminder;
    this.icoRemoveDueDate = icoRemoveDueDate;
    this.icoRemoveRecurrence = icoRemoveRecurrence;
    this.icoRemoveReminder = icoRemoveReminder;
    this.icon = icon;
    this.imgAttachmentPremiumLock = imgAttachmentPremiumLock;
    this.imgCategory = imgCategory;
    this.imgEndRecurrency = imgEndRecurrency;
    this.imgPremiumLock = imgPremiumLock;
    this.imgRecipe = imgRecipe;
    this.imgRecurrency = imgRecurrency;
    this.layDueDate = layDueDate;
    this.quantityBtn = quantityBtn;
    this.quantityBtnContainer = quantityBtnContainer;
    this.scrMain = scrMain;
    this.toolbar = toolbar;
    this.txtAssignees = txtAssignees;
    this.txtCategory = txtCategory;
    this.txtCompletedBy = txtCompletedBy;
    this.txtDetails = txtDetails;
    this.txtPhoto = txtPhoto;
    this.txtQuantity = txtQuantity;
    this.txtRecipe = txtRecipe;
    this.txtRecurrency = txtRecurrency;
    this.txtRecurrencyEndDate = txtRecurrencyEndDate;
    this.txtReminder = txtReminder;
    this.txtTaskCategory = txtTaskCategory;
    this.txtTitle = txtTitle;
  }

  /**
   * Implementations store the value, mark it dirty and schedule executeBindings; null is accepted
   * and sends null text to the emoji and name views.
   */
  public abstract void setTaskCategory(@Nullable TaskCategoryBean taskCategory);

  /**
   * Returns whatever setTaskCategory last stored, or null before any call; it does not wait for
   * pending bindings, so the views may still show an older value.
   */
  @Nullable
  public TaskCategoryBean getTaskCategory() {
    return mTaskCategory;
  }

  /**
   * Inflates a new tree from R.layout.task_detail; root supplies layout parameters and, when
   * attachToRoot is true, also becomes the parent.
   */
  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so binding adapters registered there apply to
    // this binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The base class inflates the layout id and returns the binding class matched to it; the
    // generic type argument fixes the return type as TaskDetailBinding.
    return ViewDataBinding.<TaskDetailBinding>inflateInternal(inflater, R.layout.task_detail, root, attachToRoot, component);
  }

  /**
   * Creates a detached tree with no parent, so the root's layout parameters are resolved only once
   * the caller adds it to a container.
   */
  @NonNull
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null root and attachToRoot false.
    return ViewDataBinding.<TaskDetailBinding>inflateInternal(inflater, R.layout.task_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from task_detail instead of creating a new tree.
   */
  @NonNull
  public static TaskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TaskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to create; the cast to TaskDetailBinding
    // relies on the view having come from that layout.
    return (TaskDetailBinding)bind(component, view, R.layout.task_detail);
  }
}
