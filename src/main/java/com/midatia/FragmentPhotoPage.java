/*
 * Shows one photo per page. A string starting with "http" is loaded through BitmapCache, and
 * anything else is decoded as a local file. Either way the bitmap is scaled to the screen width
 * before display. A cancelable progress dialog is shown during loading when the network is
 * available, and cancelling it finishes the activity. Loading runs in onResume and is skipped once
 * loaded is true; the flag is reset whenever the view is recreated, and onPause dismisses the
 * dialog.
 */
package com.midatia;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.midatia.common.BitmapCache;
import com.midatia.common.network.NetworkManager;
import com.midatia.utils.Utils;
import com.dorvolor.R;

public class FragmentPhotoPage extends Fragment {
    View view;
    ImageView ivPhoto;
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    static final String ARGUMENT_PHOTO = "arg_photo";

    int pageNumber;
    String photo;
    ProgressDialog pd;
    boolean loaded = false;

    /**
     * The page number and photo go into fragment arguments, which the framework restores when it
     * recreates the fragment; onCreate reads them back.
     */
    static FragmentPhotoPage newInstance(int page, String imageUrl) {
        FragmentPhotoPage pageFragment = new FragmentPhotoPage();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        arguments.putString(ARGUMENT_PHOTO, imageUrl);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
        photo = getArguments().getString(ARGUMENT_PHOTO);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_photo_page, null);
        ivPhoto = view.findViewById(R.id.ivPhoto);
        // A recreated view starts empty, so the next onResume loads the photo again.
        loaded = false;
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(true);
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the wait closes the whole photo activity, not just this page.
                FragmentPhotoPage.this.getActivity().finish();
            }
        });
        pd.setMessage(view.getResources().getText(R.string.image_loading));
        return view;
    }

    /**
     * Scales the bitmap to the screen width; falls back to half size when memory runs out.
     */
    private Bitmap prepareCard(Bitmap b) {
        if (b == null) return null;
        b = Utils.orientateVertical(b);
        double k;
        Bitmap b2;
        // Example: a 1080 px screen and a 540x720 bitmap give k = 2.0 and a target of 1081x1441,
        // because 1 is added before truncating.
        k = Utils.getScreenWidth(getActivity()) / (double) b.getWidth();
        // Keeps the original size when the screen width is zero or too small to give a usable
        // scale.
        if (k < 0.001) k = 1.0;
        int w2, h2;
        w2 = (int) (b.getWidth() * k + 1);
        h2 = (int) (b.getHeight() * k + 1);
        try {
            b2 = Bitmap.createScaledBitmap(b, w2, h2, true);
        } catch (OutOfMemoryError e) {
            // The cache is squeezed to free memory and the same size is tried again. If that also
            // fails, half size is used, so 1081x1441 becomes 540x720.
            BitmapCache.getInstance().squeeze();
            try {
                b2 = Bitmap.createScaledBitmap(b, w2, h2, true);
            } catch (OutOfMemoryError e1) {
                b2 = Bitmap.createScaledBitmap(b, w2 / 2, h2 / 2, true);
            }
        }
        // createScaledBitmap can return the same object when the size does not change, so the
        // source is recycled only when a new bitmap was made.
        if (b != b2) {
            b.recycle();
        }

        return b2;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            if (!pd.isShowing()) {
                // Without a network the dialog is not shown, since a failed load then leads to the
                // connection dialog instead.
                if (NetworkManager.getInstance().isNetworkAvailable()) {
                    pd.show();
                }
            }
            ivPhoto.setImageBitmap(null);
            if (photo.startsWith("http"))  //http:// or https://
            {
                ivPhoto.setTag(photo);
                BitmapCache.getInstance().loadImage(ivPhoto, new BitmapCache.ImageLoadedOrNotListener() {
                    @Override
                    public void onImageNotLoaded() {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        // The connection dialog appears only when a failed load coincides with no
                        // network. It is posted to a handler and checks for a live activity, which
                        // is cast to ActivityPhotoFullsize.
                        if (!NetworkManager.getInstance().isNetworkAvailable()) {
                            Handler handler = new Handler();
                            handler.post(() -> {
                                if (FragmentPhotoPage.this.getActivity() != null) {
                                    ((ActivityPhotoFullsize) FragmentPhotoPage.this.getActivity()).showInetConnectionDialog();
                                }
                            });
                        }
                    }

                    @Override
                    public void onImageLoad(ImageView iv, Bitmap bitmap) {
                        if (bitmap != null) {
                            iv.setImageBitmap(prepareCard(bitmap));
                            // Setting loaded stops the next onResume from loading the photo again.
                            loaded = true;

                            if (pd.isShowing()) {
                                pd.dismiss();
                            }
                        }
                    }

                });
            } else {
                // decodeFile returns null when it cannot read the file; the dialog then stays up
                // until it is cancelled or the page pauses.
                Bitmap b = BitmapFactory.decodeFile(photo);
                if (b != null) {
                    ivPhoto.setImageBitmap(prepareCard(b));
                    loaded = true;

                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The dialog belongs to the activity window, so it is dismissed whenever this page pauses.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }
}
