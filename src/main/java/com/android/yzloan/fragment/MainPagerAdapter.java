package com.android.yzloan.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Pager adapter over the host's page list that can replace every page at once.
 */
class MainPagerAdapter extends FragmentPagerAdapter {
    final MainStubFragment this$0;

    public MainPagerAdapter(MainStubFragment fragment, FragmentManager fm) {
        super(fm);
        this$0 = fragment;
    }

    /**
     * Removes the old pages from the child manager and runs that at once, so the new instances are
     * not confused with stale ones.
     */
    public void replaceFragments(ArrayList arraylist) {
        if (this$0.fragments != null) {
            FragmentTransaction transaction = this$0.getChildFragmentManager().beginTransaction();
            for (Fragment fragment : (ArrayList<Fragment>) this$0.fragments) {
                transaction.remove(fragment);
            }

            transaction.commit();
            this$0.getChildFragmentManager().executePendingTransactions();
        }
        this$0.fragments = arraylist;
        notifyDataSetChanged();
    }

    public Fragment getItem(int index) {
        return (Fragment) this$0.fragments.get(index);
    }

    public int getCount() {
        return this$0.fragments.size();
    }

    /**
     * Always reporting no position makes the pager rebuild every page after notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
