/*
 * Downloads an image from the URL given as the first argument on a background thread and decodes
 * it into a Bitmap. If the starting activity still exists, it stores the image bytes in the shared
 * profile and asks that activity to refresh.
 */
package com.talbevio;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import app.state.AppState;
import app.shared.state.images.ImageRepository;

import java.lang.ref.WeakReference;
import java.io.InputStream;
import java.net.URL;

public class UserPhotoTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * Held weakly so a pending download does not keep a closed activity in memory; onPostExecute
     * does nothing once it is cleared.
     */
    private WeakReference<MainActivity> activityRef;

    public UserPhotoTask(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    protected Bitmap doInBackground(String... args) {
        // download the user's photo
        Log.d("GoogleUserPhoto", "doInBackground");

        URL url;
        Bitmap bitmap = null;
        try {
            // A malformed URL, a failed connection or a stream error is logged and leaves bitmap
            // null.
            url = new URL(args[0]);
            try (InputStream in = url.openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.d("GoogleUserPhoto", "getPhotoUrl:" + e.getMessage());
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);

        Log.d("GoogleUserPhoto", "onPostExecute");

        if (activityRef.get() != null) {
            byte[] bmpToByteArray = ImageRepository.toByteArray(result);
            // keep the user photo
            if( bmpToByteArray != null)  AppState.profile.setPhoto( bmpToByteArray );

            activityRef.get().refreshUserProfile();
        }
    }
}
