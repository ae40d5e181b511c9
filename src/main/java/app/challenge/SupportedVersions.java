/*
 * Publishes a fixed set of two version strings built with Kotlin's setOf.
 */
package app.challenge;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SupportedVersions {

    public static final Set<String> VERSIONS = SetsKt.setOf(new String[]{"2.2.0", "2.1.0"});
}
