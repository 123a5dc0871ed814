/*
 * Copies R.drawable resource ids into constants for code that sets images, icons and placeholders.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class DrawableIds {
    public static final int backDark = R.drawable.back_dark;
    public static final int backLight = R.drawable.back_light;
    public static final int homeIndicator = R.drawable.home_indicator;
    /**
     * image_placeholder and placeholderImage are two separate drawables (image_placeholder and
     * placeholder_image), not two names for one.
     */
    public static final int image_placeholder = R.drawable.image_placeholder;
    public static final int navigationIcon = R.drawable.navigation_icon;
    public static final int placeholderImage = R.drawable.placeholder_image;
    public static final int thumbnail_placeholder = R.drawable.thumbnail_placeholder;
}
