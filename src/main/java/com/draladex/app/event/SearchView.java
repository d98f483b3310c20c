/*
 * Customizes the appcompat search widget's look as soon as it is built: each of the three
 * constructors runs init after the superclass has inflated its children. init finds the widget's
 * own icon and text views by id and tints the search, go, close and magnifier icons. It then sets
 * the text field's hint and its text and hint colors from app resources.
 */
package com.draladex.app.event;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.draladex.R;

public class SearchView extends androidx.appcompat.widget.SearchView {

	public SearchView(Context context) {
		super(context);
		init();
	}
	
	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public SearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	/**
	 * Overridden without changing behavior; the listener is passed straight to the superclass.
	 */
	@Override
	public void setOnQueryTextListener(OnQueryTextListener listener) {
		super.setOnQueryTextListener(listener);
	}
	
	/**
	 * Public and run from every constructor; calling it again just reapplies the same tints, hint
	 * and colors.
	 */
	public void init() {
		ImageView goBtn = (ImageView) findViewById(R.id.search_button);
        ImageView goButton = (ImageView) findViewById(R.id.search_go_btn);
        ImageView cancelButton = (ImageView) findViewById(R.id.search_close_btn);
        ImageView searchMagIcon = (ImageView) findViewById (R.id.search_mag_icon);
        searchMagIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.fwOnSurface));
        goBtn.setColorFilter(ContextCompat.getColor(getContext(), R.color.actionBar_button_icon));
        goButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.fwOnSurface));
        cancelButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.fwOnSurface));

        SearchAutoComplete searchAutoComplete =
                 (SearchAutoComplete) findViewById(R.id.search_src_text);
        searchAutoComplete.setHint(getResources().getString(R.string.common_search));
        searchAutoComplete.setTextColor(ContextCompat.getColor(getContext(), R.color.fwTextPrimary));
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getContext(), R.color.fwTextPrimary));
	}
	
}
