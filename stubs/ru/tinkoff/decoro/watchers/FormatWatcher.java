/*
 * Stand-in for decoro's FormatWatcher (ru.tinkoff.decoro:decoro, not served): formats a TextView's
 * text as the user types and reports each result.
 */
package ru.tinkoff.decoro.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import ru.tinkoff.decoro.FormattedTextChangeListener;

/**
 * Remembers the text before each edit, then in afterTextChanged lets the callback skip formatting,
 * writes the result of format back when it differs, and reports it; the formatting flag makes the
 * watcher ignore the change caused by its own rewrite.
 */
public abstract class FormatWatcher implements TextWatcher {
    private TextView textView;
    private FormattedTextChangeListener callback;
    private String oldValue = "";
    private boolean formatting;

    /** The text as the mask shows it. */
    protected abstract String format(CharSequence text);

    public void installOn(TextView textView) {
        this.textView = textView;
        textView.addTextChangedListener(this);
    }

    public void removeFromTextView() {
        if (textView != null) textView.removeTextChangedListener(this);
        textView = null;
    }

    public void setCallback(FormattedTextChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!formatting) oldValue = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String newValue = s.toString();
        if (callback != null && callback.beforeFormatting(oldValue, newValue)) return;
        String formatted = format(newValue);
        if (!formatted.equals(newValue)) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
        if (callback != null) callback.onTextFormatted(this, formatted);
    }
}
