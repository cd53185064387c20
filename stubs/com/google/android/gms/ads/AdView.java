// Stand-in for the ad service's banner view (see README): a real, empty View. A load never
// completes, as with the placeholder unit ids, so its listener is never told of an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * The size is ignored here, whereas the SDK's AdView needs one before loadAd.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** No ad is served. */
    public void loadAd(AdRequest request) {
    }
}
