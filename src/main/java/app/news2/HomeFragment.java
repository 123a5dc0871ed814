/*
 * Hosts the home screen: a toolbar whose navigation icon opens the category list, and a ViewPager
 * of news-tab categories read from the database. Its TabLayout is bound only once the pager has
 * more than one page. onCreateView shows a loading dialog, builds TopNewsPagerAdapter and calls
 * updateTabs once; updateTabs dismisses the dialog only after binding. When the tab categories
 * change, onTabsChanged refreshes the adapter and starts two polling runnables on the shared
 * handler, which keep retrying until the adapter reports more than one page. onDestroyView removes
 * every runnable still queued on that handler.
 */
package app.news2;

import app.callback.CategoryPage;

import app.db.DatabaseManager;
import app.news.TopNewsPagerAdapter;
import AppResources.DrawableIds;
import AppResources.LayoutIds;
import AppResources.ViewIds;
import app.util.AppUtils;
import app.util.LoadingDialog;
import app.util.NetworkState;

import app.ui.HostActivity;
import app.ui.ToolbarController;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public class HomeFragment extends Fragment implements  CategoryPage, View.OnClickListener {

    View rootView;
    DatabaseManager dataManager;

    Toolbar toolbar;

    ImageView logoView;
    // main Tab Start
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TopNewsPagerAdapter sectionsAdapter;
    /**
     * Handler bound to the thread that constructs the fragment. Both polling loops post to it, and
     * onDestroyView clears it.
     */
    private Handler handler = new Handler();
    /**
     * Holds only the most recently started runnable, because each start method overwrites it.
     */
    private Runnable tabUpdater;
    // main Tab END
    private void startFastTabPolling() {
        tabUpdater = new Runnable() {
            @Override
            public void run() {
                setupTabs();

                // The check comes after setupTabs, so the run that binds the tabs is the last one.
                if (sectionsAdapter.getCount() <= 1) handler.postDelayed(this, 1);
            }
        };
        handler.post(tabUpdater);
    }
    /**
     * Calls updateTabs once a second, which also dismisses the loading dialog, until the tabs are
     * wired (re-selecting tab 2 after that would undo every swipe) or onDestroyView clears the handler.
     */
    private void startTabPolling() {
        tabUpdater = new Runnable() {
            @Override
            public void run() {
                updateTabs();

                if (sectionsAdapter.getCount() <= 1) handler.postDelayed(this, 1000);
            }
        };
        handler.post(tabUpdater);
    }

    @Override
    public void onPause() {
        // Stores "Home" as the "screen_name" preference whenever this screen leaves the
        // foreground.
        AppUtils.setPref(getActivity(), "screen_name", "Home");

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }




    /**
     * Same binding as updateTabs, but without dismissing the loading dialog or logging. The fast
     * polling loop uses it.
     */
    public void setupTabs() {

        // Tabs are wired only when the adapter has more than one page, and index 2 is selected
        // when that tab exists. With one page or none the tab strip stays unbound.
        if (sectionsAdapter.getCount() > 1){


            tabLayout.setupWithViewPager(viewPager);

            // getTabAt(2) is the third tab. The count check keeps it from being read when only two
            // tabs exist.
            if (tabLayout.getTabCount() > 2) tabLayout.getTabAt(2).select();



        }

    }



    View findView(int id)
    {
        return rootView.findViewById(id);
    }


    ToolbarController getActionBarController()
    {
        return ((HostActivity)getActivity()).getToolbarController();
    }

    void setActivityToolbar(Toolbar toolbar)
    {
        ((HostActivity)getActivity()).setToolbar(toolbar);
    }



    /**
     * Called once from onCreateView and repeatedly by startTabPolling. With more than one page it
     * binds the TabLayout to the pager, selects the third tab when there is one, and dismisses the
     * loading dialog. With one page or none it does nothing, so the dialog stays up until a later
     * call succeeds.
     */
    void updateTabs() {


        if (sectionsAdapter.getCount() > 1){

            tabLayout.setupWithViewPager(viewPager);
            if (tabLayout.getTabCount() > 2) tabLayout.getTabAt(2).select();
            LoadingDialog.dismissDialog();
            Log.d("TAB ISSUE", "setTrip: " +tabLayout.getSelectedTabPosition());
        }


    }

    @Override
    public void onTabsChanged(int counter) {
        // startTabPolling posts its first run, so that run executes after this method returns, by
        // which time refreshCategories has run. The direct updateTabs call binds immediately if
        // the refreshed adapter already has more than one page. The counter argument is not read.
        startTabPolling();
        // Re-fetch the tab categories in the adapter
        sectionsAdapter.refreshCategories();
        updateTabs();
        startFastTabPolling();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        dataManager = DatabaseManager.getInstance(getActivity());

    }

    @Override
    public void onClick(View view) {
        Log.d("CAT LIST", "onClick: MainPage "  );


        // While offline, the navigation tap is ignored and the list is not opened.
        if (!AppUtils.isConnected(getContext())) {


            return;

        }
        else{

            // Only "from" is passed, so CategoryListFragment finds no "category_title" and checks
            // its first row.
            Bundle args = new Bundle();
            args.putString("from", "main");

            Fragment categoryListFragment = new CategoryListFragment();
            categoryListFragment.setArguments(args);
            getParentFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.fragmentContainer, categoryListFragment)
                    .addToBackStack(null)
                    .commit();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutIds.fragmentHome, container, false);
        toolbar = (Toolbar) findView(ViewIds.toolbar);

        logoView = (ImageView) findView(ViewIds.logo);

        // Dismissed only by updateTabs, once the adapter has more than one page.
        LoadingDialog.showLoadingDialog(getActivity());

        setActivityToolbar(toolbar);

        // The navigation listener is attached only when the host supplies a toolbar controller.
        if (getActionBarController() != null)
        {
            getActionBarController().setDisplayHomeAsUpEnabled(true);
            getActionBarController().setDisplayShowHomeEnabled(true);
            getActionBarController(). setDisplayShowTitleEnabled(true);
            getActionBarController().setHomeIcon(DrawableIds.homeIndicator);
            toolbar.setNavigationOnClickListener(this);
        }



        List  topNewsCategories = dataManager.getAllNewsTabCategories(getActivity());


        tabLayout = (TabLayout)findView(ViewIds.tabs);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        sectionsAdapter = new TopNewsPagerAdapter(getChildFragmentManager(), getActivity() , topNewsCategories);
        viewPager = (ViewPager) findView(ViewIds.viewPager);
        viewPager.setAdapter(sectionsAdapter);
        Log.d("FinalIssue", "onCreateView: "+ topNewsCategories.size()+"Asssigning Array: "+sectionsAdapter.getCount());
        if (sectionsAdapter.getCount() > 1){

            Log.d("FinalIssue", "onCreateView: mSectionsPagerAdapter "+sectionsAdapter.getItemPosition(Integer.valueOf(0)));

        }


        // Binds at once if the database already holds more than one tab category.
        updateTabs();


        // by default its gone
        tabLayout.setVisibility(View.GONE);

        // Keeps three pages on each side of the current one alive, so nearby tabs are not rebuilt
        // on every swipe.
        viewPager.setOffscreenPageLimit(3);


        return rootView;
    }
    
    @Override
    public void onDestroyView() {
        // both polling runnables may be queued, so clear all of them
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    
}
