/*
 * Holds the app's receipts ("checks") as LiveData, fed from a local database helper and from the
 * network, and uploads newly scanned checks. Construction loads the database first, then starts a
 * network refresh. Network results are mapped, written to the database and the database is
 * reloaded, so the checks list is only ever filled from database contents, sorted newest first. A
 * scanned check is stored locally before upload, and a failed upload schedules a one-off job that
 * retries every unsent check later.
 */
package com.midatia.data.check.repositories;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.volley.error.VolleyError;
import com.google.gson.Gson;
import com.midatia.ApplicationMidatia;
import com.midatia.common.network.AnonymousAuthentificationErrorListener;
import com.midatia.common.network.AnonymousAuthorizationHandler;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.CommonRepository;
import com.midatia.data.NetError;
import com.midatia.data.OperationCallback;
import com.midatia.data.check.Check;
import com.midatia.data.check.CheckDTO;
import com.midatia.data.check.CheckDatabaseHelper;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.SendedCheck;
import com.midatia.data.check.resend_scheduller.ResendCheckJobSchedulerService;
import com.midatia.data.check.responses.CheckResponse;
import com.midatia.data.check.responses.SingleCheckResponse;
import com.midatia.utils.GsonUtils;
import com.midatia.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class CheckRepository implements
      CommonRepository {

  private static final String TAG = "CheckRepository";

  /**
   * Volatile together with the double-checked locking in getInstance, so other threads never see a
   * partly built repository.
   */
  private static volatile CheckRepository instance;

  /**
   * Lazily creates the single repository; because the constructor starts database and network
   * loads, the first call triggers background I/O.
   */
  public static CheckRepository getInstance() {
    if (instance == null) {
      synchronized (CheckRepository.class) {
        if (instance == null) {
          instance = new CheckRepository();
        }
      }
    }
    return instance;
  }

  private final MutableLiveData<List<Check>> checksData = new MutableLiveData<>();
  private final MutableLiveData<List<Check>> processingChecks = new MutableLiveData<>();
  private final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
  private final SingleLiveEvent<NetError> error = new SingleLiveEvent<>();
  private final MutableLiveData<NotSendedCheck> lastSuccefullSendedCheck = new MutableLiveData<>();
  private final SingleLiveEvent<NetError> addCheckError = new SingleLiveEvent<>();

  /**
   * Reloads both lists on separate background threads, so the two posts may reach observers in
   * either order.
   */
  private void refreshFromDatabase() {
    final CheckDatabaseHelper checkDatabaseHelper = new CheckDatabaseHelper();
    AsyncTask.execute(() -> processingChecks.postValue(checkDatabaseHelper.getProcessingChecks()));
    new Thread(new Runnable() {
      @Override
      public void run() {
        List<Check> allChecksFromDB = checkDatabaseHelper.getAllChecksFromDB();
        // The list from the database is sorted in place before it is posted.
        postCheckWithOrderByDate(allChecksFromDB);
      }
    }, "mappingChecks").start();
  }

  /**
   * The database goes first so observers get cached checks while the network request is still
   * running.
   */
  private CheckRepository() {
    //refresh from db
    refreshFromDatabase();
    //refresh from net
    refresh();
  }

  /**
   * Get fresh data from net and update database and notify livedata
   */
  @Override
  public void refresh() {
    Log.d(TAG, "refresh: from net");
    isLoading.postValue(true);
    // With a token already held the checks are fetched at once; otherwise anonymous authentication
    // runs first, and the fetch only happens if it left a non-empty token.
    if (!NetworkManager.getInstance().getToken().isEmpty()) {
      refreshChecksFromNet();
    } else {
      NetworkManager.getInstance()
            .requests()
            .doAnonymAuthentificationWithCallback(new AnonymousAuthorizationHandler() {
              @Override
              public void onResponse(JSONObject response) {
                super.onResponse(response);
                Log.d(TAG, "onResponse: token now is " + NetworkManager.getInstance().getToken());
                if (!NetworkManager.getInstance().getToken().isEmpty()) {
                  refreshChecksFromNet();
                }
              }
            }, new AnonymousAuthentificationErrorListener() {
              @Override
              public synchronized void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // Authentication failure only clears the loading flag; nothing is posted to the
                // error LiveData.
                isLoading.postValue(false);
              }
            });
    }
  }

  private void refreshChecksFromNet() {
    NetworkManager.getInstance().requests().requestChecks(new SuccessListener() {
      @Override
      public void onRequestCompleted(JSONObject data) {
        parseAndRefreshChecks(data);
      }
    }, new CheckRefreshErrorListener());
  }

  /**
   * Parsing and the database write run on their own thread, off the network callback.
   */
  private void parseAndRefreshChecks(JSONObject data) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        Gson gson = GsonUtils.buildGSonWithDateConverter();
        CheckResponse checkResponse = null;
        try {
          checkResponse = gson.fromJson(data.toString(), CheckResponse.class);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Loading is cleared before the null check, so a parse failure still ends the loading
        // state.
        isLoading.postValue(false);

        // When parsing fails, the current data stays as it is and no error is reported.
        if (checkResponse == null) {
          return;
        }

        List<Check> list = mapDTOToCheck(checkResponse.getCheckOffers());
        // A successful fetch clears any earlier network error.
        error.postValue(null);
        // The reload waits for the updated callback, so observers only see the list after the
        // write has finished.
        new CheckDatabaseHelper().updateInDB(list, new CheckDatabaseHelper.DBUpdating() {
          @Override
          public void updated() {
            refreshFromDatabase();
          }
        });
      }
    }, "updateingCheckThread").start();
  }

  /**
   * On a refresh failure the error is posted and the database is still reloaded, so cached checks
   * stay visible.
   */
  private class CheckRefreshErrorListener extends DefaultErrorListener {

    @Override
    public void onErrorResponse(VolleyError error) {
      super.onErrorResponse(error);
      isLoading.postValue(false);
      CheckRepository.this.error.postValue(new NetError(error));
      refreshFromDatabase();
    }
  }

  private void logChecks(List<Check> checks) {
    Log.d(TAG, "logChecks: size is " + checks.size());
    for (Check check : checks) {
      Log.d(TAG, "logChecks: " +
            check.getDateOfPurchase() + ", " +
            check.getCheckStatus());
    }
  }

  /**
   * Comparing second against first sorts by date of purchase in descending order: checks bought on
   * day 1 and day 5 end up as day 5, then day 1.
   */
  private void postCheckWithOrderByDate(List<Check> checks) {
    Collections.sort(checks, new Comparator<Check>() {
      @Override
      public int compare(Check first, Check second) {
        return second.getDateOfPurchase().compareTo(first.getDateOfPurchase());
      }
    });

    checksData.postValue(checks);
  }

  /**
   * Only DTOs that carry a fiscal number become SendedCheck objects; a null or empty input gives
   * an empty list.
   */
  private List<Check> mapDTOToCheck(List<CheckDTO> checkOffers) {
    List<Check> hashedChecks = new ArrayList<>();
    if (checkOffers != null) {
      for (CheckDTO dto : checkOffers) {
        if (dto.getFiscalNumber() != null) {
          hashedChecks.add(new SendedCheck(dto));
        }
      }
    }
    return hashedChecks;
  }

  private List<NotSendedCheck> getNotSendedCheck() {
    return new CheckDatabaseHelper().getNotSendedCheckFromDB();
  }

  @Override
  public Check getDataByHash(String hashOfTheCheck) {
    return null;
  }

  @Override
  public LiveData<List<Check>> getCurrentData() {
    return checksData;
  }

  public LiveData<List<Check>> getProcessingChecks() {
    return processingChecks;
  }

  @Override
  public LiveData<Boolean> isLoading() {
    return isLoading;
  }

  @Override
  public LiveData<NetError> getLoadingError() {
    return error;
  }

  @Deprecated
  public LiveData<NotSendedCheck> getLastSuccefullSendedCheck() {
    return lastSuccefullSendedCheck;
  }

  /**
   * A check whose raw data is already in the database is rejected with ALREADY_EXIST and is
   * neither stored nor sent. Otherwise it is stored, the lists are reloaded, the upload is
   * started, and the callback reports success at once. The upload outcome comes later, through
   * lastSuccefullSendedCheck or addCheckError. The database calls run on the caller's thread.
   */
  public void addScannedCheck(final NotSendedCheck notSendedCheck, OperationCallback<Check, ScanCheckError> callback) {
    CheckDatabaseHelper databaseHelper = new CheckDatabaseHelper();
    boolean isCheckExistsInDb = databaseHelper.isCheckExistsInDb(notSendedCheck.getRawData());
    if (isCheckExistsInDb) {
      callback.error(ScanCheckError.ALREADY_EXIST);
      return;
    }
    databaseHelper.updateInDB(notSendedCheck);
    refreshFromDatabase();

    sendCheckToServer(notSendedCheck);

    callback.allOk(notSendedCheck);
  }

  /**
   * Each unsent check from the database is uploaded again, and each failure schedules the resend
   * job once more. This is the entry point for both the job service and the worker.
   */
  public void resendNotSendedChecks() {
    Log.d(TAG, "resendNotSendedChecks: ");
    List<NotSendedCheck> notSendedCheck = getNotSendedCheck();
    for (NotSendedCheck check : notSendedCheck) {
      sendCheckToServer(check);
    }
  }

  public LiveData<NetError> getAddingCheckError() {
    return addCheckError;
  }

  /**
   * Fetches one check, stores it as a SendedCheck and reloads the lists. Parse failures are
   * ignored, and network errors go only to the default listener.
   */
  public void updateCheckFromNet(String checkId) {
    NetworkManager.getInstance().requests().getCheck(checkId, new SuccessListener() {
      @Override
      public void onRequestCompleted(JSONObject data) {
        Gson gson = GsonUtils.buildGSonWithDateConverter();
        SingleCheckResponse response = null;
        try {
          response = gson.fromJson(data.toString(), SingleCheckResponse.class);
        } catch (Exception e) {
          e.printStackTrace();
        }
        if (response != null) {
          CheckDatabaseHelper databaseHelper = new CheckDatabaseHelper();
          databaseHelper.updateInDB(new SendedCheck(response.getCheckDTO()));
          refreshFromDatabase();
        }
      }
    }, new DefaultErrorListener());
  }

  public Check getCheckByHash(String hash) {
    Check checkByHash = new CheckDatabaseHelper().getCheckByHash(hash);
    Log.d(TAG, "getCheckByHash: " + checkByHash);
    return checkByHash;
  }

  public Check getCheckByQR(String qr) {
    Check checkByQR = new CheckDatabaseHelper().getCheckByQr(qr);
    Log.d(TAG, "getCheckByQR: " + checkByQR);
    return checkByQR;
  }

  /**
   * On success a full refresh runs so that the server's data replaces the local entry; on failure,
   * CheckAddErrorListener schedules a retry.
   */
  private void sendCheckToServer(final NotSendedCheck notSendedCheck) {
    Log.d(TAG, "sendCheckToServer: " +
          notSendedCheck.getRawData() + ", " +
          notSendedCheck.getDateOfScan().getTime());
    NetworkManager.getInstance().requests().addScannedCheck(notSendedCheck, new SuccessListener() {
      @Override
      public void onRequestCompleted(JSONObject response) {
        refresh();
        lastSuccefullSendedCheck.setValue(notSendedCheck);
      }
    }, new CheckAddErrorListener(notSendedCheck));
  }

  private class CheckAddErrorListener extends DefaultErrorListener {

    private final NotSendedCheck notSendedCheck;

    public CheckAddErrorListener(NotSendedCheck notSendedCheck) {
      this.notSendedCheck = notSendedCheck;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
      super.onErrorResponse(error);
      Log.d(TAG, "onErrorResponse: " + error);
      // The retry is scheduled before the error is published.
      schedulleResendCheck(notSendedCheck);
      addCheckError.setValue(new NetError(NetError.ErrorType.SERVER_ERROR, error.getMessage()));
    }
  }

  /**
   * Because the job id is fixed, cancelling it and then scheduling replaces any pending job. At
   * most one resend job is therefore queued, however many uploads fail, and that is enough because
   * the job resends every unsent check. It runs no sooner than one minute later and needs some
   * network connection.
   */
  private void schedulleResendCheck(NotSendedCheck notSendedCheck) {
    Log.d(TAG, "schedulleResendCheck: with time " + notSendedCheck.getDateOfScan().getTime());

    final int JOB_ID = 1073;
    ComponentName serviceName = new ComponentName(ApplicationMidatia.getInstance(),
          ResendCheckJobSchedulerService.class);
    JobInfo jobInfo = new JobInfo.Builder(JOB_ID, serviceName).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
          .setMinimumLatency(60 * 1000) //one minute
          .setRequiresDeviceIdle(false)
          .setRequiresCharging(false)
          .build();

    JobScheduler scheduler = (JobScheduler) ApplicationMidatia.getInstance().getSystemService(Context.JOB_SCHEDULER_SERVICE);

    scheduler.cancel(JOB_ID);

    int result = scheduler.schedule(jobInfo);
    if (result == JobScheduler.RESULT_SUCCESS) {
      Log.d(TAG, "Job scheduled successfully");
    }
  }

  public enum ScanCheckError {ALREADY_EXIST, OLDER_THAN_24H, OTHER}
}
