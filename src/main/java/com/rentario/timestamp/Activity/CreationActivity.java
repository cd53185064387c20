/*
 * Shows the files in StorageHelper.stampFolder as a three-column grid of thumbnails, opens a
 * tapped item in VideoPlayerActivity, and offers share and delete for a multi-selection. Selection
 * state lives in the static fields AlbumAdapter.selectedCount, selectionMode and selectedPaths,
 * which the adapter fills and this activity reads and resets. The adapter reports taps and
 * selection changes through the two listener interfaces declared at the end. After a delete, or a
 * back press that ends selection, setupAdapter reloads the folder listing and builds a fresh
 * adapter, and the selection fields are cleared and the action bar hidden. bindViews must run
 * before setupAdapter, which uses recyclerView.
 */
package com.rentario.timestamp.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rentario.timestamp.R;
import com.rentario.timestamp.adapter.AlbumAdapter;
import com.rentario.timestamp.ads.AdManager;
import com.rentario.timestamp.util.StorageHelper;

import java.io.File;
import java.util.ArrayList;

public class CreationActivity extends AppCompatActivity implements View.OnClickListener{

    Display display;
    int thumbnailWidth;
    /**
     * Bare file names from File.list, not full paths; stays null if the folder has never existed
     * when the grid is built.
     */
    String[] fileNames;
     AlbumAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Static, so each onCreate overwrites it with the action bar of the newest instance of this
     * activity.
     */
    public static LinearLayout sharedContainer;
    LinearLayout shareLayout,deleteLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation);
        AdManager adManager=new AdManager(CreationActivity.this);
        adManager.loadInterstitial();

        adManager.showBanner((RelativeLayout) findViewById(R.id.adViewContainer));
        display = getWindowManager().getDefaultDisplay();
        // A third of the screen width per thumbnail, matching the three grid columns, e.g. 1080 *
        // 33 / 100 = 356 pixels.
        thumbnailWidth = (display.getWidth()*33)/100;
        bindViews();
        setupAdapter();
    }

    private void setupAdapter() {
        loadFileList();
        final GridLayoutManager gridLayoutManager=new GridLayoutManager(CreationActivity.this,3,GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A tapped item's path goes to VideoPlayerActivity under the extra key "rev".
        adapter = new AlbumAdapter(this, fileNames, thumbnailWidth, new ItemClickListener() {
            @Override
            public void onItemClick(String path) {
                Intent intent=new Intent(CreationActivity.this,VideoPlayerActivity.class);
                intent.putExtra("rev",path);
                startActivity(intent);
            }
        }, new SelectionListener() {
            @Override
            public void onSelectionChanged(String path) {
                // The bar is only shown here; hiding happens in onBackPressed and after a delete.
                if (AlbumAdapter.selectedCount!=0){
                    sharedContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadFileList() {

        // When the folder is missing, fileNames keeps its previous value instead of being cleared.
        if (! StorageHelper.stampFolder.exists()){
            return;
        }else {
            fileNames = StorageHelper.stampFolder.list();

        }
    }

    private void bindViews() {
        recyclerView=(RecyclerView)findViewById(R.id.rec);
        sharedContainer=(LinearLayout)findViewById(R.id.shared);
        shareLayout=(LinearLayout)findViewById(R.id.share);
        deleteLayout=(LinearLayout)findViewById(R.id.delete);

        shareLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (AlbumAdapter.selectedCount!=0){
            // Selection active: rebuild the grid from disk and clear the shared selection state;
            // back only leaves the activity when nothing is selected.
            setupAdapter();
            AlbumAdapter.selectedCount=0;
            AlbumAdapter.selectionMode=false;
            AlbumAdapter.selectedPaths=new ArrayList<>();
            sharedContainer.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.share){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
            shareIntent.setType("image/jpeg");
            ArrayList<Uri> files = new ArrayList<>();

            for(int i = 0; i < AlbumAdapter.selectedPaths.size(); i++) {
                Uri uri = Uri.fromFile(new File(AlbumAdapter.selectedPaths.get(i)));
                files.add(uri);
            }
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
            startActivity(Intent.createChooser(shareIntent, "Share Video using"));
        }else if (id==R.id.delete){
            AlertDialog.Builder ad=new AlertDialog.Builder(CreationActivity.this);
            ad.setTitle("Delete!!");
            ad.setMessage("Are you sure you wan't to delete?");
            ad.setIcon(R.drawable.delete);
            ad.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Walks backwards so that removing index i does not shift the entries still to
                    // be visited; the list ends up empty.
                    for (int i = AlbumAdapter.selectedPaths.size()-1; i >= 0; i--) {
                        deleteFileAtPath(AlbumAdapter.selectedPaths.get(i));
                        AlbumAdapter.selectedPaths.remove(i);
                    }
                    // Reloads the listing after the deletions so removed files drop out of the
                    // grid.
                    setupAdapter();
                    AlbumAdapter.selectedCount=0;
                    AlbumAdapter.selectionMode=false;
                    sharedContainer.setVisibility(View.GONE);
                }
            });
            ad.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                   dialog.dismiss();
                }
            });
            ad.setCancelable(false);
            ad.show();

        }
    }

    private void deleteFileAtPath(String s) {
        File file=new File(s);
        // File.delete returns false rather than throwing on failure, and that result is ignored,
        // so the reload shows whatever is left on disk.
        file.delete();
    }


    /**
     * Called by the adapter with the path of a tapped item.
     */
    public interface ItemClickListener {
        void onItemClick(String s);
    }

    /**
     * Called by the adapter after the selection changes, with the path involved.
     */
    public interface SelectionListener{
        void onSelectionChanged(String s);
    }
}
