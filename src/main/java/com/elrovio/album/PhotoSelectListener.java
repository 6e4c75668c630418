/*
 * Host callback for a photo picked at a position, plus thumbnail cache settings.
 */
package com.elrovio.album;

import com.elrovio.album.media.ImageItem;
import com.elrovio.album.util.ImageCacheParams;

public interface PhotoSelectListener {
    void onPhotoSelected(ImageItem image, int position);
    ImageCacheParams getCacheParams();
}
