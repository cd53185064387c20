/*
 * Viewer for one saved stamp. In onCreate it reads the file path from the "rev" extra and shows
 * that file, through a file URI, in the layout's ImageView.
 */
package com.rentario.timestamp.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.rentario.timestamp.R;

import java.io.File;

/**
 * Shows the saved stamp whose path CreationActivity passes as extra "rev".
 */
public class VideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ImageView imageView = (ImageView) findViewById(R.id.imageview);
        // A missing "rev" extra gives null here, and new File(null) throws NullPointerException.
        imageView.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("rev"))));
    }
}
