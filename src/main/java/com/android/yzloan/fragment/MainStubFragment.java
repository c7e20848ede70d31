/*
 * Hosts the main screen's pager and keeps its page set in line with the login state. onCreateView
 * seeds a single home page, wires MainPagerAdapter and PagerChangeListener, and registers with the
 * MainScreen activity for tab selection. onResume calls refreshFragments, which switches to four
 * pages after login and back to one after logout. Page events go to the optional PageCallback.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.TabSwitchListener;

import java.util.ArrayList;

public class MainStubFragment extends BaseFragment implements TabSwitchListener {

    private ViewPager pager;
    /**
     * Shared with MainPagerAdapter, which reads and replaces this list directly.
     */
    public ArrayList fragments;
    private MainPagerAdapter pagerAdapter;
    /**
     * Optional; PagerChangeListener checks it for null before forwarding events.
     */
    PageCallback pageCallback;
    private final String pageName = "MainStubFragment";

    public MainStubFragment() {
        fragments = new ArrayList();
    }

    /**
     * Holds the tab passed to withTab; a non-zero value is handed to the account page.
     */
    private int initialTab;

    public static MainStubFragment withTab(int tab) {
        MainStubFragment fragment = new MainStubFragment();
        fragment.initialTab = tab;
        return fragment;
    }

    /**
     * Requires onCreateView to have run, because that is where pager is set.
     */
    @Override
    public void selectTab(int index) {
        pager.setCurrentItem(index);
    }

    public void setPageCallback(PageCallback callback) {
        pageCallback = callback;
    }

    /**
     * Swaps page sets by list size: one page means logged out, four means the logged-in set.
     */
    public void refreshFragments() {
        if (UserPrefs.loggedIn && fragments.size() == 1) {
            ArrayList pages = new ArrayList();
            pages.add(HomeFragment.newInstance());
            pages.add(PersonalInfoFragment.newInstance());
            // A non-zero initialTab selects the account page factory that takes the tab.
            if (initialTab != 0)
                pages.add(MyAccountFragment2.newInstance(initialTab));
            else
                pages.add(MyAccountFragment2.createInstance());
            pages.add(MoreFragment.newInstance());
            pagerAdapter.replaceFragments(pages);
        } else if (!UserPrefs.loggedIn && fragments.size() == 4) {
            ArrayList pages = new ArrayList();
            pages.add(HomeFragment.newInstance());
            pagerAdapter.replaceFragments(pages);
        }
    }

    public static MainStubFragment newInstance() {
        return new MainStubFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_stub, null);
        pager = (ViewPager) view.findViewById(R.id.view_pager);
        // The home page is added only when no pages exist yet.
        if (fragments.isEmpty())
            fragments.add(HomeFragment.newInstance());
        // The child fragment manager makes this fragment own the pages, and replaceFragments
        // removes them through the same manager.
        pagerAdapter = new MainPagerAdapter(this, getChildFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new PagerChangeListener(this));

        // The host activity must be a MainScreen, or the cast throws.
        MainScreen screen = (MainScreen) getActivity();
        screen.setTabListener(this);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(pageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(pageName);
        // Runs after every resume, so logging in or out elsewhere changes the pages when this
        // screen returns.
        refreshFragments();
    }


}
