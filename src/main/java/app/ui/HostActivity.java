package app.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The activity the screens run in. Each screen hands it its own Toolbar as the action bar.
 */
public class HostActivity extends AppCompatActivity {
    private ToolbarController toolbarController;

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        toolbarController = new ToolbarController(getSupportActionBar());
    }

    /**
     * Null until a screen has set its toolbar.
     */
    public ToolbarController getToolbarController() {
        return toolbarController;
    }
}
