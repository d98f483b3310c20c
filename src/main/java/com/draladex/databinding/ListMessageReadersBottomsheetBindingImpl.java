/*
 * Concrete binding for the message readers bottom sheet; it locates its views and binds no data.
 * Eight views with ids take slots 1 to 8 of a nine-slot array, with slot 0 for the root. The
 * constructor passes the slots to the superclass in that class's parameter order. Bit 0x1 is the
 * only flag, and executeBindings just clears it.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.widget.TextView;

public class ListMessageReadersBottomsheetBindingImpl extends ListMessageReadersBottomsheetBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.btnClose, 2);
    sViewsWithIds.put(R.id.titleHeader, 3);
    sViewsWithIds.put(R.id.mask, 4);
    sViewsWithIds.put(R.id.container, 5);
    sViewsWithIds.put(R.id.cursor, 6);
    sViewsWithIds.put(R.id.title, 7);
    sViewsWithIds.put(R.id.recycler, 8);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  public ListMessageReadersBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Nine slots cover the root plus the eight ids registered in the static table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ListMessageReadersBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Example: slot 5 holds R.id.container and becomes the container parameter, and slot 8 becomes
    // recycler. A wrong slot here would cause a ClassCastException or a swapped view.
    super(bindingComponent, root, 0, (CardView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[5], (ImageView) bindings[6], (View) bindings[4], (RecyclerView) bindings[8], (TextView) bindings[7], (TextView) bindings[3]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Setting the single bit makes hasPendingBindings report a pass, even though that pass
          // changes no view.
          mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no variables, so the pass only resets the flags, after which hasPendingBindings
      // returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
