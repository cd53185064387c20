package com.rentario.timestamp.ads;

import android.os.Environment;

import java.io.File;

public class StampStorage {
    /**
     * The path is resolved once, at class load, and the folder is not created here.
     */
    public static File stampFolder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),"Stamp");
}
