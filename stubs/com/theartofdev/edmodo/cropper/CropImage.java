// Stand-in for the image cropper library, which is not served under these names: a small working
// replacement written from this app's calls. CropImageActivity does the crop.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage
{
    /** The request code the crop activity is started with. */
    public static final int REQUEST_CODE = 203;
    /** The result code the crop activity returns when it could not crop. */
    public static final int ERROR_RESULT_CODE = 204;

    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";
    static final String EXTRA_ERROR = "error";

    /** Starts building a crop of the picture at uri. */
    public static ActivityBuilder a(Uri uri)
    {
        return new ActivityBuilder(uri);
    }

    /** Reads the crop activity's result back; null data gives null. */
    public static CropImageView.b_2 b(Intent data)
    {
        if (data == null) {
            return null;
        }
        return new CropImageView.b_2(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static class ActivityBuilder
    {
        private final Intent intent = new Intent();

        ActivityBuilder(Uri source)
        {
            intent.putExtra(EXTRA_SOURCE, source);
        }

        /** Locks the crop to the aspect ratio x:y. */
        public ActivityBuilder c(int x, int y)
        {
            intent.putExtra(EXTRA_ASPECT_X, x);
            intent.putExtra(EXTRA_ASPECT_Y, y);
            return this;
        }

        /** The guidelines choice; the crop activity shows no screen to draw them on. */
        public ActivityBuilder d(CropImageView.d_2 guidelines)
        {
            return this;
        }

        /** Starts the crop activity for result, with request code 203. */
        public void e(Activity activity)
        {
            intent.setClass(activity, CropImageActivity.class);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
