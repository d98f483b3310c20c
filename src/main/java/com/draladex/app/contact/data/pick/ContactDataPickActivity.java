/*
 * Lets the user pick one contact datum and hands it back to the calling screen. The layout gets a
 * toolbar and a list fragment in PICK mode, reused from the container when the activity is
 * recreated. The toolbar search view pushes each text change to that fragment as a filter. A pick
 * arrives either through onContactDataPicked or through a dialog list click whose payload holds
 * the candidates. Both routes end the same way: the datum is put under EXTRA_RESULT, RESULT_OK is
 * set and the activity finishes.
 */
package com.draladex.app.contact.data.pick;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.contact.data.ContactData;
import com.draladex.app.contact.data.ContactDataCallbacks;
import com.draladex.app.contact.data.ContactDataListFragment;
import com.draladex.util.BitmapUtil;
import com.draladex.util.dialog.AlertDialogListener;

import java.util.ArrayList;

public class ContactDataPickActivity extends BaseActivity implements ContactDataCallbacks, AlertDialogListener {
	/**
	 * The full class name plus a dot keeps these extra keys apart from those of other screens.
	 */
	private static final String PREFIX = ContactDataPickActivity.class.getName() + '.';
	public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";

	/**
	 * Null until getContactDataListFragment first runs; after that it caches the fragment.
	 */
	private ContactDataListFragment mContactDataListFragment;

	@Override
	protected void onInit(Bundle savedInstanceState) {
		super.onInit(savedInstanceState);
	}

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.contact_data);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		// Called only for its side effect, so the list fragment is in R.id.conList before the
		// search filter can reach it.
		getContactDataListFragment();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.phonebook_invite, menu);
		// The following lines restyle the search button, close button and text field inside the
		// AppCompat SearchView, looked up by AppCompat's own view ids.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
		ImageView icon = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
		icon.setImageDrawable(BitmapUtil.getTintedDrawable(thiz, R.drawable.common_search_24dp, R.color.black_85));
		ImageView close = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
		close.setImageResource(R.drawable.ic_action_dismiss);
		EditText editText = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
		editText.setHint(R.string.common_search);
		editText.setHintTextColor(ResourcesCompat.getColor(getResources(), R.color.common_searchView_hint, null));
		// The color filter is drawn over the tinted drawable set above, so the search icon shows
		// in actionBar_uparrow.
		icon.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
		editText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black_85, null));
		close.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
		// Filtering is live on each text change; submit is consumed by returning true and does
		// nothing more.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				onFilterChanged(newText);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}

	protected void onFilterChanged(CharSequence charSequence) {
		// Goes through the lazy getter, so the filter reaches the fragment even if the field has
		// not been set yet.
		getContactDataListFragment().setFilter(charSequence.toString());
	}

	/**
	 * Lookup order is the cached field, then the fragment manager, then a new fragment. The cache
	 * matters because commit is asynchronous: a fragment just committed is not found by
	 * findFragmentById until the transaction runs.
	 */
	private ContactDataListFragment getContactDataListFragment() {
		if (mContactDataListFragment == null) {
			mContactDataListFragment = (ContactDataListFragment) getSupportFragmentManager().findFragmentById(R.id.conList);
			if (mContactDataListFragment == null) {
				mContactDataListFragment = ContactDataListFragment.newInstance(ContactDataListFragment.Mode.PICK, false, false);
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				transaction.replace(R.id.conList, mContactDataListFragment);
				transaction.commit();
			}
		}
		return mContactDataListFragment;
	}

	@Override
	public void onDialogClickListItem(int actionId, int itemIndex, Object payload) {
		// The payload must be the list shown in the dialog, and itemIndex indexes into it;
		// actionId is not checked.
		ArrayList<ContactData> datas = (ArrayList<ContactData>) payload;
		onContactDataPicked(datas.get(itemIndex));
	}

	/**
	 * You can override this to change the work to do once a data has been picked.
	 * 
	 * @param contactData
	 *            Picked data.
	 */
	@Override
	public void onContactDataPicked(ContactData contactData) {
		Intent result = new Intent();
		result.putExtra(EXTRA_RESULT, contactData);
		setResult(RESULT_OK, result);
		// setResult must come before finish so the caller's onActivityResult gets RESULT_OK with
		// the datum.
		finish();
	}

	@Override
	public void onDialogClickPositive(int tag, Object payload) {
		// Nothing to do.
	}

	@Override
	public void onDialogClickNegative(int tag, Object payload) {
		// Nothing to do.
	}
}
