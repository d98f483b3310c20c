package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.BuildConfig;
import com.draladex.R;

public class AboutBindingImpl extends AboutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slots 1 and 2 are absent because the two
        // text views with expressions are found by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.imgBkg, 4);
        sViewsWithIds.put(R.id.imgLogo, 5);
        sViewsWithIds.put(R.id.about_list, 6);
        sViewsWithIds.put(R.id.img, 7);
    }
    // views
    @NonNull
    private final FrameLayout rootView;

    public AboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root at 0, the two bound text views at 1 and 2, and the five
        // id-mapped views at 3 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ListView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (com.draladex.widget.IconView) bindings[5]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[1]
            );
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the tags used to find views during mapping, so the views no longer carry them.
        this.rootView.setTag(null);
        this.txtCopyright.setTag(null);
        this.txtVersion.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first rebind fills both text views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in; 0x2 alone still passes the 0x3
                // test in executeBindings, so the color is applied again as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero flags mean a scheduled rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only headerTextColor is recognised and every other id returns false; a null variable
        // fails on the int unboxing.
        if (com.draladex.BR.headerTextColor == variableId) {
            setHeaderTextColor((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderTextColor(int HeaderTextColor) {
        this.mHeaderTextColor = HeaderTextColor;
        synchronized(this) {
            // ORs the bit in, so a pending full refresh (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.headerTextColor);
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
            // Copies and clears the flags under the lock, so any change made while bindings run
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int headerTextColor = this.mHeaderTextColor;
        java.lang.String txtCopyrightResourcesGetStringXmlMCopyrightBuildConfigBuildYear0 = null;

        if ((dirtyFlags & 0x2L) != 0) {
                txtCopyrightResourcesGetStringXmlMCopyrightBuildConfigBuildYear0 = txtCopyright.getResources().getString(R.string.about_copyright, BuildConfig.buildYear);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.txtCopyright.setTextColor(headerTextColor);
            this.txtVersion.setTextColor(headerTextColor);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setText(this.txtCopyright, txtCopyrightResourcesGetStringXmlMCopyrightBuildConfigBuildYear0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerTextColor
        flag 1 (0x2L): null
    flag mapping end*/
}
