/*
 * Runs the app's real start. The launch intent is taken from the manifest, the launcher's gallery
 * request is answered with a PNG registered on the content resolver, and the erase screen is built
 * from the intent the launcher starts. The second test answers the request with a cancel instead.
 */
package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;

import imagedata.AppImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start, as a person opens the app: launcher, gallery pick, erase screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest
{
    /**
     * Covers the unchecked cast of the looked-up class below.
     */
    @SuppressWarnings("unchecked")
    private Activity launch() throws Exception
    {
        // The launcher is found through the package manager, not named, so the test also proves
        // which activity starts the app.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void pickedPhotoOpensTheEraseScreenScaledToTheFrame() throws Exception
    {
        Activity launcher = launch();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // No provider serves this Uri; registerInputStream makes openInputStream on it return
        // these bytes.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(launcher.getContentResolver()).registerInputStream(photo,
                new ByteArrayInputStream(EraseScreenTest.png(EraseScreenTest.photo(800, 1000))));
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CutOutPainDrawActivity.class.getName(), opened.getComponent().getClassName());
        // The screen's onCreate rescales AppImage.bitmap to the frame width: 800x1000 becomes 972
        // wide and 1000 * 972 / 800 = 1215 high.
        CutOutPainDrawActivity screen = Robolectric.buildActivity(CutOutPainDrawActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(972, AppImage.bitmap.getWidth());
        assertEquals(1215, AppImage.bitmap.getHeight());
        // Column 486 is the middle of 972. Row 1200 is inside the picture, and row 1300, below it,
        // stays transparent, so the mask is taller than the picture.
        assertEquals(EraseScreenTest.PHOTO, screen.drawView.maskBitmap.getPixel(486, 1200));
        assertEquals(Color.TRANSPARENT, screen.drawView.maskBitmap.getPixel(486, 1300));
    }

    @Test
    public void cancelledPickStartsNothing() throws Exception
    {
        Activity launcher = launch();
        Intent pick = shadowOf(launcher).getNextStartedActivity();
        // A cancel with null data must start nothing, and the launcher still finishes.
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertTrue(launcher.isFinishing());
    }
}
