/*
 * Launcher screen with two buttons that share one click handler. The photo button starts the
 * system gallery picker. The result comes back to onActivityResult, which turns the picked content
 * URI into a file path and hands it to EditorActivity. The other button opens CreationActivity. On
 * every create the screen asks for storage write permission until it has been granted.
 */
package com.rentario.timestamp.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rentario.timestamp.R;

/**
 * The start: picks a gallery photo for EditorActivity, or opens the saved stamps.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that links the gallery's answer back to this screen in onActivityResult.
     */
    private static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.pick_photo).setOnClickListener(this);
        findViewById(R.id.my_creations).setOnClickListener(this);
        // The save and the album both use the Stamp folder of external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pick_photo) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, PICK_PHOTO);
        } else {
            // Any view other than pick_photo lands here, and only my_creations is also registered,
            // so this is the album button.
            startActivity(new Intent(this, CreationActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, which may come with null data, returns here before data is touched, so
        // data.getData() below runs only on RESULT_OK.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        // EditorActivity reads a file path, so look up the picked image's DATA column.
        Cursor cursor = getContentResolver().query(data.getData(),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // When the cursor has no row for the URI, nothing is started, and the cursor is closed
        // either way.
        if (cursor.moveToFirst()) {
            Intent intent = new Intent(this, EditorActivity.class);
            // Column 0 is DATA, the only projected column, so this is the file path passed on
            // under "stamp".
            intent.putExtra("stamp", cursor.getString(0));
            startActivity(intent);
        }
        cursor.close();
    }
}
