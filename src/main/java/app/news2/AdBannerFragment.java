package app.news2;

import app.callback.CategoryPage;
import app.util.AppUtils;
import app.util.FragmentNavigator;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galvalio.tribune.model.AndroidAdId;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Full-screen holder that replaces itself with HomeFragment after a short delay. When no ad ids
 * are stored yet, it also fetches them from Firebase.
 */
public class AdBannerFragment extends Fragment implements CategoryPage {

    Context context;

    @Override
    public void onPause() {
        paused = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        paused = false;
        super.onResume();
    }

    @Override
    public void loadPage(int page) {

        // Only page 0 acts. The homeLoaded flag limits the switch to once per instance, even if this
        // is called again.
        if (page == 0) {
            try {
                if (homeLoaded) {
                    return;
                }

                if (!FragmentNavigator.isUnavailable(this)) {
                    FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(AppResources.ViewIds.fragmentContainer, new HomeFragment());
                    // The paused flag is set in onPause and cleared in onResume, and it chooses which commit
                    // call is used.
                    if (paused) {
                        transaction.commitAllowingStateLoss();
                    } else {
                        transaction.commit();
                    }
                }
                // This is set even when the fragment was unavailable, so later calls do not retry.
                homeLoaded = true;


            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private int switchDelayMs = 500;

    private boolean homeLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.LayoutIds.fragmentAdBanner, container, false);
        //noinspection deprecation
        view.findViewById(AppResources.ViewIds.fullscreenContent).setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );

        context = getContext();


        // Ad ids are fetched only while ad_id_top is empty. Once it is stored, later launches skip
        // the read, and the other three ids are never refreshed.
        if (AppUtils.getPref(getContext(), "ad_id_top", "").toString() == null ||
                AppUtils.getPref(getContext(), "ad_id_top", "").toString().equalsIgnoreCase("")) {
            FirebaseDatabase.getInstance().getReference().child("AndroidAdId").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError error) {
                    System.out.println("The read failed: " + error.getMessage());
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {

                    AndroidAdId value = dataSnapshot.getValue(AndroidAdId.class);
                    // A missing or empty node reads as null: nothing is stored, so the next launch reads again.
                    if (value == null) return;

                    // The callback writes through the context captured in onCreateView.
                    AppUtils.setPref(context, "ad_id_top", value.getAdIdTop());
                    AppUtils.setPref(context, "ad_id_bottom", value.getAdIdBottom());
                    AppUtils.setPref(context, "ad_id_mrec", value.getAdIdMrec());
                    AppUtils.setPref(context, "ad_id_intrestrial", value.getAdIdIntrestrial());

                }
            });

        }

        // The Handler is created on the main thread, so run() executes there after switchDelayMs,
        // which is 500 ms. Exceptions from page 1 are ignored.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadPage(0);

                try {
                    loadPage(1);
                } catch (Exception ex) {
                    // ignore
                }
            }

        }, switchDelayMs);

        return view;
    }

    /**
     * loadPage reads this flag from the delayed runnable, which can run before or after onPause.
     */
    private volatile boolean paused;
}
