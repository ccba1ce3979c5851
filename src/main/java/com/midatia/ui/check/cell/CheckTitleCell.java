/*
 * Plain holder for a title view; nothing is bound per position.
 */
package com.midatia.ui.check.cell;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CheckTitleCell extends RecyclerView.ViewHolder {
	public CheckTitleCell (View itemView) {
		super(itemView);
	}
}
