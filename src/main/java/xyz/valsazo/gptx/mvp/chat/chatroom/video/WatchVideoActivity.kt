package xyz.valsazo.gptx.mvp.chat.chatroom.video

import android.net.Uri
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.base.BasePresenter
import app.base.DefaultPresenter
import app.util.DisplayUtils
import app.util.ViewUtils
import com.google.android.exoplayer2.ui.PlayerView
import app.imageutil.CommonUtils
import playback.VideoPlayerListener
import app.viewbinding.VideoPlayerBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import xyz.valsazo.gptx.R
import xyz.valsazo.gptx.widgets.common.title.StatusBarView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.gyf.immersionbar.ImmersionBar
// ExoPlayer's internals as the shrunk build inlined them; the code below uses its public API.
/*
import analytics.EmptyResult
import androidx.compose.ui.platform.a2_2
import com.fasterxml.jackson.annotation.i0_2
import com.google.android.exoplayer2.IllegalSeekPositionException
import com.google.android.exoplayer2.b0_2
import com.google.android.exoplayer2.b1_2
import com.google.android.exoplayer2.b2_2
import com.google.android.exoplayer2.c0
import com.google.android.exoplayer2.d1_2
import com.google.android.exoplayer2.f0_2
import com.google.android.exoplayer2.k0_2
import com.google.android.exoplayer2.n1_2
import com.google.android.exoplayer2.q0_2
import com.google.android.exoplayer2.s0_2
import com.google.android.exoplayer2.s_2
import com.google.android.exoplayer2.t0_2
import com.google.android.exoplayer2.v0_2
import com.google.android.exoplayer2.w0_2
import com.google.android.exoplayer2.x0_2
import com.google.common.collect.ImmutableList
import events.VoiceCallTimer
import meter.ChatView
import source.PlayableMediaSource
import source.PlaylistShuffleOrder
import text.CaptionGroup
import util.CreateCharacterPresenter
import util.NetworkUtils
import java.util.Collections
import java.util.Random
import java.util.UUID
*/

class WatchVideoActivity : BaseActivity() {

/*
    private lateinit var mPlayer: c0
*/
    private lateinit var mPlayer: ExoPlayer
    private var videoUrl = ""
    private var coverUrl = ""

    /**
     * mPlayer is lateinit; if initView never ran, reading it here throws
     * UninitializedPropertyAccessException before super.onDestroy.
     */
    override fun onDestroy() {
        val exoPlayer = mPlayer
/*
        exoPlayer.O()
        exoPlayer.A.e(1, exoPlayer.v())
        exoPlayer.J(null)

        val cueGroup = CaptionGroup.EMPTY
        val startPositionUs = exoPlayer.g0.r
        exoPlayer.b0 = CaptionGroup(startPositionUs, ImmutableList.of())
        val releasedPlayer = mPlayer
        val sb = StringBuilder("Release ")
        sb.append(Integer.toHexString(System.identityHashCode(releasedPlayer)))
        sb.append(" [ExoPlayerLib/2.19.1] [")
        sb.append(NetworkUtils.deviceInfo)
        sb.append("] [")
        val exoPlayerLibraryInfo = k0_2.a
        val registeredModules = synchronized(k0_2::class.java) {
            k0_2.b
        }
        sb.append(registeredModules)
        sb.append("]")
        CreateCharacterPresenter.log("ExoPlayerImpl", sb.toString())
        releasedPlayer.O()
        // The held audio track is released and cleared only below SDK 21; on newer versions this
        // step is skipped.
        if (NetworkUtils.sdkVersion < 21) {
            val audioTrack = releasedPlayer.O
            if (audioTrack != null) {
                audioTrack.release()
                releasedPlayer.O = null
            }
        }

        releasedPlayer.z.k(false)
        releasedPlayer.B.b(false)
        releasedPlayer.C.b(false)
        val audioFocusManager = releasedPlayer.A
        audioFocusManager.c = null

        audioFocusManager.a()
        if (!releasedPlayer.k.y()) {
            releasedPlayer.l.l(10, VoiceCallTimer(8))
        }
        releasedPlayer.l.k()
        // A null token removes every pending callback and message, so none of them run after the
        // player is released.
        releasedPlayer.i.a.removeCallbacksAndMessages(null)
        val analyticsCollector = releasedPlayer.t
        val listener = releasedPlayer.r
        val collector = analyticsCollector as ChatView
        collector.dispatcher.z(listener)
        val getLoadingInternalState = releasedPlayer.g0
        if (getLoadingInternalState.o) {
            releasedPlayer.g0 = getLoadingInternalState.a()
        }
        var prepareInternal = releasedPlayer.g0.f(1)
        releasedPlayer.g0 = prepareInternal
        prepareInternal = prepareInternal.b(prepareInternal.b)
        releasedPlayer.g0 = prepareInternal
        prepareInternal.p = prepareInternal.r
        releasedPlayer.g0.q = 0L
        val analyticsListener = releasedPlayer.r
        val analytics = analyticsListener as EmptyResult
        val handler = analytics.handler
        i0_2.G(handler)

        handler.post(androidx.activity.d_2(analytics, 24))
        releasedPlayer.h.a()
        releasedPlayer.E()
        // The surface is released once and the field nulled, so a later pass finds null and skips
        // it.
        val surface = releasedPlayer.Q
        if (surface != null) {
            surface.release()
            releasedPlayer.Q = null
        }

        releasedPlayer.b0 = CaptionGroup.EMPTY

*/
        // ExoPlayer's own release does the teardown the lines above inlined.
        exoPlayer.release()

        // Runs last, after all player teardown above.
        super.onDestroy()
    }

