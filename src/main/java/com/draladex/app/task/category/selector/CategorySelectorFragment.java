package com.draladex.app.task.category.selector;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.app.task.category.list.CategoryCreateDialog;
import com.draladex.appwidget.AppWidgetUtils;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.widget.IconView;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.Unit;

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
                mCategories.add(list);
            }
            Collections.sort(mCategories, SORTING_INDEX_COMPARATOR);
        };
    }

    @Override
    public void onDataLoaded() {
        mAdapter = new CategorySelectorAdapter(requireContext(), new ArrayList<>(mCategories), mCategoryMetaId);
        if (mCategoryType != null && getListView().getFooterViewsCount() == 0) {
            // the last row makes a new list of the type asked for
            View newList = getLayoutInflater().inflate(R.layout.event_param_list_item, getListView(), false);
            ((IconView) newList.findViewById(R.id.icoSelectedParam)).setIconResource(R.drawable.ic_add_24dp);
            ((TextView) newList.findViewById(R.id.txtParam)).setText(R.string.category_selector_new_list);
            getListView().addFooterView(newList);
        }
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (position >= mAdapter.getCount()) {
            TaskListBean list = new TaskListBean();
            list.setSharedToAll(true);
            list.setTaskListType(mCategoryType);
            CategoryCreateDialog.Companion.display(getParentFragmentManager(), list, false, false, created -> {
                // the returned list is the cache's copy with a client id: the server's copy, whose clientOpId holds that id
                // (as ExportIngredientsDialog matches), is picked once the cache has it
                CacheRequest r = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
                DataAccessFactory.getDataAccess().getListOfTaskList(r, CacheControl.CACHE, mFamilyId).asLiveData().observe(this, lists -> {
                    for (ITaskList made : lists) {
                        if (!created.getMetaId().equals(made.getMetaId()) && made.getClientOpId() != null && made.getClientOpId().contains(String.valueOf(created.getMetaId().getObjectId()))) {
                            getCallbacks().onCategorySelected(made);
                            return;
                        }
                    }
                });
                r.doIt();
                return Unit.INSTANCE;
            });
            return;
        }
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
