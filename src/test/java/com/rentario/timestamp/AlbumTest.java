/*
 * Robolectric tests of the album screen, reached the way a user reaches it from the launcher, over
 * a Stamp folder that holds exactly two generated JPEGs. They cover the square thumbnail grid, the
 * empty grid when there is no folder, tapping to view, long-press selection with share and delete,
 * and how Back first drops a selection. AlbumAdapter keeps its selection in static fields, so
 * every test first resets them. Cells are looked up only after the main looper has been idled, so
 * that the grid has been laid out.
 */
package com.rentario.timestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.rentario.timestamp.Activity.CreationActivity;
import com.rentario.timestamp.Activity.MainActivity;
import com.rentario.timestamp.Activity.VideoPlayerActivity;
import com.rentario.timestamp.adapter.AlbumAdapter;
import com.rentario.timestamp.util.StorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    private File first;
    private File second;

    @Before
    public void twoSavedStamps() throws Exception {
        // The selection is static, so without this reset it would carry over from the previous
        // test in the same process.
        AlbumAdapter.selectedCount = 0;
        AlbumAdapter.selectionMode = false;
        AlbumAdapter.selectedPaths = new ArrayList<>();
        File[] old = StorageHelper.stampFolder.listFiles();
        // listFiles gives null when the folder is missing, as after noFolderGivesEmptyGrid, so
        // that case is treated as an empty array.
        for (File file : old == null ? new File[0] : old) {
            file.delete();
        }
        first = Screens.writeJpeg(new File(StorageHelper.stampFolder, "Stamp_1111111.jpg"));
        second = Screens.writeJpeg(new File(StorageHelper.stampFolder, "Stamp_2222222.jpg"));
    }

    @Test
    public void albumShowsSquareThumbnailOfEachFile() {
        CreationActivity album = openAlbum();
        RecyclerView grid = album.findViewById(R.id.rec);
        assertEquals(2, grid.getChildCount());
        ImageView cell = (ImageView) grid.getChildAt(0);
        // The expected cell side is 33 percent of the display width, in integer math; for example,
        // a 320-pixel width gives 320*33/100 = 105.
        int side = album.getWindowManager().getDefaultDisplay().getWidth() * 33 / 100;
        assertEquals(side, cell.getWidth());
        assertEquals(side, cell.getHeight());
        assertNotNull(cell.getDrawable());
        // The bar with id shared must stay hidden while nothing is selected.
        assertEquals(View.GONE, album.findViewById(R.id.shared).getVisibility());
    }

    @Test
    public void noFolderGivesEmptyGrid() {
        first.delete();
        second.delete();
        StorageHelper.stampFolder.delete();
        RecyclerView grid = openAlbum().findViewById(R.id.rec);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void tapOpensViewerOnTheFile() {
        CreationActivity album = openAlbum();
        cell(album, 0).performClick();
        String path = shadowOf(album).peekNextStartedActivity().getStringExtra("rev");
        // The grid's order of the two files is not fixed, so either path is accepted for position
        // 0.
        assertTrue(path.equals(first.getPath()) || path.equals(second.getPath()));
        VideoPlayerActivity viewer = Screens.next(album, VideoPlayerActivity.class);
        assertNotNull(((ImageView) viewer.findViewById(R.id.imageview)).getDrawable());
    }

    @Test
    public void longPressSelectsAndShareSendsSelection() {
        CreationActivity album = openAlbum();
        // A long press both starts selection mode and selects the cell, and the selection shows as
        // a color filter on the cell.
        cell(album, 0).performLongClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.shared).getVisibility());
        assertNotNull(((ImageView) cell(album, 0)).getColorFilter());
        cell(album, 1).performClick();
        // In selection mode a tap selects the cell instead of opening the viewer, so no activity
        // may have been started.
        assertNull(shadowOf(album).getNextStartedActivity());
        album.findViewById(R.id.share).performClick();
        // Share goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(album).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertTrue(files.containsAll(Arrays.asList(Uri.fromFile(first), Uri.fromFile(second))));
    }

    @Test
    public void tapInSelectionTogglesAndLastUnselectEndsSelection() {
        CreationActivity album = openAlbum();
        cell(album, 0).performLongClick();
        cell(album, 1).performClick();
        assertEquals(2, AlbumAdapter.selectedCount);
        // A second tap on the same cell unselects it, which drops the count to one and clears that
        // cell's tint.
        cell(album, 1).performClick();
        assertEquals(1, AlbumAdapter.selectedPaths.size());
        assertNull(((ImageView) cell(album, 1)).getColorFilter());
        // Unselecting the last cell must also end selection mode.
        cell(album, 0).performClick();
        assertEquals(0, AlbumAdapter.selectedCount);
        assertFalse(AlbumAdapter.selectionMode);
        // Once selection mode is over, the same tap opens the viewer.
        cell(album, 0).performClick();
        assertEquals(VideoPlayerActivity.class.getName(),
                shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteAsksThenRemovesSelectedFiles() {
        CreationActivity album = openAlbum();
        cell(album, 0).performLongClick();
        File selected = new File(AlbumAdapter.selectedPaths.get(0));
        album.findViewById(R.id.delete).performClick();
        // The negative button cancels, so both files must still exist.
        button(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(first.exists() && second.exists());
        album.findViewById(R.id.delete).performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // After the positive button, only the selected file is gone, the list reloads to one item,
        // and the selection is cleared.
        assertFalse(selected.exists());
        RecyclerView grid = album.findViewById(R.id.rec);
        assertEquals(1, grid.getAdapter().getItemCount());
        // getChildCount counts laid-out views rather than the adapter's items, so this also checks
        // that the grid was redrawn.
        assertEquals(1, grid.getChildCount());
        assertTrue(AlbumAdapter.selectedPaths.isEmpty());
        assertFalse(AlbumAdapter.selectionMode);
    }

    @Test
    public void backClearsSelectionFirstThenLeaves() {
        CreationActivity album = openAlbum();
        cell(album, 0).performLongClick();
        // The first Back only clears the selection and hides the bar; the screen stays open.
        album.onBackPressed();
        assertFalse(album.isFinishing());
        assertEquals(0, AlbumAdapter.selectedCount);
        assertTrue(AlbumAdapter.selectedPaths.isEmpty());
        assertEquals(View.GONE, album.findViewById(R.id.shared).getVisibility());
        // With nothing selected, Back finishes the activity.
        album.onBackPressed();
        assertTrue(album.isFinishing());
    }

    private CreationActivity openAlbum() {
        MainActivity main = Screens.start();
        // The album is opened through the launcher's button, so every album test also exercises
        // that intent.
        main.findViewById(R.id.my_creations).performClick();
        return Screens.next(main, CreationActivity.class);
    }

    private View cell(CreationActivity album, int position) {
        // Idling first lets the RecyclerView lay out; before that,
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = album.findViewById(R.id.rec);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void button(int which) {
        // The latest dialog is the confirmation that the delete button has just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        // Idling lets anything the button posts to the main looper run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
