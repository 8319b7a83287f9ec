/*
 * Routes clicks in the add-box dialog activity by an integer kind. Kinds 0 and 1 open a time
 * picker preset to the from or to time, 2 opens a range dialog, and 3 builds a Box from both
 * times, the item field, the view model's boxes and the stored user, then submits it. For kinds 0
 * and 1, editingFrom is set before the picker is shown, and the activity is registered as the
 * picker's time-set listener. Every branch casts owner to AddBoxDialogActivity, so owner must be
 * that activity.
 */
package app.ui.addbox;

import android.content.SharedPreferences;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.elrivio.timebox.R;
import com.elrivio.timebox.ui.activity.AddBoxDialogActivity;


import app.model.Box;
import app.model.User;
import app.timebox.helper.PreferencesHelper;
import app.viewmodel.AddBoxViewModel;
import app.ui.timepicker.TimePickerFragment;
import app.ui.timepicker.TimeRangeDialogFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class TimePickClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick; any value other than 0 to 3 reaches the default branch and
     * throws.
     */
    public final int kind;
    /**
     * Kept as Object and cast on each use, so a wrong type fails only at click time with
     * ClassCastException.
     */
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                Box box = new Box();
                // Date, seconds and milliseconds stay at the current moment, so 09:30 formats as
                // today's date, then 09:30 and the current seconds.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, ((AddBoxDialogActivity) owner).getFromTime().getFirst());
                calendar.set(Calendar.MINUTE, ((AddBoxDialogActivity) owner).getFromTime().getSecond());
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(Calendar.HOUR_OF_DAY, ((AddBoxDialogActivity) owner).getToTime().getFirst());
                calendar2.set(Calendar.MINUTE, ((AddBoxDialogActivity) owner).getToTime().getSecond());
                // HH is the 24-hour field, so a to time of 21:05 formats as 21:05, not 09:05.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String fromText = fmt.format(calendar.getTime());
                String toText = fmt.format(calendar2.getTime());
                box.setFrom(fromText);
                box.setTo(toText);
                TextInputEditText itemField = ((AddBoxDialogActivity) owner).findViewById(R.id.edtItem);
                CharSequence text = itemField.getText();
                // A null field text gives null here and throws below, so only non-null text
                // reaches the empty check.
                Boolean isEmpty = text != null ? text.length() == 0 : null;
                if (isEmpty == null) {
                    throw new NullPointerException();
                }
                // Empty text shows a toast and returns before the loading flag is set or anything
                // is submitted.
                if (isEmpty) {
                    String string = ((AddBoxDialogActivity) owner).getString(R.string.message_enter_valid_activity);
                    ((AddBoxDialogActivity) owner).showToast((AddBoxDialogActivity) owner, string);
                    return;
                }
                TextInputEditText edtItem = ((AddBoxDialogActivity) owner).findViewById(R.id.edtItem);
                box.setActivity(String.valueOf(edtItem.getText()));
                ArrayList<Box> subActivities = ((AddBoxDialogActivity) owner).getViewModel().getBoxes().getValue();
                // With no value in the boxes LiveData, the Box keeps whatever sub-activities it
                // was created with.
                if (subActivities != null) {
                    box.setSubActivities(subActivities);
                }
                SharedPreferences preferences = ((AddBoxDialogActivity) owner).preferences;
                // A missing preferences object throws a NullPointerException before the user
                // lookup.
                if (preferences == null) {
                    throw null;
                }
                User user = PreferencesHelper.getUser(preferences);
                // A null user leaves the Box without a user rather than aborting the submit.
                if (user != null) {
                    box.setUser(user);
                }
                AddBoxViewModel viewModelOf = ((AddBoxDialogActivity) owner).getViewModel();
                // Loading is switched on before submitBox, so the flag is already set while the
                // submit runs.
                viewModelOf.isLoading().setValue(true);
                viewModelOf.submitBox(box);
                break;

            case 2:
                ((AddBoxDialogActivity) owner).showDialogFragment(new TimeRangeDialogFragment());
                break;

            case 1:
                ((AddBoxDialogActivity) owner).editingFrom = false;
                // The picker opens on the current to time, and editingFrom is cleared first so the
                // result can be told apart from a from-time pick.
                TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(((AddBoxDialogActivity) owner).getToTime().getFirst(), ((AddBoxDialogActivity) owner).getToTime().getSecond());
                timePickerFragment.setOnTimeSetListener(((AddBoxDialogActivity) owner));
                ((AddBoxDialogActivity) owner).showDialogFragment(timePickerFragment);
                break;

            case 0:
                ((AddBoxDialogActivity) owner).editingFrom = true;
                TimePickerFragment timePickerFragment2 = TimePickerFragment.newInstance(((AddBoxDialogActivity) owner).getFromTime().getFirst(), ((AddBoxDialogActivity) owner).getFromTime().getSecond());
                timePickerFragment2.setOnTimeSetListener(((AddBoxDialogActivity) owner));
                ((AddBoxDialogActivity) owner).showDialogFragment(timePickerFragment2);
                break;

            default:
                // Throwing null raises a NullPointerException for an unknown kind.
                throw null;
        }
    }

    public TimePickClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
