/*
 * Stand-in for Branch's BranchError (io.branch.sdk.android:library; see Branch for why not the
 * real one).
 */
package io.branch.referral;

public class BranchError {
    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
