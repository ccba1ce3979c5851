/*
 * Footer row that shows a check's details and has a support button, which passes a hash to its
 * listener. The fragment turns a non-null hash into a query parameter, while a null hash leaves
 * the URL bare. With a null listener the click does nothing.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.ui.CheckDetails;
import com.dorvolor.databinding.CheckFooterLayoutBinding;

public class CheckFooterCell extends RecyclerView.ViewHolder {
	private CheckFooterLayoutBinding binding;
	private Listener listener;

	public CheckFooterCell(CheckFooterLayoutBinding binding, Listener listener) {
		super(binding.getRoot());
		this.listener = listener;
		binding.setCell(this);
		this.binding = binding;
	}

	public void bindData(CheckDetails checkDetails) {
		binding.setCheck(checkDetails);
		binding.executePendingBindings();
	}

	public void onClick(String hash) {
		if (listener != null) {
			listener.onSupportButtonClick(hash);
		}
	}

	public interface Listener {
		void onSupportButtonClick(String hash);
	}
}
