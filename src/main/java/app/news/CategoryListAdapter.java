/*
 * Shows the menu's categories in a list through ArrayAdapter. It inflates a category row only when
 * no recycled view is given. Each row shows the HTML-decoded title in a fixed condensed font,
 * tagged with the category id. A title equal to one fixed string hides its title and icon, and the
 * title matching the highlighted-category resource is drawn red without an icon. Because rows are
 * recycled, every visibility and colour is set again on each call.
 */
package app.news;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.FontCache;
import com.galvalio.tribune.model.MenuItem;

import java.util.List;

public class CategoryListAdapter extends ArrayAdapter {

    String selectedTitle;
    Context context;

    public CategoryListAdapter(Context context,
                               List<MenuItem> parentCategories) {
        super(context,
                0, parentCategories);
        setCategories(parentCategories);

        this.context = context;
        this.selectedTitle = selectedTitle;
    }

    private void setCategories(List<MenuItem> parentCategories) {

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The item is cast to MenuItem, so the list passed in must hold only MenuItem objects.
        MenuItem category = (MenuItem) getItem(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(AppResources.LayoutIds.categoryListItem,
                    null);
        }
        Log.d("CAT LIST","getView:ELSE  TITLE "+category.getCategoryTitle().toString()+" ID :"+category.getId());
        TextView textView = view.findViewById(AppResources.ViewIds.categoryTitle);
        ImageView iconView = view.findViewById(AppResources.ViewIds.categoryIcon);
        textView.setText(android.text.Html.fromHtml(category.getCategoryTitle()));
        // The tag carries the category id for whoever handles row clicks.
        textView.setTag(category.getCategoryId());
        textView.setTypeface(FontCache.getTypeface(context, "AvenirNextCondensed-Bold.ttf"));
        // The match ignores case. The else branch is needed because a recycled view may have been
        // hidden for that title before.
        if(category.getCategoryTitle().equalsIgnoreCase("پی ایس ایل 10")) {
            textView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }
        else {
            textView.setVisibility(View.VISIBLE);
            iconView.setVisibility(View.VISIBLE);
        }
        // The highlighted category is matched case-insensitively against the string resource and
        // shown in red with no icon; every other shown row gets black and its icon back, as row
        // views are recycled.
        if (textView.getVisibility() == View.VISIBLE)
        {
            view.setVisibility(View.VISIBLE);
            if (category.getCategoryTitle().equalsIgnoreCase(context.getString(AppResources.StringIds.highlightedCategory))) {
                textView.setTextColor(Color.RED);
                iconView.setVisibility(View.GONE);
            } else {
                textView.setTextColor(Color.BLACK);
                iconView.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }


}
