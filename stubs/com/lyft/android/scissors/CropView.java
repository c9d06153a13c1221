// Stand-in for Scissors' com.lyft.android.scissors.CropView (not served here): an ImageView,
// inflatable from a layout, that loads an image Uri to fill its frame and crops what the frame
// shows, as a Bitmap or into a file.
package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropView extends ImageView {

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public Extensions extensions() {
        return new Extensions();
    }

    /** The frame's area as shown: the view drawn into a bitmap of its size. */
    public Bitmap crop() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    public class Extensions {
        public void load(Uri uri) {
            setImageURI(uri);
        }

        public CropRequest crop() {
            return new CropRequest();
        }
    }

    public class CropRequest {
        private int quality = 100;
        private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public CropRequest quality(int quality) {
            this.quality = quality;
            return this;
        }

        public CropRequest format(Bitmap.CompressFormat format) {
            this.format = format;
            return this;
        }

        /**
         * Writes on the calling thread and only logs errors here; Scissors writes in the
         * background and returns a Future.
         */
        public void into(File file) {
            try (OutputStream out = new FileOutputStream(file)) {
                CropView.this.crop().compress(format, quality, out);
            } catch (IOException e) {
                Log.e("CropView", "Crop not written to " + file, e);
            }
        }
    }
}
