/*
 * Lets the user pick a task list and returns it to the caller. onInit copies the current list id,
 * the hidden ids, the new-list type and any app widget id from the launching intent into fields.
 * onInitFragments passes them as arguments to a CategorySelectorFragment, which reports the choice
 * through onCategorySelected; that method sets an OK result and finishes.
 */
package com.draladex.app.task.category.selector;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListTypeEnum;

import java.util.ArrayList;

public class CategorySelectorActivity extends BaseActivity implements CategorySelectorFragment.onCategorySelectedListener {

    // region Extra keys
    private static final String PREFIX = CategorySelectorActivity.class.getName() + '.';
    /**
     * Keys are prefixed with the class name so they do not clash with other extras. The same keys
     * name the incoming intent extras, the fragment arguments and the result extras.
     */
    public static final String EXTRA_CATEGORY_NAME = PREFIX + "EXTRA_CATEGORY_NAME";
    public static final String EXTRA_CATEGORY_ID = PREFIX + "EXTRA_CATEGORY_ID";
    public static final String EXTRA_HIDDEN_CATEGORIES = PREFIX + "EXTRA_HIDDEN_CATEGORIES";
    public static final String EXTRA_CATEGORY = PREFIX + "EXTRA_CATEGORY";
    public static final String EXTRA_NEW_CATEGORY_TYPE = PREFIX + "EXTRA_NEW_CATEGORY_TYPE";
    // endregion
    private MetaId mCategoryMetaId;
    private ArrayList<MetaId> mHiddenCategories = new ArrayList<>();
    private TaskListTypeEnum mNewCategoryType;
    private int mAppWidgetId;

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.event_param_activity);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {

        mCategoryMetaId = (MetaId)getIntent().getSerializableExtra(EXTRA_CATEGORY_ID);
        mHiddenCategories = (ArrayList<MetaId>)getIntent().getSerializableExtra(EXTRA_HIDDEN_CATEGORIES);
        mNewCategoryType = (TaskListTypeEnum)getIntent().getSerializableExtra(EXTRA_NEW_CATEGORY_TYPE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When no widget id is supplied, the field takes INVALID_APPWIDGET_ID, so the widget
            // title and the fragment argument are skipped. With no extras at all, the field stays
            // 0, which is the same value.
            mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                setTitle(R.string.appwidget_choose_list_header);
            }
        }
    }

    @Override
    protected void onInitFragments(FragmentTransaction transaction) {
        // Reads the fields set in onInit, so this must run after it.
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CATEGORY_ID, mCategoryMetaId);
        bundle.putSerializable(EXTRA_HIDDEN_CATEGORIES, mHiddenCategories);
        bundle.putSerializable(EXTRA_NEW_CATEGORY_TYPE, mNewCategoryType);
        if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            bundle.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        }
        CategorySelectorFragment fragment = new CategorySelectorFragment();
        fragment.setArguments(bundle);
        transaction.add(R.id.conList, fragment);
    }

    @Override
    public void onCategorySelected(final ITaskList categorySelected) {
        // The result carries the name, the MetaId and the whole list object, so callers may read
        // whichever they need.
        Intent result = new Intent();
        result.putExtra(EXTRA_CATEGORY_NAME, categorySelected.getName());
        result.putExtra(EXTRA_CATEGORY_ID, categorySelected.getMetaId());
        result.putExtra(EXTRA_CATEGORY, categorySelected);
        setResult(Activity.RESULT_OK, result);
        finish();
    }

}
