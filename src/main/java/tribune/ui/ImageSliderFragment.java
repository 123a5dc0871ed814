package tribune.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import c.l_2;

import com.galvalio.tribune.utils.HackyViewPager;

import java.util.ArrayList;

import AppResources.LayoutIds;
import AppResources.ViewIds;
import app.db.DatabaseManager;
import app.news.PhotoPagerAdapter;

/**
 * Full-screen pager of images with a close button.
 */
public class ImageSliderFragment extends l_2 implements View.OnClickListener {

    /**
     * Nothing in this class reads it.
     */
    DatabaseManager prefs = null;
    HackyViewPager pager = null;
    ArrayList images = null;

    @Override
    public void o0(Bundle savedInstanceState) {
        super.o0(savedInstanceState);
        int fragmentStyle = android.R.style.Theme_Black_NoTitleBar_Fullscreen;
        Q1(1, fragmentStyle);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        M();
        // Every click reaches M(), whatever the view. Only the close button also reaches K1().
        if (id == ViewIds.closeButton) {
            K1();
        }
    }

    @Override
    public View s0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.imageSlider, container, false);
        prefs = DatabaseManager.getInstance(t());
        pager = (HackyViewPager) v.findViewById(ViewIds.viewPager);
        ImageView closeButton = (ImageView) v.findViewById(ViewIds.closeButton);
        closeButton.setOnClickListener(this);

        String image_str = null;
        int image_index = 0;
        // "position" is optional. Without it the pager opens on index 0.
        if (y().containsKey("position")) {
            image_index = y().getInt("position", 0);
        }
        image_str = y().getString("image_str");
        // The raw cast throws ClassCastException if another type is stored under "image_list". If
        // the key is missing, the adapter gets null.
        images = (ArrayList) y().getSerializable("image_list");

        PhotoPagerAdapter adapter = new PhotoPagerAdapter(t(), images, image_str);
        pager.setAdapter(adapter);
        // This must follow setAdapter: ViewPager ignores setCurrentItem while it has no adapter.
        // An out-of-range index is clamped to the first or last page.
        pager.setCurrentItem(image_index);
        pager.c(new ViewPager.OnPageChangeListener() {
            @Override
            public void j(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void g(int i) {

            }
        });
        return v;
    }


}
