/*
 * Turns the repository's cashback list into display rows: unpaid entries come first under a single
 * in-progress title, then paid entries split by date headers. The mapping is a Transformations.map
 * over the repository LiveData, so it reruns on each new list once the result is observed. refresh
 * just asks the repository to fetch again.
 */
package com.midatia.data.my_cashback;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.midatia.data.my_cashback.ui.CashbabackInProgressTitleItem;
import com.midatia.data.my_cashback.ui.DateItem;
import com.midatia.data.my_cashback.ui.UserCashbackItem;
import com.midatia.data.my_cashback.ui.UserCashbackListItem;
import com.midatia.utils.DateListUtils;
import com.midatia.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.jvm.functions.Function1;

public class UserCashbackListInteractor {

    private final UserCashbackRepository cashbackRepository;
    private LiveData<List<UserCashbackListItem>> items;

    public UserCashbackListInteractor(UserCashbackRepository repository) {
        this.cashbackRepository = repository;
        // Example: A is unpaid, B and C are paid on one day for one phone, and D is paid on a
        // later day. The result is title, A, header, B, C, header, D. An empty list gives an empty
        // result.
        this.items = Transformations.map(repository.getMyCasbacks(),
                (Function1<List<MyCashbackDTO>, List<UserCashbackListItem>>) myCasbacks -> {
            List<UserCashbackListItem> data = new ArrayList<>();
            List<UserCashbackListItem> inProgress = new ArrayList<>();
            List<MyCashbackDTO> received = new ArrayList<>(myCasbacks);
            for (MyCashbackDTO cashbackDTO : myCasbacks) {
                if (cashbackDTO.getIsPaid() == 0) {
                    if (inProgress.isEmpty()) {
                        inProgress.add(new CashbabackInProgressTitleItem());
                    }
                    inProgress.add(new UserCashbackItem(cashbackDTO));
                    // Removal goes by equals, which MyCashbackDTO does not override, so it drops
                    // this exact object and keeps the paid entries in input order.
                    received.remove(cashbackDTO);
                }
            }
            // Paid cashbacks get a date header whenever the day or the phone number changes
            Date dateFrom = null;
            long phoneNumber = 0;
            for (MyCashbackDTO cashbackDTO : received) {
                if (dateFrom == null) {
                    dateFrom = cashbackDTO.getPaidDate();
                    phoneNumber = cashbackDTO.getPhoneNumber();
                    data.add(createDateItem(cashbackDTO));
                }
                // On the first entry this compares the entry with itself, so no second header is
                // added as long as Utils.isSameDay treats a date as the same day as itself.
                if (!Utils.isSameDay(dateFrom, cashbackDTO.getPaidDate()) ||
                        phoneNumber != cashbackDTO.getPhoneNumber()) {
                    dateFrom = cashbackDTO.getPaidDate();
                    phoneNumber = cashbackDTO.getPhoneNumber();
                    data.add(createDateItem(cashbackDTO));
                }

                data.add(new UserCashbackItem(cashbackDTO));
            }
            inProgress.addAll(data);
            return inProgress;
        });
    }

    private DateItem createDateItem(MyCashbackDTO cashbackDTO) {
        // The interval picked from the paid date decides how DateListUtils formats it. The
        // header's second text is the phone number as decimal digits.
        DateListUtils.Interval interval = DateListUtils.getInterval(cashbackDTO.getPaidDate());
        return new DateItem(DateListUtils.getFormattedDate(cashbackDTO.getPaidDate(), interval),
                String.valueOf(cashbackDTO.getPhoneNumber()));
    }

    public void refresh() {
        cashbackRepository.refresh();
    }

    public LiveData<List<UserCashbackListItem>> getUserCashbacksWithDateGroupping() {
        return items;
    }
}
