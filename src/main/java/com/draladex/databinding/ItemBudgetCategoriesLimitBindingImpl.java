/*
 * Binds one budget-category row to its five variables (isSelected, category, limit, budget and
 * isNew) and pushes derived alpha, visibility, text and colour values into the row's views. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes and clears those bits under the object's lock. It computes values only for the groups
 * whose masks contain a dirty bit. Extra bits ORed into its local copy during the pass choose
 * which dependent branches run, so a change to one variable reaches only the view updates whose
 * mask includes that variable's bit.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class ItemBudgetCategoriesLimitBindingImpl extends ItemBudgetCategoriesLimitBinding  {

    /**
     * Both are null because the layout has no included layouts and no views that are mapped only
     * by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Its visibility follows isNewBoolean in executeBindings.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Its visibility follows isNewInverseWithoutEmoji, which is true only for an existing row
     * whose category emoji is null or zero-length.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    /**
     * Holds the category emoji text. It is shown only for a non-null emoji with a length above
     * zero.
     */
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView3;

    /**
     * mapBindings collects the layout's views into a 7-slot array. Slots 4 to 6 go to the base
     * class as title, checked and editLimit, and slots 0 to 3 stay in this class.
     */
    public ItemBudgetCategoriesLimitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemBudgetCategoriesLimitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[5]
            , (com.draladex.widget.EditText) bindings[6]
            , (androidx.emoji2.widget.EmojiTextView) bindings[4]
            );
        // Each bound view's binding tag is cleared once it has been mapped. setRootTag then links
        // the root view to this binding, and invalidateAll schedules the first full bind.
        this.checked.setTag(null);
        this.editLimit.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 instead of ORing it in. Every view-group mask in
     * executeBindings contains 0x20, so the next pass recomputes and applies every value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is still waiting for executeBindings, including the
     * all-ones starting value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generated BR id to its typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.budget.BudgetCategoryBean) variable);
        }
        else if (com.draladex.BR.limit == variableId) {
            setLimit((java.lang.Double) variable);
        }
        else if (com.draladex.BR.budget == variableId) {
            setBudget((com.dranero.fiz.api.budget.BudgetInputBean) variable);
        }
        else if (com.draladex.BR.isNew == variableId) {
            setIsNew((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, OR in its own bit under the lock
     * (isSelected 0x1, category 0x2, limit 0x4, budget 0x8, isNew 0x10), notify property
     * observers, then request a rebind. Several setters called before the next pass can therefore
     * share one executeBindings run.
     */
    public void setIsSelected(@Nullable java.lang.Boolean IsSelected) {
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        super.requestRebind();
    }
    public void setCategory(@Nullable com.dranero.fiz.api.budget.BudgetCategoryBean Category) {
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    public void setLimit(@Nullable java.lang.Double Limit) {
        this.mLimit = Limit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.limit);
        super.requestRebind();
    }
    public void setBudget(@Nullable com.dranero.fiz.api.budget.BudgetInputBean Budget) {
        this.mBudget = Budget;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.budget);
        super.requestRebind();
    }
    public void setIsNew(@Nullable java.lang.Boolean IsNew) {
        this.mIsNew = IsNew;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.isNew);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the local field count is 0), so there is never a field
     * change to react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and zeroes the flags inside the lock, so a setter that runs during this pass sets
     * fresh bits for the next one. All later flag tests and ORs work on the local copy only.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        com.dranero.fiz.api.budget.BudgetCategoryBean category = mCategory;
        java.lang.Double limit = mLimit;
        com.dranero.fiz.api.budget.BudgetInputBean budget = mBudget;
        java.lang.Boolean isNew = mIsNew;
        boolean isSelectedBoolean = false;
        float isSelectedEditLimitAlpha = 0.0f;
        java.lang.String categoryName = null;
        java.lang.String categoryEmoji = null;
        boolean categoryEmojiNotNull = false;
        java.lang.String budgetCurrencyCode = null;
        boolean isNewBoolean = false;
        boolean isNewInverse = false;
        boolean categoryEmojiNull = false;
        int categoryEmojiLength = 0;
        boolean categoryEmojiLengthPositive = false;
        float limitCheckedAlpha = 0.0f;

        // 0x35 covers isSelected, limit, isNew and the full-invalidate bit. A null isSelected
        // counts as false. The three nested tests record the selected or unselected variant for
        // each group that consumes it: 0x21 for editLimit alpha, 0x25 for checked alpha and 0x31
        // for title colour.
        if ((dirtyFlags & 0x35L) != 0) {

                if (isSelected != null) {
                    // read isSelected.booleanValue()
                    isSelectedBoolean = isSelected.booleanValue();
                }
            if((dirtyFlags & 0x21L) != 0) {
                if(isSelectedBoolean) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x25L) != 0) {
                if(isSelectedBoolean) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            // The unselected variant 0x100000 later triggers a read of isNew. The title colour
            // needs that value only when the row is not selected.
            if((dirtyFlags & 0x31L) != 0) {
                if(isSelectedBoolean) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                // read isSelected.booleanValue() ? 1.0f : 0.0f
                isSelectedEditLimitAlpha = ((isSelectedBoolean) ? (1.0f) : (0.0f));
        }
        // Runs when the category changes. It reads the name and emoji and tolerates a null
        // category. 0x2000 marks a non-null emoji whose length still needs checking, and 0x1000
        // marks a null one.
        if ((dirtyFlags & 0x22L) != 0) {

                if (category != null) {
                    // read category.getName()
                    categoryName = category.getName();
                    // read category.getEmoji()
                    categoryEmoji = category.getEmoji();
                }

                categoryEmojiNotNull = (categoryEmoji) != (null);
            if((dirtyFlags & 0x22L) != 0) {
                if(categoryEmojiNotNull) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
        }
        // The currency code is re-read when either limit or budget changes, because both values
        // feed the same price call on checked.
        if ((dirtyFlags & 0x2cL) != 0) {

                if (budget != null) {
                    // read budget.getCurrencyCode()
                    budgetCurrencyCode = budget.getCurrencyCode();
                }
        }
        // safeUnbox maps a null isNew to false. 0x800 marks an existing (not new) row, which is
        // the only case where mboundView2 depends on the emoji.
        if ((dirtyFlags & 0x32L) != 0) {

                isNewBoolean = ViewDataBinding.safeUnbox(isNew);
                isNewInverse = !isNewBoolean;
            if((dirtyFlags & 0x32L) != 0) {
                if(isNewInverse) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }
        // Runs when either emoji branch was flagged. The emoji is read again because, when only
        // isNew changed, 0x800 can be set while the 0x22 block above was skipped and categoryEmoji
        // is still null.
        if ((dirtyFlags & 0x2800L) != 0) {

                if (category != null) {
                    // read category.getEmoji()
                    categoryEmoji = category.getEmoji();
                }
            // For an existing row, 0x20000 marks a null emoji. 0x10000 marks a non-null one, whose
            // length is then tested at categoryEmojiEmpty.
            if((dirtyFlags & 0x800L) != 0) {

                        // read category.getEmoji() == null
                        categoryEmojiNull = (categoryEmoji) == (null);
                if((dirtyFlags & 0x800L) != 0) {
                    if(categoryEmojiNull) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
            }
            // Reached only for a non-null emoji within a category change. A length of 0 leaves
            // categoryEmojiLengthPositive false, which hides mboundView3.
            if((dirtyFlags & 0x2000L) != 0) {

                if (categoryEmoji != null) {
                    // read category.getEmoji().length()
                    categoryEmojiLength = categoryEmoji.length();
                }

                categoryEmojiLengthPositive = categoryEmojiLength > 0;
            }
        }
        // The limit is inspected only on the unselected path, where checked is not forced to zero
        // alpha. A null limit and 0.0 both give limitZero. Example: isSelected false and limit 0.0
        // give checked alpha 0.5. Limit 12.5 gives 1. isSelected true gives 0 whatever the limit.
        if((dirtyFlags & 0x40000L) != 0) {

                double limitDouble = 0.0;
                if (limit != null) {
                    // read limit.doubleValue()
                    limitDouble = limit.doubleValue();
                }
                // read limit.doubleValue() == 0.0
                boolean limitZero = limitDouble == 0.0;
            if((dirtyFlags & 0x40000L) != 0) {
                if(limitZero) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // read limit.doubleValue() == 0.0 ? 0.5f : 1f
                limitCheckedAlpha = ((limitZero) ? (0.5f) : (1f));
        }
        // An unselected row needs the real isNew value for its title colour. A null isNew leaves
        // isNewBoolean false.
        if ((dirtyFlags & 0x100000L) != 0) {

                if (isNew != null) {
                    // read isNew.booleanValue()
                    isNewBoolean = isNew.booleanValue();
                }
        }

        // True only after a category change with a non-null emoji of non-zero length. Outside the
        // 0x22 mask this value is never applied.
        boolean categoryEmojiVisible = (dirtyFlags & 0x22L) != 0 && categoryEmojiNotNull && categoryEmojiLengthPositive;
        // hidden when selected, dimmed when the limit is zero
        float isSelectedCheckedAlpha = ((dirtyFlags & 0x25L) != 0 && !isSelectedBoolean) ? limitCheckedAlpha : 0.0f;

        int isSelectedTitleColor = 0;
        // The title uses common_primary when the row is selected or new, and
        // budget_category_limit_title otherwise. Both colours are resolved through the title
        // view's context.
        if ((dirtyFlags & 0x31L) != 0) {

                boolean isSelectedOrIsNew = isSelectedBoolean ? true : isNewBoolean;
            if((dirtyFlags & 0x31L) != 0) {
                if(isSelectedOrIsNew) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                isSelectedTitleColor = ((isSelectedOrIsNew) ? (getColorFromResource(title, R.color.common_primary)) : (getColorFromResource(title, R.color.budget_category_limit_title)));
        }

        // True only when 0x10000 has marked a non-null emoji on an existing row and that emoji's
        // length is 0.
        boolean categoryEmojiEmpty = (dirtyFlags & 0x10000L) != 0
                && (categoryEmoji != null ? categoryEmoji.length() : categoryEmojiLength) == 0;
        boolean categoryWithoutEmoji = false;
        // An existing row counts as having no emoji when the emoji is null or empty. Example:
        // isNew false with a null emoji sets 0x800 and then 0x20000, so mboundView2 is shown.
        // isNew true sets 0x400, categoryWithoutEmoji stays false, and mboundView2 is hidden.
        if ((dirtyFlags & 0x800L) != 0) {
                categoryWithoutEmoji = categoryEmojiNull ? true : categoryEmojiEmpty;
        }
        // shown for existing categories that have no emoji
        boolean isNewInverseWithoutEmoji = (dirtyFlags & 0x32L) != 0 && isNewInverse && categoryWithoutEmoji;

        // Each view update below is gated by a mask contained in the mask that computed its value,
        // so values still at their defaults are not applied. The setAlpha calls are also gated on
        // SDK level 11.
        if ((dirtyFlags & 0x25L) != 0) {
                if(getBuildSdkInt() >= 11) {

                    this.checked.setAlpha(isSelectedCheckedAlpha);
                }
        }
        // The limit and currency code go together to DatabindingAdapter.showPrice on checked, with
        // false as the third argument. This runs when limit, budget or everything is dirty.
        if ((dirtyFlags & 0x2cL) != 0) {

                    DatabindingAdapter.showPrice(this.checked, limit, false, budgetCurrencyCode);
        }
        if ((dirtyFlags & 0x21L) != 0) {
                if(getBuildSdkInt() >= 11) {

                    this.editLimit.setAlpha(isSelectedEditLimitAlpha);
                }
        }
        // 0x30 means isNew changed or a full invalidate is pending. Both cases also satisfy 0x32,
        // so isNewBoolean has already been set by safeUnbox.
        if ((dirtyFlags & 0x30L) != 0) {

                    DatabindingAdapter.setVisible(this.mboundView1, isNewBoolean);
        }
        if ((dirtyFlags & 0x32L) != 0) {

                    DatabindingAdapter.setVisible(this.mboundView2, isNewInverseWithoutEmoji);
        }
        // A category change updates the emoji visibility, the emoji text and the title text
        // together.
        if ((dirtyFlags & 0x22L) != 0) {

                    DatabindingAdapter.setVisible(this.mboundView3, categoryEmojiVisible);
                    TextViewBindingAdapter.setText(this.mboundView3, categoryEmoji);
                    TextViewBindingAdapter.setText(this.title, categoryName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

                    this.title.setTextColor(isSelectedTitleColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
