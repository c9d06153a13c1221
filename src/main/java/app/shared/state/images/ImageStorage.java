package app.shared.state.images;

import java.io.File;

/**
 * Where an album's image files go.
 */
public interface ImageStorage {
    /**
     * There is one folder per album name. The implementation picks the parent directory.
     */
    File getAlbumDir(String album);
}
