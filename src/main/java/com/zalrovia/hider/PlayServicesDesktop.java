/*
 * Implements every PlayServices method with no backend behind it. Each method only prints a line
 * to standard output naming the call, and isSignedIn always returns false. Code that calls through
 * the interface can therefore run unchanged on a desktop build, and the console shows which calls
 * were made.
 */
package com.zalrovia.hider;

/**
 * Keeps no state, so one instance can serve any number of callers.
 */
public class PlayServicesDesktop implements PlayServices
{
	@Override
	public void signIn()
	{
		System.out.println("DesktopGoogleServies: signIn()");		
	}

	@Override
	public void signOut() 
	{
		System.out.println("DesktopGoogleServies: signOut()");
	}

	@Override
	public void rateGame()
	{
		System.out.println("DesktopGoogleServices: rateGame()");
	}

	@Override
	public void unlockAchievement01()
	{
		// All twenty-two achievement methods print this same text, so the console shows that an
		// unlock happened but not which one.
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	
	@Override
	public void unlockAchievement02()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	
	@Override
	public void unlockAchievement03()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement04()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement05()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement06()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement07()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement08()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement09()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement10()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement11()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement12()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement13()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement14()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement15()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement16()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement17()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement18()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement19()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement20()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement21()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void unlockAchievement22()
	{
		System.out.println("DesktopGoogleServices: unlockAchievement()");
	}
	@Override
	public void submitScore(int highScore, int gamemode) 
	{
		// Only highScore appears in the output, and gamemode is not used.
		System.out.println("DesktopGoogleServies: submitScore(" + highScore + ")");
	}

	@Override
	public void submitGamesPlayed(int gamesPlayed) 
	{
		// The line is printed under the same submitScore( label as submitScore, with the
		// games-played count as its value.
		System.out.println("DesktopGoogleServies: submitScore(" + gamesPlayed + ")");		
	}

	@Override
	public void showAchievement() 
	{
		// This only prints a line; no achievement view is opened.
		System.out.println("DesktopGoogleServies: showAchievement()");		
	}

	@Override
	public void showScore() 
	{
		System.out.println("DesktopGoogleServies: showScores()");
	}

	@Override
	public boolean isSignedIn()
	{
		System.out.println("DesktopGoogleServies: isSignedIn()");
		// Because this is always false, any caller that checks sign-in first takes its signed-out
		// path on desktop.
		return false;
	}

	@Override
	public void shareScore(int score,String gamemode) 
	{
		// Prints fixed text, and neither score nor gamemode is used.
		System.out.println("SharedScoreLOL");
	}

	@Override
	public void downloadPloxter() 
	{
		// Prints only, so no download or store page is started from a desktop build.
		System.out.println("DesktopGoogleServices: downPlox()");
	}

	@Override
	public void downloadPixelRun() 
	{
		System.out.println("DesktopGoogleServices: downPixel()");
	}
}
