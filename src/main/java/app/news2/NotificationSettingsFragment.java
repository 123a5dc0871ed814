/*
 * Edits the notification preferences of the current user. onCreateView loads one UserInfo into
 * four switches and two time labels, then attaches this fragment as the listener of each.
 * onCheckedChanged and the time pickers opened from onClick change that same UserInfo, save the
 * changed part through a UserInfo save method and then call startSync. The master switch gates the
 * other three: while it is off they are disabled, and turning it off clears and saves all of them.
 * Quiet-hour times are shown as 12-hour text and parsed back to 24-hour values to seed each
 * picker.
 */
package app.news2;

import app.ui.HostActivity;
import app.db.DatabaseManager;
import app.util.FontCache;
import app.util.NetworkState;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galvalio.tribune.model.FavoritesSync;
import com.galvalio.tribune.model.UserInfo;

import java.util.Calendar;

public class NotificationSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    SwitchCompat masterSwitch, vibrateSwitch, soundSwitch, quietHoursSwitch;
    TextView soundLabel, vibrateLabel, startTimeText, endTimeText, quietHoursLabel;

    Toolbar toolbar;
    DatabaseManager localDatabase;
    HostActivity hostActivity;

    /**
     * Loaded once in onCreateView. Every handler changes this object and then saves it, so all
     * edits on this screen build on the same instance.
     */
    UserInfo userSettings;

    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true); //Init Action Menu --
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(AppResources.ViewIds.hiddenMenuItem).setVisible(false);
        menu.findItem(AppResources.ViewIds.shownMenuItem).setVisible(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a HostActivity; any other activity makes this cast throw.
        hostActivity = (HostActivity) getActivity();
        rootView = inflater.inflate(AppResources.LayoutIds.fragmentNotificationSettings, container, false);
        masterSwitch = rootView.findViewById(AppResources.ViewIds.masterSwitch);
        vibrateSwitch = rootView.findViewById(AppResources.ViewIds.vibrateSwitch);
        soundSwitch = rootView.findViewById(AppResources.ViewIds.soundSwitch);
        quietHoursSwitch = rootView.findViewById(AppResources.ViewIds.quietHoursSwitch);


        toolbar = rootView.findViewById(AppResources.ViewIds.toolbar);
        TextView toolBarTitle = rootView.findViewById(AppResources.ViewIds.toolbarTitle);
        toolBarTitle.setTypeface(FontCache.getTypeface(getActivity(), "Verdana.ttf"));

        // setSupportActionBar has to come first so that the getSupportActionBar calls below
        // configure this fragment's toolbar.
        hostActivity.setSupportActionBar(toolbar);

        hostActivity.getSupportActionBar().setHomeButtonEnabled(true);
        hostActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        hostActivity.getSupportActionBar().setHomeAsUpIndicator(AppResources.DrawableIds.navigationIcon);

        // The toolbar's back arrow triggers the activity's back press. That returns to the
        // settings list when this fragment was opened through SettingsFragment.openFragment,
        // because that method adds it to the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        soundLabel = rootView.findViewById(AppResources.ViewIds.soundLabel);
        vibrateLabel = rootView.findViewById(AppResources.ViewIds.vibrateLabel);
        startTimeText = rootView.findViewById(AppResources.ViewIds.startTime);
        endTimeText = rootView.findViewById(AppResources.ViewIds.endTime);
        quietHoursLabel = rootView.findViewById(AppResources.ViewIds.quietHoursLabel);

        localDatabase = DatabaseManager.getInstance(getActivity());
        userSettings = UserInfo.getCurrent(getContext());



        // Each setting is stored as an int where 1 means on; any other value shows the switch off.
        masterSwitch.setChecked(userSettings.getAllowNotifications()==1 ? true : false);
        vibrateSwitch.setChecked(userSettings.getNotificationVibration()==1 ? true : false);
        soundSwitch.setChecked(userSettings.getNotificationSound()==1 ? true : false);
        quietHoursSwitch.setChecked(userSettings.getDoNotDisturb()==1 ? true : false);
        // As turning the master switch off leaves them, the others are disabled while it is off.
        vibrateSwitch.setEnabled(masterSwitch.isChecked());
        soundSwitch.setEnabled(masterSwitch.isChecked());
        quietHoursSwitch.setEnabled(masterSwitch.isChecked());

        // Listeners are attached only after the switches take their stored values, so loading the
        // screen does not run onCheckedChanged, save anything or start a sync.
        masterSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        soundSwitch.setOnCheckedChangeListener(this);
        quietHoursSwitch.setOnCheckedChangeListener(this);



        // When quiet hours are off, the labels keep the layout's text; turning quiet hours on
        // later saves that shown text as the range.
        if(userSettings.getDoNotDisturb()==1) {
            startTimeText.setText(userSettings.getTimeFrom());
            endTimeText.setText(userSettings.getTimeTo());
            startTimeText.setTextColor(getResources().getColor(AppResources.ColorIds.enabledText));
            endTimeText.setTextColor(getResources().getColor(AppResources.ColorIds.enabledText));
            startTimeText.setOnClickListener(this);
            endTimeText.setOnClickListener(this);
        }else{
            startTimeText.setTextColor(getResources().getColor(AppResources.ColorIds.disabledText));
            endTimeText.setTextColor(getResources().getColor(AppResources.ColorIds.disabledText));
            startTimeText.setOnClickListener(null);
            endTimeText.setOnClickListener(null);
        }

        toolBarTitle.setText(AppResources.StringIds.notificationSettingsTitle);
        toolBarTitle.setVisibility(View.VISIBLE);

        applyFonts();

        return rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each setChecked in this branch targets a switch whose listener is this method, so when
        // the state really changes it re-enters onCheckedChanged for that switch first. Example:
        // with all four on, turning master off runs the vibrate, sound and quiet-hours branches
        // once each, and each of them saves and calls startSync. This branch then saves again and
        // calls startSync, four syncs in total. Turning master on again sets vibrate on but leaves
        // sound and quiet hours off.
        if(masterSwitch == compoundButton){
            NetworkState.setNotificationsEnabled(getActivity(), isChecked);
            if(isChecked){
                vibrateSwitch.setChecked(true);
                userSettings.setNotificationVibration(1);
                userSettings.setAllowNotifications(1);

                UserInfo.saveNotificationVibration(getActivity(), userSettings);
                UserInfo.saveNotificationSettings(getActivity(), userSettings);

                soundSwitch.setEnabled(true);
                quietHoursSwitch.setEnabled(true);
                vibrateSwitch.setEnabled(true);

            }else{
                vibrateSwitch.setChecked(false);
                userSettings.setNotificationVibration(0);
                userSettings.setAllowNotifications(0);

                UserInfo.saveNotificationVibration(getActivity(), userSettings);
                UserInfo.saveNotificationSettings(getActivity(), userSettings);

                vibrateSwitch.setEnabled(false);
                soundSwitch.setEnabled(false);
                soundSwitch.setChecked(false);
                quietHoursSwitch.setEnabled(false);
                quietHoursSwitch.setChecked(false);
                userSettings.setDoNotDisturb(0);
                userSettings.setNotificationSound(0);

                UserInfo.saveNotificationSound(getActivity(), userSettings);
                UserInfo.saveQuietHours(getActivity(), userSettings);
            }
        }else if(vibrateSwitch == compoundButton){
            userSettings.setNotificationVibration(isChecked ? 1 : 0);
            UserInfo.saveNotificationVibration(getActivity(), userSettings);
        }else if(soundSwitch == compoundButton){
            userSettings.setNotificationSound(isChecked ? 1 : 0);
            UserInfo.saveNotificationSound(getActivity(), userSettings);
        }else if(quietHoursSwitch == compoundButton){
            userSettings.setDoNotDisturb(isChecked ? 1 : 0);
            startTimeText.setOnClickListener(isChecked ? this : null);
            endTimeText.setOnClickListener(isChecked ? this : null);
            startTimeText.setTextColor(getResources().getColor(isChecked ? AppResources.ColorIds.enabledText : AppResources.ColorIds.disabledText));
            endTimeText.setTextColor(getResources().getColor(isChecked ? AppResources.ColorIds.enabledText : AppResources.ColorIds.disabledText));

            // Copying the shown times makes the stored range match what the labels display at the
            // moment quiet hours are switched on.
            if(isChecked) {
                userSettings.setTimeTo(endTimeText.getText().toString());
                userSettings.setTimeFrom(startTimeText.getText().toString());
            }

            UserInfo.saveQuietHours(getActivity(), userSettings);
        }

        // Runs after every branch, including the nested calls set off by the master switch.
        startSync();
    }

    /**
     * A FavoritesSync is created with the activity and true only when loadLoggedInUser returns a
     * user. With no logged-in user nothing happens.
     */
    void startSync(){

        UserInfo userInfo = UserInfo.loadLoggedInUser(getContext());
        if(userInfo!=null) {
            FavoritesSync favsSync = new FavoritesSync(getActivity(), true);
        }
    }

    @Override
    public void onClick(View view) {

        // The picker is seeded from the label, not the clock, so the text must be hours, a colon,
        // minutes, whitespace and AM or PM. Example: "9:30 PM" splits into "9:30" and "PM", giving
        // hr 21 and min 30; "12:15 AM" gives hr 0, and "12:05 PM" stays at 12. Text without a
        // space or colon makes the indexing or parseInt throw, and nothing here catches it.
        if(view.getId() == AppResources.ViewIds.startTime){
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            String startTime = startTimeText.getText().toString();
            //Select part from HH:mm tt where HH is 00-12 and mm is 00-59 and tt is AM or PM
            String[] pieces = startTime.split("\\s");
            String[] timeParts = pieces[0].split("\\:");
            int hr = Integer.parseInt(timeParts[0]);
            String amPmStr=pieces[1];

            if(amPmStr.equalsIgnoreCase("pm") && hr != 12){
                hr = hr + 12;
            }else if(amPmStr.equalsIgnoreCase("am") && hr == 12){
                hr = 0;
            }

            int min = Integer.parseInt(timeParts[1]);
            // The false argument shows the picker in 12-hour mode, while hr is still passed as a 0
            // to 23 value.
            TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                    AppResources.StyleIds.timePickerTheme,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int h, int m) {

                            // The text written here is what the next click parses, so formatTime's
                            // result has to keep the hours:minutes AM/PM shape handled above.
                            String time = NetworkState.formatTime(h, m);

                            startTimeText.setText(time);
                            userSettings.setTimeFrom(time);
                            // Only the start time is saved here; the quiet-hours flag and the end
                            // time are left as stored.
                            UserInfo.saveTimeFrom(getActivity(), userSettings);

                            startSync();
                        }
                    }, hr, min, false);
            tpd.setTitle("Set Time");
            tpd.show();
        }else if(view.getId() == AppResources.ViewIds.endTime){
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            String endTime = endTimeText.getText().toString();
            //Select part from HH:mm tt where HH is 00-12 and mm is 00-59 and tt is AM or PM
            String[] pieces = endTime.split("\\s");
            String[] timeParts = pieces[0].split("\\:");
            int hr = Integer.parseInt(timeParts[0]);
            int min = Integer.parseInt(timeParts[1]);
            String amPmStr=pieces[1];
            if(amPmStr.equalsIgnoreCase("pm") && hr != 12){
                hr = hr + 12;
            }else if(amPmStr.equalsIgnoreCase("am") && hr == 12){
                hr = 0;
            }

            TimePickerDialog tpd = new TimePickerDialog(getActivity(),
                    AppResources.StyleIds.timePickerTheme,
                    new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int h, int m) {

                            String time = NetworkState.formatTime(h, m);

                            endTimeText.setText(time);
                            userSettings.setTimeTo(time);
                            // Saves only the end time, then syncs as every other change does.
                            UserInfo.saveTimeTo(getActivity(), userSettings);

                            startSync();
                        }
                    }, hr, min, false);


            tpd.setTitle("Set Time");
            tpd.show();
        }

    }

    /**
     * The switches and the quiet-hours label use one font asset, while the other labels and both
     * times use a second one; each call goes through FontCache.
     */
    private void applyFonts() {

        masterSwitch.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        vibrateSwitch.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));
        soundSwitch.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));

        quietHoursSwitch.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));

        quietHoursLabel.setTypeface(FontCache.getTypeface(hostActivity, "Verdana.ttf"));

        soundLabel.setTypeface(FontCache.getTypeface(hostActivity, "HelveticaNeueLTStd-Lt.otf"));
        vibrateLabel.setTypeface(FontCache.getTypeface(hostActivity, "HelveticaNeueLTStd-Lt.otf"));
        startTimeText.setTypeface(FontCache.getTypeface(hostActivity, "HelveticaNeueLTStd-Lt.otf"));
        endTimeText.setTypeface(FontCache.getTypeface(hostActivity, "HelveticaNeueLTStd-Lt.otf"));
    }



}
