/*
 * Declares the calls the game makes into a platform's sign-in, score, achievement, sharing and
 * promotion features, so each platform can provide its own class. PromotionScreen calls
 * downloadPloxter and downloadPixelRun through game.playServices. Each achievement has its own
 * method with no parameters, so adding one means adding a method here and in every implementing
 * class.
 */
package com.zalrovia.hider;

public interface PlayServices
{
	public void signIn();
	public void signOut();
	public void rateGame();
	public void showAchievement();
	/**
	 * The game mode is a String here, while submitScore takes it as an int.
	 */
	public void shareScore(int score, String gamemode);

	public void submitScore(int highScore, int gamemode);
	public void submitGamesPlayed(int gamesPlayed);

	public void showScore();

	/**
	 * Implementations answer this synchronously, so callers can branch on it in the same frame.
	 */
	public boolean isSignedIn();

	public void downloadPloxter();
	public void downloadPixelRun();

	// Achievements
	public void unlockAchievement01();
	public void unlockAchievement02();
	public void unlockAchievement03();
	public void unlockAchievement04();
	public void unlockAchievement05();
	public void unlockAchievement06();
	public void unlockAchievement07();
	public void unlockAchievement08();
	public void unlockAchievement09();
	public void unlockAchievement10();
	public void unlockAchievement11();
	public void unlockAchievement12();
	public void unlockAchievement13();
	public void unlockAchievement14();
	public void unlockAchievement15();
	public void unlockAchievement16();
	public void unlockAchievement17();
	public void unlockAchievement18();
	public void unlockAchievement19();
	public void unlockAchievement20();
	public void unlockAchievement21();
	public void unlockAchievement22();
	
}
