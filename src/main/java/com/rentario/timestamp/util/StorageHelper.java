/*
 * Holds the single location that all saved stamps share: the Stamp folder at the root of external
 * storage.
 */
package com.rentario.timestamp.util;

import android.os.Environment;

import java.io.File;

public class StorageHelper {
    /**
     * The path is resolved once, at class load, and the folder is not created here.
     */
    public static File stampFolder = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),"Stamp");
}
