/*
 * POSTs one JPEG file as multipart form data. The constructor builds the entity once, adding the
 * file at the given path under the "cardImage" part name. getBodyContentType returns the entity's
 * multipart type with its boundary, and getBody serialises the entity into a fresh byte array on
 * each call. The hash and side fields are only stored and read here; nothing in this class adds
 * them to the body.
 */
package com.midatia.common.network;

import android.net.Uri;
import android.util.Log;

import com.android.volley.VolleyLog;
import com.android.volley.error.AuthFailureError;
import com.midatia.common.Const;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

public class MultipartEntityRequest extends NetworkRequest {

    private MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

    private static final String FILE_PART_NAME = "cardImage";

    private final String mFilePart;

    private String hash = "";
    private Const.Card.Side side;

    public MultipartEntityRequest(int method, String url, Map<String, String> params, Map<String, String> headers, SuccessHandler successHandler, DefaultErrorListener errorListener, String filePath) {
        super(Method.POST, url, params, headers, successHandler, errorListener);
        mFilePart = filePath;
        buildMultipartEntity();
    }

    private void buildMultipartEntity() {
        // The last path segment becomes the uploaded file name, e.g. /sdcard/a/card.jpg gives
        // card.jpg; the content type is image/jpeg whatever the file holds.
        String filename = Uri.parse(getFilePart()).getLastPathSegment();
        entity.addPart(FILE_PART_NAME, new FileBody(new File(getFilePart()), filename, "image/jpeg", "UTF-8"));
    }

    @Override
    public String getBodyContentType() {
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // A write failure is only logged, and whatever bytes were written are returned.
            entity.writeTo(byteArrayOutputStream);
        } catch (IOException e) {
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();
        String bodyText;
        try {
            bodyText = new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            bodyText = "0";
        }
        // Logs the start of the body decoded as UTF-8, capped at 1024 characters; the returned
        // bytes are the serialised entity as written.
        int end = Math.min(1024, bodyText.length() - 1);
        Log.v("Volley", bodyText.substring(0, end));
        return bytes;
    }

    public String getFilePart() {
        return mFilePart;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public Const.Card.Side getSide() {
        return side;
    }

    public void setSide(Const.Card.Side side) {
        this.side = side;
    }
}
