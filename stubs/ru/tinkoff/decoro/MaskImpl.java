/*
 * Stand-in for decoro's MaskImpl (ru.tinkoff.decoro:decoro, not served): lays typed digits into
 * the mask's digit slots, with its fixed characters between them.
 */
package ru.tinkoff.decoro;

import ru.tinkoff.decoro.slots.Slot;

public class MaskImpl {
    private final Slot[] slots;

    private MaskImpl(Slot[] slots) {
        this.slots = slots.clone();
    }

    /** A mask that takes no more input than its slots hold. */
    public static MaskImpl createTerminated(Slot[] slots) {
        return new MaskImpl(slots);
    }

    /**
     * Formats the input: its digits fill the digit slots in order, and a fixed character is shown
     * only when a digit follows it. Other input characters are dropped, and so are digits past the
     * last slot.
     */
    public String format(CharSequence input) {
        StringBuilder out = new StringBuilder();
        StringBuilder pendingFixed = new StringBuilder();
        int pos = 0;
        for (Slot slot : slots) {
            Character fixed = slot.getHardcodedValue();
            if (fixed != null) {
                if (pos < input.length() && input.charAt(pos) == fixed) pos++;
                pendingFixed.append(fixed);
                continue;
            }
            while (pos < input.length() && !slot.accepts(input.charAt(pos))) pos++;
            if (pos == input.length()) break;
            out.append(pendingFixed).append(input.charAt(pos++));
            pendingFixed.setLength(0);
        }
        return out.toString();
    }
}
