package startup

/**
 * Flags that live as long as the process.
 */
object ShowFlags {
    /** Set once the splash screen has scheduled its start-up task, so it is scheduled once per process. */
    @JvmField
    var shown = false
}
