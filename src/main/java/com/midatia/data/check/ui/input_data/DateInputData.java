/*
 * Backs a date or time input field. updateData stores the chosen value and marks the field valid
 * when that value is non-null. It then publishes either the formatted value or the hint through
 * the text LiveData and forwards the value to the handler. Taps are passed on to the click
 * listener.
 */
package com.midatia.data.check.ui.input_data;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateInputData implements InputData<Date> {

    private static final String TAG = "DateInputData";

    private final InputHandler inputHandler;
    private final String hint;
    private final Type type;
    private final ClickListener clickListener;

    private Date currDate;
    /**
     * Stays false until updateData receives a non-null value.
     */
    private boolean valid = false;

    private final MutableLiveData<String> text = new MutableLiveData<>();

    public DateInputData(ClickListener clickListener,
                         String hint,
                         Type type,
                         InputHandler inputHandler) {
        this.clickListener = clickListener;
        this.hint = hint;
        this.type = type;
        this.inputHandler = inputHandler;

        // The field shows the hint until a value is chosen.
        text.postValue(hint);
    }

    @Override
    public void updateData(Date data) {
        currDate = data;
        valid = data != null;
        SimpleDateFormat format = null;
        // DATE gives day.month.year with a four-digit year, and TIME gives 24-hour hours:minutes.
        // Both use the device's default locale and time zone.
        switch (type) {
            case DATE:
                format = new SimpleDateFormat("dd.MM.yyyy");
                break;
            case TIME:
                format = new SimpleDateFormat("HH:mm");
                break;
        }

        if (data != null) {
            // postValue lets updateData be called off the main thread; if several values are
            // posted quickly, observers receive only the latest.
            text.postValue(format.format(data));
        } else {
            // Clearing with null brings back the hint and leaves the field invalid.
            text.postValue(hint);
        }
        // The handler is called after the text is posted, with the same value, including null.
        inputHandler.dataUpdated(data);
    }

    public void clicked() {
        // Hands this instance to the listener given at construction.
        clickListener.clicked(this);
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public boolean isInputValid() {
        return valid;
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Override
    public Date getData() {
        return currDate;
    }

    public enum Type {DATE, TIME}

    public Type getType() {
        return type;
    }

    public LiveData<String> getText() {
        return text;
    }

    @FunctionalInterface
    public interface ClickListener {
        void clicked(DateInputData data);
    }
}
