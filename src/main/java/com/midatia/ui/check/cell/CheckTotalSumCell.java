/*
 * Row that shows a total sum. bindData takes an already formatted price string and applies it to
 * the layout immediately.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvolor.databinding.CheckTotalSumBinding;

public class CheckTotalSumCell extends RecyclerView.ViewHolder {
	private CheckTotalSumBinding binding;

	public CheckTotalSumCell(CheckTotalSumBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public void bindData(String price) {
		binding.setPrice(price);
		binding.executePendingBindings();
	}
}
