/*
 * Concrete binding for the suggest-countries layout. It maps five views (the root LinearLayout in
 * slot 0, then the toolbar, list, stub and loading pane in slots 1 to 4) and wraps the stub in a
 * ViewStubProxy linked back to this binding. With no variables, setVariable reports success for
 * any id. executeBindings only clears the flags and forwards to the stub's binding once that
 * binding exists.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ActivityCalendarSuggestCountriesBindingImpl extends ActivityCalendarSuggestCountriesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.stbEmptyView, 3);
        sViewsWithIds.put(R.id.loadingPane, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityCalendarSuggestCountriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed to mapBindings covers the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCalendarSuggestCountriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The ViewStubProxy is created here around the stub in slot 3, so stbEmptyView is never
        // null, even before the stub inflates.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.draladex.app.common.base.LoadingPaneView) bindings[4]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , (com.google.android.material.appbar.MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Gives the proxy this binding as its container. When the stub inflates, the proxy uses
        // this binding's component to create the inflated view's binding.
        this.stbEmptyView.setContainingBinding(this);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit set in this class, and executeBindings never tests it.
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
        // Returns true for every variableId without storing the value, because this binding has no
        // variable fields.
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
            // The flags are zeroed without being read, because no view here depends on a variable.
            mDirtyFlags = 0;
        }
        // the stub is only bound once it has been inflated
        if (stbEmptyView.getBinding() != null) {
            // Before the stub is inflated, getBinding returns null and this step is skipped.
            executeBindingsOn(stbEmptyView.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
