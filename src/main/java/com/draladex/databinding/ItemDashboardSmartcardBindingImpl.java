/*
 * Binds a dashboard smart card layout to one LaunchpadActivityBean (the card) and up to three
 * LaunchpadActivityItemBean entries. Each setter stores its value, sets one dirty bit and asks for
 * a rebind. executeBindings later takes a snapshot of the bits and reads only the beans whose bit,
 * or the invalidate-all bit 0x10, is set. It then pushes text and visibility to the views. The
 * card drives the dark overlay, the title and one text line; each item drives a row container plus
 * its title and description lines. mDirtyFlags is the only shared state, and every read or write
 * of it happens under the object's lock.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji2.widget.EmojiTextView;

import com.draladex.R;
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean;
import com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean;

public class ItemDashboardSmartcardBindingImpl extends ItemDashboardSmartcardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings has no include slots to resolve.
        sIncludes = null;
        // Views that carry an id but no binding expression are placed by mapBindings at slots 13
        // to 21, after the tagged views at slots 0 to 12. For example, R.id.imgCover lands in
        // bindings[14], which the constructor passes on as the ImageView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgThumbnail, 13);
        sViewsWithIds.put(R.id.imgCover, 14);
        sViewsWithIds.put(R.id.skeleton, 15);
        sViewsWithIds.put(R.id.eventColor1, 16);
        sViewsWithIds.put(R.id.layoutEvent1, 17);
        sViewsWithIds.put(R.id.eventColor2, 18);
        sViewsWithIds.put(R.id.layoutEvent2, 19);
        sViewsWithIds.put(R.id.eventColor3, 20);
        sViewsWithIds.put(R.id.layoutEvent3, 21);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final EmojiTextView mboundView3;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final RelativeLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;

    /**
     * 22 is the size of the array mapBindings fills, one slot for each index 0 to 21 that the
     * private constructor reads views from.
     */
    public ItemDashboardSmartcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemDashboardSmartcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields to watch. The views
        // after it are cast to their layout types and handed over in the order the base
        // constructor declares its parameters.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[20]
            , (android.widget.ImageView) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[21]
            , (com.airbnb.lottie.LottieAnimationView) bindings[15]
            , (androidx.emoji2.widget.EmojiTextView) bindings[2]
            );
        // Each view found through a binding tag has that tag cleared once mapBindings has used it
        // to locate the view.
        this.conDarkOverlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.RelativeLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView3 = (androidx.emoji2.widget.EmojiTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.RelativeLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.RelativeLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.title.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full bind, so the views start out reflecting the current, still null, variables.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces every pending bit with only the invalidate-all bit. Every mask
                // tested in executeBindings (0x11, 0x12, 0x14, 0x18) includes 0x10, so each
                // section runs on the next pass.
                mDirtyFlags = 0x10L;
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
        if (com.draladex.BR.card == variableId) {
            setCard((com.dranero.fiz.api.launchpad.LaunchpadActivityBean) variable);
        }
        else if (com.draladex.BR.item2 == variableId) {
            setItem2((com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean) variable);
        }
        else if (com.draladex.BR.item1 == variableId) {
            setItem1((com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean) variable);
        }
        else if (com.draladex.BR.item3 == variableId) {
            setItem3((com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(@Nullable LaunchpadActivityBean Card) {
        // The field is written before the bit is set, so a bind that sees bit 0x1 also sees the
        // new card. notifyPropertyChanged informs listeners on BR.card before the rebind is
        // requested.
        this.mCard = Card;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.card);
        super.requestRebind();
    }

    @Override
    public void setItem2(@Nullable LaunchpadActivityItemBean Item2) {
        // Works the same way as setCard, using bit 0x2. item2 drives the views at slots 7, 8 and
        // 9.
        this.mItem2 = Item2;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.item2);
        super.requestRebind();
    }

    @Override
    public void setItem1(@Nullable LaunchpadActivityItemBean Item1) {
        // Works the same way as setCard, using bit 0x4. item1 drives the views at slots 4, 5 and
        // 6.
        this.mItem1 = Item1;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.item1);
        super.requestRebind();
    }

    @Override
    public void setItem3(@Nullable LaunchpadActivityItemBean Item3) {
        // Works the same way as setCard, using bit 0x8. item3 drives the views at slots 10, 11 and
        // 12.
        this.mItem3 = Item3;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.draladex.BR.item3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A setter that runs during this bind
        // therefore sets a fresh bit and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The beans are read once into locals, so the whole pass works from one set of values even
        // if a setter replaces a field partway through.
        com.dranero.fiz.api.launchpad.LaunchpadActivityBean card = mCard;
        com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean item2 = mItem2;
        com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean item1 = mItem1;
        com.dranero.fiz.api.launchpad.LaunchpadActivityItemBean item3 = mItem3;
        java.lang.String cardText = null;
        java.lang.String cardTitle = null;
        boolean cardDarkenCover = false;
        int cardTitleLength = 0;
        boolean item1IsNull = false;
        java.lang.String item1Title = null;
        java.lang.String item1Desc = null;
        int item1DescLength = 0;
        int item1TitleLength = 0;
        boolean item1TitleIsNotEmpty1 = false;
        boolean item1DescriptionIsNotEmpty1 = false;
        boolean item3IsNull = false;
        java.lang.String item3Title = null;
        int item3DescLength = 0;
        java.lang.String item2Title = null;
        java.lang.String item2Desc = null;
        java.lang.String item3Desc = null;
        boolean item2DescriptionIsNotEmpty = false;
        boolean item2IsNull = false;
        boolean item2TitleIsNotEmpty = false;
        int cardTextLength = 0;
        boolean cardTextIsNotEmpty = false;
        boolean cardTitleIsNotEmpty = false;
        int item2DescLength = 0;
        boolean item3TitleIsNotEmpty1 = false;
        boolean item3DescriptionIsNotEmpty1 = false;

        // Mask 0x11 means the card changed or everything was invalidated. With a null card the
        // text and title stay null, both lengths stay 0, and both not-empty flags stay false. With
        // a card whose title has 5 characters, cardTitleLength is 5 and cardTitleIsNotEmpty is
        // true.
        if ((dirtyFlags & 0x11L) != 0) {
            if (card != null) {
                // read card.text
                cardText = card.getText();
                // read card.title
                cardTitle = card.getTitle();
                // read card.darkenCover
                cardDarkenCover = card.isDarkenCover();
            }


            // read card.text.length()
            cardTextLength = cardText != null ? cardText.length() : 0;
            // read card.title.length()
            cardTitleLength = cardTitle != null ? cardTitle.length() : 0;


            // read !TextUtils.isEmpty(card.text)
            cardTextIsNotEmpty = cardTextLength > 0;
            // read !TextUtils.isEmpty(card.title)
            cardTitleIsNotEmpty = cardTitleLength > 0;
        }
        // Mask 0x12 covers item2 or invalidate-all. item2IsNull is true when item2 is present,
        // whatever its name suggests, and that value later sets the visibility of the item2
        // container at slot 7.
        if ((dirtyFlags & 0x12L) != 0) {
            if (item2 != null) {
                // read item2.text
                item2Desc = item2.getText();
                // read item2.title
                item2Title = item2.getTitle();
            }
            // read item2 != null
            item2IsNull = (item2) != (null);


            // read item2.text.length()
            item2DescLength = item2Desc != null ? item2Desc.length() : 0;
            // read !TextUtils.isEmpty(item2.title)
            item2TitleIsNotEmpty = (item2Title != null ? item2Title.length() : 0) > 0;


            // read !TextUtils.isEmpty(item2.text)
            item2DescriptionIsNotEmpty = item2DescLength > 0;
        }
        // Mask 0x14 covers item1 or invalidate-all. The reads match those for item2: a null item1
        // leaves title and description null and both flags false.
        if ((dirtyFlags & 0x14L) != 0) {
            // read item1 != null
            item1IsNull = (item1) != (null);
            if (item1 != null) {
                // read item1.title
                item1Title = item1.getTitle();
                // read item1.text
                item1Desc = item1.getText();
            }


            // read item1.title.length()
            item1TitleLength = item1Title != null ? item1Title.length() : 0;
            // read item1.text.length()
            item1DescLength = item1Desc != null ? item1Desc.length() : 0;


            // read !TextUtils.isEmpty(item1.title)
            item1TitleIsNotEmpty1 = item1TitleLength > 0;
            // read !TextUtils.isEmpty(item1.text)
            item1DescriptionIsNotEmpty1 = item1DescLength > 0;
        }
        // Mask 0x18 covers item3 or invalidate-all, with the same null handling as the other
        // items.
        if ((dirtyFlags & 0x18L) != 0) {
            // read item3 != null
            item3IsNull = (item3) != (null);
            if (item3 != null) {
                // read item3.text
                item3Desc = item3.getText();
                // read item3.title
                item3Title = item3.getTitle();
            }


            // read item3.text.length()
            item3DescLength = item3Desc != null ? item3Desc.length() : 0;
            // read !TextUtils.isEmpty(item3.title)
            item3TitleIsNotEmpty1 = (item3Title != null ? item3Title.length() : 0) > 0;


            // read !TextUtils.isEmpty(item3.text)
            item3DescriptionIsNotEmpty1 = item3DescLength > 0;
        }

        // Views are written only in sections whose mask matched above, so every local they use was
        // computed in this same pass. Views in unmatched sections keep whatever they showed
        // before.
        if ((dirtyFlags & 0x11L) != 0) {

            // darkenCover goes straight to the overlay's visibility. The text line and the title
            // are made visible only when their strings have length above 0, so a null string and
            // an empty one are treated the same.
            DatabindingAdapter.setVisible(this.conDarkOverlay, cardDarkenCover);
            DatabindingAdapter.setVisible(this.mboundView3, cardTextIsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, cardText);
            DatabindingAdapter.setVisible(this.title, cardTitleIsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, cardTitle);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The item3 container at slot 10 follows whether item3 is present. Its title and
            // description each follow their own string's length.
            DatabindingAdapter.setVisible(this.mboundView10, item3IsNull);
            DatabindingAdapter.setVisible(this.mboundView11, item3TitleIsNotEmpty1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, item3Title);
            DatabindingAdapter.setVisible(this.mboundView12, item3DescriptionIsNotEmpty1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, item3Desc);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            DatabindingAdapter.setVisible(this.mboundView4, item1IsNull);
            DatabindingAdapter.setVisible(this.mboundView5, item1TitleIsNotEmpty1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, item1Title);
            DatabindingAdapter.setVisible(this.mboundView6, item1DescriptionIsNotEmpty1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, item1Desc);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            DatabindingAdapter.setVisible(this.mboundView7, item2IsNull);
            DatabindingAdapter.setVisible(this.mboundView8, item2TitleIsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, item2Title);
            DatabindingAdapter.setVisible(this.mboundView9, item2DescriptionIsNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, item2Desc);
        }
    }

    /**
     * The constructor registers no observable fields (count 0), so there is never a field change
     * to react to, and this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): item2
        flag 2 (0x4L): item1
        flag 3 (0x8L): item3
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
