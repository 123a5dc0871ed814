/*
 * Copies R.dimen resource ids into constants; sizes come from resolving them, for example with
 * getDimensionPixelSize.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class DimenRes {
    public static final int cornerRadius = R.dimen.cornerRadius;
    public static final int footerHeight = R.dimen.footerHeight;
    public static final int gridMargin = R.dimen.gridMargin;
    public static final int photo_thumbnail_height = R.dimen.photo_thumbnail_height;
}
