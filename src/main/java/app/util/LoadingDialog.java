/*
 * Keeps one static loading dialog. Showing does nothing while a dialog is visible; otherwise it
 * builds an untitled, non-cancelable dialog with a transparent window. Dismissing closes it and
 * clears the reference.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public abstract class LoadingDialog {
    private static Dialog dialog;

    public static void showLoadingDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(AppResources.LayoutIds.loadingDialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Cleared so the next show builds a new dialog for its own Context.
            dialog = null;
        }
    }
}
