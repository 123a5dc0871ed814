/*
 * Launches Main through AppHarness and prints the home screen to standard output instead of
 * asserting anything. It lists each TabLayout tab, marking the selected one, then the title of
 * every story row laid out in the pager's first page's RecyclerView.
 */
package com.galvalio.tribune;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import AppResources.ViewIds;

/**
 * The start command of the README: launches Main under Robolectric against the news API stand-in and
 * prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainLauncher {
    @Test
    public void start() {
        Main main = AppHarness.launch().get();
        TabLayout tabs = main.findViewById(ViewIds.tabs);
        ViewPager pager = main.findViewById(ViewIds.viewPager);
        System.out.println("Home tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? "  (selected)" : ""));
        }
        // The pages and their lists appear after launch, so the test waits until a RecyclerView
        // exists inside the pager.
        AppHarness.waitUntil(() -> ((RecyclerView) pager.findViewById(ViewIds.recyclerView)) != null);
        RecyclerView list = pager.getChildAt(0).findViewById(ViewIds.recyclerView);
        // The heading names the pager's current item, while the rows are read from child 0 of the
        // pager.
        System.out.println("Stories of tab \"" + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + "\":");
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(ViewIds.storyTitle);
            // Rows come in two layouts; when a row has no storyTitle view, its articleTitle is
            // read instead.
            if (title == null) {
                title = list.getChildAt(i).findViewById(ViewIds.articleTitle);
            }
            System.out.println("  " + title.getText());
        }
    }
}
