/*
 * Wraps one ActionBar and forwards each setter to it unchanged. Screens change the bar through the
 * controller HostActivity returns.
 */
package app.ui;

import androidx.appcompat.app.ActionBar;

/**
 * Drives the action bar of the toolbar a screen set last.
 */
public class ToolbarController {
    /**
     * Fixed at construction. HostActivity.setToolbar builds a new controller each time, so an old
     * reference still drives the previous bar.
     */
    private final ActionBar actionBar;

    public ToolbarController(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        actionBar.setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        actionBar.setDisplayShowTitleEnabled(enabled);
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        actionBar.setDisplayShowCustomEnabled(enabled);
    }

    public void setHomeButtonEnabled(boolean enabled) {
        actionBar.setHomeButtonEnabled(enabled);
    }

    /**
     * Passes resId to setHomeAsUpIndicator, so it replaces the up indicator drawable.
     */
    public void setHomeIcon(int resId) {
        actionBar.setHomeAsUpIndicator(resId);
    }
}
