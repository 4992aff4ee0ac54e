/*
 * Replacement for ZoomPreviewPicture (com.previewlibrary, not served): only the members the app calls.
 * A picture the preview screen shows, passed to it in the intent.
 */
package com.previewlibrary.enitity;

import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {
    /** The picture's address. */
    String getUrl();
}
