/*
 * Opens the credits and promotion screens on the headless game and drives them with taps. Each
 * helper waits for the screen's clicking flag, which marks it ready for input, and leaves the
 * screen shown for the test.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Arrays;

import org.junit.Test;

public class CreditsAndPromotionTest extends GameHarness {

    CreditsScreen credits() {
        CreditsScreen credits = new CreditsScreen(game);
        return open(credits, () -> credits.clicking);
    }

    PromotionScreen promotion() {
        PromotionScreen promotion = new PromotionScreen(game);
        return open(promotion, () -> promotion.clicking);
    }

    @Test
    public void creditsScrollAndReturnToTheMenuByButtonOrBackKey() {
        CreditsScreen credits = credits();
        // Actor 0 is the button back to the menu and actor 1 the scroll pane, whose table holds
        // nine rows of credits.
        ScrollPane scroll = (ScrollPane) credits.uiStage.getActors().get(1);
        assertEquals(9, ((Table) scroll.getActor()).getChildren().size);
        tap(credits.uiStage, credits.uiStage.getActors().get(0));
        screen(MenuScreen.class);

        credits();
        pressBackToMenu();
    }

    @Test
    public void eachPromotionRowOpensItsStorePageAndBackLeadsToTheMenu() {
        PromotionScreen promotion = promotion();
        Table rows = (Table) ((ScrollPane) promotion.uiStage.getActors().get(1)).getActor();
        // Rows 1 and 3 are tapped; before the second tap the test waits for clicking again so the
        // screen accepts it.
        tap(promotion.uiStage, rows.getChildren().get(1));
        until(() -> promotion.clicking);
        tap(promotion.uiStage, rows.getChildren().get(3));
        until(() -> promotion.clicking);
        assertSame(promotion, game.getScreen());
        // The harness records each PlayServices call by method name, and these calls take no
        // arguments, so no argument list is appended.
        assertEquals(Arrays.asList("downloadPloxter", "downloadPixelRun"), calls);

        tap(promotion.uiStage, promotion.uiStage.getActors().get(0));
        screen(MenuScreen.class);
    }
}
