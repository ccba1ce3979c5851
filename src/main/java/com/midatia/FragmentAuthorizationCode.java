/*
 * Shows the phone number an SMS code was sent to, takes the code in a masked field, and either
 * confirms it with the server or asks for a new SMS. The mask watcher's completion callback
 * switches which of the two buttons is visible, so authorize appears only once the code is
 * complete. A confirmed code leads to a card sync, and the sync's listeners close the progress
 * dialog and show the final message. Error listeners read rate-limit headers to pick a message.
 * The dialogs sit in the shared fields current and pd, which the lifecycle methods hide on pause,
 * show again on resume and dismiss on destroy.
 */
package com.midatia;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.error.VolleyError;
import com.midatia.common.BaseActionBarFragment;
import com.midatia.common.DebugHelper;
import com.midatia.common.network.CardSyncErrorListener;
import com.midatia.common.network.DefaultErrorListener;
import com.midatia.common.network.NetworkManager;
import com.midatia.common.network.SuccessListener;
import com.midatia.data.cashbacks.repositories.CashbackRepository;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.db.Preferences;
import com.midatia.utils.EventUtils;
import com.midatia.widget.MaskedWatcher;
import com.midatia.widget.SingleClickListener;
import com.dorvolor.R;

import java.util.Map;

import org.json.JSONObject;

public class FragmentAuthorizationCode extends BaseActionBarFragment {

	private static final String TAG = "FragmentAuthorizationCode";

	private TextView tvPhoneNum;
	private EditText etCode;
	private View tvAgain;
	private View tvAuthorize;
	private InputMethodManager imm;
	private ViewGroup view;
	private View tvDummy;
	/**
	 * The alert dialog on screen, kept so onPause can hide it and onResume can show it again; each
	 * OK button sets it back to null.
	 */
	private AlertDialog current;
	/**
	 * Used in onResume to post the focus and keyboard request so it runs after the current call
	 * returns.
	 */
	private Handler handler = new Handler();
	int cardId = -1;
	boolean firstEnter = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		Log.d(TAG, "onCreateView");

		view = (ViewGroup) inflater.inflate(R.layout.fragment_authorization_code, null);
		imm = (InputMethodManager) getABActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		tvPhoneNum = (TextView) view.findViewById(R.id.tvPhoneNum);
		etCode = (EditText) view.findViewById(R.id.etCode);
		tvDummy = view.findViewById(R.id.tvDummy);

		// Attaches the default six-character mask; onResume adds another watcher whose mask length
		// comes from the stored code length.
		watcher.setIsMaskCompleteListener(numberValid);
		etCode.addTextChangedListener(watcher);

		tvAgain = view.findViewById(R.id.tvAgain);
		tvAuthorize = view.findViewById(R.id.btnWasInFB);

		tvAgain.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				NetworkManager manager = NetworkManager.getInstance();

