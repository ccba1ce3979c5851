/*
 * Row that shows one ruble cashback DTO. bindData puts it on the binding and flushes it at once,
 * so a recycled view shows the new values before it is drawn.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.check_dto.CashbackRubDTO;
import com.dorvolor.databinding.CheckCashbackMoneyItemBinding;

public class CheckCashbackMoneyItemCell extends RecyclerView.ViewHolder {
	private CheckCashbackMoneyItemBinding binding;

	public CheckCashbackMoneyItemCell(CheckCashbackMoneyItemBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public void bindData(CashbackRubDTO cashback) {
		binding.setCashback(cashback);
		binding.executePendingBindings();
	}
}
