/*
 * Turns a Check into the display values of one list row, all at construction: icon, title, amount
 * subtitle, status line and cashback entries. A SendedCheck gets its shop icon and, when a shop
 * name is present, that name as the title. It also gets a status line chosen by status and, only
 * when approved, cashback entries from its ruble and sticker lists. Any other check gets the
 * rouble amount as its title and a waiting message. Only the bottom-line flag can change
 * afterwards, and it takes part in equality.
 */
package com.midatia.data.check.ui.recycle_items;

import com.midatia.ApplicationMidatia;
import com.midatia.data.check.Check;
import com.midatia.data.check.Check.CheckStatus;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.check_dto.CashbackRubDTO;
import com.midatia.data.check.check_dto.CashbackStickerDTO;
import com.midatia.data.check.ui.CashbackView;
import com.midatia.data.check.ui.CheckIcon;
import com.dorvolor.R;

import java.util.ArrayList;
import java.util.List;

public class CheckItem implements CheckListItem {
    private static final String TAG = "CheckItem";

    private final CheckIcon checkIcon;
    /**
     * Filled only in the constructor; it stays empty unless the check is an approved SendedCheck
     * with cashback data.
     */
    private final List<CashbackView> cashbackViews = new ArrayList<>();
    private final String checkAmountSubtitle;
    private final String statusText;
    private final String checkTitle;
    private final Check check;
    private final CheckStatus checkStatus;
    /**
     * Defaults to true and is the only field writable after construction.
     */
    private boolean isNeedShowBottomLine = true;

    public CheckItem(Check check) {
        this.check = check;
        checkStatus = check.getCheckStatus();
        if(check instanceof SendedCheck) {
            SendedCheck sendedCheck = (SendedCheck) check;
            checkIcon = new CheckIcon(sendedCheck.getShopIconUrl(), getSmallIcon(check));

            // Stays an empty list for every status other than APPROVED, so the one-bonus test
            // below returns false for those statuses.
            List<CashbackView> comissions = new ArrayList<>();
            if(checkStatus == CheckStatus.APPROVED){
                comissions = getComissionsFromCheck(sendedCheck);
                // getComissionsFromCheck returns null when the check has no cashback object, and
                // then nothing is added.
                if(comissions != null)
                    cashbackViews.addAll(comissions);
            }

            // Without a shop name, the amount moves into the title and the subtitle stays empty.
            if(isShopExist(sendedCheck)) {
                checkAmountSubtitle = getAmountSubtitle(check, isMoreThanOneBonus(comissions));
                checkTitle = sendedCheck.getShopName();
            } else {
                checkAmountSubtitle = "";
                checkTitle = getCheckAmountWithRouble(check);
            }

            // Can be null, for example for an approved check, which gets no status line.
            statusText = getDescriptionOfSendedCheck(sendedCheck);
        } else {
            checkIcon = new CheckIcon(null, getSmallIcon(check));
            checkTitle = getCheckAmountWithRouble(check);
            // A check that is not a SendedCheck always gets the waiting text, whatever its status.
            statusText = ApplicationMidatia.getInstance().getApplicationContext().
                    getString(R.string.check_wait_for_send);
            checkAmountSubtitle = "";
        }
    }

    private boolean isShopExist(SendedCheck sendedCheck) {
        return sendedCheck.getShopName() != null && !sendedCheck.getShopName().isEmpty();
    }

    private boolean isMoreThanOneBonus(List<CashbackView> comissions) {
        // Returns true only when the list holds exactly one entry; the caller passes the result on
        // as the one-bonus flag.
        return comissions != null && comissions.size() == 1;
    }


    /**
     * Only APPROVED and DECLINED produce text. Every other status yields an empty string, so the
     * subtitle is never null.
     */
    private String getAmountSubtitle(Check check, boolean isOnlyOneBonus) {
        switch (check.getCheckStatus()) {
            case APPROVED:
                SendedCheck sendedCheck = (SendedCheck) check;
                // Repeats the caller's shop-name test; without a shop name the switch breaks out
                // to the empty string.
                if (isShopExist(sendedCheck)) {
                    return getPriceString(check, isOnlyOneBonus);
                }
                break;
            case DECLINED:
                // A declined check always gets the trailing bullet separator.
                return getPriceString(check, true);
        }

        return "";
    }

    /**
     * For an amount printed as 250, one bonus yields "250 ₽ • " with the bullet separator;
     * otherwise the result is "250 ₽".
     */
    private String getPriceString(Check check, boolean isOnlyOneBonus) {
        if(isOnlyOneBonus) {
            return check.getAmount() + " ₽ • ";

        } else {
            return check.getAmount() + " ₽";
        }
    }

