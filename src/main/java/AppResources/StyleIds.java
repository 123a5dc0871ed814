/*
 * Holds one style resource id, timePickerTheme, as a constant.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class StyleIds {
    public static final int timePickerTheme = R.style.timePickerTheme;
}
