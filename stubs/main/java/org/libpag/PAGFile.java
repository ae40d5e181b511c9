// Stand-in for libpag's PAGFile (Tencent's PAG animation runtime, not served by any registry here):
// a loaded .pag animation. It keeps the asset's name and bytes; nothing is decoded, since the stand-in
// view draws no frames.
package org.libpag;

import android.content.res.AssetManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    private final String path;
    private final byte[] data;

    private PAGFile(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    /** Reads the asset at [path]; null when it cannot be read, as the real loader does. */
    public static PAGFile Load(AssetManager manager, String path) {
        if (manager == null || path == null) {
            return null;
        }
        try (InputStream in = manager.open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new PAGFile(path, out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    public String path() {
        return path;
    }

    public int size() {
        return data.length;
    }

    // Timing, as the digging screen sets it. The stand-in decodes nothing, so a file starts at one
    // second (in microseconds, the library's unit) until the app stretches it.
    private long duration = 1_000_000L;
    private int timeStretchMode;

    /** The animation's length in microseconds. */
    public long duration() {
        return duration;
    }

    /** Stretches (or shrinks) the animation to [duration] microseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** How a changed duration is applied (0 none, 1 scale, 2 repeat, 3 repeat inverted). */
    public void setTimeStretchMode(int mode) {
        this.timeStretchMode = mode;
    }

    public int timeStretchMode() {
        return timeStretchMode;
    }
}
