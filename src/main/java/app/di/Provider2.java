/*
 * Provider interface that extends the injected Provider type without adding methods.
 */
package app.di;

import inject.Provider;

public interface Provider2 extends Provider {}
