/*
 * Handles a successful reply to a queued request, then reports the request to NetworkManager as
 * succeeded and releases the processor lock. For a multipart image upload it reads imagePath from
 * the reply and updates the matching card image. For a plain request to the card create/update
 * URL, it marks as synced every card whose image count is zero or less and refreshes the card
 * lists.
 */
package com.midatia.common.network;

import android.util.Log;

import com.midatia.ApplicationMidatia;
import com.midatia.common.Const;
import com.midatia.data.cards.CardData;
import com.midatia.db.Database;

import org.json.JSONException;
import org.json.JSONObject;

public class QueuedSuccessHandler extends SuccessHandler {
    private static String TAG = "QueuedSuccessHandler";

    /**
     * QueuedRequestHelper rebuilds stored requests with this constructor, without a listener.
     */
    QueuedSuccessHandler() {
        super(null);
    }

    QueuedSuccessHandler(final SuccessListener listener) {
        super(listener);
    }

    @Override
    public void onResponse(JSONObject response) {
        final NetworkRequest request = getRequest();
        if (request instanceof MultipartEntityRequest) {
            final MultipartEntityRequest mRequest = (MultipartEntityRequest) request;
            final String filename = mRequest.getFilePart();
            final String hash = mRequest.getHash();
            final Const.Card.Side side = mRequest.getSide();
            final String imagePath;
            try {
                // Without imagePath the card image is not updated, but the request is still
                // reported as succeeded below.
                imagePath = response.getString("imagePath");
                // run() is called directly, so the image update happens on the current thread
                // rather than a new one.
                new DoImage(filename, imagePath, hash, side).run();
            } catch (JSONException e) {
                Log.e(TAG, "Image path has not been returned!", e);
            }
        } else {
            final String requestUrl = request.getUrl();
            if (requestUrl.startsWith(Const.Urls.CREATE_UPDATE_CARD_URI)) {
                // Holds the Database lock for the whole load-and-update loop so that other
                // database work cannot run in between.
                synchronized (Database.class) {
                    for (CardData cardData : CardData.loadFromDB()) {
                        if (CardData.getCardImagesCount(cardData.getCardHash()) <= 0) {
                            cardData.setSyncSuccess(true);
                            cardData.updateInDB();
                        }
                    }
                }
                ApplicationMidatia.getInstance().refreshCardLists();
            }
        }

        // Reached on every path, including a missing imagePath; super.onResponse is never called,
        // so any listener on this handler is not notified.
        final NetworkManager manager = NetworkManager.getInstance();
        manager.safeRequestSucceed(request);
        manager.processorUnlock();
    }

    /**
     * Holds the four arguments for CardData.updateCardImage and is only used through a direct
     * run() call.
     */
    private static class DoImage implements Runnable {
        String filename;
        String imagePath;
        String hash;
        Const.Card.Side side;

        DoImage(String filename, String imagePath, String hash, Const.Card.Side side){
            this.filename = filename;
            this.imagePath = imagePath;
            this.hash = hash;
            this.side = side;
        }

        @Override
        public void run() {
            CardData.updateCardImage(filename, imagePath, hash, side);
        }
    }
}
