package de.renmeno.camping24.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Dialog that lets the user pick a date for a TextView. It preselects the date parsed from that
 * view and reports the picked date to the listener once the dialog is dismissed.
 */
public class DateDialog extends DialogFragment implements DialogInterface.OnDismissListener {

    /**
     * <p>
     * Callback interface for whoever wants to be informed that the dialog
     * was closed by selecting a date.
     * </p>
     *
     */
    public interface EditDateDialogListener {
        /**
         * <p>
         * React on date having been selected.
         * </p>
         *
         * @param v The target TextView that hosts the selected date.
         * @param date The selected date.
         */
        void onFinishDateDialog(TextView v, DateTime date);

        /**
         * Reacts on rating popup beeing dismissed.
         *
         * @param v The view that hosts the selected rating.
         * @param rating The selected rating
         */
        void onDismissRatingPopup(View v, float rating);
    }

    /**
     * <p>
     * Used to inform the user of a new picked date.
     * </p>
     */
    private TextView target;

    /**
     * <p>
     * Used to parse the date shown by the target.
     * </p>
     */
    DateTimeFormatter df = DateTimeFormat.forPattern("dd.MM.YYYY");

    /**
     * <p>
     * The pre<b>selected</b> date.
     * </p>
     */
    private DateTime currentDate = null;
    /**
     * <p>
     * The picker by which the date will be selected.
     * </p>
     */
    private DatePicker mDate;

    /**
     * <p>
     * The minimal, <b>selectable</b> date
     * </p>
     */
    private DateTime minDate = null;

    private EditDateDialogListener listener;

    /**
     * <p>Used by the framework when it re-creates the dialog, after a rotation or a process
     * restore; onCreateView then finds the listener and the target again.</p>
     */
    public DateDialog() {
    }

    /**
     * <p>Will pre-set the currently selected date of the TextView "target", as well as "minDate"</p>
     *
     * @param target The element that is currently showing and showing the user his choice so far.
     * @param minDate If set, the minimal, <b>selectable</b> date
     */
    public DateDialog(@NonNull EditDateDialogListener listener, @NonNull TextView target, @Nullable DateTime minDate) {
        this.listener = listener;
        this.target = target;
        Bundle arguments = new Bundle();
        arguments.putInt("target", target.getId());
        setArguments(arguments);
        try {
            // The text must match "dd.MM.YYYY", e.g. "05.03.2024". On any parse failure the
            // exception is only logged and currentDate stays null, so the picker keeps its own
            // default date.
            currentDate = df.parseDateTime(this.target.getText().toString());

            AdacApp.LOG(currentDate.getDayOfMonth() + "." + (currentDate.getMonthOfYear() - 1) + "." + currentDate.getYear());
        } catch (Exception e) {
            AdacApp.ERROR(getClass().getSimpleName(), e.getMessage());
        }

        // With a null minDate no lower bound is set on the picker.
        if (minDate != null) {
            this.minDate = minDate;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (target == null) {
            // Re-created by the framework: the host activity is the listener, and the target is
            // found by the id kept in the arguments.
            listener = (EditDateDialogListener) requireActivity();
            target = requireActivity().findViewById(requireArguments().getInt("target"));
        }
        View view = inflater.inflate(R.layout.popup_date_dialog, container);

        getDialog().setTitle(getString(R.string.dialog_date_title));

        mDate = (DatePicker) view.findViewById(R.id.date_picker);

        if (currentDate != null) {
            // Joda months run 1–12 and DatePicker months run 0–11, so March (3) is passed as 2.
            mDate.init(currentDate.getYear(), currentDate.getMonthOfYear() - 1, currentDate.getDayOfMonth(), null);
        }

        if (minDate != null) {
            // setMinDate expects epoch milliseconds, which getMillis supplies.
            mDate.setMinDate(minDate.getMillis());
        }

        Button btnFinsihed = (Button) view.findViewById(R.id.btn_finished);
        btnFinsihed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date is reported from onDismiss, not here, so every way of closing the
                // dialog reports the picker's date.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        // Converts back to 1-based months (picker month 2 becomes March). The time is set to 00:00
        // in the default time zone. This relies on mDate having been set in onCreateView.
        DateTime selectedDate = new DateTime(
                mDate.getYear(),
                mDate.getMonth() + 1,
                mDate.getDayOfMonth(),
                0,
                0
        );

        // The listener is informed before the fragment finishes its own dismissal.
        this.listener.onFinishDateDialog(target, selectedDate);

        super.onDismiss(dialogInterface);
    }
}
