/*
 * Fills a sharing member row from an IExtendedFamilyMember by putting the member's first name into
 * the text view at slot 1. The avatar, member button and switch are located by id and passed to
 * the superclass, but no values are written to them here. setProfile records the member with bit
 * 0x1 and requests a rebind. executeBindings clears the flags under the lock and rewrites the name
 * when bit 0x1 or the initial refresh bit 0x2 is set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

public class ListSharingMemberItemBindingImpl extends ListSharingMemberItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids map the member button, avatar and switch to slots 2 to 4. Slot 1, the name text view, is
    // found through its binding tag and kept as a private field instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buttonMember, 2);
    sViewsWithIds.put(R.id.avatar, 3);
    sViewsWithIds.put(R.id.switch_member, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final TextView mboundView1;

  public ListSharingMemberItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListSharingMemberItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The superclass receives the avatar (3), the member button (2) and the switch (4), in that
    // order.
    super(bindingComponent, root, 0, (AvatarView) bindings[3], (RelativeLayout) bindings[2], (SwitchCompat) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Replaces the all-ones start value with the refresh bit alone, which mask 0x3 still
          // matches on the first pass.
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
    // Only the profile id is handled. Other ids return false, and a value that is not an
    // IExtendedFamilyMember fails at the cast.
    if (com.draladex.BR.profile == variableId) {
      setProfile((IExtendedFamilyMember) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProfile(@Nullable IExtendedFamilyMember Profile) {
    this.mProfile = Profile;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.draladex.BR.profile);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are taken and cleared under the lock, so a concurrent setProfile sets a fresh bit
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IExtendedFamilyMember profile = mProfile;
    String profileFirstName = null;

    if ((dirtyFlags & 0x3L) != 0) {


        // A null profile leaves the first name null.
        if (profile != null) {
          // read profile.getFirstName()
          profileFirstName = profile.getFirstName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // A null name clears the text, so a reused row does not show the previous member's name.
      TextViewBindingAdapter.setText(this.mboundView1, profileFirstName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): profile
      flag 1 (0x2L): null
    flag mapping end*/
}
