/*
 * Six constants, matching the six manual check inputs one to one.
 */
package com.midatia.data.check.ui;

public enum TypeOfHelp {
    DATE,
    TIME,
    FD,
    FP,
    FN,
    AMOUNT
}
