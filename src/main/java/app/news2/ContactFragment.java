/*
 * Shows a contact screen: a message set in a Verdana font from the app's assets, and a link that
 * opens the contact page outside the app.
 */
package app.news2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.util.FontCache;

import com.google.android.material.appbar.AppBarLayout;

public class ContactFragment extends Fragment {
    Toolbar toolbar;
    AppBarLayout appBar;

    private TextView contactLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.LayoutIds.fragmentContact, container, false);
        toolbar = view.findViewById(AppResources.ViewIds.contactToolbar);
        TextView topMsgView=view.findViewById(AppResources.ViewIds.topMessage);

        // FontCache looks the typeface up by its asset file name.
        topMsgView.setTypeface(FontCache.getTypeface(getActivity(), "Verdana.ttf"));

        // setText with a resource id shows that string resource, not the number.
        topMsgView.setText(AppResources.StringIds.contactMessage);
        topMsgView.setVisibility(View.VISIBLE);
        appBar = view.findViewById(AppResources.ViewIds.appBar);

        contactLink = view.findViewById(AppResources.ViewIds.contactLink);
        contactLink.setOnClickListener(v -> openContactUs(v));
        return view;
    }

    /**
     * Hands the fixed contact URL to whichever app handles ACTION_VIEW for it, usually a browser.
     */
    private void openContactUs(View view) {
        String url = "https://www.news.example/contact-us";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
}
