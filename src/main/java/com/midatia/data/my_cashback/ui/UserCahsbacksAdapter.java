/*
 * RecyclerView adapter for a mixed list of cashback rows, date headers and an in-progress row.
 * setItems diffs the new list against the current one, swaps the reference and sends fine-grained
 * change events. getItemViewType returns each entry's type code, onCreateViewHolder maps that code
 * to a binding and holder, and onBindViewHolder hands the entry to the holder. Subclasses supply
 * the click handling for cashback rows.
 */
package com.midatia.data.my_cashback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.databinding.CashbackDateItemBinding;
import com.dorvolor.databinding.CashbackItemBinding;
import com.dorvolor.databinding.CashbackProgressItemBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class UserCahsbacksAdapter extends RecyclerView.Adapter<UserCahsbacksAdapter.BaseViewHolder> {
    /**
     * Starts empty, so the first setItems diffs against zero entries and reports every new entry
     * as inserted.
     */
    private List<UserCashbackListItem> items = new ArrayList<>();

    public void setItems(List<UserCashbackListItem> items) {
        // The diff has to be computed before the field is replaced, because the callback reads the
        // old list from it; calculateDiff runs on the calling thread.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new UserCashbackDiffutillsCallback(this.items, items));
        this.items = items;
        // Sending the updates after the swap means the adapter already reports the new size and
        // entries when RecyclerView reacts.
        result.dispatchUpdatesTo(this);
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        switch (viewType){
            case UserCashbackListItem.CASHBACK:{
                final CashbackItemBinding binding = CashbackItemBinding.inflate(layoutInflater,parent,false);
                holder = new CashbackVH(binding);
                break;
            }
            case UserCashbackListItem.DATE:{
                final CashbackDateItemBinding binding = CashbackDateItemBinding.inflate(layoutInflater,parent,false);
                holder = new CasbackDateVH(binding);
                break;
            }
            // Any code other than CASHBACK or DATE, IN_PROGRESS included, gets the progress
            // layout.
            default:
                final CashbackProgressItemBinding binding = CashbackProgressItemBinding.inflate(layoutInflater,parent,false);
                holder = new CashbackInProgressVH(binding);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Raw holder call: the entry's type code must match the holder built for it, or the cast
        // inside the generic setData throws ClassCastException.
        holder.setData(items.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void onCashbackClick(UserCashbackItem userCashbackItem);

    /**
     * Not static, so the cashback holder can reach the adapter's onCashbackClick.
     */
    abstract class BaseViewHolder<T extends UserCashbackListItem> extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void setData(T t);
    }

    class CasbackDateVH extends BaseViewHolder<DateItem> {
        private final CashbackDateItemBinding binding;

        public CasbackDateVH(CashbackDateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void setData(DateItem dateItem) {
            binding.setDate(dateItem);
        }
    }

    class CashbackVH extends BaseViewHolder<UserCashbackItem> {
        private final CashbackItemBinding binding;

        public CashbackVH(CashbackItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void setData(UserCashbackItem item) {
            binding.setCashback(item);
            // A new listener is attached on every bind, so a recycled row reports the item that is
            // bound to it now.
            binding.getRoot().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    onCashbackClick(item);
                }
            });
        }
    }

    class CashbackInProgressVH extends BaseViewHolder{
        private final CashbackProgressItemBinding binding;

        public CashbackInProgressVH(CashbackProgressItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The in-progress row has no per-item data, so binding does nothing.
         */
        @Override
        public void setData(UserCashbackListItem item) {

        }
    }
}
