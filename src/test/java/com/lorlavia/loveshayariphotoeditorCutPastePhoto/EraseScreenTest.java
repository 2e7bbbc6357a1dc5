/*
 * Drives the erase screen through Robolectric with an 800x1000 solid-colour photo handed over in
 * AppImage.bitmap, then checks its effects by reading the draw view's mask pixels and the screen's
 * private fields by reflection. Each test starts from a fresh screen built in open(). Touches,
 * clicks and slider moves are followed by idle(), so work posted to the main looper has run before
 * any check. The gallery and crop tests link the screen and the stub cropper by hand, passing each
 * started intent and its result between them.
 */
package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import imagedata.AppImage;
import z3.g_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The erase screen's jobs on a 1080x1920 display: the frame and mask are 972 px wide, the offset 250. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EraseScreenTest
{
    /**
     * A solid colour, so any untouched pixel of the photo, the mask or the saved file can be
     * compared to it exactly.
     */
    static final int PHOTO = Color.rgb(200, 120, 40);

    static Bitmap photo(int width, int height)
    {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO);
        return photo;
    }

    /**
     * PNG is lossless and ignores the quality argument, so decoding these bytes gives back the
     * same pixels.
     */
    static byte[] png(Bitmap bitmap)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return bytes.toByteArray();
    }

    private ActivityController<CutOutPainDrawActivity> controller;
    private CutOutPainDrawActivity screen;

    /**
     * AppImage.bitmap must be set before the build, as the screen reads it in onCreate; setup()
     * then takes the screen through create, start and resume.
     */
    @Before
    public void open()
    {
        AppImage.bitmap = photo(800, 1000);
        controller = Robolectric.buildActivity(CutOutPainDrawActivity.class).setup();
        screen = controller.get();
        idle();
    }

    /**
     * Robolectric's paused main looper holds posted work until told to run it; this runs all of
     * it, including the banner stub's listener call.
     */
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a private field by name. The type is unchecked, so a wrong T fails with
     * ClassCastException where the value is used.
     */
    private <T> T field(String name)
    {
        return ReflectionHelpers.getField(screen, name);
    }

    /** A stroke as a finger makes it: down, then up, at one place; the undo snapshot is then taken. */
    private void stroke(int x, int y)
    {
        // Coordinates go to drawView as given, and erased() reads maskBitmap at the same numbers,
        // so the tests take view pixels and mask pixels to line up.
        long now = SystemClock.uptimeMillis();
        screen.drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.drawView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * True only when the mask pixel is fully transparent.
     */
    private boolean erased(int x, int y)
    {
        return Color.alpha(screen.drawView.maskBitmap.getPixel(x, y)) == 0;
    }

    private void click(String button)
    {
        this.<View>field(button).performClick();
        idle();
    }

    @Test
    public void eraserButtonTogglesTheTools()
    {
        // All seven must change together on each click.
        View[] tools = {field("offsetSeekBar"), field("brushSizeSeekBar"), field("hardnessSeekBar"),
                field("offsetLabel"), field("brushSizeLabel"), field("hardnessLabel"), screen.bottomBar};
        click("eraserButton");
        for (View tool : tools) {
            assertEquals(View.GONE, tool.getVisibility());
        }
        click("eraserButton");
        for (View tool : tools) {
            assertEquals(View.VISIBLE, tool.getVisibility());
        }
    }

    @Test
    public void touchErasesACircleOffsetAboveTheFinger()
    {
        // With the default offset of 250, a touch at y 600 erases around y 350. The finger's own
        // spot and y 500, 150 px from that centre, keep the photo, so the default radius is under
        // 150.
        stroke(300, 600);
        assertTrue(erased(300, 350));
        assertFalse(erased(300, 600));
        assertEquals(PHOTO, screen.drawView.maskBitmap.getPixel(300, 500));
    }

    @Test
    public void slidersMoveAndResizeTheEraserAndSetTheHardnessLabel()
    {
        // Offset 50 puts the centre at y 850 for a touch at y 900. Size 150 must reach x 620, 120
        // px to the side, while y 650, 200 px above the centre, stays whole.
        this.<SeekBar>field("offsetSeekBar").setProgress(50);
        this.<SeekBar>field("brushSizeSeekBar").setProgress(150);
        stroke(500, 900);
        assertTrue(erased(500, 850));
        assertTrue(erased(620, 850));
        assertFalse(erased(500, 650));

        // The label shows the progress as a percentage.
        this.<SeekBar>field("hardnessSeekBar").setProgress(60);
        assertEquals("60% Hardness", this.<TextView>field("hardnessLabel").getText().toString());
    }

    @Test
    public void undoRestoresTheLastStrokeAndRedoErasesItAgain()
    {
        // The strokes erase circles at (300,350) and (700,650). One undo brings back only the
        // second circle, and redo erases it again.
        stroke(300, 600);
        stroke(700, 900);
        click("undoButton");
        assertTrue(erased(300, 350));
        assertFalse(erased(700, 650));
        click("redoButton");
        assertTrue(erased(700, 650));
    }

    @Test
    public void historyKeepsFiveSnapshotsAndUndoStillStepsBackOne()
    {
        // Six strokes at x 100, 250, ..., 850, each erasing around y 350.
        for (int i = 0; i < 6; i++) {
            stroke(100 + 150 * i, 600);
        }
        // Six strokes leave five snapshots, so the history is capped.
        assertEquals(5, this.<List<?>>field("undoHistory").size());
        // Undo restores only the sixth circle at x 850; the fifth, at x 700, stays erased.
        click("undoButton");
        assertFalse(erased(850, 350));
        assertTrue(erased(700, 350));
    }

    @Test
    public void bannerLoadsBelowThePictureAndDiesWithTheScreen()
    {
        // The banner sits directly in rootLayout, placed by a top margin: (int) (1920 / 9.8 +
        // 1080) = (int) 1275.9 = 1275 px.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) screen.adView.getLayoutParams();
        assertSame(screen.rootLayout, screen.adView.getParent());
        assertEquals((int) (1920 / 9.8 + 1080), params.topMargin);
        // That margin must keep the banner's top at or below the picture frame's bottom.
        assertTrue(screen.adView.getTop() >= screen.canvasFrame.getBottom());
        // The stub's b() posts the listener call to the main looper, so idle() delivers the loaded
        // event; the banner must still be in rootLayout afterwards.
        screen.adView.b(new g_2.a_2().g());
        idle();
        assertSame(screen.rootLayout, screen.adView.getParent());

        // After the screen is destroyed, the banner is detached by hand and a load is fired again;
        // the check fails if that load puts it back.
        controller.pause().stop().destroy();
        screen.rootLayout.removeView(screen.adView);
        screen.adView.b(new g_2.a_2().g());
        idle();
        assertNull(screen.adView.getParent());
    }

    @Test
    public void doneSavesTheCutOutAndShowsItOnTheNextScreen()
    {
        stroke(300, 600);
        // AsyncTasks now run their background work inline, so the file is written by the time
        // click() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click("doneButton");

        // The saved cut-out has the mask's size, 972 by 1215 (1000 rows scaled by 972 / 800).
        // Erased spots are transparent and the rest keeps the photo colour.
        File saved = new File(MyApplication.imageDir, "TempEraserPic.png");
        Bitmap cutOut = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(972, cutOut.getWidth());
        assertEquals(1215, cutOut.getHeight());
        assertEquals(0, Color.alpha(cutOut.getPixel(300, 350)));
        assertEquals(PHOTO, cutOut.getPixel(600, 1000));
        // getLatestDialog() is null if no dialog was ever shown, so this line also needs a dialog
        // to have appeared during the save, and it must be closed by now.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Done must start EditCutOutPicActivity, whose onCreate decodes the file named in its
        // savedPath extra; sameAs compares size and pixels with the file read above.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditCutOutPicActivity.class.getName(), next.getComponent().getClassName());
        EditCutOutPicActivity edit = Robolectric.buildActivity(EditCutOutPicActivity.class, next).setup().get();
        assertTrue(cutOut.sameAs(((BitmapDrawable) edit.cutOutView.getDrawable()).getBitmap()));
    }

    /**
     * Writes the given bytes to a new temp file, whether or not they form a picture; with a null
     * suffix, createTempFile ends the name in .tmp.
     */
    private static File file(byte[] content) throws Exception
    {
        File file = File.createTempFile("picked", null);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return file;
    }

    /** Gallery result (request 1) to the cropper, the cropper run as the host runs it, its result (203) back. */
    private int pickAndCrop(File picture)
    {
        // The click must start a gallery pick. The file Uri is sent back as its result, after
        // which the screen must start the crop.
        click("galleryButton");
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        // create() alone is enough, because the stub cropper does all its work and finishes inside
        // onCreate, leaving its result code and intent set.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        int resultCode = shadowOf(cropper).getResultCode();
        shadowOf(screen).receiveResult(crop, resultCode, shadowOf(cropper).getResultIntent());
        return resultCode;
    }

    @Test
    public void galleryPhotoIsCroppedToFourByFiveAndTheScreenReopens() throws Exception
    {
        // A 1000x1000 photo with blue 100 px bands down both sides, painted everywhere outside the
        // clip.
        Bitmap square = photo(1000, 1000);
        Canvas sides = new Canvas(square);
        sides.clipOutRect(100, 0, 900, 1000);
        sides.drawColor(Color.BLUE);

        // The stub makes a 4:5 crop of 1000x1000 as follows: 1000 * 5 > 1000 * 4, so the width
        // becomes 1000 * 4 / 5 = 800 starting at x (1000 - 800) / 2 = 100. That is exactly the
        // middle without the bands, so both corners of the result are the photo colour, not blue.
        assertEquals(Activity.RESULT_OK, pickAndCrop(file(png(square))));
        assertEquals(800, AppImage.bitmap.getWidth());
        assertEquals(1000, AppImage.bitmap.getHeight());
        assertEquals(PHOTO, AppImage.bitmap.getPixel(0, 0));
        assertEquals(PHOTO, AppImage.bitmap.getPixel(799, 999));
        // The screen restarts itself with CLEAR_TOP for the new picture.
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals(CutOutPainDrawActivity.class.getName(), reopened.getComponent().getClassName());
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void uriWithNoPictureComesBackAsAnErrorAndTheScreenStays() throws Exception
    {
        Bitmap before = AppImage.bitmap;
        // Bytes that decode to no picture make the stub cropper return 204 with the error. The
        // screen must keep the old picture and start nothing.
        assertEquals(CropImage.ERROR_RESULT_CODE, pickAndCrop(file("no picture".getBytes())));
        assertSame(before, AppImage.bitmap);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
