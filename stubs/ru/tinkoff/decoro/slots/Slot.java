/*
 * Stand-in for decoro's Slot (ru.tinkoff.decoro:decoro, refused at 1.3.1, 1.3.5, 1.4.0, 1.5.1):
 * one position of a mask, either a fixed character or a place for one digit.
 */
package ru.tinkoff.decoro.slots;

public class Slot {
    private final Character hardcodedValue;

    private Slot(Character hardcodedValue) {
        this.hardcodedValue = hardcodedValue;
    }

    public static Slot digit() {
        return new Slot(null);
    }

    public static Slot hardcoded(char value) {
        return new Slot(value);
    }

    public Character getHardcodedValue() {
        return hardcodedValue;
    }

    public boolean accepts(char c) {
        return hardcodedValue == null ? Character.isDigit(c) : hardcodedValue == c;
    }
}
