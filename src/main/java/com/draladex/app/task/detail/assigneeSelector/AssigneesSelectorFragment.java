/*
 * Keeps the selected assignees as a set of account ids plus a to-all flag and shows them as rows:
 * row 0 for no one, row 1 for the whole family, then each family member the task list is shared
 * with. The activity feeds it the family, task list, to-all flag and assignees. Taps then update
 * the set and the rows' selected flags in place. getAssignees returns the result, collapsing
 * to-all into the family id alone.
 */
package com.draladex.app.task.detail.assigneeSelector;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.task.ITaskList;

import java.util.Objects;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AssigneesSelectorFragment extends DataListFragment<AssigneesSelectorCallback> {

    private IExtendedFamily            mFamily;
    private HashSet<Long>              mAssignees;
    private boolean                    isToAll;
    private AssigneesSelectorAdapter mAdapter;
    private ITaskList taskList;

    public AssigneesSelectorFragment() {
        mAssignees = new HashSet<>(1);
    }

    @Override
    protected int getViewResId() {
        return R.layout.base_list;
    }

    @Override
    public void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }

    @Override
    public void onLoadData(final CacheControl pCacheControl) {
    }

    /**
     * Clearing first means a to-all call yields exactly the members who can see the list: every
     * family member when the list is shared to all, otherwise its shared member ids. It needs
     * taskList, and for lists shared to all also mFamily, set beforehand.
     */
    public void setToAllOrToNone(boolean isToAll) {
        this.isToAll = isToAll;
        if (isToAll) {
            mAssignees.clear();
            if (taskList.isSharedToAll()) {
                for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
                    mAssignees.add(member.getAccountId());
                }
            } else {
                mAssignees.addAll(taskList.getSharedMemberIds());
            }
        } else {
            mAssignees.clear();
        }
    }

    public void setTaskList(ITaskList list) {
        this.taskList = list;
        notifyDataLoaded();
    }

    public boolean getToAll() {
        return this.isToAll;
    }

    public void setFamily(final IExtendedFamily pFamily) {
        this.mFamily = pFamily;
    }

    /**
     * Copies the ids into a new set, dropping duplicates, and replaces the current set rather than
     * merging with it.
     */
    public void setAssignees(final ArrayList<Long> pAssignees) {
        HashSet<Long> assignees = new HashSet<Long>();
        assignees.addAll(pAssignees);
        this.mAssignees = assignees;
    }

    /**
     * With to-all on, the set itself is reduced to the family id, so {5,7,9} becomes {familyId}
     * and later reads see only that.
     */
    public ArrayList<Long> getAssignees() {
        if (isToAll) {
            mAssignees.clear();
            mAssignees.add(mFamily.getFamilyId());
        }
        return new ArrayList<>(mAssignees);
    }

    @Override
    public void onDataLoaded() {
        if (mAdapter == null) {
            mAdapter = new AssigneesSelectorAdapter(getContext());
        }
        mAdapter.clear();

        List<Item> list = new ArrayList<>();

        // Row 0 is selected when nothing is assigned; row 1 follows the to-all flag.
        list.add(new Item((mAssignees == null || mAssignees.isEmpty()), false));
        list.add(new Item(this.isToAll, true));
        for (final IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
            // Members outside a list that is not shared to all are skipped, so they can neither
            // appear nor be picked.
            if (taskList != null && !taskList.isSharedToAll()) {
                if (!taskList.getSharedMemberIds().contains(member.getAccountId())) continue;
            }
            list.add(new Item(member, this.isToAll || mAssignees.contains(member.getAccountId())));
        }

        mAdapter.addAll(list);
        setListAdapter(mAdapter);
    }

    /**
     * Counts visible members missing from the set; shared ids {5,7} with assignees {5} give a
     * count of 1, so the result is false. The result is also stored in isToAll.
     */
    private boolean getIsEveryoneSelected() {
        int deltaCount = 0;
        for (final IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
            if (taskList != null && !taskList.isSharedToAll()) {
                if (!taskList.getSharedMemberIds().contains(member.getAccountId())) continue;
            }
            if (!mAssignees.contains(member.getAccountId())) {
                deltaCount++;
            }
        }
        isToAll = (deltaCount == 0);
        return isToAll;
    }

    private void onFamilyClick(boolean shouldSelected) {
        mAssignees.clear();
        // setToAllOrToNone clears the set again and, when selecting, refills it with every visible
        // member.
        setToAllOrToNone(shouldSelected);
        // Row 0 takes the opposite state, and every row from 1 on, the family row included, takes
        // the new one.
        Objects.requireNonNull(mAdapter.getItem(0)).setIsSelected(!shouldSelected);
        for (int i = 1; i < mAdapter.getCount(); i++) {
            if (mAdapter.getItem(i) != null) Objects.requireNonNull(mAdapter.getItem(i)).setIsSelected(shouldSelected);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListItemClick(final ListView pListView, final View pView, final int pPosition, final long pId) {
        final Item item = mAdapter.getItem(pPosition);

        if (item == null) return;

        if (mAssignees == null) {
            mAssignees = new HashSet<>(1);
        }
        if (item.getMember() != null) {
            // Turning to-all off first expands it into the explicit visible members, so the tap
            // removes one of them: with 5, 7 and 9 all assigned, tapping 7 leaves {5,9}.
            if (isToAll) {
                setToAllOrToNone(false);
                mAssignees.clear();
                for (final IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
                    if (taskList != null && !taskList.isSharedToAll()
                            && !taskList.getSharedMemberIds().contains(member.getAccountId())) continue;
                    mAssignees.add(member.getAccountId());
                }
            }
            item.setIsSelected(!item.getIsSelected());
            if (mAssignees.contains(item.getAccountId())) {
                mAssignees.remove(item.getAccountId());
            } else {
                mAssignees.add(item.getAccountId());
            }
            // the family id only stands for an assignment to everyone
            mAssignees.remove(mFamily.getFamilyId());

            // Reset before getIsEveryoneSelected below, which sets it back to true when every
            // visible member is now assigned.
            isToAll = false;

            Objects.requireNonNull(mAdapter.getItem(0)).setIsSelected(mAssignees.isEmpty());
            Objects.requireNonNull(mAdapter.getItem(1)).setIsSelected(getIsEveryoneSelected());
            mAdapter.notifyDataSetChanged();
        } else {
            if (item.getIsFamily()) {
                onFamilyClick(!item.getIsSelected());
            } else {
                // Row 0, with neither a member nor the family flag, hands off to the activity
                // instead of changing the set.
                getCallbacks().onDeselectAllAssigneesClick();
            }
        }
    }
}