				if (manager.isNetworkAvailable()) {
					// The resend request goes out before the progress dialog is built, and pd is
					// closed again in authSuccessListener or authErrorListener.
					manager.requests().authentification(plainPhone, authSuccessListener, authErrorListener);
					pd = new ProgressDialog(getActivity());
					pd.setMessage(getActivity().getString(R.string.auth_requesting));
					pd.setCancelable(false);
					pd.show();
					EventUtils.pushGtmEvent(getActivity(), "Авторизация", "Ввод кода", "Отправить смс еще раз");
				} else {
					showHeadlessDialog(R.string.auth_no_network, false);
				}

			}
		});

		tvAuthorize.setOnClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View view) {
				// Moving focus to the dummy view takes it off the code field before the keyboard
				// is hidden.
				tvDummy.requestFocus();
				imm.hideSoftInputFromWindow(FragmentAuthorizationCode.this.view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
				
				NetworkManager manager = NetworkManager.getInstance();
				if (manager.isNetworkAvailable()) {
					// The code is sent as typed, and this button is visible only while the mask
					// reports itself complete.
					manager.requests().smsCodeConfirmation(plainPhone, etCode.getText().toString(), confirmSuccessListener, confirmErrorListener);
					pd = new ProgressDialog(getActivity());
					pd.setMessage(getActivity().getString(R.string.auth_requesting));
					pd.setCancelable(false);
					pd.show();
					EventUtils.pushGtmEvent(getActivity(), "Авторизация", "Ввод кода", "Клик авторизовать");
				} else {
					EventUtils.pushGtmError(getActivity(), "Авторизация", "Ввод кода", "Нет сети");
					showHeadlessDialog(R.string.auth_no_network, false);
				}
			}
		});

		// Starts with resend shown and authorize hidden until the mask is filled.
		recalcVisibility(false);

		return view;
	}

	/**
	 * The two buttons are mutually exclusive, so exactly one of them is visible at any time.
	 */
	private void recalcVisibility(boolean authVisible) {
		tvAuthorize.setVisibility(authVisible ? View.VISIBLE : View.GONE);
		tvAgain.setVisibility(authVisible ? View.GONE : View.VISIBLE);
	}

	MaskedWatcher.IsMaskCompleteListener numberValid = new MaskedWatcher.IsMaskCompleteListener() {
		@Override
		public void isMaskComplete(boolean complete) {
			recalcVisibility(complete);
		}
	};

	private MaskedWatcher watcher = new MaskedWatcher("######");

	private String nicePhone = "";
	private String plainPhone = "";
	private int authLength;

	@Override
	public void onResume() {
		super.onResume();

		nicePhone = Preferences.getNicePhone();
		plainPhone = Preferences.getPlainPhone();

		// A stored length of 4 yields the mask "####", so completion is reported after four
		// characters.
		authLength = Preferences.getCodeLength();

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < authLength; i++) {
			builder.append('#');
		}
		watcher = new MaskedWatcher(builder.toString());
		etCode.addTextChangedListener(watcher);
		// The listener is set on the new watcher as well, so its completion state also drives
		// recalcVisibility.
		watcher.setIsMaskCompleteListener(numberValid);

		Preferences.setAuthStage(getClass().getSimpleName());

		// Both phone forms must already be stored by an earlier step, or this throws; the stage
		// and the watcher are set before the check.
		if (TextUtils.isEmpty(nicePhone) || TextUtils.isEmpty(plainPhone)) {
			throw new RuntimeException("No phones provided! inproper use");
		}
		tvPhoneNum.setText(nicePhone);

		// Shows again a dialog that onPause only hid; pd is not shown again here.
		if (current != null) {
			current.show();
		}

		getABActivity().setTitle(R.string.auth_entercode_header);

		// Posted so focus and the soft keyboard are requested after this lifecycle call finishes;
		// focusing the dummy view first makes the code field gain focus anew.
		handler.post(new Runnable() {

			@Override
			public void run() {
				tvDummy.requestFocus();
				etCode.requestFocus();
				imm.showSoftInput(etCode, InputMethodManager.SHOW_IMPLICIT);
			}
		});
	}

	@Override
	public void onPause() {
		// Dialogs are hidden rather than dismissed, so current can come back on resume.
		super.onPause();
		if (current != null) {
			current.hide();
		}
		if (pd != null) {
			pd.hide();
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	@Override
	public void onDestroy() {
		// Dismisses both dialogs and clears the fields, so the listeners' null checks skip a pd
		// that is already gone.
		super.onDestroy();
		if (current != null) {
			current.dismiss();
			current = null;
		}
		if (pd != null) {
			pd.dismiss();
			pd = null;
		}
	}

	/**
	 * Does nothing unless the fragment is visible, so a message that arrives while hidden is
	 * dropped and current keeps its old value; with closeCurrentFragment, OK also pops the back
	 * stack.
	 */
	private void showHeadlessDialog(String message, final boolean closeCurrentFragment) {
		if (isVisible()) {
			AlertDialog.Builder dialogCode = new AlertDialog.Builder(getActivity());
			dialogCode.setMessage(message);
			dialogCode.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					current = null;

					if (closeCurrentFragment) {
						getFragmentManager().popBackStack();
					}
				}
			});

			current = dialogCode.create();
			current.show();
		}

	}

	/**
	 * Resolves the text through the inflated view's resources, so it needs onCreateView to have
	 * run.
	 */
	private void showHeadlessDialog(int messageId, final boolean closeCurrentFragment) {
		showHeadlessDialog(view.getResources().getString(messageId), closeCurrentFragment);
	}

	/**
	 * Maps the stored auth source to an analytics event name, skipping the event when no case
	 * matches. It then starts the card sync and refreshes the check and cashback repositories
	 * without waiting for them. pd stays open until a sync listener closes it.
	 */
	SuccessListener confirmSuccessListener = new SuccessListener() {
		@Override
		public void onRequestCompleted(JSONObject obj) {
			String eventName = "";

			// Анализ места открытия окошка кода
			switch (ApplicationMidatia.authSource) {
				case MAIN_SCREEN:
					eventName = "auth_main_screen";
					break;
				case NOTIFICATION:
					eventName = "auth_2_days_notification";
					break;
				case FIRST_SESSION:
					eventName = "auth_first_session";
					break;
				case SETTINGS:
					eventName = "auth_settings";
					break;
				default:
					eventName = "";
					break;
			}

			if (!TextUtils.isEmpty(eventName)) {
				EventUtils.gaEvent(eventName);
			}

			NetworkManager.getInstance().requests().syncCards(ApplicationMidatia.getInstance().getCardDatas(), cardsSuccessListener, cardErrorListener);
			CheckRepository.getInstance().refresh();
			CashbackRepository.getInstance().refresh();
		}
	};

	/**
	 * Ends a successful sign-in. If the fragment is visible, the auth flag is cleared and the
	 * activity finishes when the user presses OK. Otherwise the flag is cleared at once and the
	 * activity stays.
	 */
	SuccessListener cardsSuccessListener = new SuccessListener() {
		@Override
		public void onRequestCompleted(JSONObject obj) {

			if (pd != null) {
				pd.dismiss();
				pd = null;
			}

			EventUtils.pushGtmEvent(getActivityClassName(), "Авторизация", "Успешная авторизация", "Ок");
			if (isVisible()) {

				String message = getString(R.string.auth_success) + nicePhone;

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage(message);
				builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						current = null;
						Preferences.setAuthProcess(false);
						getActivity().finish();
					}
				});
				current = builder.create();
				current.show();
			} else {
				Preferences.setAuthProcess(false);
			}
		}

	};

	/**
	 * A failed sync still follows a confirmed code; it closes the progress dialog and leaves the
	 * user on this screen with a sync message.
	 */
	CardSyncErrorListener cardErrorListener = new CardSyncErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);

			if (pd != null) {
				pd.dismiss();
				pd = null;
			}

			EventUtils.pushGtmError(getActivityClassName(), "Авторизация", "Ввод кода", "Ошибка синхронизации");

			Log.e(TAG, "auth error", error);

			showHeadlessDialog(R.string.auth_no_sync, false);
		}

	};

	DefaultErrorListener confirmErrorListener = new DefaultErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);

			if (pd != null) {
				pd.dismiss();
				pd = null;
			}

			EventUtils.pushGtmError(getActivityClassName(), "Авторизация", "Ввод кода", "Ошибка подтверждения");

			Log.e(TAG, "auth error", error);

			// Without a response, headers or a real status code, the failure is treated as no
			// network.
			if (error.networkResponse != null && error.networkResponse.headers != null && error.networkResponse.statusCode != -1) {
				Map<String, String> headers = error.networkResponse.headers;
				if (headers.containsKey("X-RateLimit-Remaining")) {

					String attemptsRemainingString = headers.get("X-RateLimit-Remaining");

					// An unreadable header leaves the count at 0, so it is handled like exhausted
					// attempts.
					Integer remainingAttempts = 0;
					try {
						remainingAttempts = Integer.parseInt(attemptsRemainingString);
					} catch (NumberFormatException e) {
						Log.w(TAG, "Header with remaining attempts looks bad", e);
					}
					// With attempts left, a 403 shows server-unavailable and leaves the screen on
					// OK, while any other status reports a bad code and stays.
					if (remainingAttempts > 0) {
						if (error.networkResponse.statusCode == 403) {
							showHeadlessDialog(view.getResources().getString(R.string.auth_server_unavailable), true);
						} else {
							showHeadlessDialog(view.getResources().getString(R.string.auth_bad_code), false);
						}
					}

					// The reset header holds seconds, rounded to whole minutes: "150" gives 2.5,
					// and Math.round makes it 3; unparseable text keeps 5. If the reset header is
					// missing, or the count is negative, no dialog is shown.
					if (remainingAttempts == 0 && headers.containsKey("X-RateLimit-Reset")) {
						String secondsTillEnableString = headers.get("X-RateLimit-Reset");
						Integer minutes = 5;
						try {
							Double seconds = Double.valueOf(secondsTillEnableString);
							minutes = (int) Math.round(seconds / 60.0);
						} catch (NumberFormatException e) {
							Log.w(TAG, "Something bad in server answer, error converting string" + e);
						}

						showHeadlessDialog(view.getResources().getQuantityString(R.plurals.auth_too_many_tries, minutes, minutes), true);
					}

				} else {
					// In debug builds the raw status code is added to the message.
					if (DebugHelper.isDebug(getActivity())) {
						showHeadlessDialog(view.getResources().getString(R.string.auth_server_error) + " " + error.networkResponse.statusCode, false);
					} else {
						showHeadlessDialog(R.string.auth_server_unavailable, false);
					}
				}
			} else {
				showNetworkBadDialog();
			}

		}

		private void showNetworkBadDialog() {
			showHeadlessDialog(R.string.auth_no_network, false);
		}
	};

	/**
	 * The resend succeeded; the phone is stored as the temporary number and, when visible, a
	 * confirmation naming it is shown.
	 */
	SuccessListener authSuccessListener = new SuccessListener() {

		@Override
		public void onRequestCompleted(JSONObject obj) {

			if (pd != null) {
				pd.dismiss();
				pd = null;
			}

			Preferences.setTempPhoneNumber(nicePhone);

			if (isVisible()) {
				showHeadlessDialog(getActivity().getString(R.string.auth_message_again, nicePhone), false);
			}

		}
	};

	DefaultErrorListener authErrorListener = new DefaultErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			super.onErrorResponse(error);

			if (pd != null) {
				pd.dismiss();
				pd = null;
			}

			Log.e(TAG, "auth error", error);

			// Unlike confirmErrorListener, this branch does not check for a status code of -1.
			if (error.networkResponse != null && error.networkResponse.headers != null) {
				Map<String, String> headers = error.networkResponse.headers;
				if (headers.containsKey("X-RateLimit-Remaining")) {

					String attemptsRemainingString = headers.get("X-RateLimit-Remaining");

					Integer remainingAttempts = 0;

					try {
						remainingAttempts = Integer.parseInt(attemptsRemainingString);
					} catch (NumberFormatException e) {
						Log.w(TAG, "Header with remaining attempts looks bad", e);
					}

					// Only zero triggers the wait message, and only when the reset header exists;
					// any other count, negative values included, gets the generic server message.
					if (remainingAttempts == 0) {
						if (headers.containsKey("X-RateLimit-Reset")) {
							String secondsTillEnableString = headers.get("X-RateLimit-Reset");
							Integer minutes = 5;
							try {
								Double seconds = Double.valueOf(secondsTillEnableString);
								minutes = (int) Math.round(seconds / 60.0);
							} catch (NumberFormatException e) {
								Log.w(TAG, "Something bad in server answer, error converting string" + e);
							}
							// Closes this screen on OK, after the same seconds-to-minutes rounding
							// as above.
							showHeadlessDialog(view.getResources().getQuantityString(R.plurals.auth_too_many_messages, minutes, minutes), true);
						}
					} else {
						if (DebugHelper.isDebug(getActivity())) {
							showHeadlessDialog(view.getResources().getString(R.string.auth_server_error) + " " + error.networkResponse.statusCode, false);
						} else {
							showHeadlessDialog(R.string.auth_server_unavailable, false);
						}
					}
				} else {

					if (DebugHelper.isDebug(getActivity())) {

						showHeadlessDialog(view.getResources().getString(R.string.auth_server_error) + " " + error.networkResponse.statusCode, false);
					} else {
						showHeadlessDialog(R.string.auth_server_unavailable, false);
					}
				}
			} else {
				showNetworkBadDialog();
			}

		}

		private void showNetworkBadDialog() {
			showHeadlessDialog(R.string.auth_no_network, false);
		}
	};

	/**
	 * One progress dialog shared by the resend and confirm requests; each terminal listener and
	 * onDestroy dismiss it and set it to null.
	 */
	ProgressDialog pd;

}
