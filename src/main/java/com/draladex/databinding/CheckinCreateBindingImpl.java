/*
 * Binds the checkin_create layout and wires in the chip_item layout as a child binding. The static
 * tables put the root LinearLayout at slot 0 and an inner LinearLayout at slot 1. That inner
 * layout hosts the include at slot 2, and four id-mapped views take slots 3 to 6. Invalidation,
 * pending checks, the lifecycle owner and execution are each forwarded to familyChip, so the outer
 * and inner bindings rebind together. Changes reported by familyChip arrive through onFieldChange
 * as local field 0 and set the low dirty bit.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class CheckinCreateBindingImpl extends CheckinCreateBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots cover indexes 0 to 6; setIncludes(1, ...) says the chip_item layout inside
        // slot 1 fills slot 2 with its binding.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"chip_item"},
            new int[] {2},
            new int[] {R.layout.chip_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.txtAddress, 4);
        sViewsWithIds.put(R.id.edtText, 5);
        sViewsWithIds.put(R.id.imgPicture, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    // 0x1L: familyChip changed, 0x2L: full rebind
    private long mDirtyFlags = -1L;

    public CheckinCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CheckinCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, index 0, which onFieldChange routes to
        // onChangeFamilyChip.
        super(bindingComponent, root, 1
            , (android.widget.EditText) bindings[5]
            , (com.draladex.databinding.ChipItemBinding) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (com.draladex.widget.TextView) bindings[4]
            );
        // Registers familyChip as a contained child, so its rebind requests are handled by this
        // binding.
        setContainedBinding(familyChip);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidating the child as well makes the next pass rebind its views, not only this
        // binding's.
        familyChip.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean parent still reports pending work while the child has unbound changes.
        if (familyChip.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner as the parent, so lifecycle-aware observation in it
        // follows this binding's lifecycle.
        familyChip.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFamilyChip((com.draladex.databinding.ChipItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFamilyChip(com.draladex.databinding.ChipItemBinding FamilyChip, int fieldId) {
        switch (fieldId) {
            // Only field 0 marks this binding dirty; any other field id returns false and requests
            // no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the child's pending bindings within this pass, after the parent's flags are
        // cleared.
        executeBindingsOn(familyChip);
    }
}
