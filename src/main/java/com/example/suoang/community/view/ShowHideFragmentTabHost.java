package com.example.suoang.community.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are Fragments, like FragmentTabHost, except that switching tabs shows the
 * chosen fragment and hides the others instead of detaching them. Each tab's fragment is created
 * once, so it keeps its views and state while another tab is shown.
 *
 * Call setup(Context, FragmentManager, int) first, then addTab for each tab. Adding the first tab
 * selects it, which shows its fragment right away.
 */
public class ShowHideFragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
    private Context         mContext;
    private FragmentManager mFragmentManager;
    private int             mContainerId;

    static final class TabInfo {
        final String   tag;
        final Class<?> clss;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * The tab content is the fragment in the container, so each tab only gets an empty view.
     */
    static class DummyTabFactory implements TabHost.TabContentFactory {
        private final Context mContext;

        public DummyTabFactory(Context context) {
            mContext = context;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(mContext);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

    public ShowHideFragmentTabHost(Context context) {
        super(context, null);
    }

    public ShowHideFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The layout must hold a TabWidget @android:id/tabs and a FrameLayout @android:id/tabcontent;
     * the fragments go into the view with containerId.
     */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
        super.setOnTabChangedListener(this);
    }

    /**
     * Adds a tab whose content is a fragment of class clss, created with args when the tab is
     * first shown. Adding the first tab makes it the current one, which shows its fragment.
     */
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tabSpec.setContent(new DummyTabFactory(mContext));
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // After a restart the fragment manager may already hold this tab's fragment.
        info.fragment = mFragmentManager.findFragmentByTag(info.tag);
        // Recorded before TabHost.addTab, which calls onTabChanged for the first tab.
        mTabs.add(info);
        addTab(tabSpec);
    }

    @Override
    public void onTabChanged(String tabId) {
        if (mFragmentManager == null) {
            return;
        }
        TabInfo newTab = null;
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }
        if (newTab == null) {
            return;
        }
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // The chosen fragment is created and added once; later it is only shown again.
        if (newTab.fragment == null) {
            newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
            ft.add(mContainerId, newTab.fragment, newTab.tag);
        } else {
            ft.show(newTab.fragment);
        }
        for (TabInfo tab : mTabs) {
            if (tab != newTab && tab.fragment != null && !tab.fragment.isHidden()) {
                ft.hide(tab.fragment);
            }
        }
        ft.commit();
        mFragmentManager.executePendingTransactions();
    }
}
