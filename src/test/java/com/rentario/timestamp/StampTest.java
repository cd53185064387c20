/*
 * Robolectric tests of stamping a photo and sharing the result. Before each test, a real JPEG is
 * written under DCIM, picked through the launcher, and EditorActivity is opened on the intent that
 * the pick started. The tests check the scaled preview, the overlay and the date and time labels.
 * They check that Done writes one JPEG to the Stamp folder, inserts its path into MediaStore and
 * hands it to FinalImageActivity. They also check the final screen's share icons, its fallbacks
 * when apps are missing, and its exit dialog. AsyncTask work runs inline, so a save finishes
 * within the click.
 */
package com.rentario.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentario.timestamp.Activity.EditorActivity;
import com.rentario.timestamp.Activity.FinalImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class StampTest {

    private EditorActivity editor;

    @Before
    public void openEditorOnPickedPhoto() throws Exception {
        // The photo is kept outside the Stamp folder, so after Done the only file listed there is
        // the saved stamp.
        File photo = Screens.writeJpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/a.jpg"));
        Intent started = Screens.pick(photo);
        // setup runs create, start and resume, so the views and the first layout exist before any
        // test runs.
        editor = Robolectric.buildActivity(EditorActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The save runs where the click is, so the test can follow it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void editorShowsShrunkPhotoOverlayAndStamp() {
        // The expected size is 98 percent of the display width, with three quarters of that as the
        // height. For example, a 320-pixel display gives 313 wide and 313*75/100 = 234 high, which
        // matches the 4:3 source.
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
        int width = editor.getWindowManager().getDefaultDisplay().getWidth() * 98 / 100;
        assertEquals(width, shown.getWidth());
        assertEquals(width * 75 / 100, shown.getHeight());
        Bitmap overlay = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.back)).getDrawable()).getBitmap();
        // The overlay must be scaled to exactly the preview's size so that the two line up.
        assertEquals(shown.getWidth(), overlay.getWidth());
        assertEquals(shown.getHeight(), overlay.getHeight());
        // The labels are expected in the default locale, with a full month name, a two-digit day
        // and 24-hour time.
        assertEquals(new SimpleDateFormat("MMMM dd, yyyy").format(new Date()), text(R.id.date));
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(R.id.time));
        assertEquals("Timestamp", text(R.id.app_name));
    }

    @Test
    public void doneSavesRegistersAndOpensFinalImage() {
        editor.findViewById(R.id.done).performClick();
        // Idling lets the started activity and any posted work land before the folder is listed.
        shadowOf(Looper.getMainLooper()).idle();
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Stamp").listFiles();
        assertEquals(1, saved.length);
        // The name must be Stamp_ followed by exactly seven digits, as in Stamp_1234567.jpg.
        assertTrue(saved[0].getName().matches("Stamp_\\d{7}\\.jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), bounds);
        // Decoding only the bounds is enough to read the MIME type without loading the pixels.
        assertEquals("image/jpeg", bounds.outMimeType);
        // The first insert that the shadow resolver recorded must carry the saved file's absolute
        // path in the DATA column.
        ContentValues row = shadowOf(editor.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(saved[0].getAbsolutePath(), row.getAsString(MediaStore.Images.ImageColumns.DATA));
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(FinalImageActivity.class.getName(), next.getComponent().getClassName());
        // The final screen gets the saved path under "FinalURI", and the editor finishes itself.
        assertEquals(saved[0].getPath(), next.getStringExtra("FinalURI"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void closeLeavesEditor() {
        // Close asks for no confirmation; one click finishes the editor.
        editor.findViewById(R.id.close).performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareIconsSendSavedImageWithStoreText() {
        FinalImageActivity finalImage = saved();
        assertNotNull(((ImageView) finalImage.findViewById(R.id.imageview)).getDrawable());
        int[] icons = {R.id.ic_facebook, R.id.ic_Insta, R.id.ic_Whatsup, R.id.ic_MoreApp};
        // The expected target package for each icon, in the same order as icons; null means the
        // send names no app.
        String[] packages = {null, "com.instagram.android", "com.whatsapp", null};
        for (int i = 0; i < icons.length; i++) {
            finalImage.findViewById(icons[i]).performClick();
            Intent send = shadowOf(finalImage).getNextStartedActivity();
            // Some icons wrap the send in a chooser, so unwrapping it lets one set of checks cover
            // all four icons.
            if (Intent.ACTION_CHOOSER.equals(send.getAction())) {
                send = send.getParcelableExtra(Intent.EXTRA_INTENT);
            }
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.fromFile(new File(finalImage.getIntent().getStringExtra("FinalURI"))),
                    send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Only the end of the share text is checked: it must end with the app's package id.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.rentario.timestamp"));
        }
    }

    @Test
    public void missingAppsShowToastsAndFallBack() {
        FinalImageActivity finalImage = saved();
        // Facebook not installed: the general share opens, then the unaddressed send (newest first).
        finalImage.findViewById(R.id.ic_facebook).performClick();
        assertEquals("Facebook", ShadowToast.getTextOfLatestToast());
        // The first intent read is skipped without checks; the second must be the chooser.
        shadowOf(finalImage).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(finalImage).getNextStartedActivity().getAction());
        // From here on, starting an activity that nothing resolves fails, so the ic_Whatsup and
        // ic_Insta clicks must each end in their not-installed toast.
        shadowOf(finalImage.getApplication()).checkActivities(true);
        finalImage.findViewById(R.id.ic_Whatsup).performClick();
        assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
        finalImage.findViewById(R.id.ic_Insta).performClick();
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeExit() {
        FinalImageActivity finalImage = saved();
        finalImage.onBackPressed();
        // Back opens a confirmation dialog instead of leaving at once.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the dialog and keeps the screen open.
        assertFalse(dialog.isShowing());
        assertFalse(finalImage.isFinishing());
        finalImage.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finalImage.isFinishing());
    }

    /** Saves the stamp and opens the final screen as the editor does. */
    private FinalImageActivity saved() {
        // Done both saves and starts FinalImageActivity, so next can then open that screen from
        // the intent the editor recorded.
        editor.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return Screens.next(editor, FinalImageActivity.class);
    }

    private String text(int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }
}
