/*
 * Base activity that applies the saved locale, makes sure app data is ready, inflates the layout
 * from getLayoutId and hosts one fragment from createFragment under a fixed tag. If the fragment
 * manager has already restored a fragment under that tag, it reuses it. The activity tracks
 * whether it is in the foreground, sets up trackers on resume when none exist, and routes back
 * presses through canProcessBack with a configurable result code. finish relaunches ActivityMain
 * when this activity is the last one in its task. Static helpers show simple OK dialogs and check
 * network connectivity.
 */
package com.midatia.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midatia.ActivityMain;
import com.midatia.ApplicationMidatia;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.db.Preferences;
import com.dorvolor.R;

/**
 * Базовый, абстрактный класс для всех ActionBar-активити (BaseActionBarActivity)
 */
public abstract class BaseNoActionBarActivity extends AppCompatActivity {
    private static final String TAG = "BaseNoActionBarActivity";

	public static final String TAG_TASK_FRAGMENT = "MainActivityFragment";

    private ApplicationMidatia app = ApplicationMidatia.getInstance();
    /**
     * This result is set on back presses; subclasses change it with setDefaultResult.
     */
    private int defaultResult = Activity.RESULT_CANCELED;
    // отображено в данный момент или нет
    private boolean visible = false;

    public final ApplicationMidatia getApp() {
        return app;
    }

    public boolean isVisible() {
        return visible;
    }

    private Fragment frag;

    public Fragment getFragment() {
        return frag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The locale is applied before the layout is inflated, so inflated strings use it.
       LocaleHelper.applyLocale(this);
       app.ensureDataReady();

        // создаем фрагмент
        setContentView(getLayoutId());
        FragmentManager fragmentManager = getSupportFragmentManager();
		// After a configuration change, the fragment manager has already restored the fragment
		// under this tag, and it is reused.
		frag = fragmentManager
                .findFragmentByTag(TAG_TASK_FRAGMENT);

		// A new fragment is created only on a fresh start with nothing restored.
		if (frag == null && savedInstanceState == null) {
			frag = createFragment();

			// createFragment may return null, and then the placeholder stays empty.
			if (frag != null) {
				fragmentManager.beginTransaction()
                        .add(R.id.flFragmentPlaceholder, frag, TAG_TASK_FRAGMENT)
                        .commit();
			}
		}

        // Callers see a cancelled result unless a subclass sets a different one later.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // не отображено
        visible = false;
    }

    public abstract Fragment createFragment();

    protected int getLayoutId() {
        /*
        Для случая, когда не используется ActionBar (Toolbar)
         */
        return R.layout.activity_without_actionbar;
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaced fragments are tagged by simple class name, not TAG_TASK_FRAGMENT, so
        // getFragment still returns the first hosted fragment.
        fragmentTransaction.replace(R.id.flFragmentPlaceholder, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getName());
        }
        fragmentTransaction.commit();

        hideKeyboard();
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token, so nothing is hidden.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // отображено
        visible = true;

        if (app.getMobileAppTracker() == null) {
            // run() is called directly, so tracker setup happens synchronously on the main thread.
            new ApplicationMidatia.InitAllTrackersRunnable(BaseNoActionBarActivity.this).run();
        }
    }

    /**
     * Очистка цепочки активити по нажатию на кнопку назад
     */
    @Override
    public void finish() {
        // Finishing the task root would leave no screen, so the main activity is started in a
        // cleared task and the auth-process flag is reset.
        boolean isNeedToFinish = isTaskRoot();
        if (isNeedToFinish) {
            Intent intent = new Intent(this, ActivityMain.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Preferences.setAuthProcess(false);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-wrapped context is attached before any resource is loaded.
        super.attachBaseContext(LocaleHelper.applyLocaleNew(newBase));
    }

    /**
     * По нажатии на кнопку назад
     */
    @Override
    public void onBackPressed() {
        // When a subclass returns false, the back press is swallowed and the result stays
        // unchanged.
        if (canProcessBack()) {
            setResult(defaultResult);
            super.onBackPressed();
        }
    }

    protected boolean canProcessBack() {
        return true;
    }

    public static void showErrorDialog(Activity target) {
        // A null activity means no dialog is shown.
        if (target != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(target);
            builder.setMessage(target.getString(R.string.error_try_again));

            builder.setPositiveButton(R.string.OK, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    public static void showMessageDialog(Context target, String message) {
        if (target != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(target);
            builder.setMessage(message);

            builder.setPositiveButton(R.string.OK, (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        }
    }

    /**
     * 		Getters & Setters
     */

    public int getDefaultResult() {
        return defaultResult;
    }

    public void setDefaultResult(int defaultResult) {
        this.defaultResult = defaultResult;
    }

    public static boolean isConnected(Context context) {
        // Returns false for a null context, a missing service, no active network, or any
        // exception.
        if (context == null) {
            return false;
        }
        boolean result = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                if (connectivity.getActiveNetworkInfo() != null) {
                    result = connectivity.getActiveNetworkInfo().isConnected();
                }
            }
        } catch (Exception e) {
        }

        return result;
    }
}
