/*
 * Loads the image named by the "stamp" extra, scales it to fit the screen, and shows today's date
 * and time over it inside mainLayout. mainLayout is sized to exactly the scaled bitmap, so its
 * drawing cache is the stamped picture. Tapping done runs SaveImageTask: it captures that cache on
 * the UI thread, then in the background saveStamp writes it as a JPEG into the "Stamp" folder on
 * external storage, opens FinalImageActivity with the path and registers the file in MediaStore.
 * onCreate must read the path before initViews, and initViews must set bitmapWidth and
 * bitmapHeight before the layout params use them; onResume enables the cache that the task reads.
 */
package com.rentario.timestamp.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rentario.timestamp.R;
import com.rentario.timestamp.ads.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class EditorActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView iconView,backView, mainImageView;
    TextView dateView, timeView, appNameView;
    LinearLayout doneButton, closeButton;
    /**
     * folderName is the subfolder under the external storage root where saved stamps go.
     */
    String stampPath, folderName = "Stamp";
    /**
     * Size of the displayed bitmap after any scaling; used to size the overlay and mainLayout.
     */
    int bitmapWidth, bitmapHeight;
    private Display display;
    int screenWidth, screenHeight;
    RelativeLayout mainLayout;
    /**
     * Set in onPreExecute on the UI thread and read in doInBackground.
     */
    Bitmap snapshot;

    /**
     * Inclusive on both ends: nextInt's bound is exclusive, hence the +1, e.g. 1000000..5000000
     * gives nextInt(4000001) + 1000000.
     */
    private int randomInt(int min, int max) {
        Random rand = new Random();
        int i = rand.nextInt((max - min) + 1) + min;
        return i;
    }

    /**
     * Decodes at full resolution with default options; BitmapFactory returns null when the file
     * cannot be decoded.
     */
    private Bitmap decodeBitmap(String filePath) {
        File imgFile = new File(filePath);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
        return bitmap;
    }

    private void initViews() {
        dateView = (TextView) findViewById(R.id.date);
        timeView = (TextView) findViewById(R.id.time);
        appNameView = (TextView) findViewById(R.id.app_name);
        dateView.setText(formatDate());
        timeView.setText(formatTime());
        Bitmap bitmap = decodeBitmap(stampPath);
        mainImageView = (ImageView) findViewById(R.id.mainImage);
        // Shrink the image to fit 98% of the screen, keeping its aspect ratio
        if (bitmap.getWidth() > (screenWidth * 98) / 100 || bitmap.getHeight() > (screenHeight * 98) / 100) {
            // Height as an integer percentage of width. E.g. a 3000x4000 image on a 1080x1920
            // screen: target width 1058, ratio 133, new height 1058*133/100 = 1407.
            int ratio = (bitmap.getHeight() * 100) / bitmap.getWidth();
            // Takes the smaller of 98% of screen width and the width that makes the height 98% of
            // screen height. E.g. 1000x4000 on 1080x1920: min(1058, 1881*1000/4000 = 470) = 470,
            // ratio 400, height 1880.
            int width = Math.min((screenWidth * 98) / 100, ((screenHeight * 98) / 100) * bitmap.getWidth() / bitmap.getHeight());
            bitmap = scaleBitmap(bitmap, width, width * ratio / 100);
        }
        mainImageView.setImageBitmap(bitmap);
        backView = (ImageView) findViewById(R.id.back);
        // Read after scaling, so these match what is on screen.
        bitmapHeight = bitmap.getHeight();
        bitmapWidth = bitmap.getWidth();
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.brightness);
        // The overlay drawable is stretched in both directions to the image's size so it covers it
        // exactly, whatever its own proportions.
        bitmap1 = scaleBitmap(bitmap1, bitmapWidth, bitmapHeight);
        backView.setImageBitmap(bitmap1);
        iconView = (ImageView) findViewById(R.id.icon);
        mainLayout = (RelativeLayout) findViewById(R.id.rl_main);
        doneButton = (LinearLayout) findViewById(R.id.done);
        closeButton = (LinearLayout) findViewById(R.id.close);
        doneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void readStampPath() {
        Intent intent = getIntent();
        stampPath = intent.getStringExtra("stamp");
    }

    /**
     * Today's date when the screen is built, e.g. December 15, 2026; the month name comes from the
     * default locale.
     */
    private String formatDate() {

        Date date = Calendar.getInstance().getTime();

        SimpleDateFormat newFormat = new SimpleDateFormat("MMMM dd, yyyy");
        String finalDay = newFormat.format(date);

        return finalDay;
    }

    private String formatTime() {
        // 24-hour clock, e.g. 18:05; like the date, fixed when the screen is built, not when the
        // image is saved.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        String formatted = dateFormat.format(calendar.getTime());
        return formatted;
    }

    /**
     *  Method to resize image
     * @param bm - Bitmap object
     * @param newWidth - required width of final image
     * @param newHeight -  required height of final image
     * @return Bitmap
     */
    public Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {

        int width = bm.getWidth();
        int height = bm.getHeight();
        // Separate x and y factors, so the aspect ratio changes if the target does not match it;
        // filter false skips bilinear smoothing.
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

        return bitmap;
    }

    /**
     * Compresses the whole image into memory first, then writes it under external storage in
     * folderName. Returns the saved path, or "" when a NullPointerException or a failed write ends
     * the method early, before FinalImageActivity opens.
     */
    public String saveBitmap(Bitmap finalBitmap, String filename, Bitmap.CompressFormat type) {
        try {
            String root = Environment.getExternalStorageDirectory().toString();

            ByteArrayOutputStream fStrm = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality; the whole encoded image is held in memory
            // before the file is opened.
            finalBitmap.compress(type, 100, fStrm);

            File myDir = new File(root + "/" + folderName + "/");
            if (!myDir.exists()) {
                myDir.mkdirs();
            }

            File mFile = new File(myDir, filename);

            try {
                // A failure here is only logged; opening the output stream below still tries to
                // create the file.
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream fos = null;
            try {
                // If opening fails, fos stays null and the write below throws
                // NullPointerException, which the outer catch turns into an empty return.
                fos = new FileOutputStream(mFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                fos.write(fStrm.toByteArray());
                fos.close();
                Log.e("Success", "Final Image Saved - " + filename);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            // FinalImageActivity is started and this activity finished before the MediaStore
            // insert, which still runs in this method.
            Intent intent = new Intent(EditorActivity.this, FinalImageActivity.class);
            intent.putExtra("FinalURI", root + "/" + folderName + "/" + filename);
            startActivity(intent);
            finish();
            // Register the saved image in the MediaStore
            ContentValues values = new ContentValues();

            // DATE_ADDED and DATE_MODIFIED take seconds, DATE_TAKEN takes milliseconds, hence the
            // divisions.
            long now = System.currentTimeMillis();

            values.put(MediaStore.Images.ImageColumns.TITLE, filename);
            values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,filename);
            values.put(MediaStore.Images.ImageColumns.DESCRIPTION, filename);
            values.put(MediaStore.Images.ImageColumns.DATE_ADDED, now / 1000);
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, now);
            values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, now / 1000);
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);

            File parentFile = mFile.getParentFile();
            String path = parentFile.toString().toLowerCase();
            String name = parentFile.getName().toLowerCase();
            // The bucket is the parent folder: id from the hash of its lower-cased path, display
            // name its lower-cased name.
            values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            values.put(MediaStore.Images.ImageColumns.SIZE, mFile.length());
            values.put(MediaStore.Images.ImageColumns.DATA, mFile.getAbsolutePath());

            getApplicationContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            return mFile.getPath();
        } catch (NullPointerException ex) {
            Log.e("error", "SAve to disk");
        }
        return "";
    }

    public String saveStamp() {
        // Names look like Stamp_1234567.jpg; two saves that draw the same number write to the same
        // file.
        int number = randomInt(1000000,5000000);
        String file_name = "Stamp_" + number + ".jpg";

        return saveBitmap(snapshot, file_name, Bitmap.CompressFormat.JPEG);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.done:
                // An AsyncTask instance can execute only once, so each tap creates a new one.
                SaveImageTask saveImageTask = new SaveImageTask();
                saveImageTask.execute();
                break;
            case R.id.close: finish(); break;
        }
    }

    private class SaveImageTask extends AsyncTask{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The cache holds mainLayout's current rendering at bitmapWidth x bitmapHeight,
            // including the date, time and overlay views.
            snapshot = mainLayout.getDrawingCache();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Any exception becomes a null result, which onPostExecute treats like the empty
            // string: both trigger the toast.
            try {
                return saveStamp();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            if (TextUtils.isEmpty((String) o)) {
                Toast.makeText(EditorActivity.this, "Image not saved.", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        AdManager adManager = new AdManager(EditorActivity.this);
        adManager.loadInterstitial();
        adManager.showBanner((RelativeLayout) findViewById(R.id.adViewContainer));
        display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        readStampPath();
        initViews();
        // Sizes mainLayout to the scaled bitmap and centres it, so the captured cache has the
        // image's proportions.
        RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(bitmapWidth,
                bitmapHeight);
        relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(relParams);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prepares the drawing cache that SaveImageTask.onPreExecute reads.
        mainLayout.buildDrawingCache();
        mainLayout.setDrawingCacheEnabled(true);
    }
}
