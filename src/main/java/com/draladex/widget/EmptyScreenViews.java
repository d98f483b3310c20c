/*
 * Shows an empty state made of a title, a message, an illustration and an optional action text by
 * inflating a data-binding layout into this LinearLayout and binding itself as the layout
 * variable. Texts come from styled attributes, or from album and gallery defaults, and are exposed
 * through the getters. The text setters store a new string and then rebind. The image, the action
 * click handler and the action visibility are set on the bound views directly.
 */
package com.draladex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.draladex.R;
import com.draladex.databinding.EmptyScreenViewBinding;

public class EmptyScreenViews extends LinearLayout {

    /**
     * Null until init has run, so the setters and getImage need a finished constructor.
     */
    private EmptyScreenViewBinding binding;
    private String txtEmptyTitle;
    private String txtEmptyMessage;
    /**
     * Read only in init; hideActionMessage later hides the action without updating this flag.
     */
    private Boolean hasAction;
    private String txtActionMessage;




    public EmptyScreenViewBinding getBinding() {
        return binding;
    }

    /**
     * Built in code, the view inflates its layout with the default texts and image.
     */
    public EmptyScreenViews(Context context) {
        super(context);
        // A null attribute set makes obtainStyledAttributes return no values, so every text and
        // the image take the defaults chosen in init.
        init(context, null);
    }

    public EmptyScreenViews(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public ImageView getImage() {
        return binding.imgEmptyIllustration;
    }

    public String getTxtEmptyTitle() {
        return txtEmptyTitle;
    }

    public String getTxtEmptyMessage() {
        return txtEmptyMessage;
    }

    public String getTxtActionMessage() {
        return txtActionMessage;
    }

    private void init(Context context, AttributeSet attributeSet) {
        // Xml binding
        TypedArray attrArray = context.obtainStyledAttributes(attributeSet, R.styleable.EmptyScreenViews);

        // --- get values of the attributes (0: action message, 1: title, 2: has action, 3: image, 4: message)
        txtEmptyTitle = context.getString(attrArray.getResourceId(1, R.string.album_empty_title));
        txtEmptyMessage = context.getString(attrArray.getResourceId(4, R.string.album_empty_text));
        txtActionMessage = context.getString(attrArray.getResourceId(0, R.string.gallery_empty_action));
        hasAction = attrArray.getBoolean(2, true);
        // Index 3 falls back to the gallery illustration when the attribute is absent.
        Drawable imageContent = context.getResources().getDrawable(attrArray.getResourceId(3, R.drawable.gallery_ic_empty));

        attrArray.recycle();

        // -- bind layout to xml
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching with true makes the inflated layout a child of this view, and the binding must
        // exist before setEmptyScreen and the visibility calls below.
        binding = DataBindingUtil.inflate(inflater, R.layout.empty_screen_view, this, true);
        binding.setEmptyScreen(this);

        // --- manage optional action
        if (!hasAction) {
            binding.txtEmptyAction.setVisibility(GONE);
        } else {
            binding.txtEmptyAction.setVisibility(VISIBLE);
        }

        // --- Manage optional image
        if(imageContent != null)
        {
            binding.imgEmptyIllustration.setImageDrawable(imageContent);
        }
    }

    public void setTextMessage(int textId)
    {
        txtEmptyMessage = getResources().getString(textId);
        // The string fields send no change notification, so re-assigning the binding variable is
        // what pushes the new text into the views; every text setter below does the same.
        binding.setEmptyScreen(this);
    }
    public void setTextMessage(String text)
    {
        txtEmptyMessage = text;
        binding.setEmptyScreen(this);
    }
    public void setProfileNameInMessage(String name, int stringId )
    {
        // The resource needs a format placeholder for name: "%1$s has no albums" with "Home" gives
        // "Home has no albums".
        txtEmptyMessage = getResources().getString(stringId, name);
        binding.setEmptyScreen(this);
    }
    public void setTextTitle(int textId)
    {
        txtEmptyTitle = getResources().getString(textId);
        binding.setEmptyScreen(this);
    }
    public void setTextAction(int textId)
    {
        txtActionMessage = getResources().getString(textId);
        binding.setEmptyScreen(this);
    }

    public void setImageResource(int idRes)
    {
        // Sets the view directly, so no rebind is needed.
        binding.imgEmptyIllustration.setImageResource(idRes);
    }

    public void setActionClickListener(View.OnClickListener listener)
    {
        binding.txtEmptyAction.setOnClickListener(listener);
    }

    public void hideActionMessage() {
        // Keeps the stored action text and click listener, so showing the action again needs
        // getBinding.
        binding.txtEmptyAction.setVisibility(GONE);
    }
}
