package com.midatia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.branch.referral.Branch;

/**
 * The application's onCreate starts every outside library it reports to and looks up the
 * advertising id, which re-authorization waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationMidatiaTest {

    @Test
    public void onCreateRunsToItsEndAndLooksUpTheAdvertisingId() throws Exception {
        ApplicationMidatia app = (ApplicationMidatia) RuntimeEnvironment.getApplication();

        assertSame(app, ApplicationMidatia.getInstance());
        // Branch is the last library that onCreate starts.
        assertNotNull(Branch.getInstance());
        // Without Play services the lookup ends in the empty id, which still lets NetworkManager
        // re-authorize; null would block it.
        for (int i = 0; i < 100 && app.getAdvertId() == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(app.getAdvertId());
    }
}
