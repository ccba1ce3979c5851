/*
 * Row showing a cashback sticker that reports action clicks together with the adapter position it
 * was last bound to. The listener is held only through a WeakReference, so this cell does not keep
 * it alive. If the listener has been collected, clicks are dropped silently.
 */
package com.midatia.ui.check.cell;

import androidx.recyclerview.widget.RecyclerView;

import com.midatia.data.check.check_dto.CashbackStickerDTO;
import com.dorvolor.databinding.CheckCashbackStickerItemBinding;

import java.lang.ref.WeakReference;

public class CheckCashbackStickerItemCell extends RecyclerView.ViewHolder {
	private CheckCashbackStickerItemBinding binding;
	private int position;
	private WeakReference<Listener> listenerWeakReference;

	public CheckCashbackStickerItemCell(CheckCashbackStickerItemBinding binding) {
		super(binding.getRoot());
		binding.setCell(this);
		this.binding = binding;
	}

	public void bindData(CashbackStickerDTO cashback, int position) {
		binding.setCashback(cashback);
		binding.executePendingBindings();
		// The position defaults to 0 before the first bind and is replaced on every rebind, so a
		// recycled holder reports its current row.
		this.position = position;
	}

	public void onClick(String id) {
		Listener listener = getListener();
		if (listener != null) {
			listener.onActionClick(id, position);
		}
	}

	public interface Listener {
		void onActionClick(String cashbackId, int position);
	}

	/**
	 * Passing null clears the reference, so getListener returns null and clicks are ignored.
	 */
	public void setListener(Listener listener) {
		if (listener != null) {
			listenerWeakReference = new WeakReference<>(listener);
		} else {
			listenerWeakReference = null;
		}
	}

	public Listener getListener() {
		return listenerWeakReference != null ? listenerWeakReference.get() : null;
	}
}
