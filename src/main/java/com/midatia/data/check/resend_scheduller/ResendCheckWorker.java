/*
 * WorkManager worker that starts the repository's resend of all unsent checks and reports success
 * at once; uploads finish asynchronously, and failed ones schedule the resend job through the
 * repository.
 */
package com.midatia.data.check.resend_scheduller;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.midatia.data.check.repositories.CheckRepository;

public class ResendCheckWorker extends Worker {

  public ResendCheckWorker(Context context,
                           WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @Override
  public ListenableWorker.Result doWork() {
    CheckRepository.getInstance().resendNotSendedChecks();
    return Result.success();
  }
}
