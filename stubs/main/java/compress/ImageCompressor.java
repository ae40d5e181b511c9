// Stand-in for Luban's builder (top.zibin.luban.Luban.Builder, an image compressor; not served by
// any registry here), under the names the app's code calls. launch() compresses each input on a
// background thread: a picture the filter refuses, or one of at most leastSize KB, is passed on as
// it is; any other is scaled down by powers of two to at most 1280 px on its long side and written
// as a JPEG of quality 60 into targetDir, under the name renameListener gives (or its own). Results
// reach the listener on the main thread.
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import source.FileSource;

public class ImageCompressor {

    /** Decides whether the picture at path is compressed at all. */
    public interface Filter {
        boolean apply(String path);
    }

    /** The file name (without directory) the compressed copy of path gets. */
    public interface RenameListener {
        String rename(String path);
    }

    public interface Listener {
        void onStart();

        void onSuccess(File file);

        void onError(Throwable e);
    }

    private static final int MAX_SIDE = 1280;

    /** Pictures up to this many KB are not compressed. */
    public int leastSize = 100;
    public Context context;
    /** FileSource, File or path String entries. */
    public List<Object> inputs;
    public String targetDir;
    public Filter filter;
    public RenameListener renameListener;
    public Listener listener;

    private final Handler main = new Handler(Looper.getMainLooper());

    public void launch() {
        if (inputs == null || inputs.isEmpty()) {
            return;
        }
        if (listener != null) {
            main.post(listener::onStart);
        }
        new Thread(() -> {
            for (Object input : inputs) {
                try {
                    File out = compress(pathOf(input));
                    if (listener != null) {
                        main.post(() -> listener.onSuccess(out));
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        main.post(() -> listener.onError(e));
                    }
                }
            }
        }, "image-compress").start();
    }

    private static String pathOf(Object input) {
        if (input instanceof FileSource) {
            return ((FileSource) input).getPath();
        }
        if (input instanceof File) {
            return ((File) input).getAbsolutePath();
        }
        return String.valueOf(input);
    }

    private File compress(String path) throws Exception {
        File source = new File(path);
        if (filter != null && !filter.apply(path)) {
            return source;
        }
        if (source.length() <= leastSize * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + path);
        }
        File dir = new File(targetDir != null ? targetDir
                : (context != null ? context.getCacheDir().getAbsolutePath() : source.getParent()));
        dir.mkdirs();
        String name = renameListener != null ? renameListener.rename(path) : null;
        if (name == null || name.isEmpty()) {
            name = System.currentTimeMillis() + ".jpg";
        }
        File out = new File(dir, name);
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    // The plots room's names for the same settings (its upload task is this builder).

    public int getMode() {
        return leastSize;
    }

    public void setMode(int mode) {
        this.leastSize = mode;
    }

    public Context getOwner() {
        return context;
    }

    public void setOwner(Context owner) {
        this.context = owner;
    }

    public List<Object> getParts() {
        return inputs;
    }

    public void setParts(List<Object> parts) {
        this.inputs = parts;
    }

    public String getErrorParser() {
        return targetDir;
    }

    public void setErrorParser(String dir) {
        this.targetDir = dir;
    }

    public Filter getOnSuccess() {
        return filter;
    }

    public void setOnSuccess(Filter filter) {
        this.filter = filter;
    }

    public RenameListener getOnError() {
        return renameListener;
    }

    public void setOnError(RenameListener renameListener) {
        this.renameListener = renameListener;
    }

    public Listener getOnComplete() {
        return listener;
    }

    public void setOnComplete(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        launch();
    }
}
