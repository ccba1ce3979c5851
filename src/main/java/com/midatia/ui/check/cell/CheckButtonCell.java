/*
 * Row with one button that forwards clicks to an adapter listener and exposes a flag fixed at
 * construction. The binding is set up and flushed once in the constructor because nothing about
 * the cell changes afterwards.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.ui.check.CheckDetailsAdapter;
import com.dorvolor.databinding.CheckButtonLayoutBinding;

public class CheckButtonCell extends RecyclerView.ViewHolder {
	private CheckDetailsAdapter.Listener listener;
	private boolean showAllProductsList;

	public CheckButtonCell(CheckButtonLayoutBinding binding, CheckDetailsAdapter.Listener listener, boolean showAllProductsList) {
		super(binding.getRoot());
		this.listener = listener;
		this.showAllProductsList = showAllProductsList;
		binding.setCell(this);
		binding.executePendingBindings();
	}

	public boolean isShowAllProductsList() {
		return showAllProductsList;
	}

	/**
	 * With a null listener the click does nothing.
	 */
	public void onClick() {
		if (listener != null) {
			listener.onClick();
		}
	}
}
