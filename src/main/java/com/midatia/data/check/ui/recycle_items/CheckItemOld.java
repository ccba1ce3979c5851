/*
 * Older list row for a check, marked deprecated. The constructor switches once on the check's
 * status and fixes an icon, a title and a status line. Only for approved checks it also builds
 * formatted ruble and sticker commission strings. Approved and declined checks are cast to
 * SendedCheck, and an unknown status to NotSendedCheck, whose raw data becomes the title. Equality
 * and hashing rest on the icon, title, text, status and fiscal number.
 */
package com.midatia.data.check.ui.recycle_items;

import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.data.check.Check;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.SendedCheck;
import com.dorvolor.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

@Deprecated
public class CheckItemOld implements CheckListItem {
    private final static String TAG = "CheckItemOld";

    private final int icon;
    private final String title;
    private final String text;
    private final Check check;
    private final Check.CheckStatus checkStatus;
    private final long fiscalNumber;
    private final String rubComission;
    private final String stickerComission;

    public CheckItemOld(Check check) {
        checkStatus = check.getCheckStatus();
        fiscalNumber = check.getFiscalNumber();
        this.check = check;

        // Every branch must assign all final fields, and any status not listed goes to the default
        // branch. A null status throws here, so hashCode can use checkStatus without a null check.
        switch (check.getCheckStatus()) {
            case APPROVED:
                icon = R.drawable.ic_icon_check_status_success_40_x_40;
                title = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_summary_text, formatDate(check.getDateOfPurchase()) , check.getAmount());

                SendedCheck sendedCheck = (SendedCheck) check;
                boolean isCommissionExist = false;
                // A missing commission object or a missing ruble part leaves rubComission null.
                if(sendedCheck.getCommission() != null && sendedCheck.getCommission().getRUB() != null) {
                    // The pattern keeps at most one decimal place: 12.5 gives "12.5 ₽" and 12.0
                    // gives "12 ₽".
                    rubComission = new DecimalFormat("0.#")
                            .format(sendedCheck.getCommission().getRUB().getCashback())
                            + " ₽";
                    isCommissionExist = true;
                } else {
                    rubComission = null;
                }

                if(sendedCheck.getCommission() != null && sendedCheck.getCommission().getSTICKER() != null) {
                    // The plural form is picked from the cashback cut down to an int. So 2.7
                    // prints as "2.7" but uses the plural form for 2.
                    stickerComission = new DecimalFormat("0.#")
                            .format(sendedCheck.getCommission()
                                    .getSTICKER().getCashback())
                            + ' '
                            + ApplicationMidatia.getInstance().getApplicationContext().getResources()
                            .getQuantityString(R.plurals.plurals_stickers,
                                    (int)
                                            sendedCheck.getCommission().getSTICKER().getCashback());
                    isCommissionExist = true;
                } else {
                    stickerComission = null;
                }


                // The bonus label appears when either commission is present; otherwise the line is
                // empty.
                if(isCommissionExist) {
                    text = ApplicationMidatia.getInstance().getApplicationContext().getString(R.string.check_bonus);
                    Log.d(TAG, "CheckItemOld: text is " + text);
                } else {
                    text = "";
                }

                break;
            case NOT_SENDED:
                icon = R.drawable.ic_watch_later_24_px;
                title = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_summary_text, formatDate(check.getDateOfPurchase()) , check.getAmount());
                text = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_wait_for_send);
                rubComission = null;
                stickerComission = null;
                break;

            case DECLINED:
                icon = R.drawable.ic_icon_check_status_reject_40_x_40;
                title = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_summary_text, formatDate(check.getDateOfPurchase()) , check.getAmount());
                // A declined check must be a SendedCheck, and its decline reason becomes the text.
                SendedCheck checkDeclined = (SendedCheck) check;
                text = checkDeclined.getReasonOfDecline();
                rubComission = null;
                stickerComission = null;
                break;
            case PROCESSING:
                icon = R.drawable.ic_icon_check_status_wait_40_x_40;
                title = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_summary_text, formatDate(check.getDateOfPurchase()) , check.getAmount());
                text = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_processing);
                rubComission = null;
                stickerComission = null;
                break;
            case UNKNOWN:
            default:
                icon = R.drawable.ic_icon_check_status_wait_40_x_40;
                // Here the title is the check's raw data instead of the date-and-amount summary.
                title = ((NotSendedCheck) check).getRawData();
                text = ApplicationMidatia.getInstance().getApplicationContext().
                        getString(R.string.check_unknown_status);
                rubComission = null;
                stickerComission = null;
                break;
        }
    }


    /**
     * The pattern is day.month hours:minutes with no year, using the default locale and time zone.
     */
    private String formatDate(Date dateOfPurchase){
        SimpleDateFormat format = new SimpleDateFormat("dd.MM HH:mm");
        return format.format(dateOfPurchase);
    }

    public Check.CheckStatus getCheckStatus() {
        return checkStatus;
    }

    public long getFiscalNumber() {
        return fiscalNumber;
    }

    public int getIcon() {
        return icon;
    }

    public String getRubComission() {
        return rubComission;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Check getCheck() {
        return check;
    }

    public String getStickerComission() {
        return stickerComission;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CheckItemOld that = (CheckItemOld) o;

        if (icon != that.icon) return false;
        if (fiscalNumber != that.fiscalNumber) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        return checkStatus == that.checkStatus;
    }

    @Override
    public int hashCode() {
        int result = icon;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + checkStatus.hashCode();
        // Folds the 64-bit fiscal number into an int by XOR-ing its high and low halves.
        result = 31 * result + (int) (fiscalNumber ^ (fiscalNumber >>> 32));
        return result;
    }
}
