/*
 * Stand-in for decoro's MaskFormatWatcher (ru.tinkoff.decoro:decoro, not served): a FormatWatcher
 * with one mask.
 */
package ru.tinkoff.decoro.watchers;

import ru.tinkoff.decoro.MaskImpl;

public class MaskFormatWatcher extends FormatWatcher {
    private final MaskImpl mask;

    public MaskFormatWatcher(MaskImpl mask) {
        this.mask = mask;
    }

    @Override
    protected String format(CharSequence text) {
        return mask.format(text);
    }
}
