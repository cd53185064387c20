package com.rentario.timestamp.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rentario.timestamp.R;
import com.rentario.timestamp.ads.AdManager;

import java.io.File;
import java.util.List;

public class FinalImageActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView imageView;
    ImageView facebookIcon, instaIcon, whatsappIcon, moreAppIcon;
    FrameLayout mainFrame;
    /**
     * Captured once in onCreate; the share branches read the path from here.
     */
    Bundle extras;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_image);

        AdManager adManager = new AdManager(FinalImageActivity.this);
        adManager.loadInterstitial();
        adManager.showBanner((RelativeLayout) findViewById(R.id.adViewContainer));
        extras = getIntent().getExtras();
        initViews();
    }

    private void initViews() {
        mainFrame = (FrameLayout) findViewById(R.id.fl_main);
        imageView = (ImageView) findViewById(R.id.imageview);
        // Reads the path straight from the intent; a missing extra fails here, outside any try
        // block.
        File file = new File(getIntent().getStringExtra("FinalURI"));
        Uri uri = Uri.fromFile(file);
        imageView.setImageURI(uri);
        facebookIcon = (ImageView) findViewById(R.id.ic_facebook);
        facebookIcon.setOnClickListener(this);
        instaIcon = (ImageView) findViewById(R.id.ic_Insta);
        instaIcon.setOnClickListener(this);
        whatsappIcon = (ImageView) findViewById(R.id.ic_Whatsup);
        whatsappIcon.setOnClickListener(this);
        moreAppIcon = (ImageView) findViewById(R.id.ic_MoreApp);
        moreAppIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ic_facebook:
                Toast.makeText(this,"Facebook",Toast.LENGTH_SHORT).show();
                try {
                    Intent facebookIntent=new Intent(android.content.Intent.ACTION_SEND);
                    facebookIntent.setType("*/*");
                    String path = extras.get("FinalURI").toString();
                    File imageFileToShare = new File(path);
                    Uri uri = Uri.fromFile(imageFileToShare);
                    facebookIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    PackageManager packManager = getPackageManager();
                    // Lists every activity that accepts this intent; the loop pins the intent to
                    // the first whose package name starts with com.facebook.katana.
                    List<ResolveInfo> resolvedInfoList = packManager.queryIntentActivities(facebookIntent, 0);
                    boolean resolved = false;
                    for(ResolveInfo resolveInfo: resolvedInfoList){
                        if(resolveInfo.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")){
                            facebookIntent.setPackage(resolveInfo.activityInfo.packageName);
                            resolved = true;
                            break;
                        }
                    }
                    // Without a match a general chooser opens first, and startActivity below still
                    // runs with the unpinned intent, which the system resolves among all matching
                    // apps.
                    if (!resolved) {
                        shareApp();
                    }
                    startActivity(facebookIntent);
                }catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.ic_Whatsup:
                try {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("*/*");
                    // setPackage limits the share to WhatsApp even though it goes through a
                    // chooser.
                    intent.setPackage("com.whatsapp");
                    intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String path1 = extras.get("FinalURI").toString();
                    File imageFileToShare1 = new File(path1);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare1));
                    try {
                        startActivity(Intent.createChooser(intent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        // Shown only when ActivityNotFoundException is thrown; the empty outer
                        // catch swallows any other exception, such as a missing path.
                        Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show();
                    }
                }catch (Exception e){
                }
                break;
            case R.id.ic_Insta:
                try {
                    Intent instagramIntent = new Intent(android.content.Intent.ACTION_SEND);
                    instagramIntent.setType("*/*");
                    instagramIntent.setPackage("com.instagram.android");
                    instagramIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
                    String path2 = extras.get("FinalURI").toString();
                    File imageFileToShare2 = new File(path2);
                    instagramIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare2));
                    try {
                        startActivity(Intent.createChooser(instagramIntent, "Share Image!"));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_LONG).show();
                        // Unlike WhatsApp, Instagram falls back to the general share after its
                        // toast.
                        shareApp();
                    }
                }catch (Exception e){
                }
                break;
            case R.id.ic_MoreApp:
                shareApp();
                break;
        }
    }

    private void shareApp(){
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getPackageName());
            String path = extras.get("FinalURI").toString();
            File imageFileToShare = new File(path);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFileToShare));
            startActivity(Intent.createChooser(intent, "Share Image!"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is not cancelable, so only Yes, which finishes the activity, or No closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit");
        // set dialog message
        alertDialogBuilder
                .setMessage("Do you really want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // if this button is clicked, close
                                // current activity
                                finish();
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }
}
