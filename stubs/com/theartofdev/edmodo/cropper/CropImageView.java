// Stand-in for the image cropper library, which is not served under these names: it holds only
// the guidelines choice and the crop result that this app uses.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

public class CropImageView
{
    /** The guidelines choice. */
    public enum d_2
    {
        ON
    }

    /** A crop's result: the cropped picture's Uri, or the error. */
    public static class b_2
    {
        private final Uri uri;
        private final Exception error;

        b_2(Uri uri, Exception error)
        {
            this.uri = uri;
            this.error = error;
        }

        /** The cropped picture's Uri, or null when the crop failed. */
        public Uri j()
        {
            return uri;
        }

        /** The error, or null when the crop worked. */
        public Exception f()
        {
            return error;
        }
    }
}
