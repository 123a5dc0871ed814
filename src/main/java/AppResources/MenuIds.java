/*
 * Menu resource ids; FragmentNavigator.setupMenu inflates postMenu and finds its share item.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class MenuIds {
    public static final int mainMenu = R.menu.main_menu;
    public static final int postMenu = R.menu.post_menu;
}
