/*
 * Collects six manual fields (amount, fN, fD, fP, date and time), keeps a next-button flag in step
 * with their validity, and submits the result to CheckRepository. Every field is built with a
 * handler whose dataUpdated re-runs validate over one shared list, and validate posts to
 * isNextButtonEnabled. nextClick merges date and time into one Calendar, formats a raw string,
 * parses it with CheckParser into a NotSendedCheck and passes that to addScannedCheck. The outcome
 * arrives as a one-shot event on checkAdded or checkAddError, while the date and time inputs
 * forward their own events to changeDate.
 */
package com.midatia.data.check.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.midatia.ApplicationMidatia;
import com.midatia.data.OperationCallback;
import com.midatia.data.check.Check;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.check.ui.input_data.DateInputData;
import com.midatia.data.check.ui.input_data.InputData;
import com.midatia.data.check.ui.input_data.TextInputData;
import com.midatia.utils.CheckParser;
import com.midatia.utils.SingleLiveEvent;
import com.dorvolor.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CheckManualInputViewModel extends ViewModel {
    private static final String TAG = "CheckManualInputViewMod";
    private final MutableLiveData<Boolean> isNextButtonEnabled = new MutableLiveData<>();
    /**
     * One-shot event carrying the DateInputData that raised it, fed by the first callback of both
     * the date and the time input.
     */
    private final SingleLiveEvent<DateInputData> changeDate = new SingleLiveEvent<>();
    private final SingleLiveEvent<Boolean> checkAdded = new SingleLiveEvent<>();
    private final SingleLiveEvent<CheckRepository.ScanCheckError> checkAddError = new SingleLiveEvent<>();

    private final TextInputData amountInput;
    private final TextInputData fNInput;
    private final TextInputData fDInput;
    private final TextInputData fPInput;
    private final DateInputData dateInput;
    private final DateInputData timeInput;


    /**
     * The list starts empty and goes to every factory before any field exists; the handlers keep
     * the reference, so later validation sees all six entries once the adds below have run.
     */
    public CheckManualInputViewModel() {
        List<InputData> inputDataList = new ArrayList<>();
        amountInput = createAmountInput(inputDataList);
        fNInput = createFNInput(inputDataList);
        fDInput = createFDInput(inputDataList);
        fPInput = createFPInput(inputDataList);
        dateInput = createDateInput(inputDataList);
        timeInput = createTimeInput(inputDataList);

        // The order of these adds is the order validate checks the inputs in.
        inputDataList.add(amountInput);
        inputDataList.add(fNInput);
        inputDataList.add(fDInput);
        inputDataList.add(fPInput);
        inputDataList.add(dateInput);
        inputDataList.add(timeInput);

    }

    public DateInputData getDateInput() {
        return dateInput;
    }

    public DateInputData getTimeInput() {
        return timeInput;
    }

    public TextInputData getAmountInput() {
        return amountInput;
    }

    public TextInputData getfNInput() {
        return fNInput;
    }

    public TextInputData getfDInput() {
        return fDInput;
    }

    public TextInputData getfPInput() {
        return fPInput;
    }

    private DateInputData createDateInput(List<InputData> inputDataList) {
        return new DateInputData(
                data -> changeDate.postValue(data),
                ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.check_manual_input_date),
                DateInputData.Type.DATE,
                new InputData.InputHandler() {
                    // Help clicks are ignored for every input.
                    @Override
                    public void helpClicked() {
                    }

                    @Override
                    public void dataUpdated(Object data) {
                        // Validates the whole form, not just this field, so one edit can enable or
                        // disable the next button.
                        validate(inputDataList);
                    }
                }
        );
    }


    private DateInputData createTimeInput(List<InputData> inputDataList) {
        return new DateInputData(
                data -> changeDate.postValue(data),
                ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.check_manual_input_time),
                DateInputData.Type.TIME,
                new InputData.InputHandler() {
                    @Override
                    public void helpClicked() {
                    }

                    @Override
                    public void dataUpdated(Object data) {
                        validate(inputDataList);
                    }
                }
        );
    }

    private TextInputData createFPInput(List<InputData> inputDataList) {
        return new TextInputData(
                "ФП " + ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.check_manual_input_or) + " ФПД",
                new InputData.InputHandler<String>() {
                    @Override
                    public void helpClicked() {
                    }

                    @Override
                    public void dataUpdated(String data) {
                        validate(inputDataList);
                    }
                }
        );
    }

    private TextInputData createFDInput(List<InputData> inputDataList) {
        return new TextInputData(
                "ФД",
                new InputData.InputHandler<String>() {
                    @Override
                    public void helpClicked() {
                    }

                    @Override
                    public void dataUpdated(String data) {
                        validate(inputDataList);
                    }
                }
        );
    }

    private TextInputData createFNInput(List<InputData> inputDataList) {
        return new TextInputData(
                "ФН",
                new InputData.InputHandler<String>() {
                    @Override
                    public void helpClicked() {
                    }

                    @Override
                    public void dataUpdated(String data) {
                        validate(inputDataList);
                    }
                }
        );
    }

    private TextInputData createAmountInput(List<InputData> inputDataList) {
        return new TextInputData(
                ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.check_manual_input_total),
                new InputData.InputHandler<String>() {
                    @Override
                    public void helpClicked() {
                    }

                    @Override
                    public void dataUpdated(String data) {
                        validate(inputDataList);
                    }
                }
        );
    }


    public LiveData<Boolean> getIsNextButtonEnabled() {
        return isNextButtonEnabled;
    }

    public LiveData<DateInputData> getChangeDate() {
        return changeDate;
    }


    /**
     * Call only after validate has enabled the button, because createCheckFromInput passes each
     * field's data to setTime or toString, which throw on null.
     */
    public void nextClick() {

        CheckRepository.getInstance().addScannedCheck(
                createCheckFromInput(),
                new OperationCallback<Check, CheckRepository.ScanCheckError>() {
                    @Override
                    public void allOk(Check result) {
                        // postValue lets the repository call back from any thread.
                        checkAdded.postValue(true);
                    }

                    @Override
                    public void error(CheckRepository.ScanCheckError err) {
                        checkAddError.postValue(err);
                    }
                }
        );
    }

    /**
     * Only hour and minute are copied from the time input onto the date input's day; seconds are
     * then fixed to zero by createRawCheckString.
     */
    private NotSendedCheck createCheckFromInput() {
        Date onlyDate = dateInput.getData();
        Date onlyTime = timeInput.getData();
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(onlyDate);
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTime(onlyTime);
        dateCalendar.set(Calendar.HOUR_OF_DAY, timeCalendar.get(Calendar.HOUR_OF_DAY));
        dateCalendar.set(Calendar.MINUTE, timeCalendar.get(Calendar.MINUTE));
        String rawCheck = createRawCheckString(dateCalendar);
        return new CheckParser().parseCheck(rawCheck, new Date());
    }

    // Builds a raw check string in the fiscal QR code format: t=yyyyMMddTHHmmss&s=..&fn=..&i=..&fp=..&n=1
    private String createRawCheckString(Calendar dateCalendar) {
        // Calendar.MONTH is zero-based, so month index 0 becomes "1" and then "01" after padding.
        String month = String.valueOf(dateCalendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(dateCalendar.get(Calendar.DAY_OF_MONTH));
        if (month.length() < 2) {
            month = "0" + month;
        }

        if (day.length() < 2) {
            day = "0" + day;
        }


        // Padding to two digits: hour 9 and minute 7 give "09" and "07", so time becomes "090700".
        String hours = String.valueOf(dateCalendar.get(Calendar.HOUR_OF_DAY));
        if (hours.length() < 2) {
            hours = "0" + hours;
        }

        String minutes = String.valueOf(dateCalendar.get(Calendar.MINUTE));
        if (minutes.length() < 2) {
            minutes = "0" + minutes;
        }

        // Seconds are always written as "00".
        minutes = minutes + "00";

        // The year is not padded, so yyyyMMdd holds only for four-digit years.
        String date = dateCalendar.get(Calendar.YEAR) + month + day;
        String time = hours + minutes;

        // The separator is forced to '.' whatever the device locale. "#.00" always gives two
        // decimals: input "12.5" gives "12.50", and "0.5" gives ".50" because # allows no integer
        // digit. Text that Double.valueOf cannot read, such as "12,5", throws
        // NumberFormatException.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#.00", symbols);
        String amount = decimalFormat.format(Double.valueOf(amountInput.getData().toString()));

        // The n value is always 1, and the other three values are copied as typed, without
        // escaping.
        String rawCheck = "t=" + date + "T" + time + "&s=" + amount + "&fn=" + fNInput.getData().toString() + "&i=" + fDInput.getData().toString() + "&fp=" + fPInput.getData().toString() + "&n=1";
        Log.d(TAG, "createRawCheckString: " + rawCheck);
        return rawCheck;
    }

    public SingleLiveEvent<Boolean> getCheckAdded() {
        return checkAdded;
    }

    public SingleLiveEvent<CheckRepository.ScanCheckError> getCheckAddError() {
        return checkAddError;
    }

    /**
     * Stops at the first invalid input; an empty list counts as valid. postValue lets this run
     * from any thread.
     */
    private void validate(List<InputData> inputDataList) {
        boolean allVaild = true;
        for (InputData input : inputDataList) {
            if (!input.isInputValid()) {
                allVaild = false;
                break;
            }
        }
        isNextButtonEnabled.postValue(allVaild);
    }
}
