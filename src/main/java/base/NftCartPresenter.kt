package base

import app.base.BasePresenter
import app.base.BaseView

/**
 * Presenter of the NFT market's cart page (FenneLiaFragment). The page reads the cached mine
 * detail and mints through its NftMarketActivity, so no request starts here.
 */
class NftCartPresenter(view: BaseView) : BasePresenter<BaseView>(view)
