package app.imageutil

import de.hdodenhof.circleimageview.CircleImageView

/** Loads [url] into this round avatar (see CommonUtils.loadCircleImage). */
fun CircleImageView.loadCircleImage(url: String?) {
    CommonUtils.loadCircleImage(this, url)
}
