package com.brinevan.nightfilter.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Dialog preference for a time of day, stored as an "HH:mm" string. The dialog opens on the stored
 * time; OK stores the picked one.
 */
public class TimePreference extends DialogPreference {
    private TimePicker picker;
    private String time = "00:00";

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the hour from an "HH:mm" string: "22:00" gives 22.
     */
    public static int getHour(String time) {
        return Integer.parseInt(time.split(":")[0]);
    }

    /**
     * Reads the minute from an "HH:mm" string: "07:45" gives 45.
     */
    public static int getMinute(String time) {
        return Integer.parseInt(time.split(":")[1]);
    }

    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        picker.setCurrentHour(getHour(time));
        picker.setCurrentMinute(getMinute(time));
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (positiveResult) {
            String picked = String.format(Locale.US, "%02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute());
            if (callChangeListener(picked)) {
                time = picked;
                persistString(picked);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // A stored time wins; otherwise the XML default is shown, as the settings read it.
        time = getPersistedString((String) defaultValue);
    }
}
