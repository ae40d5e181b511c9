/*
 * Combines raw java.util.List with Kotlin's KMappedMarker and declares no members of its own.
 */
package app.collections;

import java.util.List;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract interface SafeList extends List, KMappedMarker
{
}
