/*
 * Holds a text field's contents, counts them as valid when non-empty and forwards the text as a
 * String to the handler on each update.
 */
package com.midatia.data.check.ui.input_data;

import javax.annotation.Nullable;

public class TextInputData implements InputData<CharSequence> {
    private static final String TAG = "TextInputData";

    private final  InputHandler<String> inputHandler;
    private final String hint;

    private CharSequence data;
    /**
     * Stays false until the first updateData call.
     */
    private boolean isInputValid;


    public TextInputData(String hint, InputHandler<String> inputHandler) {
        this.hint = hint;
        this.inputHandler = inputHandler;
    }

    @Override
    public void updateData(CharSequence data) {
        this.data = data;
        // The argument must not be null, since toString is called on it.
        String text = data.toString();

        // Only length counts, so a single space is valid.
        isInputValid = !text.isEmpty();
        // The handler receives the String form, while getData returns the CharSequence exactly as
        // given.
        inputHandler.dataUpdated(text);
    }

    @Override
    public String getHint() {
        return hint;
    }

    @Nullable
    @Override
    public CharSequence getData() {
        return data;
    }

    @Override
    public InputHandler getInputHandler() {
        return inputHandler;
    }

    @Override
    public boolean isInputValid() {
        return isInputValid;
    }
}
