/*
 * Checks that the game opens on LogoScreen, still shows it one frame short of five seconds, and
 * then reaches MenuScreen.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameStartTest extends GameHarness {
    @Test
    public void logoFadesToTheMenuOnceAssetsAreLoadedAndFiveSecondsPassed() {
        assertTrue(game.getScreen() instanceof LogoScreen);
        // 5 / DELTA is 150 frames, so this renders 149.
        frames((int) (5 / DELTA) - 1);
        assertTrue(game.getScreen() instanceof LogoScreen);
        screen(MenuScreen.class);
    }
}
