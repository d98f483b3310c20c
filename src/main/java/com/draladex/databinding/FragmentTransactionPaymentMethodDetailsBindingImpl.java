/*
 * Keeps a payment-method budget screen in sync with nine bindable values by tracking changes in a
 * bit set and updating only the views those changes affect. Each setter stores its value, sets its
 * own dirty bit and schedules a rebind. executeBindings then snapshots and clears the bits,
 * derives texts, colors and visibility flags, and writes them to the views. Bits 0 to 8 belong to
 * the variables and bit 9 (0x200) to a full refresh, which is part of every test mask, so the
 * constructor's invalidateAll rewrites every view on the first pass. Bits from 0x400 upward live
 * only in the local copy and record which branch a condition took.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draladex.R;
import com.draladex.app.budget.viewmodels.BudgetCategoryListModelView;
import com.draladex.view.extensions.ViewKt;
import com.dranero.fiz.api.budget.BudgetBean;
import com.dranero.fiz.api.budget.PaymentMethodBean;

/**
 * Reads and writes the m-prefixed variable fields and the named view fields declared in its
 * superclass.
 */
public class FragmentTransactionPaymentMethodDetailsBindingImpl extends FragmentTransactionPaymentMethodDetailsBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for this table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding-array slots 16 to 28, which hold views that have an id but no
        // binding expression; the lower slots hold the views that carry expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_image, 16);
        sViewsWithIds.put(R.id.headerLimits, 17);
        sViewsWithIds.put(R.id.backgroundDelete, 18);
        sViewsWithIds.put(R.id.viewToMove, 19);
        sViewsWithIds.put(R.id.emptyLimitTitle, 20);
        sViewsWithIds.put(R.id.emptyLimitDescription, 21);
        sViewsWithIds.put(R.id.emptyImage, 22);
        sViewsWithIds.put(R.id.expense_indicator, 23);
        sViewsWithIds.put(R.id.txtCategBudget, 24);
        sViewsWithIds.put(R.id.txtBudgetEmoji, 25);
        sViewsWithIds.put(R.id.txtBalance, 26);
        sViewsWithIds.put(R.id.header, 27);
        sViewsWithIds.put(R.id.btnAdd, 28);
    }
    /**
     * These bound views are held here rather than in the superclass; mboundView0 is the root
     * MotionLayout.
     */
    @NonNull
    private final androidx.constraintlayout.motion.widget.MotionLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView11;
    @NonNull
    private final com.draladex.widget.TextView mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final com.draladex.widget.TextView mboundView7;
    @NonNull
    private final com.draladex.widget.TextView mboundView8;
    @NonNull
    private final com.draladex.widget.TextView mboundView9;

    /**
     * mapBindings walks the inflated tree and fills a 29-slot array, indexed as in sViewsWithIds,
     * which the private constructor then unpacks.
     */
    public FragmentTransactionPaymentMethodDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentTransactionPaymentMethodDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, so no observable fields are tracked; each cast
        // assumes the layout puts that widget type in that slot, otherwise a ClassCastException is
        // thrown.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[18]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[28]
            , (android.widget.ImageView) bindings[22]
            , (com.draladex.widget.TextView) bindings[21]
            , (com.draladex.widget.TextView) bindings[20]
            , (com.draladex.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[1]
            , (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (com.draladex.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (com.draladex.widget.TextView) bindings[26]
            , (android.widget.RelativeLayout) bindings[25]
            , (com.draladex.widget.TextView) bindings[12]
            , (com.draladex.widget.TextView) bindings[24]
            , (com.draladex.widget.TextView) bindings[5]
            , (com.draladex.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0];
        // Tags are cleared once each view is captured, since they only served to find it during
        // mapBindings.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.emoji2.widget.EmojiTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (com.draladex.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.draladex.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.draladex.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.draladex.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.motionLayoutEmpty.setTag(null);
        this.progressBudget.setTag(null);
        this.recyclerview.setTag(null);
        this.title.setTag(null);
        this.txtBudgetName.setTag(null);
        this.txtLimitCategExceeded.setTag(null);
        this.txtPerday.setTag(null);
        // Registers this binding on the root; invalidateAll then schedules the first full
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them; bit 9 alone matches every mask
                // in executeBindings, so every section runs.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Matches the BR id to one setter; an unknown id returns false, and a value of the wrong
        // type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (com.draladex.BR.category == variableId) {
            setCategory((com.dranero.fiz.api.budget.PaymentMethodBean) variable);
        }
        else if (com.draladex.BR.absoluteBalance == variableId) {
            setAbsoluteBalance((java.lang.Double) variable);
        }
        else if (com.draladex.BR.budgetBean == variableId) {
            setBudgetBean((com.dranero.fiz.api.budget.BudgetBean) variable);
        }
        else if (com.draladex.BR.showEmptyLimit == variableId) {
            setShowEmptyLimit((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.percent == variableId) {
            setPercent((java.lang.Integer) variable);
        }
        else if (com.draladex.BR.daysToGo == variableId) {
            setDaysToGo((java.lang.String) variable);
        }
        else if (com.draladex.BR.categoryLimits == variableId) {
            setCategoryLimits((com.draladex.app.budget.viewmodels.BudgetCategoryListModelView) variable);
        }
        else if (com.draladex.BR.perDay == variableId) {
            setPerDay((java.lang.Double) variable);
        }
        else if (com.draladex.BR.balance == variableId) {
            setBalance((java.lang.Double) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCategory(@Nullable com.dranero.fiz.api.budget.PaymentMethodBean Category) {
        // Every setter follows the same order: store the value, mark its bit under the lock,
        // notify observers of the property, then schedule a rebind; the views change only when
        // executeBindings runs.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }
    @Override
    public void setAbsoluteBalance(@Nullable java.lang.Double AbsoluteBalance) {
        this.mAbsoluteBalance = AbsoluteBalance;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.absoluteBalance);
        super.requestRebind();
    }
    @Override
    public void setBudgetBean(@Nullable com.dranero.fiz.api.budget.BudgetBean BudgetBean) {
        this.mBudgetBean = BudgetBean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.budgetBean);
        super.requestRebind();
    }
    @Override
    public void setShowEmptyLimit(@Nullable java.lang.Boolean ShowEmptyLimit) {
        this.mShowEmptyLimit = ShowEmptyLimit;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.showEmptyLimit);
        super.requestRebind();
    }
    @Override
    public void setPercent(@Nullable java.lang.Integer Percent) {
        this.mPercent = Percent;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(com.draladex.BR.percent);
        super.requestRebind();
    }
    @Override
    public void setDaysToGo(@Nullable java.lang.String DaysToGo) {
        this.mDaysToGo = DaysToGo;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.draladex.BR.daysToGo);
        super.requestRebind();
    }
    @Override
    public void setCategoryLimits(@Nullable com.draladex.app.budget.viewmodels.BudgetCategoryListModelView CategoryLimits) {
        this.mCategoryLimits = CategoryLimits;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.draladex.BR.categoryLimits);
        super.requestRebind();
    }
    @Override
    public void setPerDay(@Nullable java.lang.Double PerDay) {
        this.mPerDay = PerDay;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(com.draladex.BR.perDay);
        super.requestRebind();
    }
    @Override
    public void setBalance(@Nullable java.lang.Double Balance) {
        this.mBalance = Balance;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(com.draladex.BR.balance);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setter called during this pass sets a fresh
        // bit and triggers the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentMethodBean category = mCategory;
        Double absoluteBalance = mAbsoluteBalance;
        BudgetBean budgetBean = mBudgetBean;
        Boolean showEmptyLimit = mShowEmptyLimit;
        Integer percent = mPercent;
        String daysToGo = mDaysToGo;
        BudgetCategoryListModelView categoryLimits = mCategoryLimits;
        Double perDay = mPerDay;
        Double balance = mBalance;
        // These defaults apply when a section's mask does not match; views whose mask does not
        // match are not written at all.
        String emoji = null;
        String budgetName = null;
        String budgetNameSeparated = null;
        boolean emojiAbsent = false;
        boolean emojiPresent = false;

        // Category section, run for bit 0 or a full refresh; a null category leaves both name and
        // emoji null.
        if ((dirtyFlags & 0x201L) != 0) {
                if (category != null) {
                    budgetName = category.getName();
                    emoji = category.getEmoji();
                }
                budgetNameSeparated = budgetName + " | ";
                emojiAbsent = emoji == null;
                emojiPresent = emoji != null;
            // Records the emoji branch in local bits 0x80000000/0x40000000 and
            // 0x2000000/0x1000000, so the length test further down only runs on the path that
            // needs it.
            if((dirtyFlags & 0x201L) != 0) {
                if(emojiAbsent) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if((dirtyFlags & 0x201L) != 0) {
                if(emojiPresent) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
        }

        boolean withinLimit = false;
        boolean limitExceeded = false;
        Double limit = null;
        Drawable budgetBackground = null;
        int progressColor = 0;
        int mboundView8Color = 0;
        int mboundView7Color = 0;
        // Limit section, run for absoluteBalance, categoryLimits, perDay or a full refresh.
        // safeUnbox turns null into 0, so with no limit and no balance 0 >= 0 gives withinLimit
        // true. Example: limit 200 and balance 150 is within the limit; balance 250 is over it.
        if ((dirtyFlags & 0x2c2L) != 0) {
                double absoluteBalanceValue = ViewDataBinding.safeUnbox(absoluteBalance);
                if (categoryLimits != null) {
                    limit = categoryLimits.getLimit();
                }
                double limitValue = ViewDataBinding.safeUnbox(limit);
                withinLimit = limitValue >= absoluteBalanceValue;
            if((dirtyFlags & 0x2c2L) != 0) {
                if(withinLimit) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            // Colors and background depend only on absoluteBalance and categoryLimits (mask
            // 0x242), not on perDay.
            if((dirtyFlags & 0x242L) != 0) {
                if(withinLimit) {
                        dirtyFlags |= 0x808A000L;
                }
                else {
                        dirtyFlags |= 0x4045000L;
                }
            }
            if ((dirtyFlags & 0x242L) != 0) {
                // Within the limit, the progress bar uses the primary color and the labels use the
                // per-day color; otherwise both use the exceeded track color and the exceeded
                // background is chosen.
                progressColor = withinLimit ? getColorFromResource(progressBudget, R.color.common_primary) : getColorFromResource(progressBudget, R.color.budget_limit_progress_track_exceeded);
                budgetBackground = AppCompatResources.getDrawable(mboundView2.getContext(), withinLimit ? R.drawable.background_item_budget : R.drawable.background_item_budget_exceeded);
                mboundView8Color = withinLimit ? getColorFromResource(mboundView8, R.color.budget_limit_info_per_day) : getColorFromResource(mboundView8, R.color.budget_limit_progress_track_exceeded);
                mboundView7Color = withinLimit ? getColorFromResource(mboundView7, R.color.budget_limit_info_per_day) : getColorFromResource(mboundView7, R.color.budget_limit_progress_track_exceeded);
                // limitExceeded is always the negation of withinLimit and drives the exceeded
                // label.
                limitExceeded = limitValue < absoluteBalanceValue;
            }
        }

        boolean budgetLimitActive = false;
        String currencyCode = null;
        // Budget section: the active-limit branch needs budgetBean, categoryLimits or a full
        // refresh (0x244), while the currency needs budgetBean, balance or a full refresh (0x304).
        if ((dirtyFlags & 0x344L) != 0) {
            if ((dirtyFlags & 0x244L) != 0) {
                // A null bean or a null flag unboxes to false.
                budgetLimitActive = ViewDataBinding.safeUnbox(budgetBean != null ? budgetBean.getBudgetLimitActive() : null);
                // Bit 0x20000 marks an active limit, so budgetLimitShown below reads the limit
                // amount only in that case.
                if(budgetLimitActive) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x304L) != 0 && budgetBean != null) {
                currencyCode = budgetBean.getCurrencyCode();
            }
        }

        boolean showEmptyLimitValue = false;
        if ((dirtyFlags & 0x208L) != 0) {
                showEmptyLimitValue = ViewDataBinding.safeUnbox(showEmptyLimit);
        }

        boolean showPercent = false;
        int percentValue = 0;
        String percentText = null;
        if ((dirtyFlags & 0x210L) != 0) {
                // Example: 80 gives the text "80%", which is shown; 120 gives "120%", which is
                // hidden because only values up to 100 are displayed, while the progress bar still
                // receives 120.
                percentValue = ViewDataBinding.safeUnbox(percent);
                percentText = percent + "%";
                showPercent = percentValue <= 100;
        }

        String daysToGoText = null;
        boolean daysToGoPresent = false;
        if ((dirtyFlags & 0x220L) != 0) {
                // The daysToGo value is passed as the format argument of the string resource.
                daysToGoText = mboundView8.getResources().getString(R.string.budget_limit_indicator_nb_remaining_days, daysToGo);
                daysToGoPresent = daysToGo != null;
            if((dirtyFlags & 0x220L) != 0) {
                if(daysToGoPresent) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }

        // True only when the limit is active and budgetLimit is above 0; an active limit of 0
        // stays false.
        boolean budgetLimitShown = (dirtyFlags & 0x20000L) != 0
                && ViewDataBinding.safeUnbox(budgetBean != null ? budgetBean.getBudgetLimit() : null) > 0.0;

        boolean emojiNotEmpty = false;
        boolean emojiEmpty = false;
        if ((dirtyFlags & 0x42000000L) != 0) {
                int emojiLength = emoji != null ? emoji.length() : 0;
                emojiNotEmpty = (dirtyFlags & 0x2000000L) != 0 && emojiLength > 0;
                emojiEmpty = (dirtyFlags & 0x40000000L) != 0 && emojiLength == 0;
        }
        boolean daysToGoNotEmpty = (dirtyFlags & 0x200000L) != 0 && (daysToGo != null ? daysToGo.length() : 0) > 0;
        // perDayPresent is evaluated only on the within-limit branch (0x800), so the per-day label
        // stays hidden whenever the balance exceeds the limit.
        boolean perDayPresent = (dirtyFlags & 0x800L) != 0 && perDay != null;
        boolean showPerDay = false;
        if ((dirtyFlags & 0x2c2L) != 0) {
                showPerDay = withinLimit ? perDayPresent : false;
        }
        // Outside mask 0x244 the value is forced to false; inside it, bits 0x800000/0x400000
        // record the outcome, so the category-active flag is read only when the budget limit is
        // shown.
        if ((dirtyFlags & 0x244L) != 0) {
                if (!budgetLimitActive) {
                    budgetLimitShown = false;
                }
                if(budgetLimitShown) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
        }
        else {
                budgetLimitShown = false;
        }
        boolean showDaysToGo = false;
        if ((dirtyFlags & 0x220L) != 0) {
                // Shown only for a non-null, non-empty daysToGo.
                showDaysToGo = daysToGoPresent ? daysToGoNotEmpty : false;
        }
        boolean showEmojiPlaceholder = false;
        boolean showEmoji = false;
        if ((dirtyFlags & 0x201L) != 0) {
                // The placeholder image and the emoji text never show together: a null or empty
                // emoji shows the placeholder, anything else shows the text. For example, "" shows
                // the placeholder and hides the text.
                showEmojiPlaceholder = emojiAbsent ? true : emojiEmpty;
                showEmoji = emojiPresent ? emojiNotEmpty : false;
        }
        boolean categoryLimitActive = false;
        if ((dirtyFlags & 0x800000L) != 0) {
                // Read only when bit 0x800000 says the budget limit is shown; a null bean or null
                // flag gives false.
                categoryLimitActive = ViewDataBinding.safeUnbox(budgetBean != null ? budgetBean.getBudgetLimitCategoryActive() : null);
        }
        if ((dirtyFlags & 0x244L) != 0) {
                if (!budgetLimitShown) {
                    categoryLimitActive = false;
                }
                // Bits 0x20000000/0x10000000 gate the category-limit amount check below.
                if(categoryLimitActive) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
        }
        else {
                categoryLimitActive = false;
        }
        // When categoryLimits is null, limit is also null, so the fallback unboxes to 0 and the
        // result is false.
        boolean categoryLimitPositive = (dirtyFlags & 0x20000000L) != 0
                && ViewDataBinding.safeUnbox(categoryLimits != null ? categoryLimits.getLimit() : limit) > 0.0;
        boolean showCategoryLimit = false;
        // The category block becomes visible only if all four checks hold: budget limit active,
        // budget limit above 0, category limits active, category limit above 0.
        if ((dirtyFlags & 0x244L) != 0) {
                showCategoryLimit = categoryLimitActive ? categoryLimitPositive : false;
        }

        // The view writes follow, each guarded by the same mask as the values it uses.
        if ((dirtyFlags & 0x201L) != 0) {
                DatabindingAdapter.setVisible(mboundView10, showEmojiPlaceholder);
                DatabindingAdapter.setVisible(mboundView11, showEmoji);
                TextViewBindingAdapter.setText(mboundView11, emoji);
                TextViewBindingAdapter.setText(mboundView14, budgetNameSeparated);
                TextViewBindingAdapter.setText(txtBudgetName, budgetName);
        }
        if ((dirtyFlags & 0x244L) != 0) {
                DatabindingAdapter.setVisible(mboundView2, showCategoryLimit);
        }
        if ((dirtyFlags & 0x242L) != 0) {
                // Background, text colors, indicator color and the exceeded label all come from
                // the same withinLimit result.
                ViewBindingAdapter.setBackground(mboundView2, budgetBackground);
                mboundView7.setTextColor(mboundView7Color);
                mboundView8.setTextColor(mboundView8Color);
                DatabindingAdapter.setIndicator(progressBudget, progressColor);
                DatabindingAdapter.setVisible(txtLimitCategExceeded, limitExceeded);
        }
        if ((dirtyFlags & 0x220L) != 0) {
                DatabindingAdapter.setVisible(mboundView6, showDaysToGo);
                TextViewBindingAdapter.setText(mboundView8, daysToGoText);
        }
        if ((dirtyFlags & 0x210L) != 0) {
                DatabindingAdapter.setVisible(mboundView9, showPercent);
                TextViewBindingAdapter.setText(mboundView9, percentText);
                // The progress bar gets the unboxed value, so a null percent sets progress 0.
                progressBudget.setProgress(percentValue);
        }
        if ((dirtyFlags & 0x208L) != 0) {
                DatabindingAdapter.setVisible(motionLayoutEmpty, showEmptyLimitValue);
        }
        if ((dirtyFlags & 0x200L) != 0) {
                // Haptic click setup has no variable input and runs only on a full refresh.
                ViewKt.setHaptickClick(recyclerview, true);
        }
        if ((dirtyFlags & 0x304L) != 0) {
                // The balance is formatted with the bean's currency code, which stays null when no
                // bean is set.
                DatabindingAdapter.showPrice(title, balance, false, currencyCode);
        }
        if ((dirtyFlags & 0x2c2L) != 0) {
                // Only the per-day label's visibility is set here; its text is not bound in this
                // class.
                DatabindingAdapter.setVisible(txtPerday, showPerDay);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is never a field
        // change to handle.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): absoluteBalance
        flag 2 (0x4L): budgetBean
        flag 3 (0x8L): showEmptyLimit
        flag 4 (0x10L): percent
        flag 5 (0x20L): daysToGo
        flag 6 (0x40L): categoryLimits
        flag 7 (0x80L): perDay
        flag 8 (0x100L): balance
        flag 9 (0x200L): null
    flag mapping end*/
}
