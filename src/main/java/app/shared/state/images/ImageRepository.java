package app.shared.state.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Turns the stored images (files and photo bytes) into bitmaps and back.
 */
public class ImageRepository {
    private static Bitmap cached;

    /**
     * Decodes the image file at path; null when there is no path or no such file.
     */
    public static Bitmap load(String path) {
        // isFile also rejects a directory, so a folder path gives null rather than a decode
        // attempt.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Returns null when the bytes do not decode as an image. A null array throws.
     */
    public static Bitmap getImage(byte[] image) {
        return BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public static byte[] toByteArray(Bitmap bitmap) {
        // A null bitmap gives null bytes, not an empty array.
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality of 100, so decoding these bytes gives back the
        // same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Keeps the latest image in memory.
     */
    public static void cache(Bitmap bitmap) {
        cached = bitmap;
    }
}
