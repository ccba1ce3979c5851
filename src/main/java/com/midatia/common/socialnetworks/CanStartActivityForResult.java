package com.midatia.common.socialnetworks;

/**
 * Marks a screen that a sign-in helper may use to start its login activity for a result.
 */
public interface CanStartActivityForResult {
}
