/*
 * Runs a single camera capture in three steps. onCreate launches the camera once,
 * onSaveInstanceState keeps the target path across recreation, and onActivityResult sets the
 * result and finishes. The output file is the only state these steps share.
 */
package com.midatia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes one photo with the device's camera app into the file named by the String extra
 * MediaStore.EXTRA_OUTPUT and returns that file's URI as the result data. The camera app writes
 * through this app's FileProvider; "fieldCaption" becomes the title.
 */
public class ActivityMakePhoto extends BaseActivity {
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final String OUTPUT = "output";
    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("fieldCaption"));
        // After a recreation the path saved by onSaveInstanceState is used; on the first start it
        // comes from the extra.
        output = new File(savedInstanceState != null ? savedInstanceState.getString(OUTPUT)
                : getIntent().getStringExtra(MediaStore.EXTRA_OUTPUT));
        // The camera is started only on the first creation; after a recreation the earlier capture
        // is still running, and its result arrives in onActivityResult.
        if (savedInstanceState == null) {
            // The authority is the package name plus ".fileprovider"; getUriForFile throws if no
            // provider matches it or the file lies outside its configured paths.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", output);
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(camera, REQUEST_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                // With no camera app the activity closes without calling setResult, which the
                // caller sees as RESULT_CANCELED.
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(OUTPUT, output.getAbsolutePath());
    }

    /**
     * Only a photo that was really written counts; anything else cancels.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // length() is 0 for a missing or empty file, so a camera that reports OK without
            // writing still yields a cancel.
            if (resultCode == Activity.RESULT_OK && output.length() > 0) {
                setResult(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(output)));
            } else {
                setResult(Activity.RESULT_CANCELED);
            }
            finish();
        }
    }
}
