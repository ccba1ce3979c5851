/*
 * Feeds a RecyclerView a mixed list of check rows, date headers and a not-sent placeholder.
 * getItemViewType maps each entry's class to one of three view-type codes, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder pushes the entry into its holder through data
 * binding. Tapping a check row hands its Check to the CheckClicked callback given at construction.
 * setChecks only swaps the list reference and issues no notify call, so the caller must notify
 * RecyclerView, for example through a DiffUtil result built with CheckDiffUtilCallback.
 */
package com.midatia.data.check.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.Check;
import com.midatia.data.check.ui.recycle_items.CheckItem;
import com.midatia.data.check.ui.recycle_items.CheckListItem;
import com.midatia.data.check.ui.recycle_items.DateItem;
import com.dorvolor.R;
import com.dorvolor.databinding.CheckDateItemBinding;
import com.dorvolor.databinding.CheckItemBinding;

import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes produced by getItemViewType and switched on in onCreateViewHolder; any code
     * other than 0 or 1 gets a date row.
     */
    private static final int CHECK_ITEM = 0;
    private static final int NO_SENDED_CHECK_ITEM = 1;
    private static final int DATE_ITEM = 2;
    /**
     * Starts empty, so getItemCount returns 0 before setChecks is called.
     */
    private List<CheckListItem> checks = new ArrayList<>();
    private final CheckClicked checkClicked;
    private static final String TAG = CheckAdapter.class.getSimpleName();

    public CheckAdapter(CheckClicked checkClicked) {
        this.checkClicked = checkClicked;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list change what the adapter
     * reports.
     */
    public void setChecks(List<CheckListItem> checks) {
        this.checks = checks;
    }

    /**
     * Returns the same list object the adapter reads from.
     */
    public List<CheckListItem> getChecks() {
        return checks;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType always comes from getItemViewType, so the final else stands for DATE_ITEM.
        if (viewType == CHECK_ITEM) {
            CheckItemBinding checkItemBinding = CheckItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new CheckHolder(checkItemBinding);
        } else if (viewType == NO_SENDED_CHECK_ITEM) {
            // The placeholder row is inflated without data binding because its holder has nothing
            // to bind.
            View haveNotSendedCheckItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.not_sended_check_item, parent, false);
            return new HaveNotSendedCheckItem(haveNotSendedCheckItem);
        } else {
            CheckDateItemBinding checkDateItemBinding = CheckDateItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new DateHolder(checkDateItemBinding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder casts below depend on getItemViewType having picked the holder from this same
        // entry's class; placeholder entries match neither check and stay as inflated.
        CheckListItem checkListItem = checks.get(position);
        if (checkListItem instanceof CheckItem) {
            CheckHolder checkHolder = (CheckHolder) holder;
            checkHolder.bind((CheckItem) checkListItem);
            //hide line for last element
            if (position == getItemCount() - 1) {
                CheckItemBinding binding = checkHolder.binding;
                binding.bottomLine.setVisibility(View.GONE);
            }
        }
        if (checkListItem instanceof DateItem) {
            ((DateHolder) holder).bind((DateItem) checkListItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        CheckListItem checkListItem = checks.get(position);
        if (checkListItem instanceof CheckItem) {
            return CHECK_ITEM;
        } else if (checkListItem instanceof com.midatia.data.check.ui.HaveNotSendedCheckItem) {
            return NO_SENDED_CHECK_ITEM;
        } else {
            return DATE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        return checks.size();
    }

    /**
     * Wraps the binding of a check row; onBindViewHolder reads the binding field directly to hide
     * the bottom divider.
     */
    public class CheckHolder extends RecyclerView.ViewHolder {

        private final CheckItemBinding binding;

        public CheckHolder(CheckItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Sets a new click listener on every bind so a recycled holder reports the check it now
         * shows, not the one it showed before.
         */
        public void bind(CheckItem item) {
            binding.setItem(item);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkClicked.clicked(item.getCheck());
                }
            });
            // Applies the bound values at once instead of on the next frame, so the row has its
            // final content before it is measured and drawn.
            binding.executePendingBindings();
        }
    }

    /**
     * Holder for a date header, binding one DateItem into the date layout.
     */
    public class DateHolder extends RecyclerView.ViewHolder {

        private final CheckDateItemBinding binding;

        public DateHolder(CheckDateItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(DateItem item) {
            binding.setDate(item);
            binding.executePendingBindings();
        }
    }

    /**
     * Holder for the not-sent placeholder row; it has no fields or bind method.
     */
    public class HaveNotSendedCheckItem extends RecyclerView.ViewHolder {

        public HaveNotSendedCheckItem(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the Check behind a tapped row.
     */
    public interface CheckClicked {
        void clicked(Check check);
    }

}
