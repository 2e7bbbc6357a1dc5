package imagedata;

import android.graphics.Bitmap;

/**
 * Carries the picture into the erase screen, which reads and rescales it in onCreate.
 */
public class AppImage
{
    public static Bitmap bitmap;
}
