/*
 * Adds a toolbar to the no-action-bar base activity. The parent's onCreate sets the layout from
 * getLayoutId, which this class overrides, and hosts the fragment. After that, this onCreate finds
 * the toolbar, installs it as the support action bar with its title hidden, and sets the shadow
 * according to hoverActionBar. Both the navigation button and the system back press ask the hosted
 * fragment whether back may proceed.
 */
package com.midatia.common;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvolor.R;

public abstract class BaseActionBarActivity extends BaseNoActionBarActivity {

    private Toolbar toolbar;
    private AppBarLayout appBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run first, because the parent inflates the toolbar layout that the
        // findViewById calls below depend on.
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(this, R.style.MediumCustomFontTitle);
        appBarLayout = (AppBarLayout) findViewById(R.id.abl_base);

        // устанавливаем тулбар как ActionBar
        // для его корректной работы
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        if (!hoverActionBar()) {
            // чтобы не было тени
            ViewCompat.setElevation(appBarLayout, 0);
            ViewCompat.setElevation(toolbar, 0);
            toolbar.setElevation(0f);
            appBarLayout.setElevation(0f);
        } else {
            // Subclasses that keep hoverActionBar true get a 4f elevation shadow under the app
            // bar.
            ViewCompat.setElevation(appBarLayout, 4f);
        }

        // Обработчик нажатия кнопки навигации
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doNavigationBack();
            }
        });
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_vert_white_24dp));
    }

    protected void doNavigationBack() {
        // Unlike the system back press, the navigation button skips the back stack. It sets the
        // default result and finishes, and the parent's finish may relaunch the main screen.
        if (fragmentDoBack()) {
            setResult(getDefaultResult());
            finish();
        }
    }

    @Override
    protected boolean canProcessBack() {
        return fragmentDoBack();
    }

    protected boolean fragmentDoBack() {
        Fragment frag = getFragment();
        // Fragments that are not BaseActionBarFragment never block going back.
        if (frag instanceof BaseActionBarFragment) {
            return ((BaseActionBarFragment) frag).onBackPressed();
        } else {
            return true;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_with_actionbar;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void setTitle(int titleId) {
        toolbar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        toolbar.setTitle(title);
    }

    public void setAppBarElevation(float value) {
        appBarLayout.setElevation(value);
    }

    /**
     * Subclasses override this to return false to remove the app bar shadow.
     */
    protected boolean hoverActionBar() {
        return true;
    }
}
