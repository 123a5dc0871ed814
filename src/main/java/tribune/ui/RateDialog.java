/*
 * Asks the reader to rate the app from a news details screen. Tapping the rate text opens the
 * app's store page and then, as tapping the title also does, records rating status 1 before
 * closing. The later text only closes the dialog and leaves the status untouched. onClick depends
 * on onCreate having found the views and attached this listener.
 */
package tribune.ui;

import AppResources.LayoutIds;
import AppResources.ViewIds;

import app.news2.NewsDetailsFragment;

import app.util.FontCache;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.db.DatabaseManager;

import com.galvalio.tribune.model.UserInfo;

public class RateDialog extends Dialog implements View.OnClickListener {

    TextView titleText = null, rateText = null, laterText = null, messageText = null, noteText = null;

    NewsDetailsFragment host = null;

    UserInfo rating = null;

    DatabaseManager dataManager = null;

    private final FragmentActivity context;

    /**
     * The host must already be attached to an activity. That activity becomes the dialog's context
     * and is kept for fonts and the package name.
     */
    public RateDialog(NewsDetailsFragment host) {
        super(host.getActivity());
        this.host = host;
        this.context = host.getActivity();
        dataManager = DatabaseManager.getInstance(host.getActivity());
    }

    public void applyFonts() {
        titleText.setTypeface(FontCache.getTypeface(context, "HelveticaNeueLTStd-Lt.otf"));
        rateText.setTypeface(FontCache.getTypeface(context, "HelveticaNeueLTStd-Lt.otf"));
        laterText.setTypeface(FontCache.getTypeface(context, "HelveticaNeueLTStd-Lt.otf"));
        noteText.setTypeface(FontCache.getTypeface(context, "HelveticaNeueLTStd-Lt.otf"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.rateText) {
            // The market: scheme targets an installed store app. When no app can handle it,
            // startActivity throws ActivityNotFoundException and the catch opens the store's web
            // page for the same package name.
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                host.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                host.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
            rating = UserInfo.getCurrent(getContext());
            // The status is written both to the stored UserInfo and to the host's in-memory
            // settings object, so the host sees the change without reloading anything.
            rating.setRatingStatus(1);
            host.settings.setRatingStatus(1);
            UserInfo.saveAll(rating, getContext(), false);
            dismiss();
        } else if (id == ViewIds.laterText) {
            dismiss();
        } else if (id == ViewIds.titleText) {
            rating = UserInfo.getCurrent(getContext());
            rating.setRatingStatus(1);
            host.settings.setRatingStatus(1);
            UserInfo.saveAll(rating, getContext(), false);
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutIds.rateDialog);
        // requestWindowFeature must come before setContentView, and the views must be found before
        // applyFonts runs, since it uses them without null checks.
        titleText = findViewById(ViewIds.titleText);
        rateText = findViewById(ViewIds.rateText);
        laterText = findViewById(ViewIds.laterText);
        messageText = findViewById(ViewIds.messageText);
        noteText = findViewById(ViewIds.noteText);
        applyFonts();
        titleText.setOnClickListener(this);
        rateText.setOnClickListener(this);
        laterText.setOnClickListener(this);
    }
}
