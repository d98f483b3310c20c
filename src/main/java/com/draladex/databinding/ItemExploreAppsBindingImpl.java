/*
 * Binds one explore-apps tile: the isTileActive flag and a NavigationItem app set the card
 * background color, the icon, the title background tint, and whether two image views are shown.
 * Each setter stores its value, ORs a bit into mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits under the lock, then recomputes and writes only the view
 * properties whose inputs changed. Bit 0x1 is isTileActive, 0x2 is app and 0x4 is the full refresh
 * from invalidateAll, which the constructor calls so the first pass writes every view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemExploreAppsBindingImpl extends ItemExploreAppsBinding {

    /**
     * Both tables are null, so mapBindings finds all six views through the binding tags in the
     * layout, with no views found by id alone and no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;

    public ItemExploreAppsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of slots mapBindings fills: 0 is the root ConstraintLayout, 1 and 2
        // are the card and icon, 3 and 4 are the two bound image views, and 5 is the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemExploreAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.app.dashboard.PushScale) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Tags are cleared after mapping so the views keep no binding markers; setRootTag then
        // links the root view back to this binding.
        this.cardView6.setTag(null);
        this.imageView8.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the field rather than ORing into it: 0x4 alone marks every
                // expression dirty, because each mask tested in executeBindings includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a setter or invalidateAll has run since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare, so the caller knows nothing was
        // applied; a value of the wrong type for a known id fails on the cast.
        boolean variableSet = true;
        if (com.draladex.BR.isTileActive == variableId) {
            setIsTileActive((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.app == variableId) {
            setApp((com.draladex.app.navigationdrawer.navigation.NavigationItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsTileActive(@Nullable java.lang.Boolean IsTileActive) {
        this.mIsTileActive = IsTileActive;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isTileActive);
        super.requestRebind();
    }
    @Override
    public void setApp(@Nullable com.draladex.app.navigationdrawer.navigation.NavigationItem App) {
        this.mApp = App;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.app);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (the local field count passed to the base is 0), so
        // only the setters and invalidateAll trigger rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen in one synchronized block, so a setter that runs during
        // the rest of the pass leaves its bit for the next pass and the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isTileActive = mIsTileActive;
        boolean isTileInactive = false;
        com.draladex.app.navigationdrawer.navigation.NavigationItem app = mApp;
        boolean appJavaLangObjectNull = false;
        int appIconResId = 0;
        com.draladex.app.dashboard.DashBoardAdapter.ViewHolderModel appViewModel = null;
        int colorValue = 0;
        int backgroundColorValue = 0;
        com.dranero.fiz.api.launchpad.DashboardTileBean viewModelTileValue = null;
        boolean viewModelTileIsPremiumValue = false;

        if ((dirtyFlags & 0x7L) != 0) {



                    // read !isTileActive
                    isTileInactive = !androidx.databinding.ViewDataBinding.safeUnbox(isTileActive);
                    // safeUnbox turns a null isTileActive into false, so a null flag counts as
                    // inactive. Bit 0x400 records the inactive side of the later && with app !=
                    // null, which means app != null must be known; 0x200 records the active side.
                    if((dirtyFlags & 0x7L) != 0) {
                        if(isTileInactive) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null app leaves the icon id at 0 and the view model null, and
                // appJavaLangObjectNull, which holds app != null, selects the skeleton colors
                // below.
                if (app != null) {
                    // read app.viewModel
                    appViewModel = app.viewModel;
                    // read app.iconResId
                    appIconResId = app.iconResId;
                }
            // read app != null
            appJavaLangObjectNull = (app) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(appJavaLangObjectNull) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }


                if (appViewModel != null) {
                    // read appViewModel.tile
                    viewModelTileValue = appViewModel.getTile();
                }


            // read app != null ? @color/fwSurfaceContainer : @color/fwSkeleton
            colorValue = appJavaLangObjectNull ? getColorFromResource(cardView6, R.color.fwSurfaceContainer) : getColorFromResource(cardView6, R.color.fwSkeleton);
            // read app != null ? @android:color/transparent : @color/fwSkeleton
            backgroundColorValue = appJavaLangObjectNull ? getColorFromResource(title, android.R.color.transparent) : getColorFromResource(title, R.color.fwSkeleton);

                // Premium is read through app.viewModel.tile. A null at any step leaves it false.
                if (viewModelTileValue != null) {
                    // read appViewModel.tile.isPremium
                    viewModelTileIsPremiumValue = viewModelTileValue.isPremium();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(viewModelTileIsPremiumValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // This block covers a pass where only isTileActive changed, because the 0x6 block is then
        // skipped and app != null is never computed there. Example: flags 0x1 with isTileActive
        // false become 0x401, 0x500 matches, and app != null is recomputed so mboundView3 gets the
        // right visibility. The inner 0x6 test is false in that case, so no branch bits are added.
        if ((dirtyFlags & 0x500L) != 0) {

                // read app != null
                appJavaLangObjectNull = (app) != (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(appJavaLangObjectNull) {
                            dirtyFlags |= 0x50L;
                    }
                    else {
                            dirtyFlags |= 0x28L;
                    }
                }
        }

        boolean isPremiumVisible = false;
        if ((dirtyFlags & 0x6L) != 0) {
            // The premium marker shows only when the tile is premium and app is non-null.
            isPremiumVisible = ((viewModelTileIsPremiumValue)) ? (appJavaLangObjectNull) : (false);
        }
        boolean isTileInactiveAppJavaLangObjectNull = false;
        if ((dirtyFlags & 0x7L) != 0) {
            // mboundView3 shows only when the tile is inactive and app is non-null. A null
            // isTileActive with an app set therefore shows it.
            isTileInactiveAppJavaLangObjectNull = ((isTileInactive)) ? (appJavaLangObjectNull) : (false);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.cardView6.setCardBackgroundColor(colorValue);
            com.draladex.databinding.DatabindingAdapter.setImageResource(this.imageView8, appIconResId);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView4, isPremiumVisible);
            // setBackgroundTintList exists only from API 21, so builds older than that keep the
            // title background from the layout.
            if(getBuildSdkInt() >= 21) {

                this.title.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(backgroundColorValue));
            }
        }
        // This block is tested against all three bits because its value depends on both variables.
        if ((dirtyFlags & 0x7L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, isTileInactiveAppJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
