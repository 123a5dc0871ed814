/*
 * Text view that stops a selection change with an unset end from reaching the superclass handler.
 */
package com.galvalio.tribune.utils;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CustomTextView extends AppCompatTextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Collapse to the start when either end of the selection is unset
        if(selStart==-1||selEnd==-1) {
            CharSequence text = getText();
            // Only Spannable text can hold a selection, so other text is left untouched and the
            // change is dropped.
            if(text instanceof Spannable) {
                Selection.setSelection((Spannable) text, 0, 0);
            }
        } else {
            super.onSelectionChanged(selStart, selEnd);
        }
    }
}
