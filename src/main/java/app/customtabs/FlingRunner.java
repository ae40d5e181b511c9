/*
 * Drives a fling animation frame by frame, moving a PhotoViewAttacher's matrix by the distance the
 * OverScroller advanced since the previous frame. The runner reposts itself on each frame until
 * the scroller stops.
 */
package app.customtabs;

import android.content.Context;
import android.widget.OverScroller;

import app.photoview.PhotoViewAttacher;

public final class FlingRunner implements Runnable {
    public int lastX;

    public int lastY;
    public final Object attacher;
    public final Object scroller;

    @Override
    public final void run() {
        OverScroller scroller = (OverScroller) this.scroller;
        // computeScrollOffset advances the scroller, so once it returns false no further frame is
        // posted.
        if (scroller.isFinished() || !scroller.computeScrollOffset()) {
            return;
        }
        int currX = scroller.getCurrX();
        int currY = scroller.getCurrY();
        PhotoViewAttacher attacher = (PhotoViewAttacher) this.attacher;
        // The translation is last minus current; for example, if last is 100 and current is 80,
        // the image moves by +20. The first frame therefore moves by the difference from whatever
        // lastX and lastY held before it ran.
        attacher.matrix.postTranslate(this.lastX - currX, this.lastY - currY);
        attacher.applyMatrix();
        this.lastX = currX;
        this.lastY = currY;
        attacher.imageView.postOnAnimation(this);
    }

    public FlingRunner(PhotoViewAttacher attacher, Context context) {
        this.attacher = attacher;
        this.scroller = new OverScroller(context);
    }
}
