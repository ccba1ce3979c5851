package com.midatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.midatia.common.Const;
import com.midatia.common.localisation.LocaleHelper;
import com.midatia.common.localisation.SupportedLocale;
import com.midatia.db.Preferences;
import com.midatia.main_screen_ui.MainScreenViewModel;
import com.midatia.ui.coupon.CouponsFragment;
import com.dorvolor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The screens each caller starts: they open with the caller's intent and hand their result back.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnScreensTest {

    /** Preferences keeps its SharedPreferences across tests; the welcome and offer screens set this flag. */
    @After
    public void forgetWelcomeShown() {
        Preferences.setWelcomeScreenWasShown(false);
    }

    @Test
    public void cardTypesPassesTheSavedCardBack() {
        ActivityCardTypes activity = Robolectric.setupActivity(ActivityCardTypes.class);
        activity.findViewById(R.id.llPhotoBar).performClick();
        Intent newCard = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityNewCard.class.getName(), newCard.getComponent().getClassName());

        // ActivityNewCard opens from that intent in ADD mode.
        assertNotNull(Robolectric.buildActivity(ActivityNewCard.class, newCard).setup().get().getFragment());

        shadowOf(activity).receiveResult(newCard, Activity.RESULT_OK, new Intent().putExtra("id", 5));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(5, shadowOf(activity).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void makePhotoReturnsTheWrittenFile() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMakePhoto.class);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output.getAbsolutePath());
        intent.putExtra("fieldCaption", "front");
        ActivityMakePhoto activity = Robolectric.buildActivity(ActivityMakePhoto.class, intent).setup().get();

        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(output), shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void welcomePagesEndInTheSignInChoice() {
        ActivityWelcomeScreens activity = Robolectric.setupActivity(ActivityWelcomeScreens.class);
        for (int page = 0; page < 4; page++) {
            ShadowLooper.idleMainLooper();
            Fragment current = null;
            for (Fragment f : activity.getFragment().getChildFragmentManager().getFragments()) {
                if (f.isResumed()) {
                    current = f;
                }
            }
            current.getView().findViewById(R.id.tvNext).performClick();
        }
        assertTrue(Preferences.welcomeScreenWasShown());
        Intent propose = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAuthorizationPropose.class.getName(), propose.getComponent().getClassName());
        ActivityAuthorizationPropose next = Robolectric.buildActivity(ActivityAuthorizationPropose.class, propose).setup().get();
        assertTrue(next.getFragment() instanceof FragmentAuthorizationPropose);
    }

    @Test
    public void mainOpensTheCouponArchiveAndTheLanguageChoice() {
        ActivityMain activity = Robolectric.setupActivity(ActivityMain.class);
        ViewModelProviders.of(activity).get(MainScreenViewModel.class).getNavigator().showUserArchivedCoupons();
        ShadowLooper.idleMainLooper();
        Fragment coupons = activity.getSupportFragmentManager().findFragmentByTag("couponsFragment");
        assertTrue(coupons instanceof CouponsFragment);
        assertEquals(1, ((ViewPager) coupons.getView().findViewById(R.id.viewpager)).getCurrentItem());

        activity.onNavigationItemSelected(new RoboMenuItem(R.id.nav_language));
        ShadowLooper.idleMainLooper();
        ListView languages = (ListView) activity.getSupportFragmentManager().findFragmentByTag("fragmentLanguage").getView();
        SupportedLocale before = LocaleHelper.getCurrentLocale();
        int other = before == SupportedLocale.ENGLISH ? SupportedLocale.RUSSIAN.ordinal() : SupportedLocale.ENGLISH.ordinal();
        shadowOf(languages).performItemClick(other);
        ShadowLooper.idleMainLooper();
        assertEquals(SupportedLocale.values()[other], LocaleHelper.getCurrentLocale());
        // ActivityMain restarts itself in the new language.
        assertTrue(activity.isFinishing());
        LocaleHelper.setLocale(activity, before);
    }

    @Test
    public void offerCategoryPhotoAndFieldScreensOpenFromTheirCallers() {
        Intent offer = new Intent(RuntimeEnvironment.getApplication(), ActivitySpecOffer.class).putExtra("coupon_hash", "h1");
        Intent category = new Intent(RuntimeEnvironment.getApplication(), ActivityCategory.class)
                .putExtra("categoryName", "Food").putExtra("categoryHash", "c1")
                .putExtra("categoryType", Const.Category.Type.REGULAR.ordinal());
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), ActivityPhotoFullsize.class)
                .putExtra("photos", new String[]{"file:///nowhere.png"}).putExtra("caption", "Card");
        Intent field = new Intent(RuntimeEnvironment.getApplication(), ActivityCardEditProperty.class)
                .putExtra("CurrentValue", "123").putExtra("fieldCaption", "Number").putExtra("fieldId", 1);
        assertTrue(Robolectric.buildActivity(ActivitySpecOffer.class, offer).setup().get().getFragment() instanceof FragmentSpecOffer);
        assertTrue(Robolectric.buildActivity(ActivityCategory.class, category).setup().get().getFragment() instanceof FragmentCategory);
        ActivityPhotoFullsize photo = Robolectric.buildActivity(ActivityPhotoFullsize.class, photos).setup().get();
        assertEquals("Card", photo.getToolbar().getTitle().toString());
        assertTrue(Robolectric.buildActivity(ActivityCardEditProperty.class, field).setup().get().getFragment() instanceof FragmentCardEditProperty);
    }

    @Test
    public void phoneNumberIsTypedIntoTheCountryMask() {
        ActivityAuthorization activity = Robolectric.setupActivity(ActivityAuthorization.class);
        EditText etPhone = activity.findViewById(R.id.etPhone);
        etPhone.setText("");
        etPhone.append("91234567890");
        assertEquals("(912)345-67-89", etPhone.getText().toString());
    }

    @Test
    public void webviewLoadsTheUrlWithItsHeaders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityWebview.class);
        intent.putExtra(Const.WebView.URL, "https://example.org/feedback");
        intent.putExtra(Const.WebView.COOKIES, false);
        intent.putExtra(Const.WebView.CAPTION, "Feedback");
        Bundle headers = new Bundle();
        headers.putString("X-Authorization-Token", "t1");
        intent.putExtra(Const.WebView.HEADERS, headers);
        ActivityWebview activity = Robolectric.buildActivity(ActivityWebview.class, intent).setup().get();

        View view = activity.getFragment().getView();
        assertEquals("https://example.org/feedback", shadowOf((WebView) view).getLastLoadedUrl());
        assertEquals("t1", shadowOf((WebView) view).getLastAdditionalHttpHeaders().get("X-Authorization-Token"));
        assertEquals("Feedback", activity.getToolbar().getTitle().toString());
    }
}
