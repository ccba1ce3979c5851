/*
 * A screen whose close and get buttons both just finish the activity. onCreate sets two layouts in
 * turn, and the second replaces the first, so the button lookups in initView resolve against
 * fragment_focsy. showSuccessDialog builds a message dialog whose OK button dismisses it and then
 * finishes the activity.
 */
package com.midatia.login.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.midatia.BaseActivity;
import com.dorvolor.R;

public class FocsyActivity extends BaseActivity {

	public static String EXTRAS_EMAIL = "EMAIL";
	private View btnClose;
	private View btnGet;
	private View progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focsy_welcome);
		setContentView(R.layout.fragment_focsy);
		initView();
	}

	private void initView() {
		btnClose = findViewById(R.id.btnClose);
		btnClose.setOnClickListener(v -> finish());
		btnGet = findViewById(R.id.btnGet);
		btnGet.setOnClickListener(v -> finish());
	}

	private void showSuccessDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.focsy_subscribe_success));
		builder.setPositiveButton(R.string.OK, (DialogInterface dialog, int which) -> {
			dialog.dismiss();
			finish();
		});
		builder.show();
	}
}
