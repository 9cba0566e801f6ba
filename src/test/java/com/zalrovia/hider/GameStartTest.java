package com.zalrovia.hider;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameStartTest {
    @Test
    public void logoFadesToTheMenuOnceAssetsAreLoadedAndFiveSecondsPassed() throws Exception {
        GameHarness harness = new GameHarness();
        HiderGame game = harness.start();
        assertTrue(game.getScreen() instanceof LogoScreen);
        harness.frames((int) (5 / GameHarness.DELTA) - 1);
        assertTrue(game.getScreen() instanceof LogoScreen);
        harness.screen(MenuScreen.class);
    }
}
