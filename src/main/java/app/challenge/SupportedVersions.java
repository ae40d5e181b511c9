package app.challenge;

import java.util.Set;

import kotlin.collections.v0_2;

public final class SupportedVersions {

    /**
     * Matching is by exact string, so "2.2" would not match "2.2.0".
     */
    public static final Set<String> VERSIONS = v0_2.d(new String[]{"2.2.0", "2.1.0"});
}
