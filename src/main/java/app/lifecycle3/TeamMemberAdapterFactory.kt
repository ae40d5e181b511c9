/*
 * Creates a new TeamMemberRewardsAdapter on every call, as a no-argument function object.
 */
package app.lifecycle3

object TeamMemberAdapterFactory : () -> TeamMemberRewardsAdapter {
    override fun invoke(): TeamMemberRewardsAdapter = TeamMemberRewardsAdapter()
}
