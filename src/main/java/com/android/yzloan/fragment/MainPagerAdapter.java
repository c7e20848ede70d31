/*
 * Adapts MainStubFragment's fragments list for the pager, reading the list on every call rather
 * than keeping a copy. replaceFragments removes the old fragments through the child
 * FragmentManager and runs that removal at once. It then swaps the list and notifies the pager.
 * Because getItemPosition returns POSITION_NONE, that notification makes the pager drop and
 * rebuild every page.
 */
package com.android.yzloan.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

class MainPagerAdapter extends FragmentPagerAdapter {
    final MainStubFragment fragment;

    public MainPagerAdapter(MainStubFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    public void replaceFragments(ArrayList arraylist) {
        if (fragment.fragments != null) {
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            for (Fragment fragment : (ArrayList<Fragment>) this.fragment.fragments) {
                transaction.remove(fragment);
            }

            // Executing now ensures the old fragments are gone. Otherwise FragmentPagerAdapter
            // could find an old fragment under the same position tag and reattach it.
            transaction.commit();
            fragment.getChildFragmentManager().executePendingTransactions();
        }
        fragment.fragments = arraylist;
        notifyDataSetChanged();
    }

    public Fragment getItem(int index) {
        return (Fragment) fragment.fragments.get(index);
    }

    public int getCount() {
        return fragment.fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
