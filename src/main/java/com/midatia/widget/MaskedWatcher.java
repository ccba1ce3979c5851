/*
 * Rebuilds the field text from its digits on every edit and reports completeness to an optional
 * listener.
 */
package com.midatia.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Formats typed digits into a mask where '#' stands for one digit and any other character is
 * inserted as is, e.g. "(##)###-##-##" turns "291234567" into "(29)123-45-67". Extra digits are
 * dropped; the listener hears whether every '#' is filled after each change.
 */
public class MaskedWatcher implements TextWatcher {
    private String mask;
    /**
     * Set while this watcher rewrites the text, because s.replace fires afterTextChanged again;
     * the nested call returns at once instead of reformatting.
     */
    private boolean selfChange = false;
    private IsMaskCompleteListener isMaskCompleteListener;

    public MaskedWatcher(String mask) {
        this.mask = mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void setIsMaskCompleteListener(IsMaskCompleteListener listener) {
        this.isMaskCompleteListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) {
            return;
        }
        // Only digits count as input, so literals inserted on an earlier pass are stripped and
        // placed again.
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder formatted = new StringBuilder();
        int next = 0;
        // Example with "(##)###-##-##" and digits "29": '(' is written, then 2 and 9, then ')' has
        // no digit after it, so the loop stops and gives "(29".
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            if (m == '#') {
                if (next < digits.length()) {
                    formatted.append(digits.charAt(next++));
                } else {
                    break;
                }
            } else if (next < digits.length()) {
                // Literals are written only when a digit follows them.
                formatted.append(m);
            } else {
                break;
            }
        }
        // The mask above has nine '#', so nine or more digits count as complete; digits beyond
        // nine are left out of the text.
        boolean complete = digits.length() >= mask.replaceAll("[^#]", "").length();
        // Text that is already in shape is left alone, so no needless edit is made.
        if (!formatted.toString().equals(s.toString())) {
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
        }
        if (isMaskCompleteListener != null) {
            isMaskCompleteListener.isMaskComplete(complete);
        }
    }

    public interface IsMaskCompleteListener {
        void isMaskComplete(boolean complete);
    }
}
