/*
 * Builds and runs the post-game screen that appears after a round ends, with buttons to go back to
 * the menu, play again, toggle sound, rate, open the shop or open the promotion screen. The
 * constructor reads the sound setting and stored record from preferences, then pulls textures from
 * the game's asset manager and builds two stages: a full-screen background and a UI stage that
 * takes input. Each frame, render polls the back key and then draws both stages. Every navigating
 * action is gated by the shared clicking flag, fades both stages out over half a second and then
 * swaps the screen and disposes this one.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.zalrovia.hider.Assets.Fonts;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class RestartScreen extends ScreenAdapter {
    HiderGame game;
    Texture bg, backTxt, backTxt2;
    TextureRegion circleTxt, circleTxt2, restartIcon, shopTxt, shopTxt2, soundOnTxt, soundOnTxt2, soundOffTxt, soundOffTxt2, rateTxt, rateTxt2
            , moreTxt, moreTxt2, moreTextTxt;
    /**
     * clicking stays false until the opening fade-in finishes and is cleared by the first
     * navigating action, so each screen change starts at most once; music mirrors the persisted
     * "sounds" preference.
     */
    boolean clicking = false, music = true;
    Stage bgStage, uiStage;
    OrthographicCamera camera;
    Preferences prefs;
    Sound touched;
    Music bgMusic;
    /**
     * Volume used for every sound and for the background music: 0.5 when sounds are on, 0 when
     * off.
     */
    float volume;
    int record, score;
    Label recordLabel;

    /**
     * score is stored but only the preference record is displayed by this screen.
     */
    public RestartScreen(HiderGame game, int score) {
        this.game = game;
        // Catching the back key stops the platform from closing the app, so update can turn it
        // into a return to the menu.
        Gdx.input.setCatchBackKey(true);
        camera = new OrthographicCamera(960f, 1440f);
        prefs = Gdx.app.getPreferences("Info");
        music = prefs.getBoolean("sounds", true);
        // Record is only read here; nothing in this screen writes it back.
        record = prefs.getInteger("Record", 0);
        this.score = score;
        // loadAssets must run first because stagePrep wraps the textures and regions it fills into
        // drawables.
        loadAssets();
        stagePrep();
    }

    private void checkAchievements() {}

    /**
     * Polled every frame rather than through an input listener, so holding BACK would repeat, but
     * the clicking check lets only the first press start the fade to the menu.
     */
    public void update() {
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            if (clicking) {
                touched.play(volume);
                clicking = false;
                //Actions for screen
                uiStage.addAction (sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                    @Override
                    public void run() {
                        game.setScreen(new MenuScreen(game));
                        RestartScreen.this.dispose();
                    }
                })));
                bgStage.addAction(fadeOut(0.5f));
            }
        }
    }

    /**
     * The shared batcher is given the UI camera's projection, while each stage draws with its own
     * batch after applying its own viewport.
     */
    private void draw() {
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0, 0, 0, 1);
        camera.update();
        game.batcher.setProjectionMatrix(camera.combined);
        game.batcher.enableBlending();
        game.batcher.begin();

        // Background is drawn first so the UI stage renders over it; act advances each stage's
        // fades and rotations.
        bgStage.getViewport().apply();
        bgStage.act();
        bgStage.draw();

        uiStage.getViewport().apply();
        uiStage.act();
        uiStage.draw();

        game.batcher.end();
    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // Each stage has its own camera; draw() applies each stage's viewport right before drawing
        // it.
        bgStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);
        // Keeps the UI camera centred on a world whose origin is at the bottom-left corner.
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
    }

    /**
     * Only the stages are released; textures, atlases and sounds come from game.manager, which
     * keeps ownership of them.
     */
    @Override
    public void dispose() {
        bgStage.dispose();
        uiStage.dispose();
    }

    /**
     * Builds the UI stage first because every button size and position is derived from its world
     * width and height.
     */
    private void stagePrep() {
        // ExtendViewport keeps at least 960x1440 world units visible and grows one axis to match
        // the screen's aspect.
        uiStage = new Stage(new ExtendViewport(960f, 1440f, camera));
        float stageWidth = uiStage.getViewport().getWorldWidth();
        float stageHeight = uiStage.getViewport().getWorldHeight();
        // The UI stage becomes the input processor, so only its actors receive touches; the
        // background stage never gets input.
        Gdx.input.setInputProcessor(uiStage);

        touched = game.manager.get("touched.ogg", Sound.class);
        bgMusic = game.manager.get("bgMusic.ogg", Music.class);
        if (music) volume = 0.5f;
        else volume = 0f;

        float size = 0;
        // size is the world width on portrait or square screens, otherwise the height. Example: a
        // 1080x2400 screen gives a world of 960 by about 2133, so size is 960 and the back button
        // is 192 units square.
        if (Gdx.graphics.getWidth() <= Gdx.graphics.getHeight()) size = stageWidth;
        else size = stageHeight;

        ImageButton back = new ImageButton(new TextureRegionDrawable(new TextureRegion(backTxt)),
                new TextureRegionDrawable(new TextureRegion(backTxt2)));
        back.setSize(size / 5, size / 5);
        back.setOrigin(back.getWidth()/2, back.getHeight()/2);
        // Places the back button in the top-left corner with a margin of a quarter of its width on
        // the left and of its height above it.
        back.setPosition((back.getWidth() * 0.25f), stageHeight - back.getHeight() * 1.25f);
        back.addListener (new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    // Transform must be on for the rotation action to show when the button is
                    // drawn.
                    back.setTransform(true);
                    back.addAction(rotateBy(360, 2));
                    //Actions for screen
                    uiStage.addAction (sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(new MenuScreen(game));
                            RestartScreen.this.dispose();
                        }
                    })));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        ImageButton restartButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(circleTxt)),
                new TextureRegionDrawable(new TextureRegion(circleTxt2)));
        restartButton.setTransform(true);
        restartButton.setSize(size/2, size/2);
        restartButton.setOrigin(restartButton.getWidth()/2, restartButton.getHeight()/2);
        // Centred horizontally and raised size/5 above the vertical centre, leaving room for the
        // row of small buttons below it.
        restartButton.setPosition((stageWidth/2) - (restartButton.getWidth()/2),
                (stageHeight/2f) - (restartButton.getHeight()/2) + size/5);
        // Spins one full turn every 10 seconds, without end.
        restartButton.addAction(forever(rotateBy(360, 10, Interpolation.linear)));
        restartButton.addListener (new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    clicking = false;
                    uiStage.addAction (sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(new GameScreen(game));
                            RestartScreen.this.dispose();
                        }
                    })));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });
        // The arrow is drawn on top of the spinning circle but is not its child, so it stays
        // still; disabling touch lets taps pass through to the restart button.
        Image restartArrow = new Image(new TextureRegionDrawable(restartIcon));
        restartArrow.setSize(restartButton.getWidth()/2, restartButton.getHeight()/2);
        restartArrow.setOrigin(restartArrow.getWidth()/2, restartArrow.getHeight()/2);
        restartArrow.setPosition(restartButton.getX() + restartButton.getWidth()/2 - restartArrow.getWidth()/2,
                restartButton.getY() + restartButton.getHeight()/2 - restartArrow.getHeight()/2);
        restartArrow.setTouchable(Touchable.disabled);

        // The style object is kept so the click listener can swap its drawables in place, which
        // the button shows from then on.
        ImageButton.ImageButtonStyle soundStyle = new ImageButton.ImageButtonStyle();
        if (music) {
            soundStyle.imageUp = new TextureRegionDrawable(soundOnTxt);
            soundStyle.imageDown = new TextureRegionDrawable(soundOnTxt2);
        }
        else {
            soundStyle.imageUp = new TextureRegionDrawable(soundOffTxt);
            soundStyle.imageDown = new TextureRegionDrawable(soundOffTxt2);
        }
        ImageButton sounds = new ImageButton(soundStyle);
        sounds.setSize(size/4.5f, size/4.5f);
        // Sits one and a quarter button widths left of centre, in a row just below the restart
        // button.
        sounds.setPosition((stageWidth / 2) - (sounds.getWidth()/2) - sounds.getWidth()*1.25f,
                restartButton.getY() - sounds.getHeight() * 1.25f);
        sounds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The click sound plays at the volume from before the toggle, so turning sound
                // back on is itself silent.
                touched.play(volume);
                if (music) {
                    soundStyle.imageUp = new TextureRegionDrawable(soundOffTxt);
                    soundStyle.imageDown = new TextureRegionDrawable(soundOffTxt2);
                    music = false;
                    volume = 0f;
                    // flush writes the preference to storage at once so the setting is kept by
                    // later screens and runs.
                    prefs.putBoolean("sounds",false).flush();
                }
                else {
                    soundStyle.imageUp = new TextureRegionDrawable(soundOnTxt);
                    soundStyle.imageDown = new TextureRegionDrawable(soundOnTxt2);
                    music = true;
                    volume = 0.5f;
                    prefs.putBoolean("sounds",true).flush();
                }
                // Applies the new volume to the background music, which keeps playing and is only
                // muted or unmuted.
                bgMusic.setVolume(volume);
            }
        });

        ImageButton rate = new ImageButton(new TextureRegionDrawable(new TextureRegion(rateTxt)),
                                                new TextureRegionDrawable(new TextureRegion(rateTxt2)));
        rate.setSize(size/4.5f, size/4.5f);
        rate.setOrigin(rate.getWidth()/2, rate.getHeight()/2);
        rate.setPosition((stageWidth/2) - (rate.getWidth()/2), restartButton.getY() - rate.getHeight()*1.25f);
        rate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    rate.setTransform(true);
                    rate.addAction(rotateBy(360, 2));
                    //Actions for screen
                    uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                        @Override
                        public void run() {
                            game.playServices.rateGame();
                            // moveBy with zero distance does nothing but wait 0.1 seconds between
                            // the fades.
                            uiStage.addAction(sequence(fadeIn(0.5f), moveBy(0, 0, 0.1f), fadeIn(0.5f)));
                            bgStage.addAction(sequence(fadeIn(0.5f), moveBy(0, 0, 0.1f)));
                            clicking = true;
                        }
                    })));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        ImageButton shop = new ImageButton(new TextureRegionDrawable(new TextureRegion(shopTxt)),
                                                new TextureRegionDrawable(new TextureRegion(shopTxt2)));
        shop.setSize(size/4.5f, size/4.5f);
        shop.setOrigin(shop.getWidth()/2, shop.getHeight()/2);
        // Mirror of the sounds button: one and a quarter widths right of centre. With size 960
        // each small button is about 213 wide, so the two sit about 267 units either side of
        // centre.
        shop.setPosition((stageWidth/2) - (shop.getWidth()/2) + shop.getWidth()*1.25f,
                restartButton.getY() - shop.getHeight()*1.25f);
        shop.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    shop.setTransform(true);
                    shop.addAction(rotateBy(360, 2));
                    //Actions for screen
                    uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(new ShopScreen(game));
                            RestartScreen.this.dispose();
                        }
                    })));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        //Promotion button
        ImageButton promotion = new ImageButton(new TextureRegionDrawable(new TextureRegion(moreTxt)),
                new TextureRegionDrawable(new TextureRegion(moreTxt2)));
        // Width spans from the sounds button's left edge to the shop button's right edge, which is
        // 3.5 small-button widths (about 747 units when size is 960); height is 15% of the world
        // height.
        promotion.setSize((shop.getX() + shop.getWidth()) - sounds.getX(), 0.15f * stageHeight);
        promotion.setPosition((stageWidth / 2) - (promotion.getWidth() / 2), shop.getY() - promotion.getHeight() * 1.15f);
        // Origin is set after setSize because it is computed from the final width and height.
        promotion.setOrigin(promotion.getWidth()/2, promotion.getHeight()/2);
        promotion.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    promotion.setTransform(true);
                    //Actions for screen
                    uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                        @Override
                        public void run() {
                            game.setScreen(new PromotionScreen(game));
                            RestartScreen.this.dispose();
                        }
                    })));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        Image moreText = new Image(new TextureRegionDrawable(new TextureRegion(moreTextTxt)));
        // The label image covers the middle half of the promotion button's width and 40% of its
        // height, and ignores touches so clicks reach the button.
        moreText.setSize(promotion.getWidth()*0.5f, promotion.getHeight()*0.4f);
        moreText.setPosition((stageWidth / 2f) - (moreText.getWidth() / 2),
                promotion.getY() + (promotion.getHeight()/2) - (moreText.getHeight()/2));
        moreText.setTouchable(Touchable.disabled);
        // Fades to gold and back over 2.5 seconds each way once, then keeps repeating the same
        // pulse at 5 seconds each way.
        moreText.addAction(
                sequence(color(Color.GOLD, 2.5f, Interpolation.pow3), color(Color.WHITE, 2.5f, Interpolation.pow3),
                        forever(sequence(
                        color(Color.GOLD, 5f, Interpolation.pow3), color(Color.WHITE, 5f, Interpolation.pow3)
                ))));

        //RECORD
        BitmapFont mainFont = Fonts.myFont;
        Label.LabelStyle mainStyle = new Label.LabelStyle(mainFont, Color.WHITE);
        recordLabel = new Label("Record: " + record, mainStyle);
        recordLabel.setAlignment(Align.left);
        // Right-aligned with a margin of 5% of its own width and centred vertically on the back
        // button, using the label's size for the initial text.
        recordLabel.setPosition((stageWidth - recordLabel.getWidth()*1.05f), back.getY() + back.getHeight()/2 - recordLabel.getHeight()/2);
        recordLabel.setFontScale(1f);
        recordLabel.setTouchable(Touchable.disabled);

        uiStage.addActor(back);
        uiStage.addActor(recordLabel);
        uiStage.addActor(restartButton);
        uiStage.addActor(restartArrow);
        uiStage.addActor(shop);
        uiStage.addActor(sounds);
        uiStage.addActor(rate);
        uiStage.addActor(promotion);
        uiStage.addActor(moreText);

        // The background is sized to the UI stage's world size, so it must be created after that
        // size is read above. Its FillViewport scales it to cover the whole screen.
        bgStage = new Stage(new FillViewport(stageWidth, stageHeight));
        Image background = new Image(new TextureRegionDrawable(new TextureRegion(bg)));
        background.setSize(stageWidth, stageHeight);
        background.setPosition(0, 0);
        bgStage.addActor(background);

        // fadeOut(0) makes each stage transparent at once so both fade in together from black.
        bgStage.addAction(sequence(fadeOut(0), fadeIn(0.5f, Interpolation.linear)));
        // clicking turns true only after the UI has fully faded in, so taps during the first half
        // second are ignored.
        uiStage.addAction(sequence(fadeOut(0), fadeIn(0.5f, Interpolation.linear), run(new Runnable() {
            @Override
            public void run() {
                clicking = true;
            }
        })));

        //Sounds
        Sound lost = game.manager.get("restart/lost.ogg", Sound.class);
        lost.play(volume);
    }

    /**
     * Every asset is fetched from the game's asset manager, so each one must already be loaded
     * there before this screen is built.
     */
    private void loadAssets() {
        bg = game.manager.get("bg.png", Texture.class);
        backTxt = game.manager.get("goBack.png", Texture.class);
        backTxt2 = game.manager.get("goBack2.png", Texture.class);

        //UI
        TextureAtlas uiAtlas = game.manager.get ("ui/ui.pack", TextureAtlas.class);
        circleTxt = uiAtlas.findRegion("playIcon");
        circleTxt2 = uiAtlas.findRegion("playIcon2");
        restartIcon = uiAtlas.findRegion("restart");
        shopTxt = uiAtlas.findRegion("shopIcon");
        shopTxt2 = uiAtlas.findRegion("shopIcon2");
        soundOnTxt = uiAtlas.findRegion("soundOnIcon");
        soundOnTxt2 = uiAtlas.findRegion("soundOnIcon2");
        soundOffTxt = uiAtlas.findRegion("soundOffIcon");
        soundOffTxt2 = uiAtlas.findRegion("soundOffIcon2");
        rateTxt = uiAtlas.findRegion("rateIcon");
        rateTxt2 = uiAtlas.findRegion("rateIcon2");

        //DieUI
        TextureAtlas dieAtlas = game.manager.get ("restart/restart.pack", TextureAtlas.class);
        moreTxt = dieAtlas.findRegion("moreBtn");
        moreTxt2 = dieAtlas.findRegion("moreBtn2");
        moreTextTxt = dieAtlas.findRegion("more");
    }
}
