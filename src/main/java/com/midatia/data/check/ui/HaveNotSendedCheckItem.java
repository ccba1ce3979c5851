/*
 * Marker list row added when any check is still unsent.
 */
package com.midatia.data.check.ui;

import com.midatia.data.check.ui.recycle_items.CheckListItem;

public class HaveNotSendedCheckItem implements CheckListItem {
}
