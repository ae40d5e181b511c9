package dordevik

/** [SheetPresenter] that ignores every request. */
class NoOpSheetPresenter : SheetPresenter {
    /**
     * Empty body: requests are dropped and no result is reported.
     */
    override fun present(
        dordeVikSessionClientSecret: String,
        publishableKey: String,
        stripeAccountId: String?
    ) {
    }
}
