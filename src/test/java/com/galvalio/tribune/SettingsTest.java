/*
 * Reaches settings from Main through the toolbar navigation button and the info button, then
 * follows its links, contact page and notification settings. page() and click() idle the main
 * looper so every lookup sees the fragment that the last click brought up. storedRow() reads the
 * notification choices straight from the userInfo table, so the tests check both what is saved and
 * what the switches show when reopened. pickTime() drives the time picker and reports where it
 * opened, which tests how a saved label is parsed back.
 */
package com.galvalio.tribune;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.db.DatabaseManager;
import app.news2.ContactFragment;
import app.news2.NotificationSettingsFragment;
import app.news2.SettingsFragment;
import app.util.AppUtils;

import com.galvalio.tribune.services.MyFirebaseMessagingService;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTimePickerDialog;

import AppResources.StringIds;
import AppResources.ViewIds;

/** Settings, notification settings and contact, reached from Main as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @After
    public void tearDown() throws Exception {
        AppHarness.reset();
    }

    static Fragment page(Main main) {
        // Clicks queue fragment transactions; idling runs them so the container holds the current
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
    }

    static void click(Main main, int id) {
        page(main).getView().findViewById(id).performClick();
        // Idled after the click too, so listeners' posted work has run before the caller checks
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home toolbar navigation -> category menu -> info: the way a user reaches settings. */
    static SettingsFragment openSettings(Main main) {
        Toolbar toolbar = page(main).getView().findViewById(ViewIds.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // The info button lies in the category menu that the navigation click opened.
        click(main, ViewIds.infoButton);
        return (SettingsFragment) page(main);
    }

    @Test
    public void settingsStoresStaticPagesAndOpensLinksContactAndNotifications() {
        Main main = AppHarness.launch().get();
        openSettings(main);
        // The static pages are fetched after settings opens, so the test waits until terms_of_use
        // has been stored.
        AppHarness.waitUntil(() -> !AppUtils.getPref(main, "terms_of_use", "").toString().isEmpty());
        assertTrue(AppUtils.getPref(main, "about_us", "").toString().contains("آزاد خبر"));
        assertTrue(AppUtils.getPref(main, "privacy_policy", "").toString().contains("معلومات"));
        int[] links = {ViewIds.settingsAboutUs, ViewIds.settingsPrivacyPolicy, ViewIds.settingsTermsOfUse, ViewIds.settingsRateThisApp};
        // Paired with links by index: each tap must start an ACTION_VIEW whose address ends as
        // listed, the rate entry pointing at this package's store page.
        String[] urls = {"about-us", "privacy-policy", "code-of-ethics", "details?id=" + main.getPackageName()};
        for (int i = 0; i < links.length; i++) {
            click(main, links[i]);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertTrue(intent.getDataString().endsWith(urls[i]));
        }
        click(main, ViewIds.settingsManageNotifications);
        assertTrue(page(main) instanceof NotificationSettingsFragment);
        // Back returns to settings so that the contact entry can be tapped.
        main.onBackPressed();
        click(main, ViewIds.settingsContactUs);
        assertTrue(page(main) instanceof ContactFragment);
    }

    @Test
    public void staticPagesAnswerMissingAKeyStoresWhatCameAndKeepsTheRest() {
        Main main = AppHarness.launch().get();
        SettingsFragment settings = openSettings(main);
        AppHarness.waitUntil(() -> !AppUtils.getPref(main, "terms_of_use", "").toString().isEmpty());
        Object terms = AppUtils.getPref(main, "terms_of_use", "");
        Map<String, String> answer = new HashMap<>();
        answer.put("status", "ok");
        answer.put("about_us", "<p>new</p>");
        // The answer lacks terms_of_use, so only about_us changes; the plain "timeout" response
        // that follows must change nothing.
        settings.onResponse(answer);
        settings.onResponse("timeout");
        assertEquals("<p>new</p>", AppUtils.getPref(main, "about_us", ""));
        assertEquals(terms, AppUtils.getPref(main, "terms_of_use", ""));
    }

    @Test
    public void contactShowsItsMessageAndTheLinkOpensTheContactPage() {
        Main main = AppHarness.launch().get();
        openSettings(main);
        click(main, ViewIds.settingsContactUs);
        // The message shown comes from the string resource.
        assertEquals(main.getString(StringIds.contactMessage), text(main, ViewIds.topMessage));
        click(main, ViewIds.contactLink);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://www.news.example/contact-us", intent.getDataString());
    }

    private static NotificationSettingsFragment openNotifications(Main main) {
        openSettings(main);
        click(main, ViewIds.settingsManageNotifications);
        return (NotificationSettingsFragment) page(main);
    }

    /** Taps a time field and confirms h:m in the picker it opens; returns the "hour:minute" the picker opened at. */
    private static String pickTime(Main main, int field, int h, int m) {
        click(main, field);
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        ShadowTimePickerDialog picker = shadowOf(dialog);
        // Read before updateTime, so it is the time the picker opened at, unpadded, for example
        // "23:0".
        String shown = picker.getHourOfDay() + ":" + picker.getMinute();
        dialog.updateTime(h, m);
        // Confirming with the positive button is what stores the time and rewrites the field's
        // label.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shown;
    }

    private static boolean checked(Main main, int id) {
        return ((CompoundButton) page(main).getView().findViewById(id)).isChecked();
    }

    private static String text(Main main, int id) {
        return ((TextView) page(main).getView().findViewById(id)).getText().toString();
    }

    private static String storedRow(Main main) {
        // The first row of userInfo is read as flags then times, for example "1,0,1,0,11:00
        // PM,7:00 AM" for the defaults.
        Cursor c = DatabaseManager.getInstance(main).database.rawQuery("select allowNotifications, notificationVibration, notificationSound, doNotDisturb, timeFrom, timeTo from userInfo", null);
        c.moveToFirst();
        String row = c.getInt(0) + "," + c.getInt(1) + "," + c.getInt(2) + "," + c.getInt(3) + "," + c.getString(4) + "," + c.getString(5);
        c.close();
        return row;
    }

    @Test
    public void notificationSwitchesAndQuietHoursAreSavedAndShownAgain() {
        Main main = AppHarness.launch().get();
        openNotifications(main);
        assertEquals("1,0,1,0,11:00 PM,7:00 AM", storedRow(main));
        click(main, ViewIds.vibrateSwitch);
        click(main, ViewIds.soundSwitch);
        // Each click toggles a switch: vibrate goes on, sound off, quiet hours on.
        click(main, ViewIds.quietHoursSwitch);
        pickTime(main, ViewIds.startTime, 22, 5);
        pickTime(main, ViewIds.endTime, 6, 45);
        // 22:05 is saved as "10:05 PM" and 06:45 as "6:45 AM", alongside the toggled flags.
        assertEquals("1,1,0,1,10:05 PM,6:45 AM", storedRow(main));
        main.onBackPressed();
        click(main, ViewIds.settingsManageNotifications);
        // Reopening the page must show the saved switches and times again.
        assertTrue(checked(main, ViewIds.masterSwitch) && checked(main, ViewIds.vibrateSwitch) && checked(main, ViewIds.quietHoursSwitch));
        assertFalse(checked(main, ViewIds.soundSwitch));
        assertEquals("10:05 PM", text(main, ViewIds.startTime));
        assertEquals("6:45 AM", text(main, ViewIds.endTime));
    }

    @Test
    public void masterSwitchOffTurnsTheOthersOffAndOnBringsVibrateBack() {
        Main main = AppHarness.launch().get();
        openNotifications(main);
        click(main, ViewIds.quietHoursSwitch);
        // Master off turns quiet hours off too, although it was just switched on.
        click(main, ViewIds.masterSwitch);
        for (int id : new int[] {ViewIds.vibrateSwitch, ViewIds.soundSwitch, ViewIds.quietHoursSwitch}) {
            assertFalse(checked(main, id));
            assertFalse(page(main).getView().findViewById(id).isEnabled());
        }
        // The flags all become 0, but the quiet-hour times keep their defaults.
        assertEquals("0,0,0,0,11:00 PM,7:00 AM", storedRow(main));
        ComponentName messaging = new ComponentName(main, MyFirebaseMessagingService.class);
        // Master off also disables the messaging service component in the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, main.getPackageManager().getComponentEnabledSetting(messaging));
        click(main, ViewIds.masterSwitch);
        assertTrue(checked(main, ViewIds.vibrateSwitch) && page(main).getView().findViewById(ViewIds.soundSwitch).isEnabled());
        // Master on restores only vibrate; sound and quiet hours stay off until the user turns
        // them on.
        assertFalse(checked(main, ViewIds.soundSwitch) || checked(main, ViewIds.quietHoursSwitch));
        assertEquals("1,1,0,0,11:00 PM,7:00 AM", storedRow(main));
    }

    /** The label the picker writes ("h:mm AM/PM") is read back into the picker's 24-hour time. */
    @Test
    public void quietHoursLabelParsesBackIntoThePickerTime() {
        Main main = AppHarness.launch().get();
        openNotifications(main);
        click(main, ViewIds.quietHoursSwitch);
        // The default label "11:00 PM" opens the picker at 23:00, shown as "23:0".
        assertEquals("23:0", pickTime(main, ViewIds.startTime, 0, 30));
        int[][] times = {{0, 30}, {21, 15}, {12, 5}, {9, 0}, {6, 10}, {12, 40}};
        String[] labels = {"12:30 AM", "9:15 PM", "12:05 PM", "9:00 AM", "6:10 AM", "12:40 PM"};
        for (int i = 0; i < times.length; i++) {
            // Fields alternate start and end, so each label is written to one field and read back
            // from the same field.
            int field = i % 2 == 0 ? ViewIds.startTime : ViewIds.endTime;
            pickTime(main, field, times[i][0], times[i][1]);
            assertEquals(labels[i], text(main, field));
            // Reopening must place the picker at the time just set: "12:30 AM" gives 0:30 and
            // "12:05 PM" gives 12:5, the two noon and midnight edges.
            assertEquals(labels[i], times[i][0] + ":" + times[i][1], pickTime(main, field, 1, 1));
        }
    }
}
