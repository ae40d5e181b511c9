package playback

import android.view.View
import app.viewbinding.VideoPlayerBinding
import com.google.android.exoplayer2.Player
import xyz.valsazo.gptx.mvp.chat.chatroom.video.WatchVideoActivity

/**
 * The video screen's player listener: the video's cover stays over the player until the player
 * shows its first frame.
 */
class VideoPlayerListener(private val activity: WatchVideoActivity) : Player.Listener {

    override fun onRenderedFirstFrame() {
        (activity.binding as VideoPlayerBinding).ivVideoCover.visibility = View.GONE
    }
}
