/*
 * Fills the app_obsolete popup from an ApplicationBlockedPopupBean. It sets the accept button's
 * label and bottom margin, whether the later button shows through DatabindingAdapter.setVisible,
 * and the title and body text views. setBlockingPopup raises bit 0x1 and invalidateAll raises 0x2.
 * executeBindings reads the bean's fields once and applies all five results whenever either bit is
 * set. A null bean yields null texts and skippable false, which selects the large spacing
 * dimension.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.view.extensions.ViewKt;

public class AppObsoleteBindingImpl extends AppObsoleteBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only header, conLinear and btnClose are looked up by id, in slots 5 to 7. Slots 0 to 4
        // are the root, the two text views and the two buttons, whose tags the constructor clears.
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.conLinear, 6);
        sViewsWithIds.put(R.id.btnClose, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final com.draladex.widget.TextView mboundView2;

    public AppObsoleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AppObsoleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is btnAccept and slot 4 btnLater. Slots 1 and 2 are not base class fields and are
        // kept privately below.
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[3]
            , (com.draladex.widget.IconView) bindings[7]
            , (com.draladex.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[5]
            );
        this.btnAccept.setTag(null);
        this.btnLater.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.draladex.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask tested in executeBindings, so this forces every
                // view to be rebound from the current bean.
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
        // Only blockingPopup is accepted. A non-bean value throws ClassCastException at the cast,
        // and other ids return false.
        if (com.draladex.BR.blockingPopup == variableId) {
            setBlockingPopup((com.dranero.fiz.api.account.ApplicationBlockedPopupBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBlockingPopup(@Nullable com.dranero.fiz.api.account.ApplicationBlockedPopupBean BlockingPopup) {
        this.mBlockingPopup = BlockingPopup;
        synchronized(this) {
            // 0x1 is the bean's own bit. Either this or the invalidate bit 0x2 triggers the full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.blockingPopup);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A bean set while this pass runs raises
            // 0x1 again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.account.ApplicationBlockedPopupBean blockingPopup = mBlockingPopup;
        // These defaults are what the views receive when blockingPopup is null: null texts,
        // skippable false and a margin of 0 until it is computed below.
        float conLinearLayoutMarginBottom_R_dimen_space_between_dialog_btn_large = 0f;
        boolean blockingPopupSkippable = false;
        java.lang.String blockingPopupText = null;
        java.lang.String blockingPopupButtonTitle = null;
        java.lang.String blockingPopupTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (blockingPopup != null) {
                    // read blockingPopup.text
                    blockingPopupText = blockingPopup.getText();
                    // read blockingPopup.skippable
                    blockingPopupSkippable = blockingPopup.isSkippable();
                    // read blockingPopup.title
                    blockingPopupTitle = blockingPopup.getTitle();
                    // read blockingPopup.buttonTitle
                    blockingPopupButtonTitle = blockingPopup.getButtonTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(blockingPopupSkippable) {
                        // These bits are set only on the local copy and are not stored back into
                        // mDirtyFlags.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // getDimension returns pixels. Example: skippable true selects
                // space_between_dialog_btn_small and false selects space_between_dialog_btn_large,
                // so a null bean also gets the large value.
                float blockingPopupSkippableBtnLayoutMarginR = btnAccept.getResources().getDimension(blockingPopupSkippable ? R.dimen.space_between_dialog_btn_small : R.dimen.space_between_dialog_btn_large);
                conLinearLayoutMarginBottom_R_dimen_space_between_dialog_btn_large = blockingPopupSkippableBtnLayoutMarginR;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All five setters run together on any 0x3 hit. A bean change therefore refreshes the
            // margin, both labels and the later button's visibility as one set.
            ViewKt.setLayoutMarginBottom(this.btnAccept, conLinearLayoutMarginBottom_R_dimen_space_between_dialog_btn_large);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnAccept, blockingPopupButtonTitle);
            // skippable is passed unchanged to DatabindingAdapter.setVisible for btnLater, so a
            // null bean passes false.
            DatabindingAdapter.setVisible(this.btnLater, blockingPopupSkippable);
            // mboundView1 (slot 1) receives the title and mboundView2 (slot 2) the body text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, blockingPopupTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, blockingPopupText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
