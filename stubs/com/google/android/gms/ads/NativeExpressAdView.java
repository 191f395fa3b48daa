// Stand-in for Google Mobile Ads' NativeExpressAdView, which is not served here: the same plain
// "Ad" placeholder as the AdView stand-in.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows fixed text, not a real ad.
 */
public class NativeExpressAdView extends AdView {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
