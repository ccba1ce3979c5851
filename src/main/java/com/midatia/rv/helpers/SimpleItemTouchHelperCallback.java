/*
 * Configures ItemTouchHelper for the card list held by CardAdapterRV: a long press starts a
 * vertical drag, except on the top rows that the adapter's banner flags mark as banners, and each
 * step of a drag is passed to the adapter's onItemMove. The movement flags give no swipe
 * directions, and any onSwiped call is passed to onItemDismiss. The dragFrom and dragTo fields,
 * where -1 means unset, are checked and reset in clearView at the end of each interaction.
 */
package com.midatia.rv.helpers;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.rv.CardAdapterRV;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private static final String TAG = "SimpleItemTouchHelperCa";
    /**
     * Both must differ from -1 and from each other for clearView to report a finished move.
     */
    int dragFrom = -1;
    int dragTo = -1;
    private final CardAdapterRV adapterRV;


    public SimpleItemTouchHelperCallback(CardAdapterRV adapterRV) {
        this.adapterRV = adapterRV;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * Example: with the coupon and rate banners shown, rows 0 and 1 get drag flags 0; adding the
     * info banner also fixes row 2, and every other row may move up or down.
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView,
                                @NonNull RecyclerView.ViewHolder viewHolder) {
        // Banner rows at the top of the list cannot be moved
        final int dragFlags =
                viewHolder.getAdapterPosition() == 0 && isFirstPositionNonSwipable() ||
                        viewHolder.getAdapterPosition() == 1  && isSecondPositionNonSwipable() ||
                        viewHolder.getAdapterPosition() == 2 && isThirdPositionNonSwipable() ?
                        0 : ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Row 0 is a banner when any one of the five banner flags is set.
     */
    private boolean isFirstPositionNonSwipable() {
        return (adapterRV.isNeedShowRateBanner() || adapterRV.isNeedShowClickableBanner())
                || adapterRV.isNeedShowCouponBanner() || adapterRV.isNeedShowInfoBanner() || adapterRV.isNeedShowCashbackPromoBanner();
    }

    /**
     * Row 1 is a banner when at least two of three groups are shown: coupon, rate-or-clickable,
     * and info-or-cashback-promo.
     */
    private boolean isSecondPositionNonSwipable() {
        return (adapterRV.isNeedShowCouponBanner() && (adapterRV.isNeedShowRateBanner()
                || adapterRV.isNeedShowClickableBanner())) || (adapterRV.isNeedShowCouponBanner()
                && (adapterRV.isNeedShowInfoBanner() || adapterRV.isNeedShowCashbackPromoBanner())) || ((adapterRV.isNeedShowRateBanner()
                || adapterRV.isNeedShowClickableBanner())
                && adapterRV.isNeedShowInfoBanner());
    }

    /**
     * Row 2 is a banner only when the coupon, rate-or-clickable and info banners are all shown.
     */
    private boolean isThirdPositionNonSwipable() {
        return adapterRV.isNeedShowCouponBanner() && (adapterRV.isNeedShowRateBanner()
                || adapterRV.isNeedShowClickableBanner()) && adapterRV.isNeedShowInfoBanner() ;
    }

    /**
     * Returning true tells ItemTouchHelper the move was accepted, so it goes on to call onMoved;
     * the adapter is told the positions as they stand at this moment.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                          @NonNull RecyclerView.ViewHolder target) {

        Log.d(TAG, "on move : from : " + source.getAdapterPosition() + " to : " +
                target.getAdapterPosition());

        adapterRV.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                        int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {

        Log.d(TAG, "on moved : from : " + fromPos + " to : " + toPos);
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragFrom != -1 && dragTo != -1 && dragFrom != dragTo)
            reallyMoved(dragFrom, dragTo);

        // Reset so that the next drag starts with no recorded positions.
        dragFrom = dragTo = -1;
    }

    private void reallyMoved(int from, int to) {
        Log.d(TAG, "on reallyMoved : from : " + from + " to : " + to);
    }


    /**
     * The position is read at swipe time, so it reflects any earlier moves.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        adapterRV.onItemDismiss(viewHolder.getAdapterPosition());
    }

}
