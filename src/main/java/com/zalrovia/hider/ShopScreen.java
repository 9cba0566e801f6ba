/*
 * Runs the character shop: it reads the money balance, the sound setting and the count of unlocked
 * players from the "Info" preferences, then builds a scrolling three-column grid of twelve player
 * slots under a back button and a money readout. Unlocked slots spin, and tapping one stores it as
 * the chosen player. Locked slots show a price; tapped with enough money, they deduct the cost,
 * save the unlock, fire any count-based achievement and play a particle burst. The shared clicking
 * flag stays false until the entry fade ends and is cleared by the first accepted action, so at
 * most one exit fade to MenuScreen starts per visit.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.zalrovia.hider.Assets.Fonts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class ShopScreen extends ScreenAdapter {

    /**
     * bgStage holds only the full-screen background; uiStage holds every control and is the input
     * processor.
     */
    Stage bgStage, uiStage, lolStage;

    /**
     * World size of uiStage's viewport, read once in stagePrep; the layout below is built from
     * fractions of these.
     */
    float width, height;

    private Texture bg;

    /**
     * Gate for every tap and the back key: the entry fade's final action sets it true, and
     * whichever action is accepted first sets it false, so a second tap during a fade starts
     * nothing.
     */
    boolean clicking = false;
    HiderGame game;

    OrthographicCamera camera;

    Preferences prefs;
    /**
     * In-memory copy of the stored "Money" value; a purchase updates it and the label before
     * writing it back.
     */
    private int playerMoney;

    /**
     * The "sounds" preference; it only decides the volume, so with it off, sounds are still played
     * at zero volume.
     */
    boolean music;
    float volume;

    /**
     * Count of unlocked players from the "Players" preference, default 1; each purchase increments
     * it and checkAchievement reads it.
     */
    int numer;

    //Player textures
    private TextureRegion player01, player02, player03, player04, player05, player06, player07, player08, player09, player10, player11, player12;
    private TextureRegion shopLocked25, shopLocked25_2, shopLocked50, shopLocked50_2, shopLocked75, shopLocked75_2, shopLocked100, shopLocked100_2;
    private Texture backTxt, backTxt2, moneyTxt, barrier;

    /**
     * Burst played at a newly bought slot; it is drawn after the stages, so it appears above the
     * UI.
     */
    private ParticleEffect pe;

    //constructor
    public ShopScreen(HiderGame game) {
        this.game = game;

        // Stops the Android back key from leaving the app, so update can poll it and fade out to
        // the menu instead.
        Gdx.input.setCatchBackKey(true);

        //game camera
        camera = new OrthographicCamera(960, 1440);

        //get all the stored values
        prefs = Gdx.app.getPreferences("Info");
        playerMoney = prefs.getInteger("Money", 0);

        music = prefs.getBoolean("sounds", true);

        numer = prefs.getInteger("Players", 1);

        //prepare assets
        loadAssets();

        // loadAssets must run first, because stagePrep wraps the textures and atlas regions it
        // fills.
        stagePrep();//prepare stage

        pe = new ParticleEffect();
        // The second handle is the directory searched for the effect's images, here the internal
        // root.
        pe.load(Gdx.files.internal("explosionShop.p"), Gdx.files.internal(""));
    }

    public void draw() {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0, 0, 0, 1);

        camera.update();

        // camera is also uiStage's camera, so the particle effect drawn with this projection
        // shares the stage's coordinates.
        game.batcher.setProjectionMatrix(camera.combined);

        game.batcher.enableBlending();
        game.batcher.begin();
        {
            // Each viewport is applied before its stage draws because the stages use different
            // viewports and cameras: the background's FillViewport may crop, while the UI's
            // ExtendViewport widens.
            bgStage.getViewport().apply();
            bgStage.act();
            bgStage.draw();

            uiStage.getViewport().apply();
            uiStage.act();
            uiStage.draw();
        }
        game.batcher.end();

        // The effect is drawn in its own pass after the UI so it lies on top, and the frame delta
        // advances it.
        game.batcher.begin();
        pe.draw(game.batcher, Gdx.graphics.getDeltaTime());
        game.batcher.end();
    }

    public void update() {

        // The key is polled every frame, so clearing clicking is what keeps a held key from
        // queuing a new fade on each frame.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && clicking) {

            touched.play(volume);
            clicking = false;
            uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new MenuScreen(game));
                    // Runs after the 0.5 second fade, once the menu is set, releasing this
                    // screen's stages and effect; textures and sounds come from game.manager and
                    // are not disposed here.
                    dispose();
                }
            })));
            bgStage.addAction(fadeOut(0.5f));
        }
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void resize(int width, int height) {

        bgStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);

        // The UI stage uses this camera; it is put back at the centre of the fixed 960 by 1440
        // camera size after each viewport update.
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
    }

    @Override
    public void dispose() {
        bgStage.dispose();
        uiStage.dispose();
        lolStage.dispose();
        pe.dispose();
    }

    private void stagePrep() {
        // The UI stage shares the screen's camera, which resize recentres; width and height are
        // taken from its world size right after it is built.
        uiStage = new Stage(new ExtendViewport(960, 1440, camera));
        width = uiStage.getViewport().getWorldWidth();
        height = uiStage.getViewport().getWorldHeight();

        Gdx.input.setInputProcessor(uiStage);

        // Stored in a field because update plays it too; the other two sounds are only needed by
        // the slot listeners.
        touched = game.manager.get("touched.ogg", Sound.class);
        final Sound notEnough = game.manager.get("shop/notEnough.ogg", Sound.class);
        final Sound unlocked = game.manager.get("shop/unlocked.ogg", Sound.class);

        if (music) volume = 0.5f;
        else volume = 0.0f;

        float size;

        // size is the world width in portrait and the world height in landscape, judged from the
        // window's pixel size; buttons and slots are fractions of it. For example, with size 960
        // the back button is 192 units square and each slot is 240.
        if(Gdx.graphics.getWidth() <= Gdx.graphics.getHeight()) size = width;
        else size = height;

        //Go back button
        final ImageButton back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTxt)), new TextureRegionDrawable(new TextureRegion(backTxt2)));
        back.setSize(size / 5, size / 5);
        back.setOrigin(back.getWidth() / 2, back.getHeight() / 2);
        // Places the back button a quarter of its size in from the left and top edges: a 192 unit
        // button sits at x 48, with its top edge 48 below the top.
        back.setPosition(back.getWidth() * 0.25f, height - back.getHeight() * 1.25f);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    // ImageButton is a group, which ignores rotation unless transform is on, so
                    // this must come before the spin.
                    back.setTransform(true);
                    back.addAction(rotateBy(360, 2));
                    uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(new MenuScreen(game));
                            dispose();
                        }
                    })));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        //Money holder
        final Image money = new Image(new TextureRegionDrawable(new TextureRegion(moneyTxt)));
        money.setSize(size / 7, size / 7);
        // Mirrors the back button's left margin on the right and centres the coin vertically on
        // the back button; widths are used for heights since both are square.
        money.setPosition(width - back.getX() - money.getWidth(), back.getY() + back.getWidth() / 2 - money.getWidth() / 2);

        //Actual money
        BitmapFont mainFont = Fonts.myFont;
        Label.LabelStyle mainStyle = new Label.LabelStyle(mainFont, Color.WHITE);
        final Label moneyText = new Label(playerMoney + "", mainStyle);
        moneyText.setAlignment(Align.right);
        // Right-aligned so the amount ends at the coin's left edge whatever its digit count.
        moneyText.setPosition(money.getX() - moneyText.getWidth(), money.getY() + money.getHeight() / 2 - moneyText.getHeight() / 2);
        moneyText.setFontScale(1.25f);

        //Players
        Table players = new Table();
        // Slots 1 to 12 fill rows of three, with a new row after each multiple of 3, giving four
        // rows.
        for (int i = 1; i <= 12; i++) {

            // A slot counts as unlocked only if its "unlocked" key is stored as true; a missing
            // key reads as false.
            if (prefs.getBoolean("unlocked" + i)) {
                final int playerNumber = i;
                final Image player = new Image(new TextureRegionDrawable(getPlayerTexture(i)));
                player.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        if (clicking) {
                            touched.play(volume);
                            clicking = false;
                            player.addAction(color(Color.WHITE));
                            // Flushing here writes the selection at once, before the fade and
                            // screen change.
                            prefs.putInteger("player", playerNumber).flush();
                            uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new MenuScreen(game));
                                    dispose();
                                }
                            })));
                            bgStage.addAction(fadeOut(0.5f));
                        }
                    }
                });
                // Origin at the centre of the size/4 cell, so the endless spin and the shrink to
                // 75 percent turn about the slot's middle; an Image applies its own rotation and
                // scale when drawn.
                player.setOrigin(size / 4 / 2, size / 4 / 2);
                // Unlocked slots rest tinted light gray; the tapped one turns white as it is
                // chosen.
                player.addAction(color(Color.LIGHT_GRAY));
                player.addAction(forever(rotateBy(360, 10)));

                // Each cell is a quarter of size square, padded by a fortieth of the height above
                // and below and a thirty-fifth of the width on each side.
                players.add(player).size(size / 4, size / 4).pad(height / 40, width / 35, height / 40, width / 35);

                if (i % 3 == 0) players.row();

                player.addAction(scaleBy(-0.25f, -0.25f));

            } else {
                final int playerNumber = i;
                final ImageButton player = getLockedBtn(playerNumber);

                player.addListener(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {

                        // The money check and the clicking gate share one condition, so the else
                        // branch also plays the not-enough sound when a locked slot is tapped
                        // during a fade.
                        if (playerMoney >= getCost(playerNumber) && clicking) {

                            clicking = false;

                            unlocked.play(volume);

                            // Example: with 60 coins, buying slot 3 at a cost of 50 leaves 10,
                            // which is shown at once and saved.
                            playerMoney = playerMoney - getCost(playerNumber);
                            moneyText.setText(playerMoney + "");
                            prefs.putBoolean("unlocked" + playerNumber, true);
                            prefs.putInteger("Money", playerMoney);

                            numer++;
                            prefs.putInteger("Players", numer);
                            checkAchievement();

                            // This flush also commits the unlock, balance and count written above,
                            // so the whole purchase is saved together.
                            prefs.putInteger("player", playerNumber).flush();

                            // The locked button is reused in place: swapping its style to the
                            // player image turns it into the bought player, spinning and shrunk
                            // like the unlocked slots.
                            ImageButton.ImageButtonStyle buttonStyle = new ImageButton.ImageButtonStyle();
                            buttonStyle.imageUp = new TextureRegionDrawable(getPlayerTexture(playerNumber));
                            player.setStyle(buttonStyle);
                            player.setOrigin(size / 4 / 2, size / 4 / 2);
                            player.setTransform(true);
                            player.addAction(forever(rotateBy(360, 10)));
                            player.addAction(scaleBy(-0.25f, -0.25f));

                            clicking = false;
                            // This fade lasts 2.5 seconds, against 0.5 for the other exits, and
                            // the burst plays while it runs.
                            uiStage.addAction(sequence(fadeOut(2.5f, Interpolation.linear), run(new Runnable() {
                                @Override
                                public void run() {
                                    game.setScreen(new MenuScreen(game));
                                    dispose();
                                }
                            })));
                            bgStage.addAction(fadeOut(2.5f));

                            // The slot's centre is converted through the scroll pane into stage
                            // coordinates, which match the camera the effect is drawn with; only
                            // the first emitter is moved.
                            Vector2 centre = player.localToStageCoordinates(new Vector2(player.getWidth() / 2, player.getHeight() / 2));
                            pe.getEmitters().first().setPosition(centre.x, centre.y);
                            pe.start();

                        } else {

                            notEnough.play(volume);

                        }
                    }
                });

                player.setOrigin(player.getWidth() / 2, player.getHeight() / 2);
                players.add(player).size(size / 4, size / 4).pad(height / 40, width / 35, height / 40, width / 35);

                if (i % 3 == 0) players.row();
            }
        }

        // Keeps the grid against the top of the scroll pane when its rows are shorter than the
        // pane.
        players.top();

        //Barrier
        Image barrierImgUp = new Image(new TextureRegionDrawable(new TextureRegion(barrier)));
        barrierImgUp.setSize(width, height / 20);
        // The top barrier sits just under the back button, a tenth of the button's height below
        // it.
        barrierImgUp.setPosition(0, back.getY() - back.getHeight() * 0.1f - barrierImgUp.getHeight());

        final ScrollPane scrollPane = new ScrollPane(players);
        // The pane reaches 15 percent into the top barrier, and the barriers are added to the
        // stage after it, so they draw over the pane's edges.
        scrollPane.setSize(width, barrierImgUp.getY() + barrierImgUp.getHeight() * 0.15f);
        scrollPane.setPosition(0, 0);

        Image barrierImgDown = new Image(new TextureRegionDrawable(new TextureRegion(barrier)));
        barrierImgDown.setSize(width, height / 20);
        // Hangs 17.5 percent of its height below the bottom of the world.
        barrierImgDown.setPosition(0, -barrierImgDown.getHeight() * 0.175f);
        // It lies over the lowest row, so taps pass through it to the players.
        barrierImgDown.setTouchable(Touchable.disabled);

        uiStage.addActor(scrollPane);
        uiStage.addActor(back);
        uiStage.addActor(money);
        uiStage.addActor(moneyText);
        uiStage.addActor(barrierImgUp);
        uiStage.addActor(barrierImgDown);
        // Starts the UI transparent, fades it in over 0.1 seconds, and only then opens the
        // clicking gate.
        uiStage.addAction(sequence(fadeOut(0.0f), fadeIn(0.1f, Interpolation.linear), run(new Runnable() {
            @Override
            public void run() {
                clicking = true;
            }
        })));

        // The background gets its own FillViewport and camera, sized to the UI world, so it covers
        // the window while the UI keeps its ExtendViewport layout.
        bgStage = new Stage(new FillViewport(width, height));

        lolStage = new Stage(new ExtendViewport(960, 1440, camera));

        Image background = new Image(new TextureRegionDrawable(new TextureRegion(bg)));
        background.setSize(width, height);
        background.setPosition(0, 0);
        bgStage.addActor(background);
        bgStage.addAction(sequence(fadeOut(0.0f), fadeIn(0.1f, Interpolation.linear)));
    }

    Sound touched;

    private TextureRegion getPlayerTexture(int i) {
        // Maps slot numbers 1 to 12 to their atlas regions; any other number gives player01.
        return (i == 1 ? player01 : i == 2 ? player02 : i == 3 ? player03 :
                i == 4 ? player04 : i == 5 ? player05 : i == 6 ? player06 :
                        i == 7 ? player07 : i == 8 ? player08 : i == 9 ? player09 :
                                i == 10 ? player10 : i == 11 ? player11 : i == 12 ? player12 : player01);
    }

    /**
     * Picks the up and pressed images for a locked slot by the same price tiers as getCost.
     */
    private ImageButton getLockedBtn(int i) {
        ImageButton temp;
        if (i == 2) {
            temp = new ImageButton(new TextureRegionDrawable(new TextureRegion(shopLocked25)), new TextureRegionDrawable(new TextureRegion(shopLocked25_2)));
        } else if (i == 3 || i == 4) {
            temp = new ImageButton(new TextureRegionDrawable(new TextureRegion(shopLocked50)), new TextureRegionDrawable(new TextureRegion(shopLocked50_2)));
        } else if (i == 5 || i == 6) {
            temp = new ImageButton(new TextureRegionDrawable(new TextureRegion(shopLocked75)), new TextureRegionDrawable(new TextureRegion(shopLocked75_2)));
        } else {
            temp = new ImageButton(new TextureRegionDrawable(new TextureRegion(shopLocked100)), new TextureRegionDrawable(new TextureRegion(shopLocked100_2)));
        }
        return temp;
    }

    private int getCost(int i) {
        // Slot 2 costs 25, slots 3 and 4 cost 50, slots 5 and 6 cost 75, and every other number
        // costs 100.
        return (i == 2 ? 25 : i == 3 || i == 4 ? 50 : i == 5 || i == 6 ? 75 : 100);
    }

    private void loadAssets() {

        // Every asset is fetched from game.manager, so all of them must already be loaded there
        // before this screen is built.
        bg = game.manager.get("bg.png", Texture.class);
        backTxt = game.manager.get("goBack.png", Texture.class);
        backTxt2 = game.manager.get("goBack2.png", Texture.class);
        //Player Textures
        TextureAtlas players = game.manager.get("players/players.pack", TextureAtlas.class);
        player01 = players.findRegion("player01");
        player02 = players.findRegion("player02");
        player03 = players.findRegion("player03");
        player04 = players.findRegion("player04");
        player05 = players.findRegion("player05");
        player06 = players.findRegion("player06");
        player07 = players.findRegion("player07");
        player08 = players.findRegion("player08");
        player09 = players.findRegion("player09");
        player10 = players.findRegion("player10");
        player11 = players.findRegion("player11");
        player12 = players.findRegion("player12");
        //Shop textures
        TextureAtlas shop = game.manager.get("shop/shop.pack", TextureAtlas.class);
        shopLocked25 = shop.findRegion("shopL25");
        shopLocked25_2 = shop.findRegion("shopL25_2");
        shopLocked50 = shop.findRegion("shopL50");
        shopLocked50_2 = shop.findRegion("shopL50_2");
        shopLocked75 = shop.findRegion("shopL75");
        shopLocked75_2 = shop.findRegion("shopL75_2");
        shopLocked100 = shop.findRegion("shopL100");
        shopLocked100_2 = shop.findRegion("shopL100_2");
        //other
        moneyTxt = game.manager.get("money.png", Texture.class);
        barrier = game.manager.get("barrier.png", Texture.class);
    }

    private void checkAchievement() {

        // Achievements follow the total unlocked count after a purchase: counts 2, 3, 4, 6 and 9
        // each unlock one, and other counts unlock nothing.
        if (numer == 2) {

            try {
                // Exceptions from the play services call are caught and ignored, so a failed
                // unlock does not interrupt the purchase.
                HiderGame.playServices.unlockAchievement01();
            } catch (Exception e) {
            }

        } else if (numer == 3) {

            try {
                HiderGame.playServices.unlockAchievement02();
            } catch (Exception e) {
            }

        } else if (numer == 4) {

            try {
                HiderGame.playServices.unlockAchievement03();
            } catch (Exception e) {
            }

        } else if (numer == 6) {

            try {
                HiderGame.playServices.unlockAchievement04();
            } catch (Exception e) {

            }

        } else if (numer == 9) {

            try {
                HiderGame.playServices.unlockAchievement05();
            } catch (Exception e) {
            }
        }
    }
}
