/*
 * Declares an empty final class in this package, with no members.
 */
package com.midatia.common;

public final class AppMetaData$$ExternalSyntheticBackportWithForwarding0 {}
