/*
 * Pages through image entries in a ViewPager, building one page per entry with a zoomable
 * PhotoView, a description and a title. instantiateItem inflates and fills the page, adds it to
 * the container and returns the view itself as the page key. isViewFromObject and destroyItem rely
 * on that, comparing and removing that same object cast to RelativeLayout, so each page's root
 * must be a RelativeLayout.
 */
package app.news;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.galvalio.tribune.model.ImageEntry;

import app.util.AppUtils;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    List photos;
    String galleryTitle;

    public PhotoPagerAdapter(Context aContext, List photos, String title) {
        context = aContext;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.photos = photos;
        this.galleryTitle = title;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);

    }

    @Override
    public int getCount() {
        // One page per entry; an empty list gives no pages.
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(AppResources.LayoutIds.photoPagerItem, container,
                false);

        PhotoView image = itemView.findViewById(AppResources.ViewIds.photoImage);
        TextView descriptionTextView = itemView.findViewById(AppResources.ViewIds.photoDescription);
        TextView titleTextView = itemView.findViewById(AppResources.ViewIds.photoTitle);

        String imageUrl = ((ImageEntry) photos.get(position))
                .getDescription();
        AppUtils.loadImage(context, imageUrl, image);

        String description = ((ImageEntry) photos.get(position)).getImageUrl();

        // Left as the layout's text when null or empty, so a missing value never clears it to
        // blank HTML.
        if (description != null && description.length() > 0) {
            descriptionTextView.setText(Html.fromHtml(description));
        }
        String title = galleryTitle;
        // A counter is added only when there are several photos; for example, with 3 photos the
        // page at position 0 gets "Title (1/3)".
        if(photos.size()>1){
            title =title +" ("+(position+1)+"/"+photos.size()+")";
        }

        if (title != null && title.length() > 0) {
            titleTextView.setText(Html.fromHtml(title));
        }

        // The pager expects instantiateItem to add the page itself, which is why the view was
        // inflated with attachToRoot set to false.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

}
