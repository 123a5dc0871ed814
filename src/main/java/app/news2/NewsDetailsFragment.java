/*
 * Shows news articles in a swipeable ViewPager and marks each selected article as read, counting
 * reads to decide when to show a rating prompt. The arguments choose one of three article sources:
 * a loader that fetches a list of saved ids, a serialized list of NewsDataModel posts, or a single
 * news id. onCreateView sets up the toolbar and the shared state that child pages read, such as
 * dataManager, settings and accentColor. onViewCreated then picks the source and calls setupPager,
 * which creates NewsPagerAdapter on first use and only notifies it afterwards. getNewsTitle and
 * onPageSelected branch on whether newsIds or posts is filled.
 */
package app.news2;

import app.db.DatabaseManager;
import app.news.NewsPagerAdapter;
import AppResources.ColorIds;
import AppResources.DrawableIds;
import AppResources.LayoutIds;
import AppResources.StringIds;
import AppResources.ViewIds;
import app.util.SavedItemsLoader;

import app.ui.HostActivity;
import app.ui.ToolbarController;

import app.loader.BaseLoader;

import tribune.ui.RateDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.galvalio.tribune.model.NewsDataModel;
import com.galvalio.tribune.model.UserInfo;

import java.util.ArrayList;

public class NewsDetailsFragment extends Fragment implements ViewPager.OnPageChangeListener,  LoaderManager.LoaderCallbacks {
    public ViewPager pager;
    View rootView;
    public UserInfo settings;
    Toolbar toolbar;

    /**
     * Set on every page scroll callback and not reset in this class.
     */
    public boolean userScrolled;

    public NewsPagerAdapter pagerAdapter;
    public DatabaseManager dataManager;

    /**
     * Article ids as Long values; null when the articles arrive as posts.
     */
    public ArrayList newsIds;
    ArrayList posts;
    public FragmentActivity activity;
    int newsId;

    /**
     * Read count at which the rating dialog was last shown. It is kept only as long as this
     * fragment instance lives.
     */
    int lastPromptCount = 0;
    int currentCount;
    int accentColor;
    private int startPosition;



    public NewsDetailsFragment()
    {

        Log.d("NewsDetailsFragment", "NewsDetailsFragment Const" );
    }
    @Override
    public void onPause() {
        super.onPause();

        // The remembered page is used as the loader id in onViewCreated.
        currentPage = pager.getCurrentItem();
    }

    int currentPage;

    @Override
    public void onResume() {
        super.onResume();
    }


    View findView(int id) {
        return rootView.findViewById(id);
    }


    /**
     * Returns null for a position at or past the adapter count. Otherwise it reads the title from
     * the database by id when ids are present, or from the post object. pagerAdapter must already
     * exist, so this must not run before setupPager.
     */
    public String getNewsTitle(int position)
    {
        String title = null;
        if (position < pagerAdapter.getCount())
        {
            if (newsIds != null){

                title = dataManager.getNewsTitle(((Long)newsIds.get(position)).longValue());
            }else {
                title = ((NewsDataModel)posts.get(position)).getNewsTitle();
            }
        }
        return title;
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    ToolbarController getActionBarController()
    {
        return ((HostActivity)getActivity()).getToolbarController();
    }

     @Override
     public void onViewCreated(View view, Bundle savedInstanceState)
     {
         super.onViewCreated(view, savedInstanceState);

         pager = (ViewPager) findView(ViewIds.newsPager);
         activity = getActivity();

         // With the flag argument, ids come from SavedItemsLoader and setupPager runs later in
         // onNewsIdsLoaded. The loader starts only while newsIds is still null, and forceLoad
         // makes it fetch right away.
         if (getArguments().containsKey(getString(StringIds.flagKey))) {
             LoaderManager lm = getLoaderManager();
             if (newsIds == null) {

                 lm.initLoader(currentPage, null, this).forceLoad();
             }
         }else if (getArguments().containsKey("news_list")) {

             posts = (ArrayList) getArguments().getSerializable("news_list");
         }
         else {

             // Single-article case: a missing "news_id" gives id 0 and a one-element list.
             newsId = getArguments().getInt("news_id", 0);
             newsIds = new ArrayList();
             // news ID assign
             newsIds.add((long) newsId);
         }

         // In the loader case neither list is set yet, so the pager waits for onNewsIdsLoaded.
         if (posts != null || newsIds!= null){
             setupPager();
         }

    }


    public void onNewsIdsLoaded(BaseLoader loader, ArrayList data)
    {
        newsIds = data;
        setupPager();
    }

    private boolean isFirstCreate;
    /**
     * The first call creates the adapter from posts and adds the page listener. Later calls, such
     * as the loader delivering ids, only notify the existing adapter. The "position" argument is
     * applied only on a fresh creation, so a restored fragment keeps the pager's own page.
     */
    void setupPager()
    {
        if (pager.getAdapter() != null){
            pager.getAdapter().notifyDataSetChanged();
        }else{
            pagerAdapter = new NewsPagerAdapter(this,  posts);

            startPosition = getArguments().getInt("position", 0);
            pager.setAdapter(pagerAdapter);
            pager.addOnPageChangeListener(this);

            if (isFirstCreate){

                pager.setCurrentItem(startPosition);
            }
        }




    }


    public void setActivityToolbar(Toolbar toolbar)
    {
        ((HostActivity)getActivity()).setToolbar(toolbar);
    }
    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
         public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
             userScrolled = true;
        return;
     }


