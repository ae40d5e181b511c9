/*
 * Does all its work once, in the static initializer: it creates several digest objects and helper
 * objects keyed by algorithm name, and sets RESERVED to zero. No field holds any of these objects
 * afterwards.
 */
package app.crypto2;

import androidx.compose.animation.core.a2_2;

import com.google.firebase.sessions.k_2;
import com.stripe.android.view.f2_2;
import com.stripe.android.view.v2_2;
import com.stripe.android.view.x1_2;

import digests.MD5Digest;
import digests.SHA1Digest;
import digests.SHA224Digest;
import digests.SHA256Digest;
import digests.SHA384Digest;
import digests.SHA3Digest;
import digests.SHA512Digest;
import digests.SHAKEDigest;

import java.util.HashMap;

public abstract class DigestRegistry {

    public static final int RESERVED;

    static {
        RESERVED = 0;
        // The map is filled but not kept.
        HashMap fastMap = new HashMap();
        MD5Digest mD5Digest = new MD5Digest();
        // The first three digests each get a fresh word array of 16, 80 and 64 ints before reset
        // is called on them.
        mD5Digest.words = new int[16];
        mD5Digest.reset();
        fastMap.put("MD5", new k_2(0));
        SHA1Digest sHA1Digest = new SHA1Digest();
        sHA1Digest.words = new int[80];
        sHA1Digest.reset();
        fastMap.put("SHA-1", new a2_2(0));
        SHA224Digest sHA224Digest = new SHA224Digest();
        sHA224Digest.words = new int[64];
        sHA224Digest.reset();
        fastMap.put("SHA-224", new AppRouter(0));
        // SHA-256, SHA-384 and SHA-512 digests are only constructed and discarded, with no array
        // assignment or reset.
        new SHA256Digest();
        fastMap.put("SHA-256", new k_2(1));
        new SHA384Digest();
        fastMap.put("SHA-384", new a2_2(1));
        new SHA512Digest();
        fastMap.put("SHA-512", new AppRouter(1));
        // From here the keys come from getAlgorithmName on a digest built with the given bit size,
        // not from string literals.
        fastMap.put(new SHA3Digest(224).getAlgorithmName(), new k_2(2));
        fastMap.put(new SHA3Digest(256).getAlgorithmName(), new a2_2(2));
        fastMap.put(new SHA3Digest(384).getAlgorithmName(), new AppRouter(2));
        fastMap.put(new SHA3Digest(512).getAlgorithmName(), new x1_2(29));
        fastMap.put(new SHAKEDigest(128).getAlgorithmName(), new f2_2(29));
        fastMap.put(new SHAKEDigest(256).getAlgorithmName(), new v2_2(29));
    }
}
