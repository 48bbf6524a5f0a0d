/*
 * Wraps a single ImageView that fills a FrameLayout and exposes only a way to set its drawable.
 */
package com.torverex.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class FCTImageContentComponent extends FrameLayout {

    private ImageView imageView;

    public FCTImageContentComponent(@NonNull Context context) {
        super(context);

        initViews( context );
    }

    /**
     * Called from the constructor; an override that skips super.initViews leaves imageView null,
     * and setImageDrawable would then throw.
     */
    protected void initViews(Context context) {
        imageView = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, layoutParams );
    }

    public void setImageDrawable( Drawable drawable ){
        imageView.setImageDrawable( drawable );
    }
}
