/*
 * JobService run by the scheduled resend job; it starts the repository's resend of all unsent
 * checks and returns false, since the uploads finish through network callbacks rather than this
 * job.
 */
package com.midatia.data.check.resend_scheduller;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.midatia.data.check.repositories.CheckRepository;

public class ResendCheckJobSchedulerService extends JobService {

  private static final String TAG = "ResendCheckJobScheduler";

  @Override
  public boolean onStartJob(JobParameters params) {
    Log.d(TAG, "onStartJob: ");
    CheckRepository.getInstance().resendNotSendedChecks();
    return false;
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    return false;
  }
}
