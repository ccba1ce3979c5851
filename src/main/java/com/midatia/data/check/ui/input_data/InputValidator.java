/*
 * Declares a check of one input value and an overall validity flag.
 */
package com.midatia.data.check.ui.input_data;

public interface InputValidator<T> {
    boolean validInput(T data);

    boolean isDataValid();
}
