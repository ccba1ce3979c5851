/*
 * Stand-in for Branch's BranchUniversalObject (io.branch.sdk.android:library; see Branch for why
 * not the real one): the callers only receive it.
 */
package io.branch.indexing;

public class BranchUniversalObject {
}
