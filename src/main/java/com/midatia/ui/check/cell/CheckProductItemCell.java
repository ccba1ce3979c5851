/*
 * Product row that binds one ItemV2DTO to its layout and applies it immediately in bindData, so a
 * recycled row never shows stale data.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.check_dto.ItemV2DTO;
import com.dorvolor.databinding.CheckProductItemBinding;

public class CheckProductItemCell extends RecyclerView.ViewHolder {
	private CheckProductItemBinding binding;

	public CheckProductItemCell(CheckProductItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public void bindData(ItemV2DTO item) {
		binding.setProduct(item);
		binding.executePendingBindings();
	}
}
