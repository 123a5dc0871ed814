/*
 * The constructor copies the news id, title and id string into a Favorite, and only that copy is
 * used afterwards. onCreate labels the save button by whether a favourite for the id already
 * exists. onClick reads that label back to choose between adding and removing, so the label serves
 * as the dialog's state.
 */
package tribune.ui;

import AppResources.StringIds;

import app.util.FontCache;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import AppResources.LayoutIds;
import AppResources.ViewIds;
import app.db.DatabaseManager;

import com.galvalio.tribune.model.Favorite;
import com.galvalio.tribune.model.NewsDataModel;

/**
 * Bottom-anchored dialog for one news item. It saves or removes the item as a favourite, or shares
 * it. The item carries the news id and title of the news given to the constructor.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    Context context = null;
    Favorite item = null;
    DatabaseManager dataManager = null;


    TextView saveButton = null, shareButton = null, closeButton = null, titleView = null;

    public ShareDialog(Context context, NewsDataModel news) {
        super(context);
        this.context = context;
        item = new Favorite();
        item.setNewsId(news.getNewsId());
        item.setNewsTitle(news.getNewsTitle());
        // This string form of the id is what the share text appends, so news id 42 becomes "42".
        item.setNewsIdString(String.valueOf(news.getNewsId()));
        dataManager = DatabaseManager.getInstance(context);
    }

    private void applyFonts() {
        titleView.setTypeface(FontCache.getTypeface(context, "avenir.ttf"));
        saveButton.setTypeface(FontCache.getTypeface(context, "AvenirNext-Medium.ttf"));
        closeButton.setTypeface(FontCache.getTypeface(context, "HelveticaNeueLTStd-Lt.otf"));
        shareButton.setTypeface(FontCache.getTypeface(context, "Verdana.ttf"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.saveButton) {
            // The choice rests on the label text alone. Only a label equal to "save", ignoring
            // case, adds the favourite, and any other text removes it. The label is set from
            // string resources in onCreate, so adding depends on that resource's text.
            if (saveButton.getText().toString().equalsIgnoreCase("save")) {
                Favorite.addFavorite(getContext(), item.getNewsId());
            } else {
                Favorite.removeFavorite(getContext(), item.getNewsId());
            }
            dismiss();
        } else if (id == ViewIds.shareButton) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, "Check this out from Newsline");
            // Html.fromHtml turns the title's markup into plain text, and concatenation turns the
            // result into a string. A title of "A &amp; B" with id 42 is shared as "A & B", a
            // newline and "42".
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(item.getNewsTitle()) + "\n" + item.getNewsIdString());
            intent.setType("text/plain");
            context.startActivity(Intent.createChooser(intent, context.getResources().getText(StringIds.shareChooserTitle)));
            dismiss();
        } else if (id == ViewIds.cancelButton) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        // The window is placed at the bottom and made full size before setContentView.
        // requestWindowFeature above also has to run before setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(LayoutIds.shareDialog);
        saveButton = findViewById(ViewIds.saveButton);
        shareButton = findViewById(ViewIds.shareButton);
        closeButton = findViewById(ViewIds.cancelButton);
        titleView = findViewById(ViewIds.titleView);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // A null lookup means no favourite exists for this id, so the button offers to save.
        // Otherwise it offers to remove.
        if (Favorite.findFavorite(item.getNewsId(), getContext()) == null) {
            saveButton.setText(context.getString(StringIds.saveLabel));
        } else {
            saveButton.setText(context.getString(StringIds.removeLabel));
        }
        applyFonts();
    }
}
