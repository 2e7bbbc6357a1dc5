package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class MyApplication extends Application
{
    /** The folder in the device's pictures storage where the app saves its pictures. */
    public static final File imageDir = new File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CutPastePhoto");
}