    @Override
    public void onPageScrollStateChanged(int state) {
        return;
    }


    @Override
    public BaseLoader onCreateLoader(int id, Bundle args) {

        return new SavedItemsLoader(this);

    }



    @Override
   public void onLoadFinished(Loader loader, Object data) {
       onNewsIdsLoaded((BaseLoader) loader, (ArrayList)data);
    }



    public int pendingPage = -1;
    @Override
    public void onPageSelected(int position)

    {
        // With neither list loaded, only the single newsId field is marked as read, and only when
        // it is non-zero.
        if (posts == null && newsIds == null) {
            if (newsId != 0){
                // mark the news as read
                NewsDataModel.markNewsRead(getActivity(), newsId);
            }

        } else {
            // Ids take precedence over posts when both exist.
            Long newsId = newsIds != null ? (Long) newsIds.get(position): (long) (((NewsDataModel)posts.get(position)).getNewsId());

            NewsDataModel.markNewsRead(getActivity(), newsId);
            // Only a rating status of 0 allows prompting.
            if (settings.getRatingStatus() == 0)
            {
                currentCount = NewsDataModel.countReadNews(getActivity());
                // prompt for a rating on every tenth read news
                if (currentCount > lastPromptCount)
                {
                    // Example: a count of 10 shows the dialog and sets lastPromptCount to 10.
                    // Selecting again at 10 does nothing, and the next prompt comes at 20.
                    if (currentCount % 10 == 0)
                    {
                        Dialog dialog = new RateDialog(this);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        lastPromptCount = currentCount;
                    }
                }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {

        // database dataManager
        dataManager = DatabaseManager.getInstance(getActivity());

        // True only when there is no saved state; setupPager uses it to decide whether to jump to
        // the start position.
        isFirstCreate = savedInstanceState == null;
        settings = UserInfo.getCurrent(getActivity());

        // Read by PostFragment to color its toolbar and list in display mode 1.
        accentColor = getResources().getColor(ColorIds.colorAccent);


    // Inflate the layout for this fragment
    rootView = inflater.inflate(LayoutIds.fragmentNewsDetails, container, false);

    toolbar = (Toolbar) findView(ViewIds.toolbar);
    toolbar.setVisibility(View.VISIBLE);

    setActivityToolbar(toolbar);
    // Display mode 1 gives a black toolbar and the dark back icon below; any other value gives
    // white and the light icon.
    toolbar.setBackgroundColor(settings.getDisplayMode() == 1 ? Color.BLACK: Color.WHITE);

    getActionBarController().setDisplayHomeAsUpEnabled(true);
    getActionBarController().setDisplayShowHomeEnabled(true);
    getActionBarController().setDisplayShowCustomEnabled(false);
    getActionBarController().setDisplayShowTitleEnabled(true);

    getActionBarController().setHomeIcon(settings.getDisplayMode() == 1 ? DrawableIds.backDark: DrawableIds.backLight);


    toolbar.setNavigationOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The navigation icon behaves like the system Back button.
            getActivity().onBackPressed();

        }
    });


    return rootView;

}

}
