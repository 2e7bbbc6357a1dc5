/*
 * Lets the user erase parts of the picture in AppImage.bitmap with a round brush that sits above
 * the finger, step back and forward through stroke snapshots, and save the result as a PNG that is
 * handed to EditCutOutPicActivity. onCreate builds the whole screen in code, sizing and placing
 * each view from the screen's pixel size. DrawView owns the mask bitmap, but the activity's
 * drawCanvas field draws into it, so touch erasing, undo, redo and onCreate all paint the same
 * bitmap. Each finished stroke adds a whole-view snapshot from captureView to undoHistory, and
 * historyIndex marks the snapshot that undo and redo redraw. The gallery button starts a pick
 * (request 1), then CropImage; the cropped file replaces AppImage.bitmap and the activity is
 * relaunched. AppImage.bitmap must be set before onCreate runs, and DrawView must be built before
 * drawCanvas is used.
 */
package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import imagedata.AppImage;
import z3.d_2;
import z3.g_2;
import z3.h_2;
import z3.i_2;

public class CutOutPainDrawActivity extends Activity
{

    /**
     * Screen size in pixels, set at the top of onCreate before DrawView is built, because the
     * DrawView constructor sizes its mask and brush position from these values.
     */
    static int  screenHeight;
    static int  screenWidth;
    ProgressDialog progressDialog;

    FrameLayout rootLayout;
    DrawView drawView;
    LinearLayout bottomBar;
    FrameLayout canvasFrame;
    /**
     * Canvas over DrawView.maskBitmap, created in the DrawView constructor; onTouch erases through
     * it, and undo, redo and onCreate clear it and redraw a bitmap into it.
     */
    Canvas drawCanvas;

    private ImageView eraserButton;
    private Button undoButton;
    private Button redoButton;
    private ImageView doneButton;
    private int bitmapWidth;
    private int bitmapHeight;

    MediaScannerConnection mediaScanner;

    /**
     * Whole-view bitmaps from captureView: the first is taken after the picture loads, and one
     * more is added when each stroke ends; onTouch drops the oldest once five are held.
     */
    private final ArrayList<Bitmap> undoHistory = new ArrayList<>();
    /**
     * Entry of undoHistory that undo and redo step through and redraw.
     */
    private int historyIndex = 0;
    /**
     * Radius in pixels of the erase circle and its preview ring; brushSizeSeekBar changes it.
     */
    private int brushSize = 40;
    /**
     * Flipped by each eraserButton tap. The tools start visible while this is false, so the first
     * tap hides them and the next tap shows them again.
     */
    private boolean toolsVisible = false;

    private ImageView galleryButton;

    private SeekBar offsetSeekBar;
    private SeekBar brushSizeSeekBar;
    private SeekBar hardnessSeekBar;
    private TextView offsetLabel;
    private TextView brushSizeLabel;
    private TextView hardnessLabel;
    private String croppedPath;
    /**
     * Output path written by SaveMaskTask; an empty string means the save failed.
     */
    private String savedPath = "";
    i_2 adView;
    /**
     * Vertical distance in pixels from the touch point up to the erase circle's centre; it starts
     * at 250 to match offsetSeekBar's starting progress.
     */
    private int offset = 250;
    /**
     * Runs when the class loads and creates MyApplication.imageDir, so saveTempBitmap has a folder
     * to write into; the result of mkdirs is not checked.
     */
    static
    {

        if (!MyApplication.imageDir.exists()) {

            MyApplication.imageDir.mkdirs();

        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The view's background is
     * painted first, or white if it has none, and then the view itself. DrawView's background is a
     * transparent colour, so erased pixels stay transparent in the capture. createBitmap rejects a
     * zero width or height, so the view must already be sized; each caller here runs this from a
     * drawView.post runnable. Any exception while drawing is swallowed, and the partly drawn
     * bitmap is still returned.
     */
    public static Bitmap captureView(View view)
    {
        Bitmap bitmap;
        Canvas canvas;
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        try
        {
            canvas = new Canvas(bitmap);
            Drawable background = view.getBackground();
            if (background != null)
            {
                background.draw(canvas);
            }
            else
            {
                canvas.drawColor(Color.WHITE);
            }

            view.draw( canvas );
        }
        catch (Exception e)
        {
        }
        return bitmap;
    }
    @Override
    protected void onDestroy()
    {
        if(adView != null){
            adView.a();
        }
        super.onDestroy();
    }

    /**
     * Opens a new scanner connection, stored in mediaScanner because both callbacks use it; the
     * path is scanned once the connection is up, and it disconnects when the scan completes.
     */
    public void scanMedia(final String path)
    {
        mediaScanner = new MediaScannerConnection(this,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {
                        mediaScanner.scanFile(path, null);
                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        mediaScanner.disconnect();
                    }
                });
        mediaScanner.connect();
    }

    /**
     * Looks up the DATA column for the URI and returns the first row's value; if the resolver
     * returns no cursor, the URI's own path is used instead. getColumnIndexOrThrow throws if the
     * column is absent.
     */
    public String getRealPathFromUri(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, new String[] { MediaStore.Images.Media.DATA }, null, null ,null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            String result = cursor.getString(index);
            cursor.close();
            return result;
        }
    }

