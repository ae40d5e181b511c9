package fennelia

import app.base.BasePresenter
import app.base.BaseView

/**
 * The NFT market's presenter. The screen sends its mint request itself; the presenter carries the
 * screen (view) that the request's observer reports to.
 */
class NftMarketPresenter(view: BaseView) : BasePresenter<BaseView>(view)
