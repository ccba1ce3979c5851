/*
 * Turns the repository's check list into list rows: a DateItem header whenever the purchase day
 * changes, a CheckItem per check, and a leading HaveNotSendedCheckItem if any check has NOT_SENDED
 * status. It also passes through repository state (loading, errors, processing count) and holds
 * the selected check's details. While mapping, it replaces those details when a SendedCheck with
 * the same raw data arrives. Transformations.map runs the mapping only while getCheckItems is
 * observed.
 */
package com.midatia.data.check.ui;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.midatia.data.NetError;
import com.midatia.data.OperationCallback;
import com.midatia.data.check.Check;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.data.check.ui.recycle_items.CheckItem;
import com.midatia.data.check.ui.recycle_items.CheckListItem;
import com.midatia.data.check.ui.recycle_items.DateItem;
import com.midatia.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChecksViewModel extends ViewModel {
    private static final String TAG = "ChecksViewModel";
    private CheckRepository checkRepository = CheckRepository.getInstance();
    private MutableLiveData<Boolean> isHaveNotSendedCheck = new MutableLiveData<>();
    private MutableLiveData<CheckDetails> selectedCheck = new MutableLiveData<>();

    private LiveData<Integer> sizeOfChecks;

    private LiveData<List<CheckListItem>> checkItemLiveData;

    public ChecksViewModel() {
        // Exposes only the count of processing checks, recomputed on each repository change.
        sizeOfChecks = Transformations.map(checkRepository.getProcessingChecks(), List::size);

        // Headers appear wherever consecutive checks fall on different days, so a day that
        // reappears later in the list gets a second header; grouping by day needs a list already
        // ordered by date.
        checkItemLiveData = Transformations.map(checkRepository.getCurrentData(), list -> {
            List<CheckListItem> outList = new ArrayList<>();
            Date currentDate = null;
            boolean haveNotSendedChecks = false;
            for (Check check : list) {
                // The first header gets false and every later one gets true.
                if (currentDate == null) {
                    currentDate = check.getDateOfPurchase();
                    outList.add(new DateItem(currentDate, false));
                }

                if (!Utils.isSameDay(currentDate, check.getDateOfPurchase())) {
                    // At this point the last row is always a CheckItem, because each pass ends by
                    // adding one; it loses its bottom line before the new header.
                    CheckListItem lastCheckItem = outList.get(outList.size() - 1);
                    if (lastCheckItem instanceof CheckItem) {
                        ((CheckItem) lastCheckItem).setNeedShowBottomLine(false);
                    }

                    outList.add(new DateItem(check.getDateOfPurchase(), true));
                    currentDate = check.getDateOfPurchase();
                }


                if (check.getCheckStatus() == Check.CheckStatus.NOT_SENDED) {
                    Log.d(TAG, "have not sended check: " + check.getFiscalNumber());
                    haveNotSendedChecks = true;
                }
                outList.add(new CheckItem(check));
                refreshSelectedCheckIfNeed(check);
                // Posted on every pass with the running value; an empty list posts nothing here,
                // so the flag keeps its previous value.
                isHaveNotSendedCheck.postValue(haveNotSendedChecks);
            }
            if (haveNotSendedChecks) {
                // Inserted after the loop at index 0 so it sits above the first date header.
                outList.add(0, new HaveNotSendedCheckItem());
            }
            return outList;
        });

        // Starts false until the first mapping reports otherwise.
        isHaveNotSendedCheck.postValue(false);
    }

    public LiveData<Integer> getSizeOfProcessingChecks() {
        return sizeOfChecks;
    }

    /**
     * Debug helper that logs each check's purchase date in list order.
     */
    private void logRawDates(List<Check> checks) {
        Log.d(TAG, "logRawDates: ");
        for (Check c : checks) {
            Log.d(TAG, "logRawDates: " + c.getDateOfPurchase());
        }
    }

    /**
     * Debug helper that logs the date of each CheckItem and DateItem row.
     */
    private void logCheckDates(List<CheckListItem> items) {
        Log.d(TAG, "logCheckDates: start:");
        for (CheckListItem l : items) {
            Log.d(TAG, "logCheckDates: ___");
            if (l instanceof CheckItem) {
                Log.d(TAG, "logCheckDates: date of CheckItem is " + ((CheckItem) l).getCheck().getDateOfPurchase());
            } else if (l instanceof DateItem) {
                Log.d(TAG, "logCheckDates: date of DateItem is " + ((DateItem) l).getJavaDate());
            }
        }
        Log.d(TAG, "logCheckDates: end of checks");
    }

    public LiveData<List<CheckListItem>> getCheckItems() {
        return checkItemLiveData;
    }

    public LiveData<Boolean> getIsHaveNotSendedCheck() {
        return isHaveNotSendedCheck;
    }

    public LiveData<Boolean> getIsLoading() {
        return checkRepository.isLoading();
    }

    public void addCheck(NotSendedCheck notSendedCheck, OperationCallback<Check, CheckRepository.ScanCheckError> callback) {
        checkRepository.addScannedCheck(notSendedCheck, callback);
    }

    public LiveData<NetError> getAddingCheckNetError() {
        return checkRepository.getAddingCheckError();
    }

    public LiveData<NetError> gettingChecksError() {
        return checkRepository.getLoadingError();
    }

    @Deprecated
    public LiveData<NotSendedCheck> checkAddedSuccefully() {
        return checkRepository.getLastSuccefullSendedCheck();
    }

    /**
     * A new CheckDetails is posted each time, even for the same check.
     */
    public void showCheckDetails(Check check) {
        CheckDetails checkDetails = new CheckDetails(check);
        selectedCheck.postValue(checkDetails);
    }

    public LiveData<CheckDetails> getCurrentCheck() {
        return selectedCheck;
    }

    public void refresh() {
        checkRepository.refresh();
    }

    /**
     * Example: details are open for a check and the repository later delivers a SendedCheck with
     * equal raw data, so the details are rebuilt from the newer object. getValue can miss a value
     * that was posted but not yet delivered.
     */
    private void refreshSelectedCheckIfNeed(Check check) {
        if (check instanceof SendedCheck) {
            CheckDetails currentChekcDetails = selectedCheck.getValue();
            if (currentChekcDetails != null) {
                if (currentChekcDetails.getRawCheckData().equals(check.getRawData())) {
                    selectedCheck.postValue(new CheckDetails(check));
                }
            }
        }

    }
}
