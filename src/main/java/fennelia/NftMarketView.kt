package fennelia

import app.base.BaseView

/** The NFT tools market (hoes and carts); its mint results come back to NftMarketActivity. */
interface NftMarketView : BaseView