    private String getCheckAmountWithRouble(Check check) {
        // Fills the amount into the check_summary_text_amount string resource and appends the
        // rouble sign.
        return ApplicationMidatia.getInstance()
                .getApplicationContext()
                .getString(R.string.check_summary_text_amount, check.getAmount()) + " ₽";
    }

    private String getDescriptionOfSendedCheck(SendedCheck check) {
        // PROCESSING gives the processing text, DECLINED gives the decline reason, and every other
        // status gives null.
        switch (check.getCheckStatus()) {
            case PROCESSING:
                return ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_processing);
            case DECLINED:
                return check.getReasonOfDecline();
            default:
                return null;
        }
    }

    /**
     * Returns null when there is no cashback object. Otherwise it returns a list with all ruble
     * entries first and sticker entries after, skipping any missing sub-list, so the result can be
     * empty.
     */
    private List<CashbackView> getComissionsFromCheck(SendedCheck sendedCheck) {
        if (sendedCheck.getCashbacks() != null) {
            List<CashbackView> comissions = new ArrayList<>();
            if(sendedCheck.getCashbacks().getCashbackRubDTO() != null) {
                for (CashbackRubDTO rub : sendedCheck.getCashbacks().getCashbackRubDTO()) {
                    comissions.add(new CashbackView(rub));
                }
            }
            if(sendedCheck.getCashbacks().getCashbackStickerDTO() != null) {
                for (CashbackStickerDTO sticker : sendedCheck.getCashbacks().getCashbackStickerDTO()) {
                    comissions.add(new CashbackView(sticker));
                }
            }

            return comissions;
        }
        return null;
    }

    public String getCheckAmountSubtitle() {
        return checkAmountSubtitle;
    }

    public String getStatusText() {
        return statusText;
    }

    public CheckIcon getCheckIcon() {
        return checkIcon;
    }

    public String getCheckTitle() {
        return checkTitle;
    }

    public List<CashbackView> getCashbackViews() {
        return cashbackViews;
    }

    public Check getCheck() {
        return check;
    }

    private int getSmallIcon(Check check) {
        // APPROVED, DECLINED and PROCESSING each have their own icon; every other status falls
        // back to the waiting icon.
        switch (check.getCheckStatus()) {
            case APPROVED:
                return R.drawable.ic_status_success;
            case DECLINED:
                return R.drawable.ic_status_rejected;
            case PROCESSING:
                return R.drawable.ic_status_processing;
        }

        return R.drawable.ic_status_wait;
    }

    public void setNeedShowBottomLine(boolean isNeedShowBottomLine) {
        this.isNeedShowBottomLine = isNeedShowBottomLine;
    }

    public boolean isNeedShowBottomLine() {
        return isNeedShowBottomLine;
    }

    public CheckStatus getCheckStatus() {
        return checkStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckItem checkItem = (CheckItem) o;

        if (isNeedShowBottomLine != checkItem.isNeedShowBottomLine) return false;
        if (checkIcon != null ? !checkIcon.equals(checkItem.checkIcon) : checkItem.checkIcon != null)
            return false;
        if (cashbackViews != null ? !cashbackViews.equals(checkItem.cashbackViews) : checkItem.cashbackViews != null)
            return false;
        // No null check is needed here, because the constructor always assigns a non-null
        // subtitle.
        if (!checkAmountSubtitle.equals(checkItem.checkAmountSubtitle)) return false;
        if (statusText != null ? !statusText.equals(checkItem.statusText) : checkItem.statusText != null)
            return false;
        if (checkTitle != null ? !checkTitle.equals(checkItem.checkTitle) : checkItem.checkTitle != null)
            return false;
        if (check != null ? !check.equals(checkItem.check) : checkItem.check != null) return false;
        return checkStatus == checkItem.checkStatus;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, combined with the usual multiplier 31.
        int result = checkIcon != null ? checkIcon.hashCode() : 0;
        result = 31 * result + (cashbackViews != null ? cashbackViews.hashCode() : 0);
        result = 31 * result + checkAmountSubtitle.hashCode();
        result = 31 * result + (statusText != null ? statusText.hashCode() : 0);
        result = 31 * result + (checkTitle != null ? checkTitle.hashCode() : 0);
        result = 31 * result + (check != null ? check.hashCode() : 0);
        result = 31 * result + (checkStatus != null ? checkStatus.hashCode() : 0);
        result = 31 * result + (isNeedShowBottomLine ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints only the icon, the cashback entries, the title and the check.
        return "CheckItem{" +
                "checkIcon=" + checkIcon +
                ", cashbackViews=" + cashbackViews +
                ", checkTitle='" + checkTitle + '\'' +
                ", check=" + check +
                '}';
    }
}
