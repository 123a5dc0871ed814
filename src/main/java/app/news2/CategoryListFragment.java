/*
 * Shows a full-screen list of top-level menu categories and routes taps to other screens or to
 * external apps. The entry whose title matches a fixed string is moved to the top of the list.
 * onCreateView loads the categories, reorders them with moveHomeToFront, copies them into
 * topCategories for the adapter, and checks the row whose slug matches the "category_title"
 * argument. onItemClick reads the tapped row from that same topCategories list, so the adapter and
 * the click handler must keep sharing one list in the same order. onClick handles the close,
 * settings and social buttons that are registered at the end of onCreateView.
 */
package app.news2;

import app.db.DatabaseManager;
import app.news.CategoryListAdapter;
import AppResources.AnimIds;
import AppResources.LayoutIds;
import AppResources.StringIds;
import AppResources.ViewIds;
import app.util.AppUtils;
import app.util.FragmentNavigator;

import app.ui.HostActivity;

import com.galvalio.tribune.model.MenuItem;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Inflated layout from onCreateView. findView reads from it, so findView must not be called
     * before inflation.
     */
    View rootView;
    ImageView closeButton;
    ImageView infoButton;
    


    ListView categoryList;
    
    
    
    /**
     * Three stages of the same categories: allCategories as loaded, orderedCategories after the
     * reordering, and topCategories as the list handed to the adapter and indexed by onItemClick.
     */
    List allCategories;
    List topCategories;
    List orderedCategories;
    
    // Assigning Select Items

    String selectedSlug;
    int selectedIndex = 0;

    /**
     * Returns a new list with the same items in their relative order, except that the item whose
     * title equals the fixed string, ignoring case, is put first. For [A, H, B] it returns [H, A,
     * B]. If several items match, only the last one seen is kept and the earlier matches are left
     * out. With no match the result is a plain copy. The input list is not modified.
     */
    public static List moveHomeToFront(List original) {
        List reordered = new ArrayList<>();
        MenuItem homeItem = null;

        // Every element must be a MenuItem, and each must have a non-null title, or this loop
        // throws.
        for (MenuItem item : (List<MenuItem>) original) {
            if (item.getCategoryTitle().equalsIgnoreCase("صفحۂ اول")) {
                homeItem = item;
            } else {
                reordered.add(item);
            }
        }

        if (homeItem != null) {
            reordered.add(0, homeItem); // put "Home" at index 0
        }

        return reordered;
    }
    



    DatabaseManager dataManager;

    
    View findView(int id)
    {
        return rootView.findViewById(id);
    }
    
    @Override
    public void onClick(View v) {

        Log.d("CAT LIST", "onClick: MainFragement :"+v.getTag()  );

        // Dispatch is by view id. A branch runs only if its button was registered with this
        // listener at the end of onCreateView.
        int id = v.getId();
        if (id == ViewIds.closeButton)
        {
            // Pops only the top back-stack entry, which returns to the screen that opened this
            // list.
            getParentFragmentManager().popBackStack();
        }
        else if (id == ViewIds.infoButton)
        {

            Fragment settingsFragment = new SettingsFragment();



            // Settings replaces this fragment in the host container and is pushed onto the back
            // stack, so Back returns to the category list. The four animation ids cover enter and
            // exit, plus the reverse pair used when popping.
            getParentFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(AnimIds.enter, AnimIds.exit, AnimIds.popEnter, AnimIds.popExit)

                    .replace(ViewIds.fragmentContainer, settingsFragment)


                    .addToBackStack(null)
                    .commit();
        }
        else if (id == ViewIds.tiktokButton)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.tiktok.com/@sample_channel?is_from_webapp=1&sender_device=pc"));
            startActivity(browserIntent);
        }
        else if (id == ViewIds.youtubeButton)
        {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/"+getString(StringIds.youtubeChannel)));
            startActivity(browserIntent);
        }
        else if (id == ViewIds.instagramButton)
        {

            Intent intent;
            try {
                // If the Instagram app is installed and enabled, the intent is pinned to that
                // package so it opens in the app. A disabled app, or a missing package that raises
                // NameNotFoundException, falls back to the web profile URL, which any browser can
                // handle.
                ApplicationInfo info = getActivity().getPackageManager().getPackageInfo("com.instagram.android", 0).applicationInfo;
                if (info.enabled)
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/p/" + getString(StringIds.instagramAccount) + "/"));
                    intent.setPackage("com.instagram.android");
                }
                else
                {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"+getString(StringIds.instagramAccount)+"/"));
                }
            }
            catch(PackageManager.NameNotFoundException nameNotFound)
            {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/"+getString(StringIds.instagramAccount)+"/"));
            }

            startActivity(intent);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {


        int id = adapterView.getId();


        // The position indexes topCategories, the same list the adapter was built from, so row i
        // and the category agree.
        MenuItem category=(MenuItem) topCategories.get(i);



        if (id == ViewIds.categoryList) {
            // A category takes the first branch when it has no slug, has a url, and its title is
            // not the excluded one. Every other category, including any with a slug, first resets
            // the stored "list2_index" preference to 0. Both branches clear the whole back stack
            // before navigating.
            if (!category.getCategoryTitle().equalsIgnoreCase(getActivity().getString(StringIds.excludedCategoryTitle)) && TextUtils.isEmpty(category.getSlug()) && !TextUtils.isEmpty(category.getUrl())) {
                // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so the chosen
                // category opens with nothing behind it.
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                FragmentNavigator.navigate(this, category);
            } else {
                AppUtils.setPref(getActivity(), "list2_index", 0);
                Log.d("CAT LIST", "onClick: MainFragement INSIDE THIRD menu_category");
                getParentFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                FragmentNavigator.navigate(this, (MenuItem) topCategories.get(i));


            }


        }else {
            // Clicks from any other AdapterView are only logged.
            Log.d("CAT LIST", "onClick: MainFragement outside menu_category");

            }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Row to check when a slug is given but no row matches. It stays 0, the first row.
        int checkedIndex = 0;
        // Inflate the layout for this fragment
        rootView = inflater.inflate(LayoutIds.fragmentCategoryList, container, false);
        dataManager = DatabaseManager.getInstance(getActivity());
        
        Toolbar toolbar = rootView.findViewById(ViewIds.listToolbar);


        ((HostActivity)getActivity()).setToolbar(toolbar);

        // Top-level categories come through the context; their count is logged below.
        allCategories = MenuItem.findTopLevel(getContext());


        orderedCategories = moveHomeToFront(allCategories);

        for (Object object: orderedCategories ) {
            MenuItem item = (MenuItem) object;
            Log.d("ListElement", "Element: "+item.getCategoryTitle());
        }
        Log.d("TOP NEWS", "getAllCategories : " + allCategories.size());

        closeButton = (ImageView) findView(ViewIds.closeButton);
        infoButton  = (ImageView) findView(ViewIds.infoButton);

        categoryList = (ListView) findView(ViewIds.categoryList);

        // topCategories is rebuilt on each onCreateView, so a recreated view does not add
        // duplicate rows to an old list.
        topCategories = new ArrayList<>();
        for (int i = 0; i < orderedCategories.size(); i++)
        {
            MenuItem category = (MenuItem) orderedCategories.get(i);

            topCategories.add((MenuItem) orderedCategories.get(i));
        }
        
        CategoryListAdapter adapter = new CategoryListAdapter(getActivity(), topCategories);
        categoryList.setAdapter(adapter);
        categoryList.setOnItemClickListener(this);
        
        // Arguments must be set on this fragment. HomeFragment passes only "from", in which case
        // selectedSlug stays null and row 0 is checked.
        if (getArguments().containsKey("category_title")) {
            selectedSlug = getArguments().getString("category_title");
        }

        if (selectedSlug != null)
        {

            // The argument is compared against the slugs of the adapter's rows, ignoring case. With
            // no match the first row stays checked.
            for (int i = 0; i < topCategories.size(); i++)
            {
                if (((MenuItem)topCategories.get(i)).getSlug().equalsIgnoreCase(selectedSlug))
                {
                    checkedIndex = i;
                    break;
                }
            }
            categoryList.setItemChecked(checkedIndex, true);
        }
        else {
            // Select first item by default

            categoryList.setItemChecked(0, true);
        }
        // The close, settings and social buttons all dispatch to onClick above.
        closeButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        findView(ViewIds.tiktokButton).setOnClickListener(this);
        findView(ViewIds.youtubeButton).setOnClickListener(this);
        findView(ViewIds.instagramButton).setOnClickListener(this);

        return rootView;
    } 
}
