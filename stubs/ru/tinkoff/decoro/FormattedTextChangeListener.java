/*
 * Stand-in for decoro's FormattedTextChangeListener (ru.tinkoff.decoro:decoro, not served).
 */
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.watchers.FormatWatcher;

public interface FormattedTextChangeListener {

    /** Returns true to leave the new text unformatted. */
    boolean beforeFormatting(String oldValue, String newValue);

    void onTextFormatted(FormatWatcher formatter, String newFormattedText);
}
