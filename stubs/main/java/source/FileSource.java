// Stand-in for Luban's file input (top.zibin.luban InputStreamProvider over a File; Luban is not
// served by any registry here), under the name the app's code calls: one picture to compress.
package source;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileSource {
    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }
}
