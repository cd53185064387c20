/*
 * Opens the app's private SharedPreferences file "USER PREFS" and holds one editor for it. It also
 * holds key-name strings that callers use to read and write values. The keys are instance fields,
 * so every AppPreferences object carries its own copy. Edits made through prefsEditor reach
 * storage only when a caller commits or applies them.
 */
package com.rentario.timestamp.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    public String fileName = "FileName";
    public String isFirstTimeLoading = "isFirstTimeLoading";
    public String downloadUrl = "DownloadURL";
    public String bit128 = "BIT128";
    public String categoryName = "CategoryName";
    public String lightLikesUrl = "LightLikesURL";
    public String bokehUrl = "BokehURL";
    public String photoFilterUrl = "PhotoFilterURL";
    public String photoEffectUrl = "PhotoEffectURL";
    public String creativeUrl = "CreativeURL";
    public String lensFlairUrl = "LensFlairURL";
    public String colorSplashUrl = "ColorSplashURL";
    public String typoUrl = "TypoURL";
    public String pipId = "PipId";
    /**
     * Unlike the other keys, this one is package-private, so only classes in this package can read
     * it.
     */
    String pipName = "PipName";
    public String downloadCount = "DownloadCNT";
    public String lovePhoto = "LovePhoto";
    public String shimmerUrl = "ShimmerURL";
    public String frameName = "FrameName";
    public String waterUrl = "WaterURL";
    public String frameType = "FrameType";
    public String currentNoOfImages = "currentNoOfImages";
    public String setIsPermission = "setIsPermission";
    /**
     * Both fields hold the same string, so a flag stored with either one reads back equal.
     */
    public String trueValue = "true";
    public String trueValueAlt = "true";

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("USER PREFS", Context.MODE_PRIVATE);
        // One editor is created per instance and shared by its callers, so pending edits stay on
        // it until someone commits or applies them.
        prefsEditor = prefs.edit();
    }

}
