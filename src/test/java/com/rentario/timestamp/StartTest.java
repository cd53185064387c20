/*
 * Robolectric tests of the launcher. A gallery pick must start EditorActivity with the picked
 * file's path. The storage permission is requested only while it is not granted. A cancelled pick
 * starts nothing, and the album button opens CreationActivity.
 */
package com.rentario.timestamp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;

import com.rentario.timestamp.Activity.CreationActivity;
import com.rentario.timestamp.Activity.EditorActivity;
import com.rentario.timestamp.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoOpensEditorWithItsPath() throws Exception {
        File photo = Screens.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"));
        Intent started = Screens.pick(photo);
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        // The path comes from the gallery row's DATA column, which Screens.pick fills with the
        // photo's path.
        assertEquals(photo.getPath(), started.getStringExtra("stamp"));
    }

    @Test
    public void startAsksForStorageUntilGranted() {
        // Started without Screens.start, so no permission is granted and onCreate must request it.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // Once the permission is granted, a fresh launcher makes no request.
        assertNull(shadowOf(Screens.start()).getLastRequestedPermission());
    }

    @Test
    public void cancelledPickStaysOnStart() {
        MainActivity main = Screens.start();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pickIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pickIntent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pickIntent.getData());
        // Null data, as a cancelled pick may send, must be ignored without any query being made.
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCreationsOpensAlbum() {
        MainActivity main = Screens.start();
        main.findViewById(R.id.my_creations).performClick();
        // next itself asserts the started class, so no further check is needed.
        Screens.next(main, CreationActivity.class);
    }
}
