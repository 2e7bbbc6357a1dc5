// Stand-in for the image cropper library's crop screen, which is not served under these names. It
// has no screen of its own: it cuts the largest centred region of the asked aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Unlike the library's crop screen, where the user drags and resizes the crop window before
 * confirming, this one crops with no user input and finishes inside onCreate, returning RESULT_OK
 * or code 204.
 */
public class CropImageActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        Intent result = new Intent();
        try {
            Bitmap picture;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                picture = BitmapFactory.decodeStream(in);
            }
            if (picture == null) {
                throw new Exception("No picture at " + source);
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, width);
            int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, height);
            if ((long) width * aspectY > (long) height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                    (picture.getHeight() - height) / 2, width, height);
            File file = new File(getCacheDir(), "cropped.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            result.setData(Uri.fromFile(file));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.ERROR_RESULT_CODE, result);
        }
        finish();
    }
}
