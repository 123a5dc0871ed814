/*
 * Copies the app's R.anim resource ids into constants, so that code picks fragment and screen
 * transition animations through this class rather than through R directly.
 */
package AppResources;

import com.galvalio.tribune.R;

public final class AnimIds {
    public static final int enter = R.anim.enter;
    public static final int enterAnim = R.anim.enter_anim;
    public static final int exit = R.anim.exit;
    public static final int exitAnim = R.anim.exit_anim;
    public static final int popEnter = R.anim.pop_enter;
    public static final int popEnterAnim = R.anim.pop_enter_anim;
    public static final int popExit = R.anim.pop_exit;
    public static final int popExitAnim = R.anim.pop_exit_anim;
    /**
     * NewsTabAdapter.onClick passes slideIn and slideOut to setCustomAnimations when it opens the
     * news details screen.
     */
    public static final int slideIn = R.anim.slide_in;
    public static final int slideOut = R.anim.slide_out;
}
