/*
 * Lets the user edit a HostDelayConfig that arrives in the launching Intent. onCreate reads the
 * config, and setupViews copies its fields into a spinner, text fields and radio pairs, or shows
 * fixed defaults when no config was passed. Back and the toolbar arrow only finish the screen.
 * onDestroy then reads every widget back into the config with saveConfig and posts it through
 * HostController under EventDelayConfigLoad, so edits are sent when the screen is destroyed and
 * there is no separate save button.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.HostController;
import com.ixradex.alarm.event.Setting.EventDelayConfigLoad;
import com.ixradex.alarm.model.config.HostDelayConfig;

public class DelayFunActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are package-private rather than private because the generated
     * DelayFunActivity$$ViewBinder, in the same package, assigns them directly.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolBar;
    @Bind(R.id.sp_extar_alarm_mode)
    Spinner sp_extar_alarm_mode;
    @Bind(R.id.edit_extra_stage0_s)
    EditText edit_extra_stage0_s;
    @Bind(R.id.edit_extra_stage1_s)
    EditText edit_extra_stage1_s;
    @Bind(R.id.rb_delay_output_disable)
    RadioButton rb_delay_output_disable;
    @Bind(R.id.rb_delay_output_enable)
    RadioButton rb_delay_output_enable;

    @Bind(R.id.rb_day_night_disable)
    RadioButton rb_day_night_disable;
    @Bind(R.id.rb_day_night_enable)
    RadioButton rb_day_night_enable;

    @Bind(R.id.edit_extra_day_hour)
    EditText edit_extra_day_hour;
    @Bind(R.id.edit_extra_day_min)
    EditText edit_extra_day_min;
    @Bind(R.id.edit_extra_night_hour)
    EditText edit_extra_night_hour;
    @Bind(R.id.edit_extra_night_min)
    EditText edit_extra_night_min;


    /**
     * Null when the Intent had no "delay" extra; saveConfig then creates a new config before
     * filling it.
     */
    HostDelayConfig delayConfig;
    private HostController eventBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delay_fun);
        eventBus  = HostController.getInstance();
        // Views must be bound and the config loaded before setupViews runs, because it writes into
        // both.
        ButterKnife.bind(this);

        loadConfigFromIntent();
        setupViews();
    }


    private void setupViews()
    {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolBar.setNavigationOnClickListener(this);
        setTitle(R.string.extra_delay_title);


        if (delayConfig != null) {
            // extra_alarm_mode is used directly as the spinner item index, and saveConfig reads it
            // back with getSelectedItemPosition.
            sp_extar_alarm_mode.setSelection(delayConfig.extra_alarm_mode);
            edit_extra_stage0_s.setText("" + delayConfig.extra_stage0_s);
            edit_extra_stage1_s.setText("" + delayConfig.extra_stage1_s);

            // Only 0 and 1 check a button; any other value leaves both buttons of the pair
            // unchecked.
            switch (delayConfig.extra_delay_output) {
                case 0:
                    rb_delay_output_disable.setChecked(true);
                    break;

                case 1:
                    rb_delay_output_enable.setChecked(true);
                    break;

            }

            switch (delayConfig.extra_day_night) {
                case 0:
                    rb_day_night_disable.setChecked(true);
                    break;
                case 1:
                    rb_day_night_enable.setChecked(true);
                    break;
            }

            edit_extra_day_hour.setText("" + delayConfig.extra_day_start_hour);
            edit_extra_day_min.setText("" + delayConfig.extra_day_start_minute);
            edit_extra_night_hour.setText("" + delayConfig.extra_night_start_hour);
            edit_extra_night_min.setText("" + delayConfig.extra_night_start_minute);
        } else {
            // With no config the screen shows mode index 0, stages of 30 and 60, both switches
            // disabled, day starting at 9:00 and night at 16:30.
            sp_extar_alarm_mode.setSelection(0);
            edit_extra_stage0_s.setText("30");
            edit_extra_stage1_s.setText("60");

            rb_day_night_disable.setChecked(true);
            rb_delay_output_disable.setChecked(true);

            edit_extra_day_hour.setText("9");
            edit_extra_day_min.setText("0");
            edit_extra_night_hour.setText("16");
            edit_extra_night_min.setText("30");
        }
    }


    private void loadConfigFromIntent() {
        Intent intent = getIntent();
        // A missing extra gives null, which selects the defaults branch in setupViews.
        delayConfig = (HostDelayConfig) intent.getSerializableExtra("delay");
    }

    public static Intent createIntent(Context context, HostDelayConfig config)
    {
        Intent intent = new Intent(context, DelayFunActivity.class);
        // The "delay" key must match the one read in loadConfigFromIntent; a null config opens the
        // screen with defaults.
        intent.putExtra("delay", config);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Registered only on the toolbar navigation icon, so that icon acts like Back.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The config is filled from the widgets before the post, so receivers get the edited
        // values.
        saveConfig();

        eventBus.postEvent(EventDelayConfigLoad.class, delayConfig);
    }


    private void saveConfig() {
        if (delayConfig == null)
            delayConfig =  new HostDelayConfig();

        
        delayConfig.extra_alarm_mode = sp_extar_alarm_mode.getSelectedItemPosition();
        // An empty field falls back to a default, here 30; text that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        delayConfig.extra_stage0_s = edit_extra_stage0_s.getText().toString().equals("") ? 30 :
                Integer.parseInt("" + edit_extra_stage0_s.getText());

        // An empty stage-1 field saves 60, the default setupViews shows.
        delayConfig.extra_stage1_s = edit_extra_stage1_s.getText().toString().equals("") ? 60 :
                Integer.parseInt("" + edit_extra_stage1_s.getText());

        // If neither button of a pair is checked, the field keeps its earlier value, or the
        // HostDelayConfig default for a new config.
        if (rb_delay_output_disable.isChecked())
            delayConfig.extra_delay_output = 0;
        if (rb_delay_output_enable.isChecked())
            delayConfig.extra_delay_output = 1;

        if (rb_day_night_disable.isChecked())
            delayConfig.extra_day_night = 0;
        if (rb_day_night_enable.isChecked())
            delayConfig.extra_day_night = 1;


        // Empty time fields save the defaults setupViews shows, 9:00 for day and 16:30 for night;
        // numbers are not range-checked, so an entry of 25 is stored as 25.
        delayConfig.extra_day_start_hour = edit_extra_day_hour.getText().toString().equals("") ? 9 : Integer.parseInt("" + edit_extra_day_hour.getText());
        delayConfig.extra_day_start_minute = edit_extra_day_min.getText().toString().equals("") ? 0 : Integer.parseInt("" + edit_extra_day_min.getText());

        delayConfig.extra_night_start_hour = edit_extra_night_hour.getText().toString().equals("") ? 16 : Integer.parseInt("" + edit_extra_night_hour.getText());
        delayConfig.extra_night_start_minute = edit_extra_night_min.getText().toString().equals("") ? 30 : Integer.parseInt("" + edit_extra_night_min.getText());
    }
}
