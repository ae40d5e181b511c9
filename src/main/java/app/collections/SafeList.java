package app.collections;

import java.util.List;

import markers.ReadOnlyMarker;

/**
 * A List that also carries ReadOnlyMarker; it declares no methods of its own.
 */
public abstract interface SafeList extends List, ReadOnlyMarker
{
}
