/*
 * Stand-in for the PhotoView library's com.github.chrisbanes.photoview.PhotoView (the zoomable image view of the
 * image slider; not served by any registry here): a plain ImageView with the constructors a layout inflater uses.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attr) {
        super(context, attr);
    }
}
