/*
 * Copies R.color resource ids into constants; these are ids, so the actual colours come from
 * resolving them against a Context.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class ColorIds {
    public static final int cardColor = R.color.cardColor;
    public static final int colorAccent = R.color.colorAccent;
    public static final int disabledText = R.color.disabledText;
    public static final int enabledText = R.color.enabledText;
    public static final int secondaryTextColor = R.color.secondaryTextColor;
}
