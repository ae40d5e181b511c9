/*
 * Draws an animated voice-recording waveform: a rounded background panel centred in the view, with
 * a centred row of 28 bars whose heights pulse. The constructor builds the bars and a main-thread
 * handler. onSizeChanged sends the first tick, and each tick recomputes bar heights, redraws, and
 * schedules the next about 16 ms later. Other code feeds the microphone level and the stop signal
 * as messages 3 and 4 through the same handler. Detaching from the window drops every queued
 * message, which ends the loop.
 */
package xyz.valsazo.gptx.mvp.chat.widgets.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Random;

import app.ui.voice.WaveBar;

import app.util.FontUtils;

public class AudioRecordWaveView extends View {

    /**
     * Bound to the main looper with onWaveTick as its callback, so ticks and level updates run on
     * the UI thread.
     */
    public final Handler handler;

    public final Paint barPaint;

    public final ArrayList<WaveBar> waves = new ArrayList<>();

    public AudioRecordWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // relative height of each bar
        float[] scales = {
            0.2f, 0.3f, 0.4f, 0.5f, 0.4f, 0.3f,
            0.6f, 0.8f, 0.6f, 0.3f, 0.4f, 0.5f, 0.4f, 0.3f, 0.2f,
            0.3f, 0.4f, 0.5f, 0.4f, 0.3f, 0.6f, 0.8f, 0.6f, 0.3f, 0.4f, 0.5f, 0.4f, 0.3f
        };

