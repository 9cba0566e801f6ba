/*
 * Walks from the menu through shop, menu, a round, restart and promotion back to a menu, and
 * checks that the counts of managed shaders and textures are back where they were. It also resizes
 * each screen to 1080 by 1920 and checks its background still covers the whole screen.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

public class ScreenLifecycleTest extends GameHarness {

    /** Lets the screen's opening fade end, taps one of its actors and waits for the next screen. */
    <T> T tapOn(Stage stage, int actor, Class<T> next) {
        // Twenty frames let the opening fade end before the tap is taken.
        frames(20);
        tap(stage, stage.getActors().get(actor));
        return screen(next);
    }

    @Test
    public void leavingEachScreenReleasesWhatItMade() {
        MenuScreen menu = screen(MenuScreen.class);
        // Counted on the first menu; the walk ends on a new menu, so equal counts mean the screens
        // in between released what they made.
        int shaders = ShaderProgram.getNumManagedShaderPrograms(), textures = Texture.getNumManagedTextures();
        ShopScreen shop = tapOn(menu.uiStage, MenuScreenTest.SHOP, ShopScreen.class);
        // Actor 1 of the shop is its button back to the menu.
        menu = tapOn(shop.uiStage, 1, MenuScreen.class);
        GameScreen round = tapOn(menu.uiStage, MenuScreenTest.PLAY, GameScreen.class);
        tap(round.uiStage, round.uiStage.getActors().get(GameScreenTest.PROMPT));
        // Tapping the prompt starts the round, and the circle inside the enemy's corner makes the
        // next frame a hit.
        round.playerCircle.set(round.enemy.getX() + 1, round.enemy.getY() + 1, 10);
        RestartScreen restart = screen(RestartScreen.class);
        PromotionScreen promotion = tapOn(restart.uiStage, RestartScreenTest.MORE, PromotionScreen.class);
        tapOn(promotion.uiStage, 0, MenuScreen.class);
        assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    /** After a resize to a 9:16 screen the background still covers all of it. */
    void assertBackgroundCovers(Screen screen, Stage background) {
        screen.resize(1080, 1920);
        // Applying the viewport first makes project use the new size.
        background.getViewport().apply();
        Actor image = background.getActors().first();
        Vector2 low = background.getViewport().project(new Vector2(image.getX(), image.getY()));
        Vector2 high = background.getViewport().project(new Vector2(image.getRight(), image.getTop()));
        // Both corners must lie within a pixel of the screen edges or beyond them.
        assertTrue(screen + ": " + low + " " + high, low.x < 1 && low.y < 1 && high.x > 1079 && high.y > 1919);
    }

    @Test
    public void everyBackgroundCoversATallScreen() {
        MenuScreen menu = new MenuScreen(game);
        assertBackgroundCovers(menu, menu.bgStage);
        GameScreen round = new GameScreen(game);
        assertBackgroundCovers(round, round.bgStage);
        RestartScreen restart = new RestartScreen(game, 0);
        assertBackgroundCovers(restart, restart.bgStage);
        ShopScreen shop = new ShopScreen(game);
        assertBackgroundCovers(shop, shop.bgStage);
        PromotionScreen promotion = new PromotionScreen(game);
        assertBackgroundCovers(promotion, promotion.bgStage);
        CreditsScreen credits = new CreditsScreen(game);
        assertBackgroundCovers(credits, credits.bgStage);
    }
}