    /**
     * Writes the bitmap as a PNG (lossless, so the quality value 100 has no effect) to one fixed
     * file name, so each save overwrites the last one. It returns the file path, or "" on any
     * failure, which SaveMaskTask checks; the media scan starts only after the stream is closed.
     */
    public String saveTempBitmap(Bitmap bitmap)
    {

        // File(parent, child) joins the leading-slash name under imageDir, so the file lands
        // inside that folder and not at the filesystem root.
        File file = new File(MyApplication.imageDir, "/TempEraserPic.png");
        try
        {
            FileOutputStream tempFOP = new FileOutputStream(file);
            try
            {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, tempFOP);
                tempFOP.flush();
                tempFOP.close();
                scanMedia(file.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                tempFOP.close();
                return "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }
        return file.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // The crop result. The cropped file is decoded into AppImage.bitmap, and this
        // activity is relaunched with CLEAR_TOP so onCreate runs again with the new picture.
        if(requestCode == CropImage.REQUEST_CODE)
        {
            // The result is read before resultCode is checked, because both the success branch and
            // the error branch use it.
            CropImageView.b_2 result = CropImage.b(imageReturnedIntent);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.j();
                // The resolved file path is decoded into the shared AppImage.bitmap that onCreate
                // reads, and CLEAR_TOP makes the relaunch rebuild the screen around the new
                // picture.
                croppedPath = getRealPathFromUri(resultUri);

                AppImage.bitmap = BitmapFactory.decodeFile(croppedPath);

                Intent reopenIntent = new Intent(CutOutPainDrawActivity.this,CutOutPainDrawActivity.class);
                reopenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(reopenIntent);
            }
            else if (resultCode == CropImage.ERROR_RESULT_CODE){
                Toast.makeText(this, "Crop failed: " + result.f().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

        // Request 1 is the gallery pick started by galleryButton; the chosen URI goes to
        // CropImage, whose result comes back through the REQUEST_CODE branch above.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Uri imageUri = imageReturnedIntent.getData();
            CropImage
                    .a(imageUri)
                    .c(4, 5)
                    .d(CropImageView.d_2.ON)
                    .e(CutOutPainDrawActivity.this);
        }

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every size and position on this screen is computed from these pixel values.
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        setContentView(R.layout.cutoutpaintdraw);
        rootLayout = findViewById(R.id.FrameLayoutWhole) ;
        drawView = new DrawView(this);

        // Screens up to 1080 px wide get a canvas 90% of the width, wider screens 50%, with height
        // = width × 5/4; for example, 1080 wide gives 972 × 1215.
        if (screenWidth <= 1080) {
            drawView.setLayoutParams(new LinearLayout.LayoutParams( (int) (.90 * screenWidth), (int) (0.90*screenWidth * (5.0d / 4.0d))));
            drawView.updateBrush(offset,brushSize);
        }
        else
        {
            drawView.setLayoutParams(new LinearLayout.LayoutParams( (int) (.50 * screenWidth), (int) (0.50*screenWidth * (5.0d / 4.0d))));
            drawView.updateBrush(offset,brushSize);
        }

        bottomBar = new LinearLayout(this);
        bottomBar.setBackgroundColor(Color.parseColor("#000000"));
        // The black bar is a third of the screen tall and starts at 70% down; for a 2340 px high
        // screen it is 780 px tall at y = 1638.
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(screenWidth ,screenHeight/3));
        bottomBar.setY((int)(screenHeight*0.70 )) ;

        canvasFrame = new FrameLayout(this);
        canvasFrame.setPadding(0,5,0,0);
        canvasFrame.setBackgroundColor(Color.parseColor("#eceaea"));

        if(screenWidth <= 1080)
        {
            canvasFrame.setLayoutParams(new LinearLayout.LayoutParams((int)(0.90*screenWidth) , (int)(0.90*screenWidth * (5.0d / 4.0d))));
            // Centres the frame: the cast applies before the division, so (int)(1080 − 972) / 2 =
            // 54 px.
            canvasFrame.setX( (int)(screenWidth - (0.90d * screenWidth)) / 2);

        }
        else{
            canvasFrame.setLayoutParams(new LinearLayout.LayoutParams((int)(0.50*screenWidth) , (int)(0.50*screenWidth * (5.0d / 4.0d))));
            canvasFrame.setX( (int)(screenWidth - (0.50d * screenWidth)) / 2);
        }

        eraserButton = new ImageView(this);
        // Each toolbar button is a quarter of the width, with height 4/7 of that: 270 × 154 on a
        // 1080 px screen. Its y is screenHeight − 1080 / 4.5, so a 2340 px screen puts it at 2100.
        eraserButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,((screenWidth / 4) * 4) / 7));
        eraserButton.setBackgroundResource(R.drawable.ic_eraser_selector);
        eraserButton.setX(0);
        eraserButton.setY((float) ( screenHeight - (((screenWidth / 4) * 4) / 4.5) ));

        eraserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility;
                // Sliders, labels and the bottom bar all switch together; the flag flips after the
                // views are updated.
                if (toolsVisible) {
                    visibility = View.VISIBLE;
                }
                else
                {
                    visibility = View.GONE;
                }

                offsetSeekBar.setVisibility(visibility);
                brushSizeSeekBar.setVisibility(visibility);
                hardnessSeekBar.setVisibility(visibility);
                offsetLabel.setVisibility(visibility);
                hardnessLabel.setVisibility(visibility);
                brushSizeLabel.setVisibility(visibility);
                bottomBar.setVisibility(visibility);
                toolsVisible = !toolsVisible;
            }
        });

        undoButton = new Button(this);
        undoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,((screenWidth / 4) * 4) / 7));
        undoButton.setBackgroundResource(R.drawable.ic_undo_brush_selector);
        // The x positions step across the width: 0, w/5.5, w/2.7, w/1.8 and 3w/4, which is 0, 196,
        // 400, 600 and 810 on a 1080 px screen.
        undoButton.setX((float) (screenWidth / 5.5));
        undoButton.setY((float)  (screenHeight - (((screenWidth / 4) * 4) / 4.5) ));

        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one snapshot but never below 0, so pressing undo at the first
                // snapshot just redraws it. The mask is cleared with CLEAR mode before the
                // snapshot is drawn, so no erased or old pixels stay underneath.
                if (historyIndex >= 1) {
                    historyIndex--;
                }
                if (historyIndex >= 0) {
                    drawCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    drawCanvas.drawBitmap(undoHistory.get(historyIndex), 0.0f, 0.0f, null);
                }
            }
        });

        redoButton = new Button(this);
        redoButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,((screenWidth / 4) * 4) / 7));
        redoButton.setBackgroundResource(R.drawable.ic_redo_brush_selector);
        redoButton.setX((float) (screenWidth / 2.7));
        redoButton.setY( (float) (screenHeight - (((screenWidth / 4) * 4) / 4.5) ));
        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward but stops at the last snapshot; with 4 entries, index 2 moves to
                // 3, and index 3 stays at 3 and redraws that entry.
                if (historyIndex < undoHistory.size() - 1) {
                    historyIndex++;
                }
                if (historyIndex < undoHistory.size()) {
                    drawCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    drawCanvas.drawBitmap(undoHistory.get(historyIndex), 0.0f, 0.0f, null);
                }
            }
        });

        galleryButton = new ImageView(this);
        galleryButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,((screenWidth / 4) * 4) / 7));
        galleryButton.setBackgroundResource(R.drawable.ic_gallery_selector);
        galleryButton.setX((float) (screenWidth / 1.8));
        galleryButton.setY((float) (screenHeight - (((screenWidth / 4) * 4) / 4.5) ));

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from external image storage through a chooser; request code 1 routes the
                // result to the cropping step in onActivityResult.
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                Intent chooserIntent = Intent.createChooser(photoPickerIntent, "Choose Photo");
                startActivityForResult(chooserIntent, 1);
            }
        });

        doneButton = new ImageView(this);
        doneButton.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4,((screenWidth / 4) * 4) / 7));
        doneButton.setBackgroundResource(R.drawable.ic_done_selector);
        doneButton.setX( (screenWidth * 3) /4 );
        doneButton.setY( (float) (screenHeight - (((screenWidth / 4) * 4) / 4.5) ));
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The runnable clears the red brush ring and the blue cursor dot before capturing,
                // so neither appears in the saved picture. It also builds SaveMaskTask on the UI
                // thread, which the task's dialog needs.
                drawView.post(new Runnable() {
                    @Override
                    public void run() {
                        drawView.brushPath.reset();
                        drawView.cursorPath.reset();
                        new SaveMaskTask(captureView(drawView)).execute();
                    }
                });
            }
        });

        offsetSeekBar = new SeekBar(this);
        // Offset runs from 0 to 600 px; each change moves the preview ring right away through
        // updateBrush.
        offsetSeekBar.setMax(600);
        offsetSeekBar.setProgress(250);
        offsetSeekBar.setY((int)(screenHeight*0.82));
        offsetSeekBar.setX(screenWidth/8);
        offsetSeekBar.setLayoutParams(new LinearLayout.LayoutParams((screenWidth*9) /10,(screenHeight/20)));
        offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                offset = progress;
                drawView.updateBrush(offset, brushSize);
            }
        });

        brushSizeSeekBar = new SeekBar(this);
        // Radius runs from 0 to 279 px. Progress is set before the listener is attached, so no
        // callback fires and brushSize keeps 40 until the bar is moved.
        brushSizeSeekBar.setMax(279);
        brushSizeSeekBar.setProgress(30);
        brushSizeSeekBar.setY((int)(screenHeight*0.76));
        brushSizeSeekBar.setX(screenWidth/8);
        brushSizeSeekBar.setLayoutParams(new LinearLayout.LayoutParams((screenWidth*9) /10,(screenHeight/20)));
        brushSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                brushSize = progress;
                drawView.updateBrush(offset, brushSize);
            }
        });

        hardnessSeekBar = new SeekBar(this);
        // The blur radius is 100 − progress, so 25 gives 75 and 90 gives 10. At 100 the radius
        // would be 0, so the previous filter is kept. The first change also switches the blur from
        // SOLID to NORMAL.
        hardnessSeekBar.setMax(100);
        hardnessSeekBar.setProgress(25);
        hardnessSeekBar.setY((int)(screenHeight*0.7));
        hardnessSeekBar.setX(screenWidth/8);
        hardnessSeekBar.setLayoutParams(new LinearLayout.LayoutParams((screenWidth*9) /10,(screenHeight/20)));
        hardnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hardnessLabel.setText(progress + "% Hardness");
                if (progress != 100) {
                    drawView.eraserPaint.setMaskFilter(new BlurMaskFilter(100 - progress, BlurMaskFilter.Blur.NORMAL));
                }
            }
        });

        offsetLabel = new TextView(this);
        offsetLabel.setText("Offset distance");
        offsetLabel.setY((int)(screenHeight*0.82));
        offsetLabel.setX(0);
        offsetLabel.setTextColor(getResources().getColor(R.color.white));
        offsetLabel.setGravity(Gravity.CENTER);
        // setTextSize takes sp, so a 1080 px wide screen gives 1080 / 90 = 12 sp.
        offsetLabel.setTextSize(screenWidth/90);
        offsetLabel.setLayoutParams(new LinearLayout.LayoutParams((screenWidth) /7,(screenHeight/20)));

        brushSizeLabel = new TextView(this);
        brushSizeLabel.setText("Brush Size");
        brushSizeLabel.setY((int)(screenHeight*0.76));
        brushSizeLabel.setX(0);
        brushSizeLabel.setTextColor(getResources().getColor(R.color.white));
        brushSizeLabel.setGravity(Gravity.CENTER);
        brushSizeLabel.setTextSize(screenWidth/90);
        brushSizeLabel.setLayoutParams(new LinearLayout.LayoutParams((screenWidth) /7,(screenHeight/20)));


        hardnessLabel = new TextView(this);
        hardnessLabel.setText("76% Hardness");
        hardnessLabel.setY((int)(screenHeight*0.7));
        hardnessLabel.setX(0);
        hardnessLabel.setTextColor(getResources().getColor(R.color.white));
        hardnessLabel.setGravity(Gravity.CENTER);
        hardnessLabel.setTextSize(screenWidth/95);
        hardnessLabel.setLayoutParams(new LinearLayout.LayoutParams((screenWidth) /7,(screenHeight/20)));


        // A FrameLayout draws later children on top, so the canvas goes first and the bar,
        // buttons, sliders and labels are layered over it in this order.
        canvasFrame.addView(drawView);
        rootLayout.addView(canvasFrame);
        rootLayout.addView(bottomBar);
        rootLayout.addView(eraserButton);
        rootLayout.addView(undoButton);
        rootLayout.addView(redoButton);
        rootLayout.addView(galleryButton);
        rootLayout.addView(doneButton);
        rootLayout.addView(offsetSeekBar);
        rootLayout.addView(brushSizeSeekBar);
        rootLayout.addView(hardnessSeekBar);
        rootLayout.addView(offsetLabel);
        rootLayout.addView(brushSizeLabel);
        rootLayout.addView(hardnessLabel);

        // Centred at the top, with a margin of screenHeight / 9.8 + screenWidth; a 2340 × 1080
        // screen gives about 239 + 1080 = 1319 px.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP ;
        adParams.topMargin = (int)(screenHeight / 9.8 + screenWidth) ;

        adView = new i_2(this);
        adView.setAdSize(h_2.i);
        adView.setAdUnitId(AdConfig.bannerUnitId);
        adView.setAdListener(new d_2() {
            @Override
            public void g() {
                super.g();
                // The view is added from the g() callback only while it has no parent, because
                // addView throws for a child that already has one.
                if (adView.getParent() == null) {
                    rootLayout.addView(adView);
                }
            }



        });
        adView.setLayoutParams(adParams);
        g_2 adRequest = new g_2.a_2()
                .g();
        adView.b(adRequest);



        // The picture is scaled to the canvas width, keeping its aspect ratio: a 2000 × 3000 image
        // on a 1080 px screen becomes 972 × (972 × 3000 / 2000) = 972 × 1458.
        bitmapWidth = AppImage.bitmap.getWidth();
        bitmapHeight = AppImage.bitmap.getHeight();

        if(screenWidth <= 1080){
            AppImage.bitmap = Bitmap.createScaledBitmap(AppImage.bitmap, (int)(.90*screenWidth), (int)(.90*screenWidth*bitmapHeight/bitmapWidth), false);
        }
        else{
            AppImage.bitmap = Bitmap.createScaledBitmap(AppImage.bitmap, (int)(.50*screenWidth), (int)(.50*screenWidth*bitmapHeight/bitmapWidth), false);
        }


        // drawCanvas exists because the DrawView constructor ran earlier in this method; the mask
        // is cleared, then the picture is drawn at its top-left.
        drawCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
        drawCanvas.drawBitmap(AppImage.bitmap,0.0f,0.0f,null);

        // Deferred so the view has a size for captureView; this first snapshot is the state undo
        // returns to, and updateBrush then redraws the ring and dot that were cleared for the
        // capture.
        drawView.post(new Runnable() {
            @Override
            public void run() {

                drawView.brushPath.reset();
                drawView.cursorPath.reset();
                undoHistory.add(captureView(drawView));
                drawView.updateBrush(offset,brushSize);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the mask bitmap with a red ring where the brush will erase and a blue dot at the touch
     * point, and on each touch event clears a circle of the mask.
     */
    public class DrawView extends View implements View.OnTouchListener {
        Path brushPath;
        Path cursorPath;
        Paint brushPaint;
        Paint cursorPaint;
        /**
         * Sized from the screen rather than from the laid-out view: 90% of the width by 90% of the
         * height on narrow screens, 50% by 50% on wide ones.
         */
        Bitmap maskBitmap;
        private final Paint eraserPaint = new Paint();
        private final Paint bitmapPaint = new Paint();
        private int centerX;
        private int centerY;


        /**
         * Redraws only the preview: a ring of radius brushSize offset pixels above the current
         * centre, and a 30 px dot at the centre. Nothing is erased here.
         */
        public void updateBrush(int offset, int brushSize)
        {
            this.brushPath.reset();
            this.brushPath.addCircle(this.centerX, this.centerY - offset, brushSize, Path.Direction.CW);
            this.cursorPath.reset();
            this.cursorPath.addCircle(this.centerX, this.centerY, 30.0f, Path.Direction.CW);
            invalidate();
        }

        public DrawView(Context c) {
            super(c);
            // The starting centre is 5/6 of the screen width on both axes, 900, 900 for 1080 px.
            // Wide screens replace it at the end of the constructor with 5/6 of half the width,
            // for example 600, 600 for 1440 px.
            this.centerX = (screenWidth * 5) / 6;
            this.centerY = (screenWidth * 5) / 6;
            setFocusable(true);
            setFocusableInTouchMode(true);
            setOnTouchListener(this);
            setBackgroundColor(Color.TRANSPARENT);
            if (screenWidth <= 1080) {
                this.maskBitmap = Bitmap.createBitmap((int) (.90 * screenWidth), (int) (.90 * screenHeight), Bitmap.Config.ARGB_8888);
            } else {
                this.maskBitmap = Bitmap.createBitmap((int) (.50 * screenWidth), (int) (.50 * screenHeight), Bitmap.Config.ARGB_8888);
            }

            drawCanvas = new Canvas();
            drawCanvas.setBitmap(this.maskBitmap);
            drawCanvas.drawColor(Color.TRANSPARENT);
            this.brushPath = new Path();
            this.brushPaint = new Paint();
            this.brushPaint.setAntiAlias(true);
            this.brushPaint.setColor(Color.parseColor("#fa0244"));
            this.brushPaint.setStyle(Paint.Style.STROKE);
            this.brushPaint.setStrokeJoin(Paint.Join.BEVEL);
            // CLEAR mode sets every covered mask pixel to transparent, whatever the paint's colour
            // or alpha. The mask filter blurs the circle's edge, and the hardness slider later
            // replaces it.
            this.eraserPaint.setAlpha(0);
            this.eraserPaint.setStrokeJoin(Paint.Join.BEVEL);
            this.eraserPaint.setStrokeCap(Paint.Cap.BUTT);
            this.eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.eraserPaint.setAntiAlias(true);
            this.eraserPaint.setMaskFilter(new BlurMaskFilter(25.0f, BlurMaskFilter.Blur.SOLID));
            this.cursorPath = new Path();
            this.cursorPaint = new Paint();
            this.cursorPaint.setAntiAlias(true);
            this.cursorPaint.setColor(Color.parseColor("#150ee6"));
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeJoin(Paint.Join.BEVEL);
            this.cursorPaint.setStrokeWidth(5.0f);

            if(screenWidth > 1080)
            {
                  this.centerX = (int) ((.50*screenWidth) * (5.0 / 6.0));
                  this.centerY = (int)  ((.50*screenWidth) * (5.0 / 6.0));
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The mask is drawn first, so the ring and dot always sit on top of the picture.
            canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.bitmapPaint);
            canvas.drawPath(this.brushPath, this.brushPaint);
            canvas.drawPath(this.cursorPath, this.cursorPaint);
        }



        /**
         * Each event, whether down, move or up, erases a circle centred offset pixels above the
         * finger: a touch at (500, 800) with offset 250 and radius 40 clears a circle centred at
         * (500, 550). Returning true keeps the rest of the gesture coming to this view.
         */
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            this.centerX = (int) event.getX();
            this.centerY = (int) event.getY();

            drawCanvas.drawCircle(this.centerX, this.centerY - offset, brushSize, this.eraserPaint);
            this.brushPath.reset();
            this.brushPath.addCircle(this.centerX, this.centerY - offset, brushSize, Path.Direction.CW);

            this.cursorPath.reset();
            this.cursorPath.addCircle(this.centerX, this.centerY, 30.0f, Path.Direction.CW);
            // ACTION_UP ends a stroke and records an undo snapshot.
            if (event.getAction() == MotionEvent.ACTION_UP)
            {


                // Posted so it runs after this event is handled; it empties both overlay paths
                // before the capture, so the snapshot holds only the mask.
                drawView.post(new Runnable()
                {
                    @Override
                    public void run() {
                        brushPath.reset();
                        cursorPath.reset();
                        undoHistory.add(captureView(drawView));
                    }
                });
                this.brushPath.addCircle(this.centerX, this.centerY - offset, brushSize, Path.Direction.CW);
                this.cursorPath.addCircle(this.centerX, this.centerY, 30.0f, Path.Direction.CW);
                // This reads the size before the posted snapshot is appended, so the index points
                // at the newest entry once the post has run.
                historyIndex = undoHistory.size();
                // The trim runs before the posted snapshot is added: a list of 5 drops its oldest
                // to 4, then grows back to 5, so at most five snapshots are kept, and the first
                // one taken after loading is the first to go.
                if (undoHistory.size() >= 5) {
                    undoHistory.remove(0);
                    historyIndex = undoHistory.size();
                }

            }
            // Redraws the mask and both overlays after every event so the erasing shows while the
            // finger moves.
            invalidate();
            return true;
        }


    }

    /**
     * The constructor shows a dialog, so the task must be created on the UI thread. The file is
     * written in the background. savedPath gets "" if the write fails, and then the next screen
     * does not open.
     */
    public class SaveMaskTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * The whole-view capture taken by the done button once the overlays were cleared.
         */
        Bitmap bitmap;

        public SaveMaskTask(Bitmap bitmap)
        {
            this.bitmap = bitmap;
            progressDialog = new ProgressDialog(CutOutPainDrawActivity.this);
            progressDialog.setMessage("Please wait few Second...");
            progressDialog.show();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the UI thread; savedPath is written here and read in onPostExecute back on
            // the UI thread.
            savedPath = saveTempBitmap(this.bitmap);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            if (savedPath.isEmpty()) {
                Toast.makeText(CutOutPainDrawActivity.this, "Could not save the picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // The next screen receives the PNG's path under the extra key "savedPath".
            Intent intent = new Intent(CutOutPainDrawActivity.this, EditCutOutPicActivity.class);
            intent.putExtra("savedPath", savedPath);
            startActivity(intent);

        }
    }
}
