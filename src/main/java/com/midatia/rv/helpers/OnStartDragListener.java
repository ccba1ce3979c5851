package com.midatia.rv.helpers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Callback through which a view holder asks for its drag to start.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
