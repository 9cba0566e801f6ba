/*
 * Plays rounds of GameScreen with a Dice in place of its random source, so whether a coin appears,
 * where, and the enemy's height are fixed. touch() stubs the harness Input with a touch given in
 * world coordinates and renders two frames; tests then render until the score, screen or flag they
 * wait for. Results come from the round's fields, the saved preferences and the PlayServices calls
 * the harness records.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;

public class GameScreenTest extends GameHarness {
    /**
     * Index of the prompt among the round's UI actors; tapping it starts the round, and
     * ScreenLifecycleTest uses it too.
     */
    static final int PROMPT = 8;

    /** Decides GameScreen's random draws: coin or not, the coin's place, the enemy's height. */
    static class Dice extends Random {
        /**
         * coin is returned for every draw with bound 2; it is 1 by default, and tests set it to 0
         * to make a coin appear.
         */
        int coin = 1, coinX, coinY;

        @Override
        public int nextInt(int bound) {
            // Bounds 768 and 1152 give the coin's x and y; any other bound returns its largest
            // value, so nextInt(10) gives 9.
            return bound == 2 ? coin : bound == 768 ? coinX : bound == 1152 ? coinY : bound - 1;
        }
    }

    Dice dice = new Dice();

    /** A round as the menu opens it, with the enemy on its top lane and the prompt tapped. */
    GameScreen round() {
        GameScreen round = new GameScreen(game);
        game.setScreen(round);
        // The dice replace the random source after setScreen, so later draws of the round come
        // from them.
        round.rn = dice;
        // 1440 is the harness screen height, so the enemy's top edge sits at the top of the world.
        round.enemy.setY(1440 - round.enemyHeight);
        tap(round.uiStage, round.uiStage.getActors().get(PROMPT));
        assertTrue(round.clicking);
        return round;
    }

    /**
     * Screen y grows downward, so world y is flipped: world 200 becomes screen 1240, while 720
     * stays 720.
     */
    void touch(float worldX, float worldY) {
        when(input.isTouched()).thenReturn(true);
        when(input.getX()).thenReturn((int) worldX);
        when(input.getY()).thenReturn((int) (1440 - worldY));
        frames(2);
    }

    @Test
    public void aRoundScoresPassesPaysCoinsAndEndsOnAHitWithTheRecordSaved() {
        // With coin 0 a coin is out as soon as the score reaches 1.
        dice.coin = 0;
        GameScreen round = round();
        until(() -> round.score == 1);
        assertTrue(round.isMoneyActive);
        frames(25);
        assertEquals(Color.GOLD, round.player.getColor());

        // The first touch grabs the player at its starting centre, 480 by 720; the second drags it
        // 10 units inside the coin's lower-left corner.
        touch(480, 720);
        touch(round.moneyRec.x + 10, round.moneyRec.y + 10);
        assertEquals(1, round.money);
        // Dragging into the middle of the enemy's top lane ends the round with a hit.
        touch(480, 1440 - round.enemyHeight / 2);
        RestartScreen restart = screen(RestartScreen.class);

        verify(game.manager.get("explosion.ogg", Sound.class)).play(1f);
        assertEquals(1, prefs().getInteger("Record"));
        assertEquals(1, prefs().getInteger("Money"));
        assertEquals(1, prefs().getInteger("GamesPlayed"));
        // Arguments are recorded in Arrays.toString form, so a call with 1 and 1 appears as
        // submitScore[1, 1].
        assertEquals(Arrays.asList("submitScore[1, 1]", "submitGamesPlayed[1]"), calls);
        assertEquals("Record: 1", restart.recordLabel.getText().toString());
    }

    @Test
    public void backKeyReturnsToTheMenuKeepingTheCoinsPickedUp() {
        dice.coin = 0;
        GameScreen round = round();
        until(() -> round.score == 1);
        touch(480, 720);
        touch(round.moneyRec.x + 10, round.moneyRec.y + 10);
        pressBackToMenu();
        assertEquals(1, prefs().getInteger("Money"));
    }

    @Test
    public void aPlayerLeftWhereItStartedIsStillHit() {
        GameScreen round = round();
        // The enemy is centred on y 720, the player's starting height, with no touch at all.
        round.enemy.setY(720 - round.enemyHeight / 2);
        screen(RestartScreen.class);
    }

    @Test
    public void aTouchAwayFromThePlayerAfterLettingGoDoesNotMoveIt() {
        GameScreen round = round();
        // The player is held, released, then a touch lands far away; x stays at 480 minus half the
        // player's size, where it started.
        touch(480, 720);
        when(input.isTouched()).thenReturn(false);
        frames(2);
        touch(100, 200);
        assertEquals(480 - round.playerSize / 2, round.player.getX(), 0.01);
    }

    /** Frames of the pass that starts when the score reaches the given value. */
    int passFrames(GameScreen round, int score) {
        // Waits for one score change so counting starts at a pass boundary, then sets the score
        // one below the target so the next pass scores exactly that value; frames are counted
        // while it holds.
        int before = round.score;
        until(() -> round.score != before);
        round.score = score - 1;
        until(() -> round.score == score);
        int frames = 0;
        while (round.score == score) {
            game.render();
            frames++;
        }
        return frames;
    }

    @Test
    public void passesShortenByAQuarterSecondEveryFivePointsDownToHalfASecond() {
        GameScreen round = round();
        // Pairs of score and expected pass length in seconds: 2.5 at 5, 2.25 at 6, 2 at 15, 1.75
        // at 16, 0.75 at 40, and 0.5 from 41 on, still 0.5 at 300.
        float[][] tiers = {{5, 2.5f}, {6, 2.25f}, {15, 2f}, {16, 1.75f}, {40, 0.75f}, {41, 0.5f}, {300, 0.5f}};
        for (float[] tier : tiers) {
            // Seconds over DELTA give frames: 2.5 s is 75 frames and 0.5 s is 15, with 3 frames of
            // slack.
            assertEquals("score " + tier[0], tier[1] / DELTA, passFrames(round, (int) tier[0]), 3);
        }
    }

    @Test
    public void coinsAppearOnlyWhenDrawnAndNoneIsOutAndPayOnce() {
        GameScreen round = round();
        until(() -> round.score == 1);
        // coin is still 1 here, so no coin is drawn for this pass.
        assertFalse(round.isMoneyActive);

        dice.coin = 0;
        dice.coinX = 300;
        dice.coinY = 800;
        until(() -> round.score == 2);
        assertTrue(round.isMoneyActive);
        // drawn onto the score circle, so pushed a quarter screen to the left
        assertEquals(396 - 240, round.moneyInGame.getX(), 0.01);
        assertEquals(944, round.moneyInGame.getY(), 0.01);

        // A coin is still out, so the new x of 600 is not used and the coin stays at 156.
        dice.coinX = 600;
        until(() -> round.score == 3);
        assertEquals(156, round.moneyInGame.getX(), 0.01);

        touch(480, 720);
        touch(round.moneyRec.x + 10, round.moneyRec.y + 10);
        // Thirty more frames show the coin pays only once and is then hidden.
        frames(30);
        assertEquals(1, round.money);
        assertEquals("1", round.moneyLabel.getText().toString());
        assertFalse(round.moneyInGame.isVisible());
    }

    @Test
    public void aHitUnlocksTheRecordScoreAndGamesPlayedAchievements() {
        // score, record, games played before, achievements expected
        Object[][] cases = {
                {9, 0, 0, ""}, {10, 9, 0, "06"}, {25, 0, 0, "06 07"}, {35, 0, 0, "06 07 08"},
                {50, 0, 0, "06 07 08 09"}, {60, 60, 0, ""}, {0, 0, 0, "10"},
                {1, 5, 99, "11"}, {1, 5, 249, "12"}, {1, 5, 499, "13"}, {1, 5, 999, "14"}, {1, 5, 100, ""}};
        // Each case gets a fresh round; the expected text lists the numbers of the unlock calls,
        // in order, made by the hit.
        for (Object[] c : cases) {
            GameScreen round = round();
            round.score = (Integer) c[0];
            round.record = (Integer) c[1];
            round.gamesPlayed = (Integer) c[2];
            calls.clear();
            // Putting the player's circle just inside the enemy's corner makes the next frame
            // register a hit.
            round.playerCircle.set(round.enemy.getX() + 1, round.enemy.getY() + 1, 10);
            game.render();
            List<String> unlocked = new ArrayList<>();
            // Stripping the prefix turns unlockAchievement06 into 06, matching the expected text.
            for (String call : calls) unlocked.add(call.replace("unlockAchievement", ""));
            assertEquals(Arrays.toString(c), c[3], String.join(" ", unlocked));
        }
    }
}
