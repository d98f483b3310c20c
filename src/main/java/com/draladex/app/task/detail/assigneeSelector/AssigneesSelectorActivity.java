/*
 * Screen that lets the user pick the assignees of a task, hosting an AssigneesSelectorFragment
 * that does the selecting. The starting assignees, task list id and to-all flag arrive as intent
 * extras in onInit. onLoadData then fetches the family list, profile map and task lists on one
 * request. Once they arrive, it hands the family, task list, to-all flag and assignees to the
 * fragment in that order. On back it returns the fragment's assignees and to-all flag as an OK
 * result, while the fragment's deselect-all callback finishes with OK and no data.
 */
package com.draladex.app.task.detail.assigneeSelector;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultList;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;

public class AssigneesSelectorActivity extends DataActivity implements AssigneesSelectorCallback {

    /**
     * Prefixing each extra with the class name keeps its key apart from other screens' extras.
     */
    private static final String  PREFIX                       = AssigneesSelectorActivity.class.getName() + ".";
    public static final  String  EXTRA_ASSIGNEES              = PREFIX + "EXTRA_ASSIGNEES";
    public static final  String  EXTRA_TASK_LIST_ID           = PREFIX + "EXTRA_TASK_LIST_ID";
    public static final  String  EXTRA_TO_ALL                 = PREFIX + "EXTRA_TO_ALL";

    private AssigneesSelectorFragment mAssigneesSelectorFragment;
    private ArrayList<Long>           mAssignees;
    private ITaskList                 mTaskList;
    private boolean                   isToAll;

    public AssigneesSelectorActivity() {
        super();
        // This list is replaced in onInit by the list from the intent extra.
        mAssignees = new ArrayList<>(1);
    }

    @Override
    protected void onInitViews(final Bundle pSavedInstanceState) {
        setContentView(R.layout.assignee_selection);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Takes the first child of the window content, the root of assignee_selection, and drops
        // its background.
        ViewGroup contentView = (ViewGroup) ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        contentView.setBackground(null);
    }

    @Override
    protected void onInit(final Bundle pSavedInstanceState) {
        Intent intent = getIntent();
        // The extra must hold a serializable ArrayList of account ids, because the cast is
        // unchecked.
        mAssignees = (ArrayList<Long>) intent.getSerializableExtra(EXTRA_ASSIGNEES);
        // Placeholder list that carries only the id; onLoadData swaps it for the loaded list with
        // the same MetaId.
        mTaskList = new TaskListBean();
        mTaskList.setMetaId((MetaId) intent.getSerializableExtra(EXTRA_TASK_LIST_ID));
        isToAll = intent.getBooleanExtra(EXTRA_TO_ALL, false);
    }

    @Override
    protected void onInitFragments(final FragmentTransaction pFragmentTransaction) {
        mAssigneesSelectorFragment = new AssigneesSelectorFragment();
        pFragmentTransaction.add(R.id.conMemberList, mAssigneesSelectorFragment);
    }

    /**
     * Falls back to the fragment attached to conMemberList when this instance has not assigned the
     * field in onInitFragments.
     */
    private AssigneesSelectorFragment getAssigneesSelectorFragment() {
        if (mAssigneesSelectorFragment == null) {
            mAssigneesSelectorFragment = (AssigneesSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.conMemberList);
        }

        return mAssigneesSelectorFragment;
    }

    @Override
    public void onLoadData(final CacheControl pCacheControl) {
        // All three loads share this one request, and the callback registered on it below reads
        // their current values.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

        DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<List<IExtendedFamily>> result = dataAccess.getExtendedFamilyList(request, pCacheControl);
        dataAccess.getProfileMap(request, pCacheControl);
        final CacheResultList<ITaskList, List<ITaskList>> lists = dataAccess.getListOfTaskList(request, pCacheControl, MultiFamilyManager.get().getFamilyScope());

        request.addCallback(new IFutureCallback<Boolean>() {
            @Override
            public void onResult(final Boolean isNetwork) {
                // A null flag ends the callback without touching the fragment.
                if (isNetwork == null) {
                    return;
                }
                setResultIsFromNetwork(isNetwork);
                notifyDataLoaded();

                // Replaces the placeholder with the loaded list whose MetaId matches; if no list
                // matches, the placeholder stays.
                for (ITaskList list : lists.getCurrent()) {
                    if (mTaskList != null && list.getMetaId().equals(mTaskList.getMetaId())) {
                        mTaskList = list;
                    }
                }

                List<IExtendedFamily> extendedFamilies = result.getCurrent();
                IExtendedFamily extendedFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilies);
                getAssigneesSelectorFragment().setFamily(extendedFamily);

                if (mTaskList != null && !mTaskList.isSharedToAll()) {
                    mTaskList.getSharedMemberIds().size();
                }

                // The family and task list must be set before setToAllOrToNone, which reads both
                // when isToAll is true; setAssignees then replaces the set that call built.
                getAssigneesSelectorFragment().setTaskList(mTaskList);

                getAssigneesSelectorFragment().setToAllOrToNone(isToAll);
                getAssigneesSelectorFragment().setAssignees(mAssignees);
                getAssigneesSelectorFragment().notifyDataLoaded();
            }

            @Override
            public void onException(final Exception pE) {
                onLoadDataException(pE);
            }
        });
        // Starts the loads; their results reach this screen only through the callback above.
        request.doIt();
    }

    @Override
    public void onBackPressedCompat() {
        // When to-all is on, getAssignees reduces the returned ids to the family id alone.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ASSIGNEES, getAssigneesSelectorFragment().getAssignees());
        intent.putExtra(EXTRA_TO_ALL, getAssigneesSelectorFragment().getToAll());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDataLoaded() {
    }

    @Override
    public void onDeselectAllAssigneesClick() {
        // Finishing with RESULT_OK and no intent gives the caller null data instead of the
        // assignee extras sent on back.
        setResult(RESULT_OK, null);
        finish();
    }
}
