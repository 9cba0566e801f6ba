package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class RestartScreenTest {
    // the restart screen's actors in the order RestartScreen adds them
    static final int BACK = 0, RESTART = 2, SHOP = 4, SOUND = 5, RATE = 6, MORE = 7;

    GameHarness harness;
    HiderGame game;

    @Before
    public void start() throws Exception {
        harness = new GameHarness();
        game = harness.start();
    }

    RestartScreen restart() {
        RestartScreen restart = new RestartScreen(game, 3);
        game.setScreen(restart);
        harness.until(() -> restart.clicking);
        return restart;
    }

    @Test
    public void showsTheRecordAndEachButtonLeadsOn() {
        harness.prefs().putInteger("Record", 12).flush();
        assertEquals("Record: 12", restart().recordLabel.getText().toString());
        Object[][] buttons = {{RESTART, GameScreen.class}, {BACK, MenuScreen.class}, {SHOP, ShopScreen.class},
                {MORE, PromotionScreen.class}};
        for (Object[] row : buttons) {
            RestartScreen restart = restart();
            GameHarness.tap(restart.uiStage, restart.uiStage.getActors().get((Integer) row[0]));
            harness.screen((Class<?>) row[1]);
        }
        restart();
        when(harness.input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
        harness.screen(MenuScreen.class);
    }

    @Test
    public void rateStaysAndSoundToggleIsSaved() {
        RestartScreen restart = restart();
        GameHarness.tap(restart.uiStage, restart.uiStage.getActors().get(RATE));
        harness.until(() -> restart.clicking);
        assertSame(restart, game.getScreen());
        assertEquals(Arrays.asList("rateGame"), harness.calls);

        GameHarness.tap(restart.uiStage, restart.uiStage.getActors().get(SOUND));
        assertFalse(harness.prefs().getBoolean("sounds", true));
        assertFalse(new MenuScreen(game).music);
    }
}
