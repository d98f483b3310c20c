package com.draladex.app.place.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.draladex.app.place.pick.PlaceUtil;
import com.dranero.fiz.api.place.PlaceTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the place types; the picked one is returned in EXTRA_RESULT. EXTRA_CURRENT_VALUE (optional)
 * is shown checked.
 */
public class PlaceTypePickActivity extends BaseActivity {

	private static final String PREFIX = PlaceTypePickActivity.class.getName() + '.';
	public static final String EXTRA_CURRENT_VALUE = PREFIX + "EXTRA_CURRENT_VALUE";
	public static final String EXTRA_RESULT = PREFIX + "EXTRA_RESULT";

	private final List<PlaceTypeEnum> mTypes = new ArrayList<>();

	@Override
	protected void onInitViews(Bundle savedInstanceState) {
		setContentView(R.layout.place_type_pick);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final PlaceTypeEnum current = (PlaceTypeEnum) getIntent().getSerializableExtra(EXTRA_CURRENT_VALUE);
		final List<String> names = new ArrayList<>();
		for (PlaceTypeEnum type : PlaceTypeEnum.values()) {
			// SOMETHING_ELSE only stands for types unknown to this version
			if (type == PlaceTypeEnum.SOMETHING_ELSE) {
				continue;
			}
			mTypes.add(type);
			names.add(PlaceUtil.getTypeName(getResources(), type));
		}

		final ListView listView = findViewById(android.R.id.list);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
		if (current != null && mTypes.contains(current)) {
			listView.setItemChecked(mTypes.indexOf(current), true);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Intent data = new Intent();
				data.putExtra(EXTRA_RESULT, mTypes.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}
}
