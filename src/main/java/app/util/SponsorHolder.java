package app.util;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the end row of an article: the next article's title (id nextButton, the tap the adapter
 * dispatches on), its heading, the row of buttons and the borders.
 */
public class SponsorHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public TextView heading;
    public TextView divider;
    public TextView firstButton;
    public TextView secondButton;
    public TextView thirdButton;
    public View headerBorder;
    public View cardBorder;

    public SponsorHolder(View itemView, boolean hasComments) {
        super(itemView);
        title = itemView.findViewById(AppResources.ViewIds.nextButton);
        heading = itemView.findViewById(AppResources.ViewIds.sponsorHeading);
        divider = itemView.findViewById(AppResources.ViewIds.sponsorDivider);
        firstButton = itemView.findViewById(AppResources.ViewIds.firstButton);
        secondButton = itemView.findViewById(AppResources.ViewIds.secondButton);
        thirdButton = itemView.findViewById(AppResources.ViewIds.thirdButton);
        headerBorder = itemView.findViewById(AppResources.ViewIds.headerBorder);
        cardBorder = itemView.findViewById(AppResources.ViewIds.cardBorder);
        // The third button is the comments one: shown only for a post with comments.
        thirdButton.setVisibility(hasComments ? View.VISIBLE : View.GONE);
    }
}
