/*
 * Declares the callback that receives an ActionEvent when a menu option is chosen.
 */
package app.options;

import app.events.ActionEvent;

public abstract class OptionsMenu {

    public interface OptionListener {
        void onOptionSelected(ActionEvent actionEvent);
    }
}
