package app.team.members

/**
 * The team rewards screen's presenter is ItemLoaderPresenter (it loads the member pages);
 * ResponseObserver names it by its screen.
 */
typealias TeamMemberRewardsPresenter = app.lifecycle3.ItemLoaderPresenter
