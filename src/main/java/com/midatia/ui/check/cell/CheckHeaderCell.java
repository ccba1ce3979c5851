/*
 * Header row that binds a CheckDetails to its layout. executePendingBindings applies the values at
 * once, so a recycled view does not briefly show the previous check.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.ui.CheckDetails;
import com.dorvolor.databinding.CheckHeaderLayoutBinding;

public class CheckHeaderCell extends RecyclerView.ViewHolder {
	private CheckHeaderLayoutBinding binding;

	public CheckHeaderCell(CheckHeaderLayoutBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public void bindData(CheckDetails checkDetails) {
		binding.setCheck(checkDetails);
		binding.executePendingBindings();
	}
}
