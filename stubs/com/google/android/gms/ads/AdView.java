// Stand-in for the AdMob SDK's banner AdView (not on Maven Central); see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty banner: there is no ad network here, so it only keeps the last request it was given.
 */
public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No banner is ever shown, so the view takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Nothing is fetched here. The SDK requests a banner.
     */
    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public AdRequest getAdRequest() {
        return request;
    }
}
