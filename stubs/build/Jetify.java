// Stand-in for the Android Gradle plugin's Jetifier (android.enableJetifier), which plain Maven does
// not have: rewrites, in place, the classes of library jars that were built against the old Android
// Support Library so that they use the AndroidX classes this app ships instead. Only the names that
// the libraries here use are mapped (SmartRefreshLayout's kernel is built against the Support Library).
// A jar without such references is left untouched.
//
// Run with the JDK's source launcher: java Jetify.java <classes.jar>...
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

public class Jetify {

    /** Old name (or package prefix) to new, longest first where one contains another. */
    private static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/", "androidx/core/view/");
        MAP.put("android/support/v4/content/", "androidx/core/content/");
        MAP.put("android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        MAP.put("android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout");
        MAP.put("android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout");
    }

    public static void main(String[] args) throws IOException {
        for (String arg : args) {
            Path jar = Path.of(arg);
            if (jetify(jar)) {
                System.out.println("jetified " + jar);
            }
        }
    }

    /** Rewrites [jar] when one of its classes names a Support Library class; true if it did. */
    static boolean jetify(Path jar) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean changed = false;
        try (JarInputStream in = new JarInputStream(Files.newInputStream(jar))) {
            Manifest manifest = in.getManifest();
            try (JarOutputStream jarOut = manifest == null ? new JarOutputStream(out) : new JarOutputStream(out, manifest)) {
                JarEntry entry;
                while ((entry = in.getNextJarEntry()) != null) {
                    byte[] data = in.readAllBytes();
                    if (entry.getName().endsWith(".class")) {
                        byte[] rewritten = rewriteClass(data);
                        changed |= rewritten != data;
                        data = rewritten;
                    }
                    JarEntry copy = new JarEntry(entry.getName());
                    copy.setTime(entry.getTime());
                    jarOut.putNextEntry(copy);
                    jarOut.write(data);
                    jarOut.closeEntry();
                }
            }
        }
        if (changed) {
            Path tmp = Files.createTempFile(jar.getParent(), "jetify", ".jar");
            Files.write(tmp, out.toByteArray());
            Files.move(tmp, jar, StandardCopyOption.REPLACE_EXISTING);
        }
        return changed;
    }

    /** The class with every mapped name in its constant pool replaced; [data] itself when none is. */
    static byte[] rewriteClass(byte[] data) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(data.length + 256);
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt()); // magic
        out.writeShort(in.readUnsignedShort()); // minor
        out.writeShort(in.readUnsignedShort()); // major
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: { // Utf8
                    String value = in.readUTF();
                    String mapped = map(value);
                    changed |= !mapped.equals(value);
                    out.writeUTF(mapped);
                    break;
                }
                case 3: case 4: // Integer, Float
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6: // Long, Double take two slots
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20: // Class, String, MethodType, Module, Package
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15: // MethodHandle
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 9: case 10: case 11: case 12: case 17: case 18: // refs, NameAndType, (Invoke)Dynamic
                    out.writeInt(in.readInt());
                    break;
                default:
                    throw new IOException("unknown constant pool tag " + tag);
            }
        }
        if (!changed) {
            return data;
        }
        copyRest(in, out);
        out.flush();
        return buffer.toByteArray();
    }

    private static void copyRest(InputStream in, DataOutputStream out) throws IOException {
        in.transferTo(out);
    }

    private static String map(String value) {
        if (!value.contains("android/support/") && !value.contains("android.support.")) {
            return value;
        }
        String result = value;
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            result = result.replace(e.getKey(), e.getValue());
            result = result.replace(e.getKey().replace('/', '.'), e.getValue().replace('/', '.'));
        }
        return result;
    }
}
