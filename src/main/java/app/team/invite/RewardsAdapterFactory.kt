/*
 * Supplier that returns a new TeamMemberRewardsAdapter on every invocation.
 */
package app.team.invite

import app.lifecycle3.TeamMemberRewardsAdapter

object RewardsAdapterFactory : () -> TeamMemberRewardsAdapter {

    override fun invoke(): TeamMemberRewardsAdapter =
        TeamMemberRewardsAdapter()
}
