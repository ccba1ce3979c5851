/*
 * A screen for entering an emailed login code. create packs the email and two flags into the
 * fragment arguments. initView reads them back to show the email as the title, and sendCode passes
 * them on to the host activity. The OK button becomes usable once the code is longer than four
 * characters, and resending asks the activity's repository to log in with the email again, then
 * reacts to the returned status. The host must be an ActivityAuthorizationPropose, because
 * getActivity is cast to that type.
 */
package com.midatia.login.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midatia.ActivityAuthorizationPropose;
import com.midatia.ActivityMain;
import com.midatia.common.WelcomeScreen;
import com.midatia.common.socialnetworks.data.MidatiaProfile;
import com.midatia.data.auth.AuthorisationRepository;
import com.dorvolor.R;

public class FragmentAuthCode extends WelcomeScreen {
	private static final String EMAIL = "email";
	private static final String USER_EXISTS = "user_exists";
	private static final String FOCSY_ACCEPTED = "focsy_accepted";
	private EditText etCode;
	private View btnCancel;
	private View btnOk;
	private TextView tvTitle;

	/**
	 * The values are stored as arguments rather than fields so that they survive when the system
	 * recreates the fragment.
	 */
	public static FragmentAuthCode create(String email, boolean userExists, boolean focsyAccepted) {
		Bundle b = new Bundle();
		b.putString(EMAIL, email);
		b.putBoolean(USER_EXISTS, userExists);
		b.putBoolean(FOCSY_ACCEPTED, focsyAccepted);

		FragmentAuthCode fr = new FragmentAuthCode();
		fr.setArguments(b);
		return fr;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_login_code, container, false);
		initView(v);
		return v;
	}



	private void initView(final View v) {
		btnCancel = v.findViewById(R.id.btnCancel);
		btnOk = v.findViewById(R.id.btnOk);
		etCode = (EditText) v.findViewById(R.id.etCode);
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);

		etCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (btnOk != null) {
					// For example, "1234" leaves OK disabled and "12345" enables it.
					btnOk.setEnabled(s.length() > 4);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true, consuming the action, only when the code was actually sent;
				// otherwise false lets default handling run.
				if (actionId == EditorInfo.IME_ACTION_DONE) { //Сработает только при действии DONE
					if (btnOk.isEnabled()) {
						sendCode(etCode.getText().toString());
						return true;
					}
				}
				return false;
			}
		});

		btnOk.setOnClickListener(view -> sendCode(etCode.getText().toString()));


		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Starts the authorization screen as a new activity without finishing this one.
				Intent intent = new Intent(getActivity(), ActivityAuthorizationPropose.class);
				startActivity(intent);
			}
		});

		// The email is read once here and is captured by the resend listener below.
		String email = getArguments().getString(EMAIL);
		tvTitle.setText(email);
		etCode.requestFocus();
		InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard with SHOW_FORCED so that it appears for the focused code field
		// when it is hidden.
		manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

		Button reSendCode = v.findViewById(R.id.btn_resend_code);
		ProgressBar progressBar = v.findViewById(R.id.resend_progress);

		reSendCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The resend button is swapped for a spinner while the request runs. Only the
				// error path restores the button so the user can retry.
				reSendCode.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				boolean focsyAccepted = getArguments().getBoolean(FOCSY_ACCEPTED);
				ActivityAuthorizationPropose activity = (ActivityAuthorizationPropose) getActivity();
				activity.getAuthorisationRepository().loginWithEmail(email, focsyAccepted, new AuthorisationRepository.Answer<AuthorisationRepository.EmailAnswer>() {
					@Override
					public void allOk(AuthorisationRepository.EmailAnswer answer) {
						// The confirmation dialog is shown before either branch runs. NEW_CODE
						// pushes a new code screen carrying the updated new-user flag, while OTHER
						// builds a profile from the email and logs in directly.
						showResendedCodeDialog(activity);
						switch (answer.getEmailAnswerStatus()) {
							case NEW_CODE: {
								activity.showFragment(FragmentAuthCode.create(email, answer.isNewUser(), focsyAccepted), true);
								break;
							}
							case OTHER: {
								MidatiaProfile profile = new MidatiaProfile();
								profile.setEmail(email);
								profile.setNewFocsyUser(answer.isNewUser());
								profile.setAuthType(20);
								activity.onLogin(profile);
							}
						}
					}

					@Override
					public void error() {
						progressBar.setVisibility(View.GONE);
						reSendCode.setVisibility(View.VISIBLE);
					}
				});

			}


		});


		v.findViewById(R.id.btnClose).setOnClickListener(v1 -> {
			Intent intent = new Intent(getActivity(), ActivityMain.class);
			// Starts the main activity as the root of a cleared task, which discards the login
			// screens behind it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		});

	}

	/**
	 * Builds the dialog on the activity passed in; its OK button only dismisses it.
	 */
	private void showResendedCodeDialog(ActivityAuthorizationPropose activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("Проверьте почту!");
		builder.setMessage("Письмо с кодом доступа отправлено");
		builder.setPositiveButton(R.string.OK, (DialogInterface dialog, int which) -> {
			dialog.dismiss();
		});
		builder.show();
	}

	/**
	 * The typed code is sent together with the email and both flags read from the arguments that
	 * create stored.
	 */
	private void sendCode(String code) {
		((ActivityAuthorizationPropose) getActivity()).sendCode(code, getArguments().getString(EMAIL), getArguments().getBoolean(USER_EXISTS), getArguments().getBoolean(FOCSY_ACCEPTED));
	}

}
