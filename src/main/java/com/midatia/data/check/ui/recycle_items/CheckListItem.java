/*
 * Marker type, with no methods, for the check and date rows of the list.
 */
package com.midatia.data.check.ui.recycle_items;

public interface CheckListItem {
}
