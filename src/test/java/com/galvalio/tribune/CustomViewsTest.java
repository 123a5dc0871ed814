/*
 * Checks custom widgets under Robolectric, most of them built directly on a context wrapped in the
 * app theme. The tests cover the home strip's bold and regular fonts as selection moves, the
 * section tab's label view, the pager's measured height, CustomTextView's selection bounds after
 * removal, BorderDrawable's painted pixels and TimeAgoFormatter's output.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import org.robolectric.RuntimeEnvironment;

import app.util.BorderDrawable;
import app.util.FontCache;
import app.util.TimeAgoFormatter;

import com.galvalio.tribune.utils.CustomTabLayout;
import com.galvalio.tribune.utils.CustomTextView;
import com.galvalio.tribune.utils.SectionTablayout;
import com.galvalio.tribune.utils.WrapContentViewPager;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import AppResources.ViewIds;

/** The custom views; and TimeAgoFormatter, which needs Android's DateUtils. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {
    /**
     * Runs after every test; only the first test launches Main, and the reset keeps that launch
     * from leaking.
     */
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    private static Context themed() {
        // Wraps the application in the app theme so that the views built directly resolve their
        // themed attributes.
        return new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    }

    private static TextView label(TabLayout.Tab tab) {
        // Assumes the tab's custom view is a ViewGroup whose first child is the label.
        return (TextView) ((android.view.ViewGroup) tab.getCustomView()).getChildAt(0);
    }

    @Test
    public void homeTabStripShowsTheSelectedTabInBold() {
        Main main = AppHarness.launch().get();
        CustomTabLayout tabs = main.findViewById(ViewIds.tabs);
        TabLayout.Tab selected = tabs.getTabAt(tabs.getSelectedTabPosition());
        // assertSame relies on FontCache handing back the same Typeface instance for a given name.
        assertSame(FontCache.getTypeface(main, "AppleSDGothicNeo-Bold.otf"), label(selected).getTypeface());
        TabLayout.Tab first = tabs.getTabAt(0);
        assertNotEquals(first, selected);
        // Tapping the first tab swaps the fonts: it turns bold and the previously selected tab
        // turns regular.
        first.view.performClick();
        assertSame(FontCache.getTypeface(main, "AppleSDGothicNeo-Bold.otf"), label(first).getTypeface());
        assertSame(FontCache.getTypeface(main, "AppleSDGothicNeo-Regular.otf"), label(selected).getTypeface());
    }

    @Test
    public void sectionTabsCarryTheirLabelView() {
        SectionTablayout tabs = new SectionTablayout(themed(), null);
        tabs.addTab(tabs.newTab().setText("Sport"));
        TextView text = tabs.getTabAt(0).getCustomView().findViewById(ViewIds.sectionTabText);
        assertEquals("Sport", text.getText().toString());
    }

    @Test
    public void wrapContentPagerTakesItsFirstChildsHeight() {
        WrapContentViewPager pager = new WrapContentViewPager(themed(), null);
        int width = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY);
        // With no child, an EXACTLY 500 spec gives 500. After adding a child with minimum height
        // 120, an AT_MOST 500 spec gives 120.
        pager.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY));
        assertEquals(500, pager.getMeasuredHeight());
        View child = new View(themed());
        child.setMinimumHeight(120);
        pager.addView(child);
        pager.measure(width, MeasureSpec.makeMeasureSpec(500, MeasureSpec.AT_MOST));
        assertEquals(120, pager.getMeasuredHeight());
    }

    @Test
    public void customTextViewCollapsesAnUnsetSelection() {
        CustomTextView view = new CustomTextView(themed(), null);
        view.setText("خبریں", TextView.BufferType.SPANNABLE);
        Spannable text = (Spannable) view.getText();
        Selection.setSelection(text, 1, 3);
        // With no selection a TextView reports -1; this view must report 0 for both ends instead.
        Selection.removeSelection(text);
        assertEquals(0, view.getSelectionStart());
        assertEquals(0, view.getSelectionEnd());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void borderDrawablePaintsOnlyItsSetEdge() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        BorderDrawable border = new BorderDrawable(Color.RED).setBottomWidth(3);
        border.setBounds(0, 0, 10, 10);
        border.draw(new Canvas(bitmap));
        // A bottom width of 3 on a height of 10 paints rows 7 to 9 across the full width; row 6,
        // the top-left corner and the right edge mid-height stay transparent.
        assertEquals(Color.RED, bitmap.getPixel(5, 7));
        assertEquals(Color.RED, bitmap.getPixel(0, 9));
        assertEquals(0, bitmap.getPixel(5, 6));
        assertEquals(0, bitmap.getPixel(0, 0));
        assertEquals(0, bitmap.getPixel(9, 5));
    }

    @Test
    public void timeAgoFormatterIsRelativeUnderSixDaysThenADate() {
        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        // Inputs are formatted in UTC. Three hours plus a minute reads as hours, six days plus a
        // minute prints as a yyyy-MM-dd date in the default zone, and text that cannot be parsed
        // gives the fallback.
        assertEquals("3 hr. ago", TimeAgoFormatter.formatRelativeTime(context, utc.format(new Date(now - 3 * 3600000L - 60000))));
        Date week = new Date(now - 6 * 86400000L - 60000);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(week), TimeAgoFormatter.formatRelativeTime(context, utc.format(week)));
        assertEquals("Unknown time", TimeAgoFormatter.formatRelativeTime(context, "yesterday"));
    }
}
