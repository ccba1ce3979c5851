/*
 * Base activity that wraps each new context with the locale from LocaleHelper.applyLocaleNew
 * before the activity uses it.
 */
package com.midatia;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.midatia.common.localisation.LocaleHelper;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocaleNew(newBase));
    }
}
