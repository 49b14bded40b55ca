/*
 * Shows a single checkbox bound to the analytics opt-in held by TrackerService.
 */
package com.jalnetro.metalhammer.library.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalnetro.metalhammer.MainApplication;
import com.jalnetro.metalhammer.R;
import com.jalnetro.metalhammer.analytics.TrackerService;

import javax.inject.Inject;

/**
 * The settings screen: the analytics opt-in
 */
public class SettingsActivity extends Activity {

    @Inject
    TrackerService _trackerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainApplication.getApplication().getApplicationGraph().inject(this);

        CheckBox analyticsOptIn = new CheckBox(this);
        analyticsOptIn.setText(R.string.analytics_opt_in);
        // The checked state is set before the listener is attached, so the initial value is not
        // written back to the service.
        analyticsOptIn.setChecked(_trackerService.getTrackerEnabled());
        analyticsOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // The service ignores a value equal to the stored one, so only real toggles save
                // and signal.
                _trackerService.setTrackerEnabled(isChecked);
            }
        });
        setContentView(analyticsOptIn);
    }
}
