/*
 * Fills the dish category filter item from three variables. isSelected picks the colours and
 * background, category chooses between showing an icon and an emoji, and text sets the title.
 * Setters store the value, set one dirty bit and request a rebind. executeBindings snapshots and
 * clears the bits under the lock, derives values only for changed variables, then writes the
 * views. For the category it adds extra bits to its local copy of the flags to record which
 * null-check branch was taken, and later sections read those bits to decide which emoji checks to
 * run.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.draladex.app.mealplanner.categories.MealPlannerCategory;

public class ItemDishCategoryFilterBindingImpl extends ItemDishCategoryFilterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are mapped, so every view is found by its tag at slots 0 to 3, matching the array
        // size of 4 the constructor asks for.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final EmojiTextView mboundView2;

    public ItemDishCategoryFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemDishCategoryFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the icon and slot 3 the title. Slot 0 is the root container whose background
        // reflects selection, and slot 2 shows the emoji.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.emoji2.widget.EmojiTextView) bindings[3]
            );
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.emoji2.widget.EmojiTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the invalidate-all bit 0x8 is set. The masks 0x9, 0xa and 0xc all include
                // it, so all three variable groups are rebound.
                mDirtyFlags = 0x8L;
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
        if (com.draladex.BR.isSelected == variableId) {
            setIsSelected((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.category == variableId) {
            setCategory((com.draladex.app.mealplanner.categories.MealPlannerCategory) variable);
        }
        else if (com.draladex.BR.text == variableId) {
            setText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(@Nullable Boolean IsSelected) {
        // Uses bit 0x1, which feeds only the mask-0x9 section for colours and background.
        this.mIsSelected = IsSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isSelected);
        super.requestRebind();
    }

    @Override
    public void setCategory(@Nullable MealPlannerCategory Category) {
        // Uses bit 0x2, which feeds the mask-0xa section that chooses between icon and emoji.
        this.mCategory = Category;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.category);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String Text) {
        // Uses bit 0x4, which reaches only the title text through mask 0xc.
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits under the lock means a setter racing with this pass leaves
        // a new bit and triggers a later bind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isSelected = mIsSelected;
        com.draladex.app.mealplanner.categories.MealPlannerCategory category = mCategory;
        java.lang.String text = mText;

        int isSelectedIconColor = 0;
        int isSelectedMboundView0Drawable = 0;
        android.graphics.drawable.Drawable isSelectedMboundView0Background = null;
        android.content.Context isSelectedMboundView0Context = null;
        boolean isSelectedUnboxed = false;
        int isSelectedTitleColor = 0;
        java.lang.String categoryBeanEmoji = null;
        boolean categoryCategoryBeanNull = false;
        boolean categoryBeanEmojiNull = false;
        boolean isIconVisible = false;
        boolean isEmojiVisible = false;
        boolean categoryCategoryBeanNotNull = false;
        com.dranero.fiz.api.mealplanner.CategoryBean categoryBean = null;
        boolean categoryBeanEmojiNotNull = false;
        int categoryIcon = 0;

        // Mask 0x9 covers isSelected or invalidate-all. safeUnbox turns a null isSelected into
        // false, so null gets the unselected look: an fwOnSurface icon tint, the grey border
        // background and an fwTextPrimary title.
        if ((dirtyFlags & 0x9L) != 0) {

            // read androidx.databinding.ViewDataBinding.safeUnbox(isSelected)
            isSelectedUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isSelected);
            if((dirtyFlags & 0x9L) != 0) {
                if(isSelectedUnboxed) {
                        dirtyFlags |= 0x2a00L;
                }
                else {
                        dirtyFlags |= 0x1500L;
                }
            }

            // read isSelected ? R.color.common_primary : R.color.fwOnSurface
            if(isSelectedUnboxed){
                // The colour is resolved against the icon view's context, so the icon's own
                // resources decide the value.
                isSelectedIconColor = getColorFromResource(icon, R.color.common_primary);
            } else {
                isSelectedIconColor = getColorFromResource(icon, R.color.fwOnSurface);
            }
            // read AppCompatResources.getDrawable(mboundView0.getContext(), isSelected ? R.drawable.rounded_corner_button_primary_translucent : R.drawable.rounded_corner_button_grey_border)
            isSelectedMboundView0Context = mboundView0.getContext();
            if(isSelectedUnboxed){
                isSelectedMboundView0Drawable = R.drawable.rounded_corner_button_primary_translucent;
            } else {
                isSelectedMboundView0Drawable = R.drawable.rounded_corner_button_grey_border;
            }
            // AppCompatResources loads the drawable with the root container's context, which also
            // covers vector drawables on older platform versions.
            isSelectedMboundView0Background = androidx.appcompat.content.res.AppCompatResources.getDrawable(isSelectedMboundView0Context, isSelectedMboundView0Drawable);
            // read isSelected ? R.color.common_primary : R.color.fwTextPrimary
            if(isSelectedUnboxed){
                isSelectedTitleColor = getColorFromResource(title, R.color.common_primary);
            } else {
                isSelectedTitleColor = getColorFromResource(title, R.color.fwTextPrimary);
            }
        }
        // Mask 0xa covers category or invalidate-all. A null category leaves categoryIcon at 0 and
        // categoryBean null, which is then treated as having no bean.
        if ((dirtyFlags & 0xaL) != 0) {

                if (category != null) {
                    // read category.icon
                    categoryIcon = category.getIcon();
                    // read category.categoryBean
                    categoryBean = category.getCategoryBean();
                }


                if (categoryBean != null) {
                    // read category.categoryBean.emoji
                    categoryBeanEmoji = categoryBean.getEmoji();
                }


                // read category.categoryBean == null
                categoryCategoryBeanNull = (categoryBean) == (null);
                // read category.categoryBean != null
                categoryCategoryBeanNotNull = (categoryBean) != (null);
            // These bits are added only to the local dirtyFlags, never to mDirtyFlags. 0x80 and
            // 0x10 mean no bean, and 0x40 and 0x20 mean a bean is present; they decide which emoji
            // checks run next.
            if((dirtyFlags & 0xaL) != 0) {
                if(categoryCategoryBeanNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(categoryCategoryBeanNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Runs only when a bean exists. Without a bean, categoryBeanEmojiNull stays false, but
        // isIconVisible is then true regardless.
        if ((dirtyFlags & 0x40L) != 0) {
                // read category.categoryBean.emoji == null
                categoryBeanEmojiNull = (categoryBeanEmoji) == (null);
        }
        // Runs only when a bean exists. Without a bean, categoryBeanEmojiNotNull stays false, and
        // so does isEmojiVisible.
        if ((dirtyFlags & 0x20L) != 0) {
                // read category.categoryBean.emoji != null
                categoryBeanEmojiNotNull = (categoryBeanEmoji) != (null);
        }
        // There are three cases. No bean sets 0x80 and 0x10, so the icon shows and the emoji
        // hides. A bean with a null emoji sets 0x40 and 0x20 and makes emojiNull true, so the icon
        // shows again. A bean with a non-null emoji shows the emoji and hides the icon.
        if ((dirtyFlags & 0xaL) != 0) {
                // the icon shows when there is no emoji to show instead
                isEmojiVisible = categoryCategoryBeanNotNull ? categoryBeanEmojiNotNull : false;
                isIconVisible = categoryCategoryBeanNull ? true : categoryBeanEmojiNull;
        }

        if ((dirtyFlags & 0xaL) != 0) {

            DatabindingAdapter.setVisible(this.icon, isIconVisible);
            // categoryIcon is passed even when the icon is hidden, and it is 0 when there is no
            // category.
            DatabindingAdapter.setImageResource(this.icon, categoryIcon);
            DatabindingAdapter.setVisible(this.mboundView2, isEmojiVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, categoryBeanEmoji);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The tint, background and title colour are rewritten only after a selection change or
            // a full invalidate.
            DatabindingAdapter.setTint(this.icon, androidx.databinding.adapters.Converters.convertColorToColorStateList(isSelectedIconColor));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, isSelectedMboundView0Background);
            this.title.setTextColor(isSelectedTitleColor);
        }
        // Mask 0xc covers text or invalidate-all. The title text does not depend on selection or
        // category.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, text);
        }
    }

    /**
     * No observable fields are registered (count 0), so this always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isSelected
        flag 1 (0x2L): category
        flag 2 (0x4L): text
        flag 3 (0x8L): invalidate all
        flag 4 (0x10L): category.categoryBean == null, emoji hidden
        flag 5 (0x20L): category.categoryBean != null, emoji checked
        flag 6 (0x40L): category.categoryBean != null, emoji checked for the icon
        flag 7 (0x80L): category.categoryBean == null, icon shown
    flag mapping end*/
}
