package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.InputStream;

import imagedata.AppImage;

/**
 * The start: asks the gallery for a photo, puts it in AppImage.bitmap and opens the erase screen.
 */
public class MainActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Asked once: a recreated launcher is already waiting for the gallery's answer.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                AppImage.bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                AppImage.bitmap = null;
            }
            if (AppImage.bitmap != null) {
                startActivity(new Intent(this, CutOutPainDrawActivity.class));
            }
        }
        finish();
    }
}
