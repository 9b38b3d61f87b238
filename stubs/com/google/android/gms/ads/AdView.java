/* Stand-in for the ad SDK's banner view (the SDK is not served here): it shows nothing and only logs. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private static final String TAG = "AdView";

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i(TAG, "banner loadAd");
    }

    public void resume() {
        Log.i(TAG, "banner resume");
    }
}
