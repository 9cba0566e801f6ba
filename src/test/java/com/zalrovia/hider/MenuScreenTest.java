/*
 * Opens MenuScreen on the headless game and taps its actors by their index in the stage. Tests
 * check which screen follows, which PlayServices calls are recorded, that the sound toggle is
 * saved and read by screens made afterwards, and that the chosen skin circles the play button and
 * cycles colour when tapped.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Arrays;

import org.junit.Test;

public class MenuScreenTest extends GameHarness {
    // the menu's actors in the order MenuScreen adds them
    static final int PLAYER = 0, PLAY = 3, SOUND = 5, CREDITS = 6, SHOP = 7, RATE = 8, SCORES = 9, ACHIEVEMENTS = 10;


    MenuScreen menu() {
        MenuScreen menu = new MenuScreen(game);
        return open(menu, () -> menu.clicking);
    }

    @Test
    public void buttonsOpenTheirScreensOrCallPlayServicesAndStay() {
        // Each row opens a fresh menu, since a tap that leads to another screen leaves the old
        // menu.
        Object[][] screens = {{PLAY, GameScreen.class}, {CREDITS, CreditsScreen.class}, {SHOP, ShopScreen.class}};
        for (Object[] row : screens) {
            MenuScreen menu = menu();
            tap(menu.uiStage, menu.uiStage.getActors().get((Integer) row[0]));
            screen((Class<?>) row[1]);
        }
        // These buttons only call PlayServices and keep the menu, so the test waits for clicking
        // between taps.
        int[] external = {RATE, SCORES, ACHIEVEMENTS};
        MenuScreen menu = menu();
        for (int button : external) {
            tap(menu.uiStage, menu.uiStage.getActors().get(button));
            until(() -> menu.clicking);
        }
        assertSame(menu, game.getScreen());
        assertEquals(Arrays.asList("rateGame", "showScore", "showAchievement"), calls);
    }

    @Test
    public void soundToggleSwapsIconSetsMusicAndIsSavedForTheNextScreen() {
        MenuScreen menu = menu();
        // With sound on the music starts at 0.5 times 0.9, that is 0.45.
        verify(menu.bgMusic).setVolume(0.5f * 0.9f);
        ImageButton sound = (ImageButton) menu.uiStage.getActors().get(SOUND);
        tap(menu.uiStage, sound);
        // Reading with a default of true shows the false was written by the tap.
        assertFalse(prefs().getBoolean("sounds", true));
        assertSame(menu.soundOffTxt, ((TextureRegionDrawable) sound.getStyle().imageUp).getRegion());
        verify(menu.bgMusic).setVolume(0f);
        // Screens made after the toggle read the saved setting and start at volume 0.
        assertEquals(0f, new GameScreen(game).volume, 0);
        assertEquals(0f, menu().volume, 0);

        tap(menu.uiStage, sound);
        // Here the default is false, so true shows the second tap saved it.
        assertTrue(prefs().getBoolean("sounds", false));
        assertSame(menu.soundOnTxt, ((TextureRegionDrawable) sound.getStyle().imageUp).getRegion());
        verify(menu.bgMusic).setVolume(0.5f);
        assertEquals(0.5f, new RestartScreen(game, 0).volume, 0);
    }

    @Test
    public void chosenSkinSwingsRoundThePlayButtonAndTappingCyclesItsColour() {
        // Skin 4 is saved before the menu opens, so it loads the atlas region player04.
        prefs().putInteger("player", 4).flush();
        MenuScreen menu = menu();
        assertEquals("player04", ((AtlasRegion) menu.playerTxt).name);
        float x = menu.player.getX(), y = menu.player.getY();
        frames(20);
        // After 20 frames both coordinates have moved, x by more than one unit.
        assertNotEquals(x, menu.player.getX(), 1);
        assertNotEquals(y, menu.player.getY(), 0.01);
        // The player's distance from the screen centre equals the length of the rotateX, rotateY
        // offset within half a unit, so it keeps its radius while it swings.
        float dx = menu.player.getX() + menu.player.getWidth() / 2 - menu.width / 2;
        float dy = menu.player.getY() - menu.player.getHeight() / 2 - menu.height / 2;
        assertEquals(Math.hypot(menu.rotateX, menu.rotateY), Math.hypot(dx, dy), 0.5);

        // Five taps step through red, yellow, green and blue, and the fifth returns to white; 31
        // frames let each change finish.
        Color[] cycle = {menu.red, menu.yellow, menu.green, menu.blue, Color.WHITE};
        for (Color expected : cycle) {
            tap(menu.uiStage, menu.uiStage.getActors().get(PLAYER));
            frames(31);
            assertEquals(expected, menu.player.getColor());
        }
    }
}
