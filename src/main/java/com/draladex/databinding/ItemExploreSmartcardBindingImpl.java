/*
 * Binds a LaunchpadActivityBean card to the smartcard item. The card's title and text go into two
 * text views, each shown only when non-empty, and isDarkenCover toggles the dark overlay. setCard
 * stores the card, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings clears the bits under the lock and, if either bit was set, recomputes and writes
 * all five view properties together.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemExploreSmartcardBindingImpl extends ItemExploreSmartcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three ids listed here are views with no binding expressions. mapBindings finds them
        // by id and puts them in slots 4, 5 and 6, which the constructor passes as imgThumbnail,
        // imgCover and skeleton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgThumbnail, 4);
        sViewsWithIds.put(R.id.imgCover, 5);
        sViewsWithIds.put(R.id.skeleton, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.emoji2.widget.EmojiTextView mboundView3;

    public ItemExploreSmartcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the overlay, 2 the title, 3 the body text, and 4 to 6 come
        // from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemExploreSmartcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[6]
            , (androidx.emoji2.widget.EmojiTextView) bindings[2]
            );
        // Tags are cleared only on the four views that mapBindings located by binding tag.
        this.conDarkOverlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask, so the first pass after construction writes every
                // view.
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
        // Only the card id is accepted; any other id returns false.
        if (com.draladex.BR.card == variableId) {
            setCard((com.dranero.fiz.api.launchpad.LaunchpadActivityBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable com.dranero.fiz.api.launchpad.LaunchpadActivityBean Card) {
        this.mCard = Card;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.card);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so only setCard and invalidateAll cause rebinds.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps a change made during the pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dranero.fiz.api.launchpad.LaunchpadActivityBean card = mCard;
        int cardTextLength = 0;
        boolean isTitleVisible = false;
        boolean isBodyVisible = false;
        java.lang.String cardTitle = null;
        java.lang.String cardText = null;
        boolean cardIsDarkenCover = false;
        int cardTitleLength = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null card leaves the title and text null and the dark flag false, so the
                // overlay and both text views end up hidden.
                if (card != null) {
                    // read card.title
                    cardTitle = card.getTitle();
                    // read card.text
                    cardText = card.getText();
                    // read card.isDarkenCover()
                    cardIsDarkenCover = card.isDarkenCover();
                }


                // read card.title.length
                cardTitleLength = (cardTitle != null) ? cardTitle.length() : 0;
                // read card.text.length
                cardTextLength = (cardText != null) ? cardText.length() : 0;


                // read card.title.length > 0
                isTitleVisible = cardTitleLength > 0;
                // read card.text.length > 0
                isBodyVisible = cardTextLength > 0;
        }
        // This mask is the same as the one above, so values are always computed in the pass that
        // writes them; each view's visibility is set before its text.
        if ((dirtyFlags & 0x3L) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.conDarkOverlay, cardIsDarkenCover);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, isBodyVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cardText);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.title, isTitleVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, cardTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
