/*
 * Abstract base that adds an immutable name to BaseEntry. The depth argument is accepted but not
 * stored, and hasContext is passed on to BaseEntry.
 */
package app.model;

import app.base.BaseEntry;

public abstract class NamedBase extends BaseEntry {

    public final String name;

    public NamedBase(String name, int depth, boolean hasContext) {
        super(hasContext);
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
