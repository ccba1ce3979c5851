/*
 * Data-binding adapters that put the paid or unpaid cashback total into a TextView with a ruble
 * sign added after it.
 */
package com.midatia.data.my_cashback.ui;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.midatia.data.my_cashback.CashbackAmount;

public class MyCashbackBindingAdapter {
    @BindingAdapter("cashbackAmount")
    public static void setPayd(TextView view,CashbackAmount cashbackAmount){
        // A null amount returns at once and leaves the text the view already shows.
        if(cashbackAmount ==null)return;
        view.setText(cashbackAmount.getPaid()+" \u20BD");
    }

    @BindingAdapter("cashbackToBePaid")
    public static void setUnPayd(TextView view,CashbackAmount cashbackAmount){
        if(cashbackAmount ==null)return;
        view.setText(cashbackAmount.getUnPaid()+" \u20BD");
    }


}
