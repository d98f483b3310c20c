/*
 * Fills a message reader row from an IIMParticipant by writing the participant's account first
 * name into readerName. setProfile stores the participant, sets bit 0x1 and requests a rebind.
 * executeBindings later takes the flags, clears them, and writes the name when bit 0x1 or the
 * full-refresh bit 0x2 is set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.draladex.widget.AvatarView;
import com.draladex.widget.TextView;
import com.dranero.fiz.api.im.IIMParticipant;

public class ListMessageReaderItemBindingImpl extends ListMessageReaderItemBinding {

  @Nullable
  private static final IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Views with ids take slots 2 to 4. Slot 0 is the root, and slot 1, readerName, is found
    // through its binding tag; that is why only the root and readerName have their tags cleared.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.buttonMember, 2);
    sViewsWithIds.put(R.id.avatar, 3);
    sViewsWithIds.put(R.id.timeRead, 4);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  public ListMessageReaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ListMessageReaderItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The slots reach the superclass in this order: avatar (3), member button (2), reader name
    // (1), read time (4).
    super(bindingComponent, root, 0, (AvatarView) bindings[3], (RelativeLayout) bindings[2], (TextView) bindings[1], (TextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.readerName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
          // Replaces the all-ones start value, so the first pass runs with only the refresh bit,
          // which mask 0x3 still matches.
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
    // Only the profile id is handled. Any other id returns false, and a value that is not an
    // IIMParticipant fails at the cast.
    if (com.draladex.BR.profile == variableId) {
      setProfile((IIMParticipant) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setProfile(@Nullable IIMParticipant Profile) {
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
      // Flags are taken and cleared under the lock, so a setProfile that runs during the pass is
      // kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IIMParticipant profile = mProfile;
    String profileAccountFirstname = null;

    if ((dirtyFlags & 0x3L) != 0) {


        // A null profile leaves the name null, so readerName is cleared and a reused row does not
        // keep the previous reader's name.
        if (profile != null) {
          // read profile.getAccountFirstname()
          profileAccountFirstname = profile.getAccountFirstname();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.readerName, profileAccountFirstname);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): profile
      flag 1 (0x2L): null
    flag mapping end*/
}
