/*
 * Robolectric test that FCTImageContentComponent shows a drawable through an ImageView as its
 * first child, stretched to fill the component in both directions.
 */
package com.torverex.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FCTImageContentComponentTest {

    @Test
    public void showsDrawableFillingFrame() {
        FCTImageContentComponent component = new FCTImageContentComponent(RuntimeEnvironment.getApplication());
        ColorDrawable drawable = new ColorDrawable(Color.BLUE);
        component.setImageDrawable(drawable);

        ImageView imageView = (ImageView) component.getChildAt(0);
        // assertSame checks that the very drawable passed in is shown.
        assertSame(drawable, imageView.getDrawable());
        assertEquals(LayoutParams.MATCH_PARENT, imageView.getLayoutParams().width);
        assertEquals(LayoutParams.MATCH_PARENT, imageView.getLayoutParams().height);
    }
}
