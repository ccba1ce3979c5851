/*
 * Stand-in for Branch's LinkProperties (io.branch.sdk.android:library; see Branch for why not the
 * real one): the callers only receive it.
 */
package io.branch.referral.util;

public class LinkProperties {
}
