/*
 * Shared Robolectric helpers that drive screens the way the app does. They write a real JPEG to
 * disk, start the launcher with storage access already granted, and go through the gallery pick
 * with a test cursor row. They also open whatever activity a screen started last, from the intent
 * it recorded. pick builds on start and GalleryRow. next consumes the started intent, so each
 * started activity can be checked only once.
 */
package com.rentario.timestamp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.rentario.timestamp.Activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helpers: real photo files, and the screens opened as the app opens them. */
public final class Screens {

    /** Writes a real 640x480 JPEG. */
    public static File writeJpeg(File file) throws IOException {
        // Creates the parent folder if needed; mkdirs returns false when the folder already
        // exists, and the result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank bitmap is enough, because the tests only need a decodable JPEG of a known
            // size.
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Starts the launcher, as a user who has let the app write to storage. */
    public static MainActivity start() {
        // The permission is granted before setup, so onCreate finds it and makes no request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Starts the launcher, picks the photo through the gallery and returns what it started. */
    public static Intent pick(File photo) {
        MainActivity main = start();
        main.findViewById(R.id.pick_photo).performClick();
        Intent pickIntent = shadowOf(main).getNextStartedActivity();
        // The appended id only has to match the URI that is given to setCursor and returned as the
        // result.
        Uri picked = Uri.withAppendedPath(pickIntent.getData(), "7");
        // The row answers MainActivity's DATA query for this URI with the photo's path.
        shadowOf(main.getContentResolver()).setCursor(picked, new GalleryRow(photo.getPath()));
        // Delivers the pick as the gallery would, which runs MainActivity.onActivityResult.
        shadowOf(main).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(Looper.getMainLooper()).idle();
        // This is the EditorActivity intent that was built from the row.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the activity that from started last, checking that it is cls. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // If from started nothing, getNextStartedActivity gives null and getComponent throws
        // NullPointerException.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building the activity from the recorded intent gives it the same extras the app passed.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The gallery's row for the picked image: its DATA column. */
    static class GalleryRow extends BaseCursor {
        private final String path;

        GalleryRow(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToFirst() {
            // Always true, so MainActivity reads the single row; the class keeps no position
            // state.
            return true;
        }

        @Override
        public String getString(int column) {
            // Every column returns the path, which works because MainActivity projects only DATA.
            return path;
        }

        /**
         * There is nothing to release, so MainActivity's close call does nothing.
         */
        @Override
        public void close() {
        }
    }
}
