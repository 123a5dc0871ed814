/*
 * Builds the settings screen. It installs its own toolbar as the activity's action bar, hides
 * every profile and login view, and routes taps on the menu items through onClick. Three items
 * open web pages in an external viewer, the contact and notification items replace the current
 * screen with another fragment through openFragment, and the rate item opens the app's store
 * listing. Each time the view is created it also asks the API for static page texts when a
 * connection exists, and onResponse stores three of them in preferences.
 */
package app.news2;

import app.ui.HostActivity;
import app.db.DatabaseManager;
import app.events.ActionEvent;
import app.callback.ResponseListener;
import app.options.OptionsMenu;
import app.util.ApiClient;
import app.util.AppUtils;
import app.util.FontCache;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import de.hdodenhof.circleimageview.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SettingsFragment extends Fragment implements View.OnClickListener, ResponseListener, OptionsMenu.OptionListener {

    public View dividerView;
    public LinearLayout loggedInLayout, loggedOutLayout;

    TextView manageNotificationsItem,aboutUsItem,privacyPolicyItem,termsItem,feedbackItem,versionText,contactUsItem,accountItem,rateAppItem,
            profileNameText,profileEmailText,profileExtraText,userNameText;
    CircleImageView avatarImage;
    DatabaseManager localDatabase;
    View rootView;
    AppBarLayout appBarLayout;
    Toolbar toolbar;
    HostActivity hostActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that the activity's options menu calls onPrepareOptionsMenu while this
        // fragment is shown.
        setHasOptionsMenu(true); //Init Action Menu --
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hides one menu item and shows another. The activity's menu must contain both ids,
        // because findItem returning null for either would make these calls throw.
        menu.findItem(AppResources.ViewIds.hiddenMenuItem).setVisible(false);
        menu.findItem(AppResources.ViewIds.shownMenuItem).setVisible(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a HostActivity, since the action bar setup below needs its support
        // action bar.
        hostActivity = (HostActivity) getActivity();
        rootView = inflater.inflate(AppResources.LayoutIds.fragmentSettings, container, false);
        toolbar = rootView.findViewById(AppResources.ViewIds.toolbar);
        TextView toolBarTitle = rootView.findViewById(AppResources.ViewIds.toolbarTitle);
        appBarLayout = rootView.findViewById(AppResources.ViewIds.appBarLayout);
        toolBarTitle.setTypeface(FontCache.getTypeface(getActivity(), "Verdana.ttf"));

        hostActivity.setSupportActionBar(toolbar);

        hostActivity.getSupportActionBar().setHomeButtonEnabled(true);
        hostActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hostActivity.getSupportActionBar().setHomeAsUpIndicator(AppResources.DrawableIds.navigationIcon);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        manageNotificationsItem = rootView.findViewById(AppResources.ViewIds.settingsManageNotifications);
        rateAppItem = rootView.findViewById(AppResources.ViewIds.settingsRateThisApp);
        aboutUsItem = rootView.findViewById(AppResources.ViewIds.settingsAboutUs);
        privacyPolicyItem = rootView.findViewById(AppResources.ViewIds.settingsPrivacyPolicy);
        contactUsItem = rootView.findViewById(AppResources.ViewIds.settingsContactUs);
        termsItem = rootView.findViewById(AppResources.ViewIds.settingsTermsOfUse);
        feedbackItem = rootView.findViewById(AppResources.ViewIds.settingsFeedback);
        versionText = rootView.findViewById(AppResources.ViewIds.settingsVersion);
        accountItem = rootView.findViewById(AppResources.ViewIds.settingsAccount);
        dividerView = rootView.findViewById(AppResources.ViewIds.settingsDivider);

        profileNameText = rootView.findViewById(AppResources.ViewIds.profileName);
        profileEmailText = rootView.findViewById(AppResources.ViewIds.profileEmail);
        profileExtraText = rootView.findViewById(AppResources.ViewIds.profileExtra);
        loggedInLayout = rootView.findViewById(AppResources.ViewIds.loggedInLayout);
        loggedOutLayout = rootView.findViewById(AppResources.ViewIds.loggedOutLayout);

        userNameText = rootView.findViewById(AppResources.ViewIds.userName);
        avatarImage = rootView.findViewById(AppResources.ViewIds.avatarImage);

        localDatabase = DatabaseManager.getInstance(hostActivity);

        // All profile and login views start hidden, and nothing in this class shows them again.
        profileEmailText.setVisibility(View.GONE);
        profileExtraText.setVisibility(View.GONE);
        loggedInLayout.setVisibility(View.GONE);
        loggedOutLayout.setVisibility(View.GONE);
        userNameText.setVisibility(View.GONE);
        avatarImage.setVisibility(View.GONE);

        manageNotificationsItem.setOnClickListener(this);
        aboutUsItem.setOnClickListener(this);
        privacyPolicyItem.setOnClickListener(this);
        termsItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        contactUsItem.setOnClickListener(this);
        rateAppItem.setOnClickListener(this);

        // The version label is a fixed string, not read from the installed package.
        versionText.setText("35(32.0.1)");

        // configureActionBar shows the support action bar whatever its earlier visibility, and
        // showTextLabel sets the title and makes it visible.
        configureActionBar();
        showTextLabel(toolBarTitle);

        applyFonts();
        loadStaticPages();
        return rootView;
    }

    public void showTextLabel(TextView toolBarTitle) {
        toolBarTitle.setText(AppResources.StringIds.settingsTitle);
        toolBarTitle.setVisibility(View.VISIBLE);
    }

    public void configureActionBar() {
        hostActivity.getSupportActionBar().show();
    }

    /**
     * Replaces whatever the shared container holds with the given fragment and adds the step to
     * the back stack, so a back press pops it and brings this screen back. The four animations
     * cover entering, leaving and both directions of that pop. getFragmentManager needs the
     * fragment to be attached.
     */
    public void openFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(AppResources.AnimIds.enterAnim, AppResources.AnimIds.exitAnim, AppResources.AnimIds.popEnterAnim, AppResources.AnimIds.popExitAnim);
        transaction.replace(AppResources.ViewIds.fragmentContainer, fragment, tag).addToBackStack(null).commit();
    }

    /**
     * Web items build an ACTION_VIEW intent so that the system picks the app that opens the link.
     * The rate item builds a store link from hostActivity's package name, so it always points at
     * the running app.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == AppResources.ViewIds.settingsAboutUs) {
            Log.d("SettingMenu", "onClick: settings_about_us");
            Uri uriUrl = Uri.parse("https://www.publisher.example/about-us");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } else if (view.getId() == AppResources.ViewIds.settingsTermsOfUse) {
            Log.d("SettingMenu", "onClick: settings_terms_of_use");
            Uri uriUrl = Uri.parse("https://www.publisher.example/code-of-ethics");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } else if (view.getId() == AppResources.ViewIds.settingsPrivacyPolicy) {
            Log.d("SettingMenu", "onClick: settings_privacy_policy");
            Uri uriUrl = Uri.parse("https://www.publisher.example/privacy-policy");
            Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
            startActivity(launchBrowser);
        } else if (view.getId() == AppResources.ViewIds.settingsContactUs) {
            // Contact and notification settings stay inside the app and can be left with back,
            // since openFragment adds them to the back stack.
            openFragment(new ContactFragment(), "contect_us");
        }else if (view.getId() == AppResources.ViewIds.settingsManageNotifications) {
            Log.d("SettingMenu", "onClick: settings_manage_notifications");
            openFragment(new NotificationSettingsFragment(), "Manage Notifications");
        } else if (view.getId() == AppResources.ViewIds.settingsRateThisApp) {
            Log.d("SettingMenu", "onClick: settings_rate_this_app");
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + hostActivity.getPackageName())));
        }

    }

    private void applyFonts() {
        // Every item and label here uses the same font asset through FontCache, applied after the
        // views are found.
        manageNotificationsItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        aboutUsItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        privacyPolicyItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        contactUsItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        termsItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        feedbackItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        versionText.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        accountItem.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        profileNameText.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
    }

    @Override
    public void onOptionSelected(ActionEvent actionEvent) {

    }

    /**
     * The request goes out only when AppUtils.isConnected is true, with an empty JSON body and
     * this fragment as the listener. Offline, nothing is requested and the stored texts stay as
     * they were.
     */
    private void loadStaticPages() {
        if (AppUtils.isConnected(hostActivity)) {
            ApiClient.fetchFeed("api/get_staticpages/", new JSONObject(), "", this, hostActivity);
        }
    }

    /**
     * The response object is turned into JSON with Gson and parsed again, so any shape ApiClient
     * delivers can be read by key. Example: a status of "OK" passes the case-insensitive check,
     * and the three texts are stored in order under fixed preference names. If the privacy key is
     * missing, getString throws after the about text was saved; the catch prints the error and the
     * terms text is not stored. A response without a status field stores nothing.
     */
    @Override
    public void onResponse(Object response) {
        try {
            Gson gson = new Gson();
            String json = gson.toJson(response);
            JSONObject obj = new JSONObject(json);

            if (obj.has("status")) {
                if (obj.getString("status").equalsIgnoreCase("ok")) {

                    // The JSON keys come from string resources while the preference names are
                    // fixed, so code reading these preferences depends on the names used here, not
                    // on the resource values.
                    AppUtils.setPref(hostActivity, "about_us", obj.getString(hostActivity.getString(AppResources.StringIds.aboutUsKey)));
                    AppUtils.setPref(hostActivity, "privacy_policy", obj.getString(hostActivity.getString(AppResources.StringIds.privacyPolicyKey)));
                    AppUtils.setPref(hostActivity, "terms_of_use", obj.getString(hostActivity.getString(AppResources.StringIds.termsOfUseKey)));

                }
            } else {
                String message = obj.getString("error");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
