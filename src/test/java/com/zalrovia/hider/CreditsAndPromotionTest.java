package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class CreditsAndPromotionTest {
    GameHarness harness;
    HiderGame game;

    @Before
    public void start() throws Exception {
        harness = new GameHarness();
        game = harness.start();
    }

    CreditsScreen credits() {
        CreditsScreen credits = new CreditsScreen(game);
        game.setScreen(credits);
        harness.until(() -> credits.clicking);
        return credits;
    }

    PromotionScreen promotion() {
        PromotionScreen promotion = new PromotionScreen(game);
        game.setScreen(promotion);
        harness.until(() -> promotion.clicking);
        return promotion;
    }

    @Test
    public void creditsScrollAndReturnToTheMenuByButtonOrBackKey() {
        CreditsScreen credits = credits();
        ScrollPane scroll = (ScrollPane) credits.uiStage.getActors().get(1);
        assertEquals(9, ((Table) scroll.getActor()).getChildren().size);
        GameHarness.tap(credits.uiStage, credits.uiStage.getActors().get(0));
        harness.screen(MenuScreen.class);

        credits();
        when(harness.input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
        harness.screen(MenuScreen.class);
    }

    @Test
    public void eachPromotionRowOpensItsStorePageAndBackLeadsToTheMenu() {
        PromotionScreen promotion = promotion();
        Table rows = (Table) ((ScrollPane) promotion.uiStage.getActors().get(1)).getActor();
        GameHarness.tap(promotion.uiStage, rows.getChildren().get(1));
        harness.until(() -> promotion.clicking);
        GameHarness.tap(promotion.uiStage, rows.getChildren().get(3));
        harness.until(() -> promotion.clicking);
        assertSame(promotion, game.getScreen());
        assertEquals(Arrays.asList("downloadPloxter", "downloadPixelRun"), harness.calls);

        GameHarness.tap(promotion.uiStage, promotion.uiStage.getActors().get(0));
        harness.screen(MenuScreen.class);
    }
}