    override fun createPresenter(): BasePresenter<*> {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_watch_video, null, false)
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.btn_close
        val btnClose = ViewFinder.findChildViewById<ImageView>(view, R.id.btn_close)
        if (btnClose != null) {
            missingId = R.id.exo_player_view
            val exoPlayerView = ViewFinder.findChildViewById<PlayerView>(view, R.id.exo_player_view)
            if (exoPlayerView != null) {
                missingId = R.id.iv_video_cover
                val ivVideoCover = ViewFinder.findChildViewById<ImageView>(view, R.id.iv_video_cover)
                if (ivVideoCover != null) {
                    missingId = R.id.status_view
                    if (ViewFinder.findChildViewById<StatusBarView>(view, R.id.status_view) != null) {
                        return VideoPlayerBinding(view as ConstraintLayout, btnClose, exoPlayerView, ivVideoCover)
                    }
                }
            }
        }
        // Only the first missing view is reported; later ids are never looked up.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onReady() {}

    override fun initView() {
        initImmersiveStatusBar()

        val views = binding as VideoPlayerBinding
        val exoPlayerView = views.exoPlayerView
/*
        ViewUtils.setBottomMargin(exoPlayerView, DisplayUtils.dpToPx(20) + com.gyf.immersionbar.a(this).c)
*/
        ViewUtils.setBottomMargin(exoPlayerView, DisplayUtils.dpToPx(20) + ImmersionBar.getNavigationBarHeight(this))

/*
        ViewUtils.singleClick(views.btnClose, com.stripe.android.uicore.elements.c_2(this, 23))
*/
        ViewUtils.singleClick(views.btnClose) { finish() }

        CommonUtils.loadUrl(views.ivVideoCover, this.coverUrl)

/*
        val playerBuilder = s_2(this)

        // The flag is checked while still unset and then set, so reusing this builder hands false
        // to the check.
        i0_2.C(!playerBuilder.t)

        playerBuilder.t = true

        val exoPlayer = c0(playerBuilder)
        mPlayer = exoPlayer

        views.exoPlayerView.player = exoPlayer

        // videoUrl defaults to "" and is never null, and Uri.parse never returns null, so
        // localConfiguration is always built, even for an empty url.
        val uri = Uri.parse(this.videoUrl)

        val clippingBuilder = q0_2()

        val uriBundle = a2_2()
        val streamKeys = Collections.emptyList<Nothing>()

        val requestMetadata = x0_2.d
        val adTagUri = uriBundle.e as Uri?
        val drmConfiguration = uriBundle.d as UUID?

        i0_2.C(adTagUri == null || drmConfiguration != null)

        val localConfiguration = if (uri != null) w0_2(
            uri, null,
            if (drmConfiguration != null) t0_2(
                uriBundle
            ) else null,
            null, streamKeys, null, ImmutableList.of(), null
        ) else null

        val mediaItem = b1_2(
            "", s0_2(clippingBuilder),
            localConfiguration,
            v0_2(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -3.4028235E38f,
                -3.4028235E38f
            ),
            d1_2.U0, requestMetadata
        )

        val player = mPlayer

        val mediaSourceList = ImmutableList.of(mediaItem)

        player.O()

        val sample = ArrayList<PlayableMediaSource>()
        for (element in mediaSourceList) {
            sample.add(player.q.a(element))
        }

        player.O()
        player.u(player.g0)
        player.r()

        player.G++
        val isLoading = player.o
        // Clears every existing entry and rebuilds the shuffle indices without them.
        if (!isLoading.isEmpty()) {
            val stopInternal = isLoading.size
            // Removing from the end keeps the indices of the entries not yet removed unchanged.
            for (playbackInfo in stopInternal - 1 downTo 0) {
                isLoading.removeAt(playbackInfo)
            }

            val trackSelector = player.L
            val loadControl = trackSelector.indices
            // Sized on the assumption that exactly stopInternal indices fall in [0, stopInternal);
            // otherwise the writes below go out of bounds.
            val recentPlaybackInfoCriteria = IntArray(loadControl.size - stopInternal)
            var recentPlaybackInfo = 0

            for (mediaSourceHolders in loadControl.indices) {
                val criteria = loadControl[mediaSourceHolders]

                // Removed entries are dropped, and surviving non-negative indices shift down by
                // stopInternal; e.g. [2, 0, 3, 1] with stopInternal 2 becomes [0, 1].
                if (criteria >= 0 && criteria < stopInternal) {
                    recentPlaybackInfo++
                    continue
                }

                recentPlaybackInfoCriteria[mediaSourceHolders - recentPlaybackInfo] =
                    if (criteria >= 0) {
                        criteria - stopInternal
                    } else {
                        criteria
                    }
            }
            // The new order is seeded from the old order's random, so it continues from the same
            // random source.
            val randomSeed = trackSelector.random.nextLong()
            val random = Random(randomSeed)
            player.L = PlaylistShuffleOrder(recentPlaybackInfoCriteria, random)
        }

        val isPrepared = ArrayList<n1_2>()
        for (i in sample.indices) {
            val mediaSourceHolder = sample.get(i)
            val holder = n1_2(
                mediaSourceHolder,
                player.p
            )
            isPrepared.add(holder)

            val uid = holder.b
            // Inserted at position i, so the new entries keep the order of sample.
            isLoading.add(
                i,
                b0_2(holder.a.o, uid)
            )
        }
        player.L = player.L.withInserted(isPrepared.size)

        val timeline = b2_2(isLoading, player.L)
        if (!timeline.q()) {
            val windowCount = timeline.i
            if (-1 >= windowCount) {
                throw IllegalSeekPositionException(timeline, -1, -9223372036854775807L)
            }
        }

        val startWindowIndex = timeline.a(player.F)
        val myPlayWhenReady = player.g0
        val periodPosition = player.A(timeline, startWindowIndex, -9223372036854775807L)
        var playbackState: Int

        val myPlaybackInfo = player.z(myPlayWhenReady, timeline, periodPosition)
        playbackState = myPlaybackInfo.e
        // With a start index set and a state other than 1, the state becomes 4 when the timeline
        // is empty (q()) or the index is past its last window, and 2 otherwise.
        if (startWindowIndex != -1 && playbackState != 1) {
            playbackState = if (timeline.q() || startWindowIndex >= timeline.i) 4 else 2
        }

        val newPlaybackInfo = myPlaybackInfo.f(playbackState)

        val startPositionUs = NetworkUtils.msToUs(-9223372036854775807L)

        val trackSelector2 = player.L

        val tMediaSources = f0_2(isPrepared, trackSelector2, startWindowIndex, startPositionUs)

        val message = player.k.k.a(17, tMediaSources)
        message.b()

        val isSameItem = !player.g0.b.a.equals(newPlaybackInfo.b.a) && !player.g0.a.q()

        player.M(newPlaybackInfo, 0, 1, isSameItem, 4, player.s(newPlaybackInfo), -1, false)

        val focusState = VideoPlayerListener(this)
        player.l.a(focusState)

        player.C()

        player.O()
        val focusCommand = player.A.e(player.w(), true)
        // The second argument is 1 only when focusCommand is 1, and 2 for every other value.
        player.L(
            focusCommand,
            if (focusCommand != 1) 2 else 1, true
        )
*/
        // The player of the video at videoUrl, shown in the player view; it starts once ready.
        val player = ExoPlayer.Builder(this).build()
        mPlayer = player
        views.exoPlayerView.player = player
        player.setMediaItem(MediaItem.fromUri(Uri.parse(this.videoUrl)))
        player.addListener(VideoPlayerListener(this))
        player.prepare()
        player.playWhenReady = true
    }

    override fun readIntentData() {
        // Missing extras default to "", so both fields are never null.
        this.coverUrl = intent?.getStringExtra("extra_video_cover_url") ?: ""
        this.videoUrl = intent?.getStringExtra("extra_video_url") ?: ""
    }
}
