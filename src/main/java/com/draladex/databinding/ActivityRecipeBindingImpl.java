/*
 * Binds the recipe screen's layout to ten variables, turning recipe data, the edit mode, the saved
 * state and the meal-planner flags into view text and visibility. Each setter stores its value,
 * sets one bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the object lock and refreshes only the views whose inputs changed. Inside that pass,
 * derived booleans are chained: higher bits are ORed into a local copy of the flags to record
 * which side of a condition was taken, and later steps test those bits to decide what to evaluate.
 * The constructor calls invalidateAll last, so the first pass refreshes every view.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.draladex.R;
import com.draladex.widget.FlowLayout;
import com.draladex.widget.TutorialViewer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;

import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public class ActivityRecipeBindingImpl extends ActivityRecipeBinding {

    /**
     * No included layouts are passed to mapBindings, so every view comes from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to their slots in the
     * bindings array, so mapBindings can place them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 26 to 43 follow the 26 expression-bound views at 0 to 25; the array size 44 passed
        // in the public constructor must cover the highest slot used here.
        sViewsWithIds.put(R.id.conAppBar, 26);
        sViewsWithIds.put(R.id.coverPager, 27);
        sViewsWithIds.put(R.id.coverMask, 28);
        sViewsWithIds.put(R.id.photoIndicator, 29);
        sViewsWithIds.put(R.id.toolbar, 30);
        sViewsWithIds.put(R.id.nestedScrollview, 31);
        sViewsWithIds.put(R.id.icon, 32);
        sViewsWithIds.put(R.id.text, 33);
        sViewsWithIds.put(R.id.iconAddCategories, 34);
        sViewsWithIds.put(R.id.recyclerIngredients, 35);
        sViewsWithIds.put(R.id.iconListShopping, 36);
        sViewsWithIds.put(R.id.recyclerInstructions, 37);
        sViewsWithIds.put(R.id.iconAddInstruction, 38);
        sViewsWithIds.put(R.id.iconMore, 39);
        sViewsWithIds.put(R.id.end_padder, 40);
        sViewsWithIds.put(R.id.tutorialViewer, 41);
        sViewsWithIds.put(R.id.progressBar, 42);
        sViewsWithIds.put(R.id.btnShare, 43);
    }
    /**
     * Views that receive bindings but are not fields of the superclass; the digits in each name
     * match the view's slot in the bindings array, and executeBindings writes to them directly.
     */
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final LinearLayout mboundView12;
    @NonNull
    private final TextView mboundView13;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final TextView mboundView15;
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final View mboundView21;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final View mboundView6;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    private final View mboundView8;
    @NonNull
    private final LinearLayout mboundView9;
    // dirty flag
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the view tree under root and fills a 44-slot array, using binding tags for
     * slots 0 to 25 and sViewsWithIds for the rest.
     */
    public ActivityRecipeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds));
    }

    /**
     * Hands the views to the superclass in the order its constructor declares; the 0 is the number
     * of observable fields this binding tracks, which is why onFieldChange has nothing to handle.
     */
    private ActivityRecipeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[25]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[19]
                , (RelativeLayout) bindings[20]
                , (ExtendedFloatingActionButton) bindings[23]
                , (ExtendedFloatingActionButton) bindings[24]
                , (RelativeLayout) bindings[22]
                , (com.draladex.widget.TextView) bindings[43]
                , (CollapsingToolbarLayout) bindings[1]
                , (AppBarLayout) bindings[26]
                , (FlowLayout) bindings[18]
                , (CoordinatorLayout) bindings[0]
                , (ImageView) bindings[28]
                , (ViewPager2) bindings[27]
                , (View) bindings[40]
                , (ImageView) bindings[32]
                , (ImageView) bindings[34]
                , (ImageView) bindings[38]
                , (ImageView) bindings[36]
                , (ImageView) bindings[39]
                , (ImageView) bindings[4]
                , (NestedScrollView) bindings[31]
                , (CircleIndicator3) bindings[29]
                , (ProgressBar) bindings[42]
                , (RecyclerView) bindings[35]
                , (RecyclerView) bindings[37]
                , (com.draladex.widget.TextView) bindings[3]
                , (com.draladex.widget.TextView) bindings[33]
                , (com.draladex.widget.TextView) bindings[2]
                , (Toolbar) bindings[30]
                , (TutorialViewer) bindings[41]
        );
        // Clearing the tags that mapBindings used to find each view leaves the views with no
        // layout tag once mapping is done.
        this.blockedPremium.setTag(null);
        this.btnAddCategories.setTag(null);
        this.btnAddIngredient.setTag(null);
        this.btnAddInstructions.setTag(null);
        this.btnAddToMealBox.setTag(null);
        this.btnAddToMealPlanner.setTag(null);
        this.btnMore.setTag(null);
        this.collapsible.setTag(null);
        this.conCategList.setTag(null);
        this.conSnack.setTag(null);
        this.imgUrl.setTag(null);
        // Each cast must match the element type in the layout; a mismatch throws
        // ClassCastException while the binding is built.
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView21 = (View) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.subtitle.setTag(null);
        this.titleMask.setTag(null);
        // Tags the root with this binding so it can be looked up again from the root view.
        setRootTag(root);
        // Runs after every field is assigned, so the scheduled first pass never sees an unset
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x200 is part of every mask executeBindings tests, so every view is refreshed;
            // plain assignment is enough because 0x200 already covers any pending variable bit,
            // and it also replaces the starting value of -1.
            mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings for a later frame instead of binding now, so several changes
        // can share one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock because setters write the flags inside the same lock; any non-zero
        // bit, including 0x200 alone, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches on the BR id; a value of the wrong type throws ClassCastException at the
        // cast, and an id this layout does not use returns false so the caller can tell.
        boolean variableSet = true;
        if (com.draladex.BR.forceAddToMealPlanner == variableId) {
            setForceAddToMealPlanner((Boolean) variable);
        }
        else if (com.draladex.BR.editable == variableId) {
            setEditable((Boolean) variable);
        }
        else if (com.draladex.BR.prepTime == variableId) {
            setPrepTime((String) variable);
        }
        else if (com.draladex.BR.recipe == variableId) {
            setRecipe((RecipeInputBean) variable);
        }
        else if (com.draladex.BR.saved == variableId) {
            setSaved((Boolean) variable);
        }
        else if (com.draladex.BR.url == variableId) {
            setUrl((String) variable);
        }
        else if (com.draladex.BR.addToMealPlanIsPremiumFeature == variableId) {
            setAddToMealPlanIsPremiumFeature((Boolean) variable);
        }
        else if (com.draladex.BR.forceHideAddToMealPlanner == variableId) {
            setForceHideAddToMealPlanner((Boolean) variable);
        }
        else if (com.draladex.BR.cookTime == variableId) {
            setCookTime((String) variable);
        }
        else if (com.draladex.BR.isSharedUnsaved == variableId) {
            setIsSharedUnsaved((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setter bits: 0x1 forceAddToMealPlanner, 0x2 editable, 0x4 prepTime, 0x8 recipe, 0x10 saved,
     * 0x20 url, 0x40 addToMealPlanIsPremiumFeature, 0x80 forceHideAddToMealPlanner, 0x100
     * cookTime.
     */
    @Override
    public void setForceAddToMealPlanner(@Nullable Boolean ForceAddToMealPlanner) {
        this.mForceAddToMealPlanner = ForceAddToMealPlanner;
        synchronized (this) {
            // OR keeps bits set by other setters before the pending pass runs, so setting editable
            // and then recipe leaves 0x2 | 0x8 = 0xa and one pass refreshes both sets of views.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that this property changed; this happens at
        // once, before the views are rebound.
        notifyPropertyChanged(com.draladex.BR.forceAddToMealPlanner);
        super.requestRebind();
    }

    @Override
    public void setEditable(@Nullable Boolean Editable) {
        this.mEditable = Editable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.editable);
        super.requestRebind();
    }

    @Override
    public void setPrepTime(@Nullable String PrepTime) {
        this.mPrepTime = PrepTime;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.prepTime);
        super.requestRebind();
    }

    @Override
    public void setRecipe(@Nullable RecipeInputBean Recipe) {
        // Only the reference is stored; because no observable fields are tracked, a change made
        // inside the same bean is not seen until setRecipe or invalidateAll is called again.
        this.mRecipe = Recipe;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.recipe);
        super.requestRebind();
    }

    @Override
    public void setSaved(@Nullable Boolean Saved) {
        this.mSaved = Saved;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.saved);
        super.requestRebind();
    }

    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.url);
        super.requestRebind();
    }

    @Override
    public void setAddToMealPlanIsPremiumFeature(@Nullable Boolean AddToMealPlanIsPremiumFeature) {
        this.mAddToMealPlanIsPremiumFeature = AddToMealPlanIsPremiumFeature;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.draladex.BR.addToMealPlanIsPremiumFeature);
        super.requestRebind();
    }

    @Override
    public void setForceHideAddToMealPlanner(@Nullable Boolean ForceHideAddToMealPlanner) {
        this.mForceHideAddToMealPlanner = ForceHideAddToMealPlanner;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.draladex.BR.forceHideAddToMealPlanner);
        super.requestRebind();
    }

    @Override
    public void setIsSharedUnsaved(@Nullable Boolean IsSharedUnsaved) {
        // Stored only: no view of this layout reads it.
        this.mIsSharedUnsaved = IsSharedUnsaved;
        notifyPropertyChanged(com.draladex.BR.isSharedUnsaved);
    }

    @Override
    public void setCookTime(@Nullable String CookTime) {
        // 0x100 is the highest variable bit; 0x200 above it is kept for full refreshes.
        this.mCookTime = CookTime;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.draladex.BR.cookTime);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copying every variable into a local first lets the whole pass work from one set of
        // values even if a setter runs meanwhile.
        Boolean forceAddToMealPlanner = mForceAddToMealPlanner;
        Boolean editable = mEditable;
        String prepTime = mPrepTime;
        RecipeInputBean recipe = mRecipe;
        Boolean saved = mSaved;
        String url = mUrl;
        Boolean addToMealPlanIsPremiumFeature = mAddToMealPlanIsPremiumFeature;
        Boolean forceHideAddToMealPlanner = mForceHideAddToMealPlanner;
        String cookTime = mCookTime;
        boolean isEditable;
        boolean notEditable;
        // Mask 0x20b covers forceAddToMealPlanner, editable, recipe and a full refresh; safeUnbox
        // turns a null Boolean into false.
        if ((dirtyFlags & 0x20bL) != 0) {
            isEditable = ViewDataBinding.safeUnbox(editable);
            // 0x8000 and 0x4000 record editable or not editable for passes that touch the category
            // row.
            if ((dirtyFlags & 0x20aL) != 0) {
                if (isEditable) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (isEditable) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            // Mask 0x203 covers forceAddToMealPlanner, editable and a full refresh; bit 0x2000000
            // records the non-editable case and later gates reading forceAddToMealPlanner.
            long editableFlags = dirtyFlags & 0x203L;
            if (editableFlags != 0) {
                notEditable = !isEditable;
                if (editableFlags != 0) {
                    if (notEditable) {
                        dirtyFlags |= 0x2000000L;
                    } else {
                        dirtyFlags |= 0x1000000L;
                    }
                }
            } else {
                notEditable = false;
            }
        } else {
            isEditable = false;
            notEditable = false;
        }
        boolean hasServes;
        boolean hasPrepTime;
        boolean noDescription;
        int categoryCount;
        boolean noCategories;
        String servesText;
        String recipeName;
        boolean hasCookTime;
        boolean hasCategories;
        String recipeDescription;
        boolean hasDescription;
        // Mask 0x21a covers editable, recipe, saved and a full refresh, the inputs of everything
        // derived from the recipe bean.
        if ((dirtyFlags & 0x21aL) != 0) {
            long recipeFlags = dirtyFlags & 0x208L;
            // Name, times and serves are read only when the recipe bit or a full refresh is set; a
            // null recipe yields null name and counts that unbox to 0.
            if (recipeFlags != 0) {
                Integer recipeCookTime;
                Integer recipeServes;
                Integer recipePrepTime;
                if (recipe != null) {
                    recipeName = recipe.getName();
                    recipeCookTime = recipe.getCookTime();
                    recipeServes = recipe.getServes();
                    recipePrepTime = recipe.getPrepTime();
                } else {
                    recipeName = null;
                    recipeCookTime = null;
                    recipeServes = null;
                    recipePrepTime = null;
                }
                int cookTimeValue = ViewDataBinding.safeUnbox(recipeCookTime);
                // The serves line is built from a string resource with the Integer passed as its
                // format argument, even when that Integer is null.
                servesText = mboundView11.getResources().getString(R.string.recipebox_4_serves, recipeServes);
                int servesValue = ViewDataBinding.safeUnbox(recipeServes);
                int prepTimeValue = ViewDataBinding.safeUnbox(recipePrepTime);
                // A value of zero counts as missing: a cook time of 0 gives hasCookTime false, so
                // the cook-time row is hidden.
                hasCookTime = cookTimeValue != 0;
                hasServes = servesValue != 0;
                hasPrepTime = prepTimeValue != 0;
                if (recipeFlags != 0) {
                    dirtyFlags |= hasServes ? 0x2000L : 0x1000L;
                }
            } else {
                servesText = null;
                hasServes = false;
                hasPrepTime = false;
                recipeName = null;
                hasCookTime = false;
            }
            // Mask 0x218 covers recipe, saved and a full refresh, because the description views
            // also depend on the saved state.
            long descriptionFlags = dirtyFlags & 0x218L;
            if (descriptionFlags != 0) {
                if (recipe != null) {
                    recipeDescription = recipe.getDescription();
                } else {
                    recipeDescription = null;
                }
                // A null description and an empty one both give length 0, so hasDescription is
                // false for both.
                hasDescription = ViewDataBinding.safeUnbox(Integer.valueOf(recipeDescription != null ? recipeDescription.length() : 0)) != 0;
                if (descriptionFlags != 0) {
                    dirtyFlags |= hasDescription ? 0x80000L : 0x40000L;
                }
                noDescription = !hasDescription;
                if ((dirtyFlags & 0x218L) != 0) {
                    // 0x20000000 marks a missing description; together with 0x40000 it forms the
                    // mask 0x20040000 tested when savedVisible is chosen.
                    dirtyFlags |= noDescription ? 0x20000000L : 0x10000000L;
                }
            } else {
                recipeDescription = null;
                hasDescription = false;
                noDescription = false;
            }
            // Mask 0x20a covers editable, recipe and a full refresh; a null list counts as zero
            // categories.
            long categoryFlags = dirtyFlags & 0x20aL;
            if (categoryFlags != 0) {
                List<MetaId> recipeCategoryIdList;
                if (recipe != null) {
                    recipeCategoryIdList = recipe.getRecipeCategoryIdList();
                } else {
                    recipeCategoryIdList = null;
                }
                if (recipeCategoryIdList != null) {
                    categoryCount = recipeCategoryIdList.size();
                } else {
                    categoryCount = 0;
                }
                // hasCategories also needs the recipe bit; on an editable-only pass it stays
                // false, and conCategList is only written under mask 0x208.
                hasCategories = (dirtyFlags & 0x208L) != 0 && categoryCount != 0;
                noCategories = categoryCount == 0;
                if (categoryFlags != 0) {
                    if (noCategories) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                categoryCount = 0;
                noCategories = false;
                hasCategories = false;
            }
        } else {
            recipeName = null;
            hasServes = false;
            categoryCount = 0;
            hasPrepTime = false;
            noDescription = false;
            noCategories = false;
            servesText = null;
            recipeDescription = null;
            hasCookTime = false;
            hasCategories = false;
            hasDescription = false;
        }
        // saved is read only when it or a full refresh is dirty; null counts as not saved.
        boolean isSaved = (dirtyFlags & 0x210L) != 0 ? ViewDataBinding.safeUnbox(saved) : false;
        // An empty url counts as no url, the same as null.
        boolean hasUrl = (dirtyFlags & 0x220L) != 0 ? (url != null ? url.length() : 0) > 0 : false;
        // Mask 0x2c3 covers forceAddToMealPlanner, editable, the premium flag,
        // forceHideAddToMealPlanner and a full refresh.
        long premiumFlags = dirtyFlags & 0x2c3L;
        boolean isPremiumFeature;
        if (premiumFlags != 0) {
            isPremiumFeature = ViewDataBinding.safeUnbox(addToMealPlanIsPremiumFeature);
            if (premiumFlags != 0) {
                if (isPremiumFeature) {
                    // 0x8000000 marks a premium feature and is part of mask 0x8000283, so the
                    // premium case also decides whether the planner button is hidden.
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
        } else {
            isPremiumFeature = false;
        }
        boolean notForceHidden;
        if ((dirtyFlags & 0x283L) != 0) {
            // A null forceHideAddToMealPlanner unboxes to false, so notForceHidden is true.
            notForceHidden = !ViewDataBinding.safeUnbox(forceHideAddToMealPlanner);
            if ((dirtyFlags & 0x8000283L) != 0) {
                if (notForceHidden) {
                    // 0x800 marks not hidden; it later triggers a fresh read of editable and
                    // decides the planner step further down.
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        } else {
            notForceHidden = false;
        }
        long servesFlags = dirtyFlags & 0x208L;
        boolean hasServesOrCookTime;
        if (servesFlags != 0) {
            if (hasServes) {
                hasServesOrCookTime = true;
            } else {
                // Serves counts first; with no serves the result falls back to the cook time, so
                // serves 0 and cook time 20 still gives true.
                hasServesOrCookTime = hasCookTime;
            }
            if (servesFlags != 0) {
                dirtyFlags |= hasServesOrCookTime ? 0x200000L : 0x100000L;
            }
        } else {
            hasServesOrCookTime = false;
        }
        boolean isForceAdd;
        boolean notForceAdd;
        // forceAddToMealPlanner is read only on the non-editable branch (0x2000000), where it
        // decides both meal buttons.
        if ((dirtyFlags & 0x2000000L) != 0) {
            isForceAdd = ViewDataBinding.safeUnbox(forceAddToMealPlanner);
            notForceAdd = !isForceAdd;
        } else {
            isForceAdd = false;
            notForceAdd = false;
        }
        // 0x20000 marks an empty category list; editable is read again so the add-categories
        // decision below uses its current value.
        if ((dirtyFlags & 0x20000L) != 0) {
            isEditable = ViewDataBinding.safeUnbox(editable);
            if ((dirtyFlags & 0x20aL) != 0) {
                if (isEditable) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (isEditable) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        // Both branches yield the saved state; with saved true and an empty description,
        // savedVisible is true, the empty-description view shows and the description block shows.
        boolean savedVisible = (dirtyFlags & 0x20040000L) != 0 ? ViewDataBinding.safeUnbox(saved) : isSaved;
        // On the premium branch forceHideAddToMealPlanner is read again so 0x800 or 0x400 reflects
        // its current value.
        if ((dirtyFlags & 0x8000000L) != 0) {
            notForceHidden = !ViewDataBinding.safeUnbox(forceHideAddToMealPlanner);
            if ((dirtyFlags & 0x8000283L) != 0) {
                if (notForceHidden) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
        }
        long categoryFlags = dirtyFlags & 0x20aL;
        // Shown only in edit mode with no categories: editable true and an empty list shows the
        // add button, while one category hides it.
        boolean showAddCategories = categoryFlags != 0 ? noCategories ? isEditable : false : false;
        boolean showEmptyDescription;
        boolean showDescriptionBlock;
        if ((dirtyFlags & 0x218L) != 0) {
            showEmptyDescription = noDescription ? savedVisible : false;
            // The description block shows when there is text or the recipe is saved; the
            // empty-description view shows only when there is no text and it is saved.
            showDescriptionBlock = hasDescription ? true : savedVisible;
        } else {
            showEmptyDescription = false;
            showDescriptionBlock = false;
        }
        boolean showAddToMealBox;
        if ((dirtyFlags & 0x203L) != 0) {
            // Shown only when not editable and forceAddToMealPlanner is not true: editable false
            // with a null force flag shows it, while a force flag of true or editable true hides
            // it.
            showAddToMealBox = !notEditable ? false : notForceAdd;
        } else {
            showAddToMealBox = false;
        }
        boolean showTimes;
        if ((dirtyFlags & 0x208L) != 0) {
            // Shown when any of serves, cook time or prep time is non-zero, so a recipe with only
            // prep time 10 still shows the times row.
            showTimes = hasServesOrCookTime ? true : hasPrepTime;
        } else {
            showTimes = false;
        }
        // Editable is read again on the not-hidden branch, because the planner step below depends
        // on it.
        if ((dirtyFlags & 0x800L) != 0) {
            isEditable = ViewDataBinding.safeUnbox(editable);
            if (categoryFlags != 0) {
                if (isEditable) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                if (isEditable) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
        }
        // 0x400000 marks not hidden and not editable; forceAddToMealPlanner then decides the
        // planner button alone.
        if ((dirtyFlags & 0x400000L) != 0) {
            isForceAdd = ViewDataBinding.safeUnbox(forceAddToMealPlanner);
        }
        // Works out as editable or at least one category: editable false with 3 categories shows
        // the block, while editable false with none hides it.
        boolean showCategories = (dirtyFlags & 0x4000L) != 0 && categoryCount > 0;
        long categoryVisibilityFlags = dirtyFlags & 0x20aL;
        if (categoryVisibilityFlags != 0) {
            if (isEditable) {
                showCategories = true;
            }
        } else {
            showCategories = false;
        }
        // editable or forced add: the meal planner button can be shown
        if ((dirtyFlags & 0x800L) != 0) {
            if (isEditable) {
                isForceAdd = true;
            }
        } else {
            // When the planner button is force-hidden (no 0x800), the force flag is dropped, so
            // forceHideAddToMealPlanner true wins over both editable and forceAddToMealPlanner.
            isForceAdd = false;
        }
        boolean showAddToMealPlanner;
        if ((dirtyFlags & 0x8000283L) != 0) {
            // Works out as not force-hidden and (editable or forced): editable false, forceAdd
            // true and forceHide null shows the button, while forceHide true hides it.
            showAddToMealPlanner = !notForceHidden ? false : isForceAdd;
        } else {
            showAddToMealPlanner = false;
        }
        long blockedPremiumFlags = dirtyFlags & 0x2c3L;
        // The premium overlay shows only when the premium flag is true and the planner button
        // itself would show.
        boolean showBlockedPremium = blockedPremiumFlags != 0 ? isPremiumFeature ? showAddToMealPlanner : false : false;
        if (blockedPremiumFlags != 0) {
            DatabindingAdapter.setVisible(this.blockedPremium, showBlockedPremium);
        }
        // Mask 0x202 is editable or a full refresh; the three editing buttons and mboundView21 all
        // follow editable directly.
        if ((dirtyFlags & 0x202L) != 0) {
            DatabindingAdapter.setVisible(this.btnAddIngredient, "HEIGHT", isEditable);
            DatabindingAdapter.setVisible(this.btnAddInstructions, "HEIGHT", isEditable);
            DatabindingAdapter.setVisible(this.btnMore, "HEIGHT", isEditable);
            DatabindingAdapter.setVisible(this.mboundView21, isEditable);
        }
        if ((dirtyFlags & 0x203L) != 0) {
            DatabindingAdapter.setVisible(this.btnAddToMealBox, showAddToMealBox);
        }
        if ((dirtyFlags & 0x283L) != 0) {
            DatabindingAdapter.setVisible(this.btnAddToMealPlanner, showAddToMealPlanner);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            // The recipe name goes to both the collapsing toolbar title and titleMask; a null
            // recipe sets both to null.
            this.collapsible.setTitle(recipeName);
            DatabindingAdapter.setVisible(this.conCategList, hasCategories);
            // Row visibility comes from the recipe's integer counts, while the prep and cook texts
            // below come from the separate prepTime and cookTime strings, so a row can show before
            // its text is set.
            DatabindingAdapter.setVisible(this.mboundView10, hasServes);
            TextViewBindingAdapter.setText(this.mboundView11, servesText);
            DatabindingAdapter.setVisible(this.mboundView12, hasPrepTime);
            DatabindingAdapter.setVisible(this.mboundView14, hasCookTime);
            DatabindingAdapter.setVisible(this.mboundView5, hasDescription);
            // The description text is set on the same view whose visibility was just decided, so a
            // null description clears the text and hides the view.
            TextViewBindingAdapter.setText(this.mboundView5, recipeDescription);
            DatabindingAdapter.setVisible(this.mboundView9, showTimes);
            TextViewBindingAdapter.setText(this.titleMask, recipeName);
        }
        // the category row is measured once the chip list has its visibility
        if (categoryVisibilityFlags != 0) {
            DatabindingAdapter.setVisible(this.btnAddCategories, "HEIGHT", showAddCategories);
            DatabindingAdapter.setVisible(this.mboundView16, "HEIGHT", showCategories);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            // imgUrl is hidden for a null or empty url; subtitle shows the url string itself.
            DatabindingAdapter.setVisible(this.imgUrl, hasUrl);
            TextViewBindingAdapter.setText(this.subtitle, url);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            // Only the prepTime string or a full refresh updates this text; a recipe change alone
            // leaves it as it was.
            TextViewBindingAdapter.setText(this.mboundView13, prepTime);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // Mask 0x300 is cookTime or a full refresh, the same pattern as the prep-time text.
            TextViewBindingAdapter.setText(this.mboundView15, cookTime);
        }
        if ((dirtyFlags & 0x218L) != 0) {
            // Both description views are refreshed together under mask 0x218, since both depend on
            // the description and the saved state.
            DatabindingAdapter.setVisible(this.mboundView6, showEmptyDescription);
            DatabindingAdapter.setVisible(this.mboundView8, showDescriptionBlock);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            // The saved-only section follows savedVisible, so a null saved value hides it.
            DatabindingAdapter.setVisible(this.mboundView7, "HEIGHT", savedVisible);
        }
    }
}
