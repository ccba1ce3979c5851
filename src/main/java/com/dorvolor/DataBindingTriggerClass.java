/*
 * Empty class with no members, kept through code shrinking by @Keep.
 */
package com.dorvolor;

@androidx.annotation.Keep
@SuppressWarnings("unused")
public class DataBindingTriggerClass {}
