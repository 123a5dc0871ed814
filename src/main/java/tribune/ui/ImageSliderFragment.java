/*
 * Shows a list of images full screen, one per page, in a dialog fragment with a close control. The
 * caller passes everything as fragment arguments: the list under "image_list", a title under
 * "image_str" and an optional start page under "position". onCreateView reads these and hands the
 * list and title to a PhotoPagerAdapter.
 */
package tribune.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.DialogFragment;

import com.galvalio.tribune.utils.HackyViewPager;

import java.util.ArrayList;

import AppResources.LayoutIds;
import AppResources.ViewIds;
import app.db.DatabaseManager;
import app.news.PhotoPagerAdapter;

/**
 * Full-screen pager of images with a close button.
 */
public class ImageSliderFragment extends DialogFragment implements View.OnClickListener {

    DatabaseManager dataManager = null;
    HackyViewPager pager = null;
    ArrayList images = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only affects the dialog if it is called before that dialog is built, so it
        // belongs in onCreate and not in onCreateView.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        getParentFragment();
        // Every click reaches getParentFragment(), whatever the view. Only the close button also reaches dismiss().
        if (id == ViewIds.closeButton) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.imageSlider, container, false);
        dataManager = DatabaseManager.getInstance(getActivity());
        pager = v.findViewById(ViewIds.viewPager);
        ImageView closeButton = v.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(this);

        String title = null;
        int image_index = 0;
        // Arguments must have been set, because getArguments() is used here without a null check.
        // With no "position" key the pager opens at page 0, and a position of 3 opens it on the
        // fourth image.
        if (getArguments().containsKey("position")) {
            image_index = getArguments().getInt("position", 0);
        }
        title = getArguments().getString("image_str");
        // The list arrives as a Serializable and is cast to a raw ArrayList, so any other type
        // stored under "image_list" throws ClassCastException here. A missing key leaves images
        // null.
        images = (ArrayList) getArguments().getSerializable("image_list");

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(getActivity(), images, title);
        pager.setAdapter(adapter);
        // The start page is set after the adapter so the pager has items to move to, and before
        // the listener is attached, so this first move is not reported to it.
        pager.setCurrentItem(image_index);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }
        });
        return v;
    }


}
