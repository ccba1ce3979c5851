package com.midatia.rv.helpers;

/**
 * Interface to receive callbacks when an item is selected or cleared in the
 * {@link ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the {@link ItemTouchHelper} starts dragging or swiping an item in the
     * {@link RecyclerView}.
     */
    void onItemSelected();

    /**
     * Called when the {@link ItemTouchHelper} ends dragging or swiping and item in the
     * {@link RecyclerView}.
     */
    void onItemClear();
}
