/*
 * Drives CaptureActivity under Robolectric without a camera. start builds it from a SCAN intent,
 * and qrFrame renders text as a QR image in a luminance array. decodeFrame turns that array into a
 * Result or null, and onDecoded acts on the Result. Barcode mode finishes with any code, while
 * QR-only mode accepts and stores only a receipt not stored before.
 */
package com.midatia.ui.scancheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.midatia.data.check.CheckDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * Scanned twice in the QR test: the first scan stores it, and the second finds it already
     * stored.
     */
    private static final String RECEIPT = "t=20201010T1010&s=100.00&fn=9251440300007971&i=141637&fp=4087570038&n=1";

    /** The intent ScanFlowFragment.launchCaptureScreen builds (FragmentNewCard leaves out scan_qr_code_only). */
    private static CaptureActivity start(boolean qrOnly) {
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SAVE_HISTORY", false);
        intent.putExtra("scan_qr_code_only", qrOnly);
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent);
        // setup() takes the activity through create, start and resume, so the tests call
        // decodeFrame and onDecoded on a resumed activity.
        return controller.setup().get();
    }

    private static byte[] qrFrame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // One byte of luminance per pixel, row after row at y * size + x; a 200 by 200 frame is
        // 40000 bytes.
        byte[] luminance = new byte[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Dark modules become 0 and light ones 255; (byte) 255 is -1 as a signed Java byte
                // but keeps the bits of 255.
                luminance[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return luminance;
    }

    @Test
    public void barcodeModeReturnsDecodedFrame() throws Exception {
        CaptureActivity activity = start(false);
        // A frame with every pixel 0 holds no code, so decodeFrame must return null rather than a
        // Result.
        assertNull(activity.decodeFrame(new byte[200 * 200], 200, 200));
        Result result = activity.decodeFrame(qrFrame("4607001234567", 200), 200, 200);
        activity.onDecoded(result);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals("4607001234567", data.getStringExtra("SCAN_RESULT"));
        assertEquals("QR_CODE", data.getStringExtra("SCAN_RESULT_FORMAT"));
    }

    @Test
    public void qrModeSubmitsTheCheckAndRefusesOtherCodes() throws Exception {
        CaptureActivity activity = start(true);
        // A decodable QR code that is not a receipt is refused: the activity stays open to keep
        // scanning.
        activity.onDecoded(activity.decodeFrame(qrFrame("https://example.org", 200), 200, 200));
        assertTrue(!activity.isFinishing());

        activity.onDecoded(activity.decodeFrame(qrFrame(RECEIPT, 240), 240, 240));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(new CheckDatabaseHelper().isCheckExistsInDb(RECEIPT));

        // The same receipt again is refused and scanning goes on.
        CaptureActivity again = start(true);
        again.onDecoded(again.decodeFrame(qrFrame(RECEIPT, 240), 240, 240));
        // Runs what is queued on the main looper, so a finish posted by onDecoded would show
        // before the check.
        ShadowLooper.idleMainLooper();
        assertTrue(!again.isFinishing());
    }
}
