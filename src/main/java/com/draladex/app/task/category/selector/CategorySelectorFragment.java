package com.draladex.app.task.category.selector;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.appwidget.AppWidgetUtils;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.multifamily.MultiFamilyManager;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the lists of the family so that one can be picked. It reads the arguments the activity got:
 * the current list (highlighted), lists to hide, the type of list wanted and, for a widget, the
 * widget id whose family is shown instead of the current one.
 */
public class CategorySelectorFragment extends SimpleDataListFragment<CategorySelectorFragment.onCategorySelectedListener> {

    public interface onCategorySelectedListener {
        void onCategorySelected(ITaskList categorySelected);
    }

    private MetaId mCategoryMetaId;
    private ArrayList<MetaId> mHiddenCategories;
    private TaskListTypeEnum mCategoryType;
    private String mFamilyId;
    private final List<ITaskList> mCategories = new ArrayList<>();
    private CategorySelectorAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mFamilyId = MultiFamilyManager.get().getFamilyScope();
        if (args != null) {
            mCategoryMetaId = (MetaId) args.getSerializable(CategorySelectorActivity.EXTRA_CATEGORY_ID);
            mHiddenCategories = (ArrayList<MetaId>) args.getSerializable(CategorySelectorActivity.EXTRA_HIDDEN_CATEGORIES);
            mCategoryType = (TaskListTypeEnum) args.getSerializable(CategorySelectorActivity.EXTRA_NEW_CATEGORY_TYPE);
            int appWidgetId = args.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                // the widget shows the family chosen in its configuration
                String widgetFamilyId = AppWidgetUtils.loadFamilyIdPref(requireContext(), appWidgetId);
                if (widgetFamilyId != null) {
                    mFamilyId = widgetFamilyId;
                }
            }
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.base_list;
    }

    @Override
    protected Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl) {
        final CacheResultList<ITaskList, List<ITaskList>> lists = dataAccess.getListOfTaskList(cacheRequest, cacheControl, mFamilyId);
        return () -> {
            mCategories.clear();
            List<ITaskList> current = lists.getCurrent();
            if (current == null) {
                return;
            }
            for (ITaskList list : current) {
                if (mHiddenCategories != null && mHiddenCategories.contains(list.getMetaId())) continue;
                if (mCategoryType != null && mCategoryType != list.getTaskListType()) continue;
                mCategories.add(list);
            }
            Collections.sort(mCategories, SORTING_INDEX_COMPARATOR);
        };
    }

    @Override
    public void onDataLoaded() {
        mAdapter = new CategorySelectorAdapter(requireContext(), new ArrayList<>(mCategories), mCategoryMetaId);
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        getCallbacks().onCategorySelected(mAdapter.getItem(position));
    }

    /**
     * The custom order of the list screen: pinned lists first (ascending pin index), then the others
     * by descending sorting index; missing indexes last.
     */
    private static final Comparator<ITaskList> SORTING_INDEX_COMPARATOR = (lhs, rhs) -> {
        int c = compareNullsLast(lhs.getPinSortingIndex(), rhs.getPinSortingIndex(), false);
        return c != 0 ? c : compareNullsLast(lhs.getSortingIndex(), rhs.getSortingIndex(), true);
    };

    private static int compareNullsLast(Long l, Long r, boolean descending) {
        if (l == null && r == null) return 0;
        if (l == null) return 1;
        if (r == null) return -1;
        return descending ? r.compareTo(l) : l.compareTo(r);
    }
}
