/*
 * Shows a date picker whose selectable range comes from the "min_date" and "max_date" arguments,
 * each read in onCreate as seconds before now. onAttach takes the parent fragment as the
 * FormCallback when it implements that interface. onCreateDialog turns the two ages into picker
 * bounds. onDateSet formats the chosen day as MM/dd/yyyy and hands it to that listener, and
 * onDetach clears the listener so later picks are dropped.
 */
package app.downloads.gesture;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Set only from a parent fragment that implements FormCallback; it stays null otherwise, and
     * picked dates then go nowhere.
     */
    public DatePickerFragment.FormCallback listener;
    public long minDateSeconds = 0;
    public long maxDateSeconds = 0;

    public interface FormCallback {
        void onDateChosen(String date);
    }

    public DatePickerFragment() {
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (this.getParentFragment() != null && this.getParentFragment() instanceof FormCallback) {
            listener = (DatePickerFragment.FormCallback) this.getParentFragment();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys read as 0, which onCreateDialog treats as no bound.
            minDateSeconds = args.getLong("min_date");
            maxDateSeconds = args.getLong("max_date");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), this, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();

        long msec1 = System.currentTimeMillis();

        long msecMin = 0;

        if (minDateSeconds > 0) {
            // Example: min_date 86400 and max_date 604800 give now minus 86,400,000 ms and now
            // minus 604,800,000 ms, and the ordering below makes the older one the minimum, so the
            // range runs from seven days ago to one day ago.
            msecMin = msec1 - TimeUnit.SECONDS.toMillis(minDateSeconds);
        }

        long msecMax = 0;

        if (maxDateSeconds > 0) {
            msecMax = msec1 - TimeUnit.SECONDS.toMillis(maxDateSeconds);
        }

        // Both arguments are ages in seconds before now, so order the resulting bounds
        long latest = Math.max(msecMax, msecMin);
        long earliest = Math.min(msecMax, msecMin);

        // A bound left at 0 is never applied to the picker.
        if (earliest != 0) {
            datePicker.setMinDate(earliest);
        }
        if (latest != 0) {
            datePicker.setMaxDate(latest);
        }

        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            // DatePicker months are zero-based, as GregorianCalendar expects, so month passes
            // through unchanged.
            Calendar calendar = new GregorianCalendar(year, month, day);
            Date date = calendar.getTime();
            String formattedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(date);
            listener.onDateChosen(formattedDate);
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