        barPaint = new Paint();
        barPaint.setColor(Color.WHITE);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setStrokeJoin(Paint.Join.ROUND);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.TRANSPARENT);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setAntiAlias(true);
        // 8 dp converted to pixels and rounded; with density 2.75 this is (int)(22 + 0.5) = 22.
        cornerRadius = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setTextSize((int) (14 * context.getResources().getDisplayMetrics().density + 0.5f));
        textPaint.setAntiAlias(true);
        Typeface typeface = FontUtils.regularTypeface();
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
        waves.clear();
        for (int i = 0; i < scales.length; i++) {
            float scale = scales[i];
            // Each bar's full height is 20 px times its scale, so 0.2 gives 4 and 0.8 gives 16.
            // The rect is centred on 0 so onDraw can place it by translation alone.
            int height = (int) (20.0f * scale);
            RectF rect = new RectF(-barWidth / 2, -height / 2, barWidth / 2, height / 2);
            WaveBar bar = new WaveBar();
            bar.animating = true;
            bar.scale = 1.0f;
            bar.startScale = 0.0f;
            bar.duration = 0;
            bar.maxHeight = height;
            bar.rect = rect;
            // A random phase from 0 to height-1 ms keeps the bars from pulsing in step. The
            // smallest scale here gives height 4, but a scale under 0.05 would make height 0 and
            // nextInt throw.
            bar.offset = new Random().nextInt(height);
            bar.scale = scale;
            // Duration is inversely proportional to scale: 0.2 gives 5 x 400 = 2000 ms per half
            // cycle and 0.8 gives 500 ms, so short bars pulse slowly and tall ones fast.
            bar.duration = (int) ((1f / scale) * animDuration);
            waves.add(bar);
        }
        handler = new Handler(Looper.getMainLooper(), this::onWaveTick);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clearing every message stops the 16 ms frame loop, which would otherwise keep
        // invalidating a detached view.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Message 1 (sent when the view gets its size) moves every animating bar one frame on: each
     * pulses between startScale and scale of its height over its own duration, shifted by its
     * offset, eased by the interpolator. It then asks for the next frame.
     */
    private boolean onWaveTick(Message msg) {
        if (msg.what == 3 && msg.obj instanceof Integer) {
            // Message 3 carries the microphone level (0 to 100): louder speech raises the floor
            // the bars pulse from.
            float level = Math.min(100, Math.max(0, (Integer) msg.obj)) / 100f;
            // Clamping turns 150 into 1.0, which pins every animating bar at full height, and
            // turns -5 into 0.
            for (WaveBar wave : waves) {
                wave.startScale = level;
            }
            return true;
        }
        if (msg.what == 4) {
            // Message 4 stops the wave where it is; the bars keep their last heights.
            for (WaveBar wave : waves) {
                wave.animating = false;
            }
            // Removing the pending tick ends the frame loop; a later message 1 restarts it, but
            // bars with animating off are skipped and keep their heights.
            handler.removeMessages(1);
            return true;
        }
        if (msg.what != 1) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        for (WaveBar wave : waves) {
            // Stopped bars are left untouched, and so is any bar whose non-positive duration would
            // make the modulo below divide by zero.
            if (!wave.animating || wave.duration <= 0) {
                continue;
            }
            // Folds time into a triangle wave: cycle runs from 0 to 2*duration-1, and t rises from
            // 0 to 1 in the first half and falls back in the second. With duration 500 and
            // now+offset 12700, cycle is 700 and t is 2 - 1.4 = 0.6.
            long cycle = (now + wave.offset) % (2L * wave.duration);
            float t = cycle < wave.duration ? cycle / (float) wave.duration : 2f - cycle / (float) wave.duration;
            float eased = interpolator.getInterpolation(t);
            // The bar spans from startScale of maxHeight up to the full maxHeight; with maxHeight
            // 16, startScale 0.5 and eased 0.5, height is 16 x 0.75 = 12.
            float height = wave.maxHeight * (wave.startScale + (1f - wave.startScale) * eased);
            wave.rect.top = -height / 2;
            wave.rect.bottom = height / 2;
        }
        invalidate();
        // Dropping any queued tick before queueing the next keeps a single loop running, even when
        // message 1 arrives again from onSizeChanged.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 16);
        return true;
    }

    public static final int[] BAR_HEIGHTS = { 15, 20, 25, 30, 25, 20, 15 };

    public final int barWidth = 8;

    public final int barGap = 10;

    public final int animDuration = 400;

    public Interpolator interpolator = new BounceInterpolator();

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // Moving the origin to the view centre lets the background span width (52% of the view)
        // across and the full height, and puts bar rects centred on 0 on the middle line.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        canvas.drawRoundRect(-width / 2, -getHeight() / 2, width / 2, getHeight() / 2, cornerRadius, cornerRadius, backgroundPaint);
        String text = null;
        if (!TextUtils.isEmpty(text)) {
            Rect bounds = this.bounds;
            int tw = bounds.height() / 2;
            int tr = bounds.width() / 2;
            canvas.drawText(text, width / 2 - (int) (35 * getContext().getResources().getDisplayMetrics().density + 0.5f), tw, textPaint);
        }
        // Shifts left by half the row so the bars centre on the middle: 28 bars give startX 13.5
        // and a pitch of 8 + 10 = 18 px, so the first bar sits 243 px left of centre and each draw
        // steps 18 px right.
        float startX = (waves.size() - 1) * 1.0f / 2;
        float offset = barWidth + barGap;
        canvas.translate(-startX * offset, 0);
        for (WaveBar wave : waves) {
            canvas.drawRoundRect(wave.rect, 5, 5, barPaint);
            canvas.translate(offset, 0);
        }
        canvas.restore();
    }

    public int width = 0;

    public final Rect bounds = new Rect();

    public final Paint textPaint;

    public final float widthRatio = 0.52f;

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A 1000 px wide view gives a 520 px background. This is also where the first tick is
        // sent, so animation starts only once the view has a size.
        width = (int) (widthRatio * w);
        handler.sendEmptyMessage(1);
    }

    public final String cancelColor = "#F85050";

    public final String normalColor = "#C8FFCF";

    public final Paint backgroundPaint;

    public void setCancel(boolean isCancel) {
        // backgroundPaint starts transparent, so the panel stays invisible until this is first
        // called.
        if (isCancel) {
            backgroundPaint.setColor(Color.parseColor(cancelColor));
        } else {
            backgroundPaint.setColor(Color.parseColor(normalColor));
        }
    }

    public int cornerRadius = 8;

    public int progress = 0;

    public boolean cancel = false;

    /** Set when the recording ends; stopIndex is then the last bar drawn. */
    public boolean stopped;

    public int stopIndex;

    /** The recording overlay's names for the bars and for the handler that takes messages 3 and 4. */
    public ArrayList<WaveBar> getAmplitudes() {
        return waves;
    }

    /**
     * This and getUpdateHandler return the same handler, so messages sent through either reach
     * onWaveTick.
     */
    public Handler getWaveHandler() {
        return handler;
    }

    public Handler getUpdateHandler() {
        return handler;
    }
}
