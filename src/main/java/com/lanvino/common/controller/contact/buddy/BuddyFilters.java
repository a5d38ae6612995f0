/*
 * Predicate objects over buddies that share the IBuddyFilter interface. Online needs a presence
 * whose status is neither offline nor unknown. The team variants test isTeamBuddy, and the
 * combined filters AND the online test with a team test. Every filter except All rejects a null
 * buddy.
 */
package com.lanvino.common.controller.contact.buddy;

import com.lanvino.common.controller.presence.Presence;

public class BuddyFilters
{
	public static class All implements IBuddyFilter
	{
		@Override
		public boolean apply(Buddy aBuddy)
		{
			return true;
		}
	}

	public static class Online implements IBuddyFilter
	{
		@Override
		public boolean apply(Buddy aBuddy)
		{
			return aBuddy != null 
				&& aBuddy.getPresence() != null 
				&& !Presence.isOfflineOrUnknown(aBuddy.getPresence().getStatus());
		}
	}

	public static class NonTeam implements IBuddyFilter
	{
		@Override
		public boolean apply(Buddy aBuddy)
		{
			return aBuddy != null
					? !aBuddy.isTeamBuddy()
					: false;
		}
	}

	public static class NonTeamOnline implements IBuddyFilter
	{
		private Online online = new Online();
		private NonTeam nonTeam = new NonTeam();

		@Override
		public boolean apply(Buddy aBuddy)
		{
			// Both parts reject null, so a null buddy yields false here and in TeamOnline.
			return online.apply(aBuddy) && nonTeam.apply(aBuddy);
		}
	}

	public static class Team implements IBuddyFilter
	{
		@Override
		public boolean apply(Buddy aBuddy)
		{
			return aBuddy != null
					? aBuddy.isTeamBuddy()
					: false;
		}
	}

	public static class TeamOnline implements IBuddyFilter
	{
		private Online online = new Online();
		private Team team = new Team();

		@Override
		public boolean apply(Buddy aBuddy)
		{
			return team.apply(aBuddy) && online.apply(aBuddy);
		}
	}

	/**
	 * Interface of buddies filters
	 */
	public interface IBuddyFilter
	{
		boolean apply(Buddy aBuddy);
	}
}
