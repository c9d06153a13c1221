package app.shared.state.images;

import android.os.Environment;

import java.io.File;

/**
 * Albums as folders of the shared pictures directory on external storage.
 */
public class FileImageStorage implements ImageStorage {
    @Override
    public File getAlbumDir(String album) {
        // The album name becomes a child folder. This does not create the folder on disk.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
    }
}
