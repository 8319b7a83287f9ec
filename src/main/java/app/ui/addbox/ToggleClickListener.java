/*
 * Routes clicks in the add-box fragment by an integer kind. Kinds 0 and 1 set selectingFrom, then
 * open a time picker preset to the from or to time with the fragment as its listener. Kind 2 opens
 * the range dialog. There is no submit branch, and owner must be an AddBoxFragment.
 */
package app.ui.addbox;

import android.view.View;

import app.ui.addbox.AddBoxFragment;
import app.ui.timepicker.TimePickerFragment;
import app.ui.timepicker.TimeRangeDialogFragment;

public final class ToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 2:
                ((AddBoxFragment) owner).showDialogFragment(new TimeRangeDialogFragment());
                break;

            case 1:
                ((AddBoxFragment) owner).selectingFrom = false;
                // selectingFrom is cleared before the picker is built, so it is already false when
                // the picker is shown.
                TimePickerFragment timePickerFragment = TimePickerFragment.newInstance(((AddBoxFragment) owner).getToTime().getFirst(), ((AddBoxFragment) owner).getToTime().getSecond());
                timePickerFragment.setOnTimeSetListener(((AddBoxFragment) owner));
                ((AddBoxFragment) owner).showDialogFragment(timePickerFragment);
                break;

            case 0:
                ((AddBoxFragment) owner).selectingFrom = true;
                TimePickerFragment timePickerFragment2 = TimePickerFragment.newInstance(((AddBoxFragment) owner).getFromTime().getFirst(), ((AddBoxFragment) owner).getFromTime().getSecond());
                timePickerFragment2.setOnTimeSetListener(((AddBoxFragment) owner));
                ((AddBoxFragment) owner).showDialogFragment(timePickerFragment2);
                break;

            default:
                // Any kind outside 0 to 2 throws a NullPointerException.
                throw null;
        }
    }

    public ToggleClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
