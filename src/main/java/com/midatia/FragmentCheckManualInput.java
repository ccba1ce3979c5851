/*
 * Lets the user enter a check by hand on a screen bound to a fragment-scoped
 * CheckManualInputViewModel. The view model signals through LiveData when a date or time must be
 * chosen, when the check was added and when adding failed. This fragment answers with a picker
 * dialog, by going back, or with an alert. The date picker allows only yesterday through today,
 * choosing a date clears the time, and the time picker's bounds depend on whether the chosen date
 * is today. On detach the keyboard is hidden.
 */
package com.midatia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.check.ui.CheckManualInputViewModel;
import com.midatia.data.check.ui.input_data.DateInputData;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.utils.Utils;
import com.dorvolor.R;
import com.dorvolor.databinding.FragmentCheckManualInputBinding;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

public class FragmentCheckManualInput extends Fragment {
    private final static String TAG = "FrCheckManualInput";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentCheckManualInputBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check_manual_input, container, false);
        binding.setLifecycleOwner(this);

        init(binding);

        // Keeps the keyboard closed when the screen opens and makes the window resize rather than
        // pan when it does appear; the mode is set on the host activity's window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return binding.getRoot();
    }

    private void init(FragmentCheckManualInputBinding binding) {
        // Scoped to this fragment rather than the activity, so the input state is not shared with
        // other screens.
        CheckManualInputViewModel viewModel = ViewModelProviders.of(this).get(CheckManualInputViewModel.class);
        binding.setModel(viewModel);

        viewModel.getChangeDate().observe(getViewLifecycleOwner(), new Observer<DateInputData>() {
            @Override
            public void onChanged(DateInputData dateInputData) {
                if (dateInputData == null)
                    return;
                // DATE opens the date picker, which gets the time input so it can clear it; TIME
                // opens the time picker, which gets the chosen date so it can set limits.
                switch (dateInputData.getType()) {
                    case DATE:
                        showDateDialog(dateInputData, viewModel.getTimeInput());
                        break;
                    case TIME:
                        showTimeDialog(dateInputData, viewModel.getDateInput().getData());
                        break;
                }
            }
        });

        viewModel.getCheckAdded().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAdded) {
                Log.d(TAG, "getCheckAdded onChanged: " + isAdded);
                // A true value means the check was stored, so the screen closes by going back.
                if (isAdded != null && isAdded)
                    getActivity().onBackPressed();
            }
        });

        viewModel.getCheckAddError().observe(getViewLifecycleOwner(), new Observer<CheckRepository.ScanCheckError>() {
            @Override
            public void onChanged(CheckRepository.ScanCheckError error) {
                if (error == null)
                    return;
                // Each known failure kind maps to a message string shown in a plain alert.
                switch (error) {
                    case ALREADY_EXIST:
                        showModalWindow(getString(R.string.check_is_exist));
                        break;
                    case OLDER_THAN_24H:
                        showModalWindow(getString(R.string.qr_code_check_expired));
                        break;
                    case OTHER:
                        showModalWindow(getString(R.string.unknown_error));
                        break;
                }
            }
        });

        binding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        binding.btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelp();
            }
        });
    }


    private void showTimeDialog(DateInputData dateInputData, Date dateInput) {
        // The result keeps today's date and the current seconds, and only hour and minute come
        // from the picker; its seconds argument is not used. For example, picking 09:30 at
        // 14:05:12 gives today at 09:30:12.
        final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                dateInputData.updateData(calendar.getTime());
            }
        }, true);
        timePickerDialog.setAccentColor(getResources().getColor(R.color.new_primary_color));
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Today: no time later than now; yesterday: no time earlier than now
        if (dateInput != null) {
            // With no date chosen yet, the picker is shown with no bounds. When the chosen date is
            // today, the current hour and minute become the maximum; e.g. at 14:05 the latest
            // choice is 14:05.
            if (Utils.isSameDay(new Date(), dateInput)) {
                timePickerDialog.setMaxTime(hour, minute, 0);
            } else {
                Calendar.getInstance().setTime(yesterday());
                timePickerDialog.setMinTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 0);
            }
        }

        timePickerDialog.show(getFragmentManager(), "timePick");
    }

    /**
     * Returns the current moment minus one calendar day, keeping the time of day.
     */
    private Date yesterday() {
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }


    private void showDateDialog(DateInputData dateInputData, DateInputData timeInput) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), R.style.NewDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picked year, month and day are set on a calendar holding the current time,
                // so the stored date carries the time of day when it was picked; month is
                // zero-based as DatePicker reports it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                dateInputData.updateData(calendar.getTime());
                // Clearing the time forces it to be chosen again, since the time picker's bounds
                // depend on which day was picked.
                timeInput.updateData(null);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Only yesterday and today can be picked
        Date date = new Date();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, -1);
        Date yesterday = calendar.getTime();
        // Both bounds come from one Date; e.g. at 10:00 the minimum is 10:00 a day earlier and the
        // maximum is 10:00 now.
        datePickerDialog.getDatePicker().setMinDate(yesterday.getTime());

        calendar.setTime(date);
        datePickerDialog.getDatePicker().setMaxDate(date.getTime());
        datePickerDialog.show();
    }

    private void showHelp() {
        // The navigator lives in the activity-scoped MainScreenViewModel, so the host opens the
        // help screen rather than this fragment.
        MainScreenViewModel mainScreenViewModel = ViewModelProviders.of(getActivity()).get(MainScreenViewModel.class);
        mainScreenViewModel.getNavigator().showCheckManualInputHelp();
    }

    private void showModalWindow(String text) {
        // The OK button has a null listener, so it just dismisses the alert.
        new AlertDialog.Builder(getContext())
                .setMessage(text)
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void onDetach() {
        // Hides the keyboard when the fragment leaves its activity, so it does not stay open over
        // the next screen.
        showSoftwareKeyboard(false);
        super.onDetach();
    }

    protected void showSoftwareKeyboard(boolean showKeyboard) {
        final Activity activity = getActivity();
        // Returns early when there is no host activity or no focused view, since hiding needs the
        // focused view's window token.
        if (activity == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null)
            return;
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }
}
