package com.lorlavia.loveshayariphotoeditorCutPastePhoto;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * The next screen after Done: shows the cut-out saved at the path in the "savedPath" extra. Done
 * opens it only when the save worked.
 */
public class EditCutOutPicActivity extends Activity
{
    ImageView cutOutView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        cutOutView = new ImageView(this);
        cutOutView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("savedPath")));
        setContentView(cutOutView);
    }
}
