/*
 * Supplies the family profile pager with two pages in a fixed order: index 0 is the member list
 * and index 1 is the storage list. The fragment classes are held in listTabs and created on
 * demand. The storage page is built through its factory with the current family scope, and any
 * other class is built through its no-argument constructor.
 */
package com.draladex.app.family.profile;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.draladex.app.family.profile.fragments.FamilyProfileMemberListFragment;
import com.draladex.app.family.storage.FamilyStorageListFragment;
import com.draladex.multifamily.MultiFamilyManager;

import java.util.ArrayList;

public class FamilyProfilePagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Class<? extends Fragment>> listTabs = new ArrayList<>();

    FamilyProfilePagerAdapter(@NonNull FragmentManager pFragmentManager) {
        super(pFragmentManager);
        listTabs.add(FamilyProfileMemberListFragment.class);
        listTabs.add(FamilyStorageListFragment.class);
    }

    @NonNull
    @Override
    public Fragment getItem(int pPosition) {
        // isAssignableFrom also sends subclasses of FamilyStorageListFragment to the factory.
        if (FamilyStorageListFragment.class.isAssignableFrom(listTabs.get(pPosition))) {
            return FamilyStorageListFragment.newInstance(MultiFamilyManager.get().getFamilyScope());
        } else {
            try {
                // Reflection failures are rethrown as unchecked exceptions, since getItem cannot
                // declare checked ones.
                return listTabs.get(pPosition).newInstance();
            } catch (InstantiationException e) {
                throw new RuntimeException(e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public int getCount() {
        return listTabs.size();
    }

}
