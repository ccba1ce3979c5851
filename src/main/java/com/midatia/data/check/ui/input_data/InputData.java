package com.midatia.data.check.ui.input_data;

import javax.annotation.Nullable;

/**
 * One user input field. It stores its value, hint and validity, and forwards each stored value to
 * its InputHandler.
 */
public interface InputData<T> {
    /**
     * Set and store the data from  a user input field
     * @param data
     */
    void updateData(T data);

    /**
     * @return the data from  a user input field
     */
    @Nullable T getData();

    /**
     * @return hint of the user input view
     */
    String getHint();

    /**
     * @return handler notified about changes of the input
     */
    InputHandler getInputHandler();

    /**
     * Determines if the data from the user input field is entered correctly
     * @return true if input correctly
     */
    boolean isInputValid();

    /**
     * Receives each value after an InputData has stored it.
     */
    interface InputHandler<V> {

        /**
         * Called when the data in the user input field are saved.
         * Should be called from {@link InputData#updateData(Object)} method
         * @param data
         */
        void dataUpdated(V data);

        @Deprecated
        void helpClicked();

    }
}
