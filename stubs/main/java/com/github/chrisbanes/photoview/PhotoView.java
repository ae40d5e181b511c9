// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, an ImageView with pinch zoom; not served
// by any registry here): an ImageView that fits the whole picture in its bounds and keeps it
// centred. The zoom gestures are left out; the picture is still shown whole.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
