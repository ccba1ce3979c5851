/*
 * Lists the rows of a check details screen in a RecyclerView. setData picks a row plan from the
 * check status and records one view-type code per row in itemsViewTypesArray; getItemCount,
 * getItemViewType and the cell factory all read that list. onBindViewHolder turns a row position
 * into an index into the check's cashback or product lists by subtracting the first row of the
 * same type. The show-all button cell clears needButton and rebuilds the plan so that every
 * product is listed.
 */
package com.midatia.ui.check;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.Check;
import com.midatia.data.check.check_dto.CashbackRubDTO;
import com.midatia.data.check.check_dto.CashbackStickerDTO;
import com.midatia.data.check.check_dto.ItemV2DTO;
import com.midatia.data.check.ui.CheckDetails;
import com.midatia.ui.check.cell.CheckButtonCell;
import com.midatia.ui.check.cell.CheckCashbackMoneyItemCell;
import com.midatia.ui.check.cell.CheckCashbackStickerItemCell;
import com.midatia.ui.check.cell.CheckFooterCell;
import com.midatia.ui.check.cell.CheckHeaderCell;
import com.midatia.ui.check.cell.CheckProductItemCell;
import com.midatia.ui.check.cell.CheckTitleCell;
import com.midatia.ui.check.cell.CheckTotalSumCell;
import com.dorvolor.R;
import com.dorvolor.databinding.CheckButtonLayoutBinding;
import com.dorvolor.databinding.CheckCashbackMoneyItemBinding;
import com.dorvolor.databinding.CheckCashbackStickerItemBinding;
import com.dorvolor.databinding.CheckFooterLayoutBinding;
import com.dorvolor.databinding.CheckHeaderLayoutBinding;
import com.dorvolor.databinding.CheckProductItemBinding;
import com.dorvolor.databinding.CheckTotalSumBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CheckDetailsAdapter extends RecyclerView.Adapter implements BindableAdapter<CheckDetails> {

    /**
     * These are boxed Integers so the codes can sit in itemsViewTypesArray and be found with
     * indexOf; comparisons with an int view type unbox them.
     */
    private static final Integer HEADER = 1;
    private static final Integer TOTAL_SUM = 2;
    private static final Integer FOOTER = 3;
    private static final Integer CASHBACK_TITLE = 4;
    private static final Integer CASHBACK_MONEY = 5;
    private static final Integer CASHBACK_STICKER = 6;
    private static final Integer PRODUCTS_TITLE = 7;
    private static final Integer PRODUCT_ITEM = 8;
    private static final Integer SHOW_ALL_PRODUCTS_LIST = 9;

    /**
     * Row plan: the index is the adapter position and the value is the view-type code; each
     * setData rebuilds it from scratch.
     */
    private List<Integer> itemsViewTypesArray = new ArrayList<>();

    private CheckDetails data;
    private Check.CheckStatus status;
    /**
     * Held weakly, so the sticker listener can be collected; rows bound after that get no listener
     * set.
     */
    private WeakReference<CheckCashbackStickerItemCell.Listener> listenerWeakReference;
    /**
     * Passed into each footer cell when the cell is created, so it must be set before the footer
     * is first created.
     */
    private CheckFooterCell.Listener listener;
    /**
     * True until the show-all button is pressed; afterwards it stays false, so later plans on this
     * adapter list every product.
     */
    private boolean needButton = true;

    /**
     * True when at least one product row was added in the last plan; it is handed to the button
     * cell when that cell is created.
     */
    private boolean showAllProductsList = false;

    /**
     * Does not notify the RecyclerView itself; the button callback follows it with
     * notifyDataSetChanged. A status matching no case leaves the list empty, and a null status
     * throws in the switch.
     */
    @Override
    public void setData(CheckDetails data) {
        this.data = data;
        status = data.getCheckStatus();
        itemsViewTypesArray.clear();
        switch (status) {
            case APPROVED:
                initApprovedCheckCells();
                break;
            case PROCESSING:
            case UNKNOWN:
                initProcessingCheckCells();
                break;
            case DECLINED:
                initDeclinedCheckCells();
                break;
            case NOT_SENDED:
                initNotSendedCheckCells();
                break;
        }
    }

    private void initNotSendedCheckCells() {
        itemsViewTypesArray.add(HEADER);
        itemsViewTypesArray.add(TOTAL_SUM);
        itemsViewTypesArray.add(FOOTER);
    }

    /**
     * Approved plan, in order: header, a cashback title if either cashback list is non-empty, one
     * money row if there is money cashback, one row per sticker, the total, the product section
     * and the footer.
     */
    private void initApprovedCheckCells() {
        itemsViewTypesArray.add(HEADER);
        if ((data.getCasbacksRUB() != null && data.getCasbacksRUB().size() > 0)
                || (data.getCasbacksStickers() != null && data.getCasbacksStickers().size() > 0)) {
            itemsViewTypesArray.add(CASHBACK_TITLE);
        }
        if (data.getCasbacksRUB() != null && data.getCasbacksRUB().size() > 0) {
            itemsViewTypesArray.add(CASHBACK_MONEY);
        }
        if (data.getCasbacksStickers() != null && data.getCasbacksStickers().size() > 0) {
            for (int i = 0; i < data.getCasbacksStickers().size(); i++) {
                itemsViewTypesArray.add(CASHBACK_STICKER);
            }
        }
        itemsViewTypesArray.add(TOTAL_SUM);
        if (data.getItemsV2List() != null && data.getItemsV2List().size() > 0) {

            showAllProductsList = false;

            if(!needButton) {
                itemsViewTypesArray.add(PRODUCTS_TITLE);
            }
            boolean needAddTitle = true;
            // With needButton set, leading in-match products get one title and a row each, and the
            // first product not in match adds the show-all button and stops the loop. Example:
            // inMatch true, true, false, true gives title, item, item, button. If the first
            // product is not in match, only the button appears and showAllProductsList stays
            // false. If all products match, no button is added.
            for(int i = 0; i < data.getItemsV2List().size(); i++) {
                if(data.getItemsV2List().get(i).getInMatch() && needButton) {
                    if(needAddTitle) {
                        itemsViewTypesArray.add(PRODUCTS_TITLE);
                        needAddTitle = false;
                    }
                    itemsViewTypesArray.add(PRODUCT_ITEM);
                    showAllProductsList = true;
                } else if (!needButton) {
                    itemsViewTypesArray.add(PRODUCT_ITEM);
                    showAllProductsList = true;
                } else {
                    itemsViewTypesArray.add(SHOW_ALL_PRODUCTS_LIST);
                    break;
                }
            }
        }
        itemsViewTypesArray.add(FOOTER);
    }

    /**
     * Processing and unknown checks show only the header, total and footer.
     */
    private void initProcessingCheckCells() {
        itemsViewTypesArray.add(HEADER);
        itemsViewTypesArray.add(TOTAL_SUM);
        itemsViewTypesArray.add(FOOTER);
    }

    /**
     * Same product section as the approved plan, without any cashback rows.
     */
    private void initDeclinedCheckCells() {
        itemsViewTypesArray.add(HEADER);
        itemsViewTypesArray.add(TOTAL_SUM);
        if (data.getItemsV2List() != null && data.getItemsV2List().size() > 0) {

            showAllProductsList = false;

            if(!needButton) {
                itemsViewTypesArray.add(PRODUCTS_TITLE);
            }
            boolean needAddTitle = true;
            for(int i = 0; i < data.getItemsV2List().size(); i++) {
                if(data.getItemsV2List().get(i).getInMatch() && needButton) {
                    if(needAddTitle) {
                        itemsViewTypesArray.add(PRODUCTS_TITLE);
                        needAddTitle = false;
                    }
                    itemsViewTypesArray.add(PRODUCT_ITEM);
                    showAllProductsList = true;
                } else if (!needButton) {
                    itemsViewTypesArray.add(PRODUCT_ITEM);
                    showAllProductsList = true;
                } else {
                    itemsViewTypesArray.add(SHOW_ALL_PRODUCTS_LIST);
                    break;
                }
            }
        }
        itemsViewTypesArray.add(FOOTER);
    }

    @Override
    public int getItemViewType(int position) {
        return itemsViewTypesArray.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (type == HEADER) {
            return new CheckHeaderCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_header_layout, parent, false));
        } else if (type == TOTAL_SUM) {
            return new CheckTotalSumCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_total_sum, parent, false));
        } else if (type == FOOTER) {
            return new CheckFooterCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_footer_layout, parent, false), listener);
        } else if (type == CASHBACK_TITLE) {
            return new CheckTitleCell(inflater.inflate(R.layout.check_cashback_title, parent, false));
        } else if (type == CASHBACK_MONEY) {
            return new CheckCashbackMoneyItemCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_cashback_money_item, parent, false));
        } else if (type == CASHBACK_STICKER) {
            return new CheckCashbackStickerItemCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_cashback_sticker_item, parent, false));
        } else if (type == PRODUCTS_TITLE) {
            return new CheckTitleCell(inflater.inflate(R.layout.check_products_title, parent, false));
        } else if (type == PRODUCT_ITEM) {
            return new CheckProductItemCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_product_item, parent, false));
        } else if (type == SHOW_ALL_PRODUCTS_LIST) {
            // The lambda rebuilds the whole plan with every product and refreshes all rows;
            // showAllProductsList is read when the cell is created, not when it is clicked.
            return new CheckButtonCell(DataBindingUtil.inflate(inflater,
                    R.layout.check_button_layout, parent, false),
                    () -> {
                        needButton = false;
                        setData(data);
                        notifyDataSetChanged();
                    }, showAllProductsList
            );
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CheckHeaderCell) {
            ((CheckHeaderCell) holder).bindData(data);
        } else if (holder instanceof CheckCashbackMoneyItemCell) {
            // The offset from the first money row gives the list index; the plan holds one money
            // row, so the offset is 0.
            int cellPosition = itemsViewTypesArray.indexOf(CASHBACK_MONEY);
            ((CheckCashbackMoneyItemCell) holder).bindData(data.getCasbacksRUB().get(position - cellPosition));
        } else if (holder instanceof CheckCashbackStickerItemCell) {
            // Sticker rows are contiguous, so the offset from the first one gives the sticker
            // index. Example: stickers in rows 2 to 4 make row 4 sticker 2. The listener is set
            // again on every bind, as long as it is still alive.
            int cellPosition = itemsViewTypesArray.indexOf(CASHBACK_STICKER);
            CheckCashbackStickerItemCell.Listener listener = getStickerListener();
            if (listener != null) {
                ((CheckCashbackStickerItemCell) holder).setListener(listener);
            }
            ((CheckCashbackStickerItemCell) holder).bindData(data.getCasbacksStickers().get(position
                    - cellPosition), position);
        } else if (holder instanceof CheckProductItemCell) {
            // Product rows follow the list order from its first element, so the offset is the
            // product index.
            int cellPosition = itemsViewTypesArray.indexOf(PRODUCT_ITEM);
            ((CheckProductItemCell) holder).bindData(data.getItemsV2List().get(position - cellPosition));
        } else if (holder instanceof CheckTotalSumCell) {
            ((CheckTotalSumCell) holder).bindData(data.getAmount());
        } else if (holder instanceof CheckFooterCell) {
            ((CheckFooterCell) holder).bindData(data);
        }
    }

    /**
     * position must be the adapter position of a sticker row. It maps to a sticker the same way as
     * in onBindViewHolder; that sticker's offer hash is removed, and only that row is rebound.
     */
    public void disableStickerAction(int position) {
        int cellPosition = itemsViewTypesArray.indexOf(CASHBACK_STICKER);
        CashbackStickerDTO stickerDTO = data.getCasbacksStickers().get(position - cellPosition);
        stickerDTO.removeOfferHash();
        notifyItemChanged(position);
    }

    @Nullable
    public CheckCashbackStickerItemCell.Listener getStickerListener() {
        // Null when no listener was set or when it has been collected.
        return listenerWeakReference != null ? listenerWeakReference.get() : null;
    }

    public void setStickerListener(CheckCashbackStickerItemCell.Listener listener) {
        listenerWeakReference = new WeakReference<>(listener);
    }

    public void setFooterListener(CheckFooterCell.Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return itemsViewTypesArray.size();
    }

    public interface Listener {

        void onClick();

    }
}
