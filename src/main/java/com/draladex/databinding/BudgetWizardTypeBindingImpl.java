/*
 * Concrete binding for budget_wizard_type that turns isOneTime into the selected state of
 * btnOneTime and btnReccuring. It keeps a bit mask of pending work: 0x1 means isOneTime changed
 * and 0x2 means everything must be rebound. Setters and invalidateAll set bits under the object
 * lock and call requestRebind; executeBindings later takes and clears the mask and does only the
 * work those bits ask for.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class BudgetWizardTypeBindingImpl extends BudgetWizardTypeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views with an id but no binding expression get slots 4 and 5; slots 0 to 3 hold the root and
    // the tagged views.
    sViewsWithIds.put(R.id.textView15, 4);
    sViewsWithIds.put(R.id.textView16, 5);
  }

  private long mDirtyFlags = -1L;

  public BudgetWizardTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a six-slot array, one slot for each view the constructor below reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BudgetWizardTypeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Local field count is 0 because no observable objects are tracked; slots are cast by index,
    // so slot 3 is btnNext and slot 0 is the ConstraintLayout root.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[2]
        , (com.draladex.widget.RoundedButtonWithIcon) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (com.draladex.widget.TextView) bindings[4]
        , (com.draladex.widget.TextView) bindings[5]
        );
    this.btnNext.setTag(null);
    this.btnOneTime.setTag(null);
    this.btnReccuring.setTag(null);
    this.relativeLayout2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs: 0x2 alone makes executeBindings run every step, since the 0x3
        // mask also matches it.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (com.draladex.BR.isOneTime == variableId) {
      setIsOneTime((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsOneTime(@Nullable Boolean IsOneTime) {
    this.mIsOneTime = IsOneTime;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.draladex.BR.isOneTime);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a setter called during binding sets fresh bits and
      // triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Boolean isOneTime = mIsOneTime;
    boolean isOneTimeBoolean_ = false;
    boolean isReccuring = false;

    if ((dirtyFlags & 0x3L) != 0) {
        // safeUnbox maps null to false; for example, isOneTime null gives isOneTimeBoolean_ false
        // and isReccuring true.
        isOneTimeBoolean_ = androidx.databinding.ViewDataBinding.safeUnbox(isOneTime);
        isReccuring = androidx.databinding.ViewDataBinding.safeUnbox(!isOneTimeBoolean_);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        // Runs only on full invalidation, such as right after construction, not when only
        // isOneTime changes.
        com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.btnOneTime.setIsButtonSelected(isOneTimeBoolean_);
        this.btnReccuring.setIsButtonSelected(isReccuring);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
