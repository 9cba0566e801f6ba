/*
 * Opens ShopScreen with the money and the count of owned skins set in preferences, skin 1 always
 * owned, and taps skins in its scroll pane by number. Tests check that an owned skin is chosen,
 * that a locked skin costs its price or is refused, and which achievement a purchase unlocks.
 */
package com.zalrovia.hider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ShopScreenTest extends GameHarness {

    ShopScreen shop(int money, int owned) {
        // Players holds how many skins are owned, and unlocked1 marks skin 1 as owned.
        prefs().putInteger("Money", money).putInteger("Players", owned).putBoolean("unlocked1", true).flush();
        ShopScreen shop = new ShopScreen(game);
        return open(shop, () -> shop.clicking);
    }

    void tapSkin(ShopScreen shop, int skin) {
        Table skins = (Table) ((ScrollPane) shop.uiStage.getActors().get(0)).getActor();
        // Children count from 0, so skin n is child n - 1.
        tap(shop.uiStage, skins.getChildren().get(skin - 1));
    }

    @Test
    public void anOwnedSkinIsChosenAndBackLeadsToTheMenu() {
        prefs().putBoolean("unlocked3", true).flush();
        // Skin 3 is owned, so a tap chooses it, saves player 3 and returns to the menu.
        tapSkin(shop(0, 2), 3);
        assertEquals(3, prefs().getInteger("player"));
        screen(MenuScreen.class);

        ShopScreen shop = shop(0, 2);
        tap(shop.uiStage, shop.uiStage.getActors().get(1));
        screen(MenuScreen.class);
        assertEquals(3, prefs().getInteger("player"));
    }

    @Test
    public void aLockedSkinIsBoughtForItsPriceAndTooLittleMoneyIsRefused() {
        Sound refused = game.manager.get("shop/notEnough.ogg", Sound.class);
        // Pairs of skin and price: skin 2 costs 25, 3 costs 50, 5 costs 75 and 7 costs 100.
        int[][] prices = {{2, 25}, {3, 50}, {5, 75}, {7, 100}};
        for (int[] price : prices) {
            // One coin short: the refusal sound plays, nothing is unlocked or charged and the shop
            // stays.
            ShopScreen shop = shop(price[1] - 1, 1);
            tapSkin(shop, price[0]);
            verify(refused).play(anyFloat());
            assertFalse(prefs().getBoolean("unlocked" + price[0]));
            assertEquals(price[1] - 1, prefs().getInteger("Money"));
            assertSame(shop, game.getScreen());
            clearInvocations(refused);

            // Four over the price: 4 coins remain, Players goes from 1 to 2 and the skin is
            // chosen.
            tapSkin(shop(price[1] + 4, 1), price[0]);
            verify(refused, never()).play(anyFloat());
            assertTrue(prefs().getBoolean("unlocked" + price[0]));
            assertEquals(4, prefs().getInteger("Money"));
            assertEquals(2, prefs().getInteger("Players"));
            assertEquals(price[0], prefs().getInteger("player"));
            screen(MenuScreen.class);
        }
    }

    @Test
    public void owningTwoThreeFourSixOrNineSkinsUnlocksItsAchievement() {
        // Skins owned before the purchase and the call expected: buying the fourth gives none and
        // the tenth gives none, while 2, 3, 4, 6 and 9 owned give 01 to 05.
        Object[][] counts = {{1, "unlockAchievement01"}, {2, "unlockAchievement02"}, {3, "unlockAchievement03"},
                {4, null}, {5, "unlockAchievement04"}, {8, "unlockAchievement05"}, {9, null}};
        for (Object[] count : counts) {
            calls.clear();
            // Skin 12 is locked again for each case, so every tap buys it with the 100 coins
            // given.
            prefs().remove("unlocked12");
            tapSkin(shop(100, (Integer) count[0]), 12);
            assertEquals("owned before: " + count[0], count[1] == null ? Collections.emptyList()
                    : Arrays.asList(count[1]), calls);
        }
    }
}
