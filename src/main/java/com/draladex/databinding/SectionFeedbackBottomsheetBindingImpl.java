/*
 * Drives five emoji choices from the single selectedEmoji integer. Choice i (0 to 4) has a
 * container (emoji0 to emoji4, in bindings slots 2, 4, 6, 8 and 10) and an inner view (slots 3, 5,
 * 7, 9 and 11). When choice i is selected, both views are tinted common_primary and the inner view
 * gets alpha 0.5; otherwise both get common_bg and alpha 1. setSelectedEmoji sets bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings recomputes all five choices when either bit is set,
 * and calls putAboveKeyBoard on the inner LinearLayout only when the invalidate bit is set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.draladex.R;

public class SectionFeedbackBottomsheetBindingImpl extends SectionFeedbackBottomsheetBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These five views are only looked up, not bound. They fill slots 12 to 16, which the
        // constructor passes up as the handle, description, category container, text field and
        // button.
        sViewsWithIds.put(R.id.imgHandle, 12);
        sViewsWithIds.put(R.id.feedbackDescription, 13);
        sViewsWithIds.put(R.id.conCategory, 14);
        sViewsWithIds.put(R.id.feedbackText, 15);
        sViewsWithIds.put(R.id.bottomButton, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View mboundView11;
    @Nullable
    private final android.view.View mboundView3;
    @Nullable
    private final android.view.View mboundView5;
    @Nullable
    private final android.view.View mboundView7;
    @Nullable
    private final android.view.View mboundView9;

    public SectionFeedbackBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots cover indexes 0 to 16. Slot 0 is the root ScrollView and slot 1 the
        // LinearLayout that putAboveKeyBoard receives.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SectionFeedbackBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of these casts must follow the parameter order of the base constructor.
        // Swapping two slots of the same type would compile but bind the wrong views.
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[16]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.draladex.widget.TextView) bindings[13]
            , (com.draladex.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[12]
            );
        // Clears the tags mapBindings used to locate the bound views.
        this.conRoot.setTag(null);
        this.emoji0.setTag(null);
        this.emoji1.setTag(null);
        this.emoji2.setTag(null);
        this.emoji3.setTag(null);
        this.emoji4.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.view.View) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Forces the first pass to run both the emoji block and the putAboveKeyBoard call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns bit 0x2 alone. Mask 0x3 and mask 0x2 both test it, so one bit reaches
                // every update in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, from the setter or from invalidateAll, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.selectedEmoji is accepted. Any other id returns false, and a non-Integer value
        // fails the cast.
        if (com.draladex.BR.selectedEmoji == variableId) {
            setSelectedEmoji((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedEmoji(@Nullable java.lang.Integer SelectedEmoji) {
        // Sets only bit 0x1, so the next pass redoes tints and alpha but does not repeat the
        // putAboveKeyBoard call.
        this.mSelectedEmoji = SelectedEmoji;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedEmoji);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under one lock, so a setter call after this point triggers
            // a new pass with its own bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Captured once here and reread inside the block below. Both reads see the field as it
        // stood when the pass began, unless a setter runs in between.
        java.lang.Integer modelSelectedEmoji = mSelectedEmoji;
        int modelSelectedEmojiUnboxed = 0;
        // The computed locals keep their zero defaults when mask 0x3 is clear. They are then never
        // applied, because the same mask guards the setter calls.
        float emoji2ContainerEmoji2Selected1F05F = 0;
        // Local names do not follow the index they test, so go by the condition in each
        // assignment. For example, emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary holds
        // the colour that mboundView9 gets for index 3.
        int emoji1BgJavaLangObjectNullBackgroundColorCommonPrimary = 0;
        int emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary = 0;
        int emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary5 = 0;
        boolean modelSelectedEmojiIntegerValueOf4 = false;
        boolean modelSelectedEmojiIntegerValueOf1 = false;
        int emoji0BgJavaLangObjectNullBackgroundColorCommonPrimary1 = 0;
        float emoji4ContainerDrawable1F05F = 0;
        boolean modelSelectedEmojiIntegerValueOf0 = false;
        boolean modelSelectedEmojiIntegerValueOf2 = false;
        boolean modelSelectedEmojiIntegerValueOf3 = false;
        float emoji0ContainerModelSelectedEmojiIntegerValueOf0F05F = 0;
        float emoji1ContainerDrawable1F05F = 0;
        int emoji3BgJavaLangObjectNullBackgroundColorCommonPrimary = 0;
        int emoji4BgJavaLangObjectNullBackgroundColorCommonPrimary = 0;
        int emoji0BgJavaLangObjectNullBackgroundColorCommonPrimary2 = 0;
        int emoji1BgJavaLangObjectNullBackgroundColorCommonPrimary1 = 0;
        int emoji4BgJavaLangObjectNullBackgroundColorCommonPrimary2 = 0;
        int emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary4 = 0;
        float emoji2BackgroundDrawable5ModelSelectedEmojiIntegerValueOf4F05F = 0;

        // Either bit 0x1 or bit 0x2 enters this block. A null selection unboxes to 0 and so
        // highlights emoji0. A value outside 0 to 4, such as 7, matches none of the five tests, so
        // all ten views get common_bg and every inner view keeps alpha 1.
        if ((dirtyFlags & 0x3L) != 0) {

                // read SelectedEmoji
                modelSelectedEmoji = mSelectedEmoji;
                // read safeUnbox(SelectedEmoji), null counts as 0
                modelSelectedEmojiUnboxed = ViewDataBinding.safeUnbox(modelSelectedEmoji);


            // read SelectedEmoji == 0
            modelSelectedEmojiIntegerValueOf0 = (modelSelectedEmojiUnboxed) == (0);
            // read SelectedEmoji == 4
            modelSelectedEmojiIntegerValueOf4 = (modelSelectedEmojiUnboxed) == (4);
            // read SelectedEmoji == 1
            modelSelectedEmojiIntegerValueOf1 = (modelSelectedEmojiUnboxed) == (1);
            // read SelectedEmoji == 2
            modelSelectedEmojiIntegerValueOf2 = (modelSelectedEmojiUnboxed) == (2);
            // read SelectedEmoji == 3
            modelSelectedEmojiIntegerValueOf3 = (modelSelectedEmojiUnboxed) == (3);


            if((dirtyFlags & 0x3L) != 0) {
                if(modelSelectedEmojiIntegerValueOf0) {
                        dirtyFlags |= 0xa0080000L;
                }
                else {
                        dirtyFlags |= 0x50040000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSelectedEmojiIntegerValueOf4) {
                        dirtyFlags |= 0x8220000L;
                }
                else {
                        dirtyFlags |= 0x4110000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSelectedEmojiIntegerValueOf1) {
                        dirtyFlags |= 0x2880L;
                }
                else {
                        dirtyFlags |= 0x1440L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSelectedEmojiIntegerValueOf2) {
                        dirtyFlags |= 0x2008008L;
                }
                else {
                        dirtyFlags |= 0x1004004L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelSelectedEmojiIntegerValueOf3) {
                        dirtyFlags |= 0x800220L;
                }
                else {
                        dirtyFlags |= 0x400110L;
                }
            }


                // read (SelectedEmoji == 3) ? @color/common_primary : @color/common_bg
                emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary = ((modelSelectedEmojiIntegerValueOf3) ? (getColorFromResource(mboundView9, R.color.common_primary)) : (getColorFromResource(mboundView9, R.color.common_bg)));
                // read (SelectedEmoji == 3) ? 0.5f : 1f
                emoji2ContainerEmoji2Selected1F05F = ((modelSelectedEmojiIntegerValueOf3) ? (0.5f) : (1f));
                // read (SelectedEmoji == 3) ? @color/common_primary : @color/common_bg
                emoji3BgJavaLangObjectNullBackgroundColorCommonPrimary = ((modelSelectedEmojiIntegerValueOf3) ? (getColorFromResource(emoji3, R.color.common_primary)) : (getColorFromResource(emoji3, R.color.common_bg)));
                // read (SelectedEmoji == 0) ? @color/common_primary : @color/common_bg
                emoji0BgJavaLangObjectNullBackgroundColorCommonPrimary1 = ((modelSelectedEmojiIntegerValueOf0) ? (getColorFromResource(emoji0, R.color.common_primary)) : (getColorFromResource(emoji0, R.color.common_bg)));
                // read (SelectedEmoji == 0) ? @color/common_primary : @color/common_bg
                emoji0BgJavaLangObjectNullBackgroundColorCommonPrimary2 = ((modelSelectedEmojiIntegerValueOf0) ? (getColorFromResource(mboundView3, R.color.common_primary)) : (getColorFromResource(mboundView3, R.color.common_bg)));
                // read (SelectedEmoji == 0) ? 0.5f : 1f
                emoji0ContainerModelSelectedEmojiIntegerValueOf0F05F = ((modelSelectedEmojiIntegerValueOf0) ? (0.5f) : (1f));
                // read (SelectedEmoji == 4) ? @color/common_primary : @color/common_bg
                emoji4BgJavaLangObjectNullBackgroundColorCommonPrimary = ((modelSelectedEmojiIntegerValueOf4) ? (getColorFromResource(emoji4, R.color.common_primary)) : (getColorFromResource(emoji4, R.color.common_bg)));
                // read (SelectedEmoji == 4) ? @color/common_primary : @color/common_bg
                emoji4BgJavaLangObjectNullBackgroundColorCommonPrimary2 = ((modelSelectedEmojiIntegerValueOf4) ? (getColorFromResource(mboundView11, R.color.common_primary)) : (getColorFromResource(mboundView11, R.color.common_bg)));
                // read (SelectedEmoji == 4) ? 0.5f : 1f
                emoji4ContainerDrawable1F05F = ((modelSelectedEmojiIntegerValueOf4) ? (0.5f) : (1f));
                // read (SelectedEmoji == 1) ? 0.5f : 1f
                emoji1ContainerDrawable1F05F = ((modelSelectedEmojiIntegerValueOf1) ? (0.5f) : (1f));
                // read (SelectedEmoji == 1) ? @color/common_primary : @color/common_bg
                emoji1BgJavaLangObjectNullBackgroundColorCommonPrimary = ((modelSelectedEmojiIntegerValueOf1) ? (getColorFromResource(emoji1, R.color.common_primary)) : (getColorFromResource(emoji1, R.color.common_bg)));
                // read (SelectedEmoji == 1) ? @color/common_primary : @color/common_bg
                emoji1BgJavaLangObjectNullBackgroundColorCommonPrimary1 = ((modelSelectedEmojiIntegerValueOf1) ? (getColorFromResource(mboundView5, R.color.common_primary)) : (getColorFromResource(mboundView5, R.color.common_bg)));
                // read (SelectedEmoji == 2) ? @color/common_primary : @color/common_bg
                emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary4 = ((modelSelectedEmojiIntegerValueOf2) ? (getColorFromResource(emoji2, R.color.common_primary)) : (getColorFromResource(emoji2, R.color.common_bg)));
                // read (SelectedEmoji == 2) ? @color/common_primary : @color/common_bg
                emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary5 = ((modelSelectedEmojiIntegerValueOf2) ? (getColorFromResource(mboundView7, R.color.common_primary)) : (getColorFromResource(mboundView7, R.color.common_bg)));
                // read (SelectedEmoji == 2) ? 0.5f : 1f
                emoji2BackgroundDrawable5ModelSelectedEmojiIntegerValueOf4F05F = ((modelSelectedEmojiIntegerValueOf2) ? (0.5f) : (1f));
        }

            // Example: selectedEmoji 2 tints emoji2 and mboundView7 with common_primary and gives
            // mboundView7 alpha 0.5. The other four pairs get common_bg and alpha 1. Each colour
            // is resolved through the context of the view it is applied to.
            if((dirtyFlags & 0x3L) != 0) {
                // setBackgroundTintList needs API 21. Below that only the alpha changes, so
                // selection shows only through the inner views' transparency.
                if(getBuildSdkInt() >= 21) {



                        // api target 21

                        this.emoji0.setBackgroundTintList(Converters.convertColorToColorStateList(emoji0BgJavaLangObjectNullBackgroundColorCommonPrimary1));
                        // convertColorToColorStateList wraps one colour into a state list that
                        // applies in every view state, so the tint does not change on press or
                        // focus.
                        this.emoji1.setBackgroundTintList(Converters.convertColorToColorStateList(emoji1BgJavaLangObjectNullBackgroundColorCommonPrimary));
                        this.emoji2.setBackgroundTintList(Converters.convertColorToColorStateList(emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary4));
                        emoji3.setBackgroundTintList(Converters.convertColorToColorStateList(emoji3BgJavaLangObjectNullBackgroundColorCommonPrimary));
                        this.emoji4.setBackgroundTintList(Converters.convertColorToColorStateList(emoji4BgJavaLangObjectNullBackgroundColorCommonPrimary));
                        this.mboundView11.setBackgroundTintList(Converters.convertColorToColorStateList(emoji4BgJavaLangObjectNullBackgroundColorCommonPrimary2));
                        this.mboundView3.setBackgroundTintList(Converters.convertColorToColorStateList(emoji0BgJavaLangObjectNullBackgroundColorCommonPrimary2));
                        this.mboundView5.setBackgroundTintList(Converters.convertColorToColorStateList(emoji1BgJavaLangObjectNullBackgroundColorCommonPrimary1));
                        this.mboundView7.setBackgroundTintList(Converters.convertColorToColorStateList(emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary5));
                        this.mboundView9.setBackgroundTintList(Converters.convertColorToColorStateList(emoji2BgJavaLangObjectNullBackgroundColorCommonPrimary));
                }
                // setAlpha needs API 11. Only the five inner views change alpha; the containers
                // always stay fully opaque.
                if(getBuildSdkInt() >= 11) {



                        // api target 11

                        this.mboundView11.setAlpha(emoji4ContainerDrawable1F05F);
                        this.mboundView3.setAlpha(emoji0ContainerModelSelectedEmojiIntegerValueOf0F05F);
                        this.mboundView5.setAlpha(emoji1ContainerDrawable1F05F);
                        this.mboundView7.setAlpha(emoji2BackgroundDrawable5ModelSelectedEmojiIntegerValueOf4F05F);
                        this.mboundView9.setAlpha(emoji2ContainerEmoji2Selected1F05F);
                }
            }
        // Mask 0x2 is only the invalidate bit. This runs on the first pass and after each
        // invalidateAll, never for a selection change alone.
        if ((dirtyFlags & 0x2L) != 0) {

            // Passes true for the inner LinearLayout from slot 1.
            com.draladex.view.extensions.ViewKt.putAboveKeyBoard(this.mboundView1, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): SelectedEmoji
        flag 1 (0x2L): null
    flag mapping end*/
}
