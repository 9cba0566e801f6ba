/*
 * Opens RestartScreen for a score of 3 and checks the record label read from preferences, where
 * each button leads, the BACK key, and that rate keeps the screen while the sound toggle is saved
 * for the next screen.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;


import java.util.Arrays;

import org.junit.Test;

public class RestartScreenTest extends GameHarness {
    // the restart screen's actors in the order RestartScreen adds them
    static final int BACK = 0, RESTART = 2, SHOP = 4, SOUND = 5, RATE = 6, MORE = 7;


    RestartScreen restart() {
        RestartScreen restart = new RestartScreen(game, 3);
        return open(restart, () -> restart.clicking);
    }

    @Test
    public void showsTheRecordAndEachButtonLeadsOn() {
        // The record is saved before the screen is made, since the label reads it then.
        prefs().putInteger("Record", 12).flush();
        assertEquals("Record: 12", restart().recordLabel.getText().toString());
        Object[][] buttons = {{RESTART, GameScreen.class}, {BACK, MenuScreen.class}, {SHOP, ShopScreen.class},
                {MORE, PromotionScreen.class}};
        for (Object[] row : buttons) {
            // A fresh screen per row, since each tap here leaves the restart screen.
            RestartScreen restart = restart();
            tap(restart.uiStage, restart.uiStage.getActors().get((Integer) row[0]));
            screen((Class<?>) row[1]);
        }
        restart();
        pressBackToMenu();
    }

    @Test
    public void rateStaysAndSoundToggleIsSaved() {
        RestartScreen restart = restart();
        tap(restart.uiStage, restart.uiStage.getActors().get(RATE));
        until(() -> restart.clicking);
        assertSame(restart, game.getScreen());
        assertEquals(Arrays.asList("rateGame"), calls);

        tap(restart.uiStage, restart.uiStage.getActors().get(SOUND));
        assertFalse(prefs().getBoolean("sounds", true));
        // A menu made after the toggle reads the saved setting and has its music off.
        assertFalse(new MenuScreen(game).music);
    }
}
