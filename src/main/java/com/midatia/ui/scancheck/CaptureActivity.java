/*
 * Runs a camera barcode scanner whose pieces meet through a few shared fields. The camera is
 * opened in onResume and released in onPause, while the surface arrives through the holder
 * callbacks; whichever of the two comes second starts the preview. Each preview frame goes to a
 * single decoding thread, guarded by busy so that only one frame is in flight. A found code is
 * posted back to the main thread for onDecoded, which either finishes with the result or shows a
 * message and re-arms scanning after a pause.
 */
package com.midatia.ui.scancheck;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.midatia.BaseActivity;
import com.midatia.data.OperationCallback;
import com.midatia.data.check.Check;
import com.midatia.data.check.NotSendedCheck;
import com.midatia.data.check.repositories.CheckRepository;
import com.midatia.utils.CheckParser;
import com.dorvolor.R;

import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Scanner for the action com.google.zxing.client.android.SCAN. Decodes camera preview frames with
 * zxing and returns SCAN_RESULT and SCAN_RESULT_FORMAT; the manual-entry button returns
 * RESULT_CANCELED with "Alternative" = 1. With scan_qr_code_only the code must be a receipt QR,
 * which is submitted here as a check before the result goes back. No scan history is kept, so
 * SAVE_HISTORY needs no handling.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CaptureActivity";
    /**
     * One worker thread, so the shared reader is only ever used by one decode at a time.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set while a frame is decoded or a found code is handled; frames arriving meanwhile are
     * dropped.
     */
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean qrOnly;
    private Camera camera;
    private SurfaceHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        qrOnly = getIntent().getBooleanExtra("scan_qr_code_only", false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // Limiting formats to QR in this mode lets zxing skip the other readers; TRY_HARDER trades
        // speed for finding harder codes in every mode.
        if (qrOnly) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        }
        reader.setHints(hints);

        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview);
        Button manual = new Button(this);
        manual.setText(R.string.scan_manual_input);
        manual.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED, new Intent().putExtra("Alternative", 1));
            finish();
        });
        root.addView(manual, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opening can throw when the camera is in use or unavailable; camera is then left null, no
        // preview starts, and only the manual button works.
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e(TAG, "camera not available", e);
            camera = null;
        }
        // If the surface is not ready yet, surfaceCreated starts the preview instead.
        if (camera != null && holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing, so no frame arrives for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs after onPause has already detached the preview callback, so no new frames reach the
        // stopped executor.
        decoder.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Without a holder, the next onResume waits for surfaceCreated before previewing.
        this.holder = null;
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only where the camera lists it; otherwise the default mode
            // stays. Any failure in this block is only logged, leaving a blank preview.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e(TAG, "preview failed", e);
        }
    }

    /**
     * Preview frames are NV21, whose first width * height bytes are the luminance plane.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // compareAndSet checks and claims busy in one step, so a frame arriving while another is
        // being decoded is simply dropped.
        if (data == null || !busy.compareAndSet(false, true)) {
            return;
        }
        // The preview size is read here and captured with the frame, so the worker never touches
        // the camera.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decoder.execute(() -> {
            final Result result = decodeFrame(data, size.width, size.height);
            // With no code, busy is released at once so the next frame is decoded; with a code,
            // busy stays set until onDecoded finishes or calls showAndContinue.
            if (result == null) {
                busy.set(false);
            } else {
                handler.post(() -> onDecoded(result));
            }
        });
    }

    /**
     * Looks for a code in one luminance frame (one byte per pixel, row by row); null when there
     * is none.
     */
    Result decodeFrame(byte[] luminance, int width, int height) {
        // The crop is the whole frame, so width * height bytes are read: for NV21 that is exactly
        // the luminance plane, and the chroma bytes after it are ignored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // reset runs whether a code was found or not, clearing the readers' per-frame state
            // while the hints set in onCreate stay in place for decodeWithState.
            reader.reset();
        }
    }

    /**
     * A found code is returned at once, except in QR mode, where it must be a receipt that the
     * check repository accepts; otherwise a message is shown and scanning goes on.
     */
    public void onDecoded(final Result result) {
        if (!qrOnly) {
            finishWithResult(result);
            return;
        }
        NotSendedCheck check;
        try {
            // The scan time passed to the parser is the current moment; any runtime failure while
            // parsing is reported as not a receipt.
            check = new CheckParser().parseCheck(result.getText(), new Date());
        } catch (RuntimeException e) {
            showAndContinue(getString(R.string.scan_not_a_check));
            return;
        }
        CheckRepository.getInstance().addScannedCheck(check, new OperationCallback<Check, CheckRepository.ScanCheckError>() {
            @Override
            public void allOk(Check added) {
                finishWithResult(result);
            }

            @Override
            public void error(CheckRepository.ScanCheckError error) {
                switch (error) {
                    case ALREADY_EXIST:
                        showAndContinue(getString(R.string.check_is_exist));
                        break;
                    case OLDER_THAN_24H:
                        showAndContinue(getString(R.string.qr_code_check_expired));
                        break;
                    default:
                        showAndContinue(getString(R.string.unknown_error));
                        break;
                }
            }
        });
    }

    /**
     * Called with busy still set; it stays set for another 2000 ms, so frames of the same code are
     * dropped until then.
     */
    private void showAndContinue(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // The same code stays in front of the camera for a while, so scanning resumes after a pause.
        handler.postDelayed(() -> busy.set(false), 2000);
    }

    private void finishWithResult(Result result) {
        // busy is never released on this path, so no further frame is decoded while the activity
        // closes.
        Intent data = new Intent();
        data.putExtra("SCAN_RESULT", result.getText());
        data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
