/*
 * Builds and runs the game's main menu on libGDX: a background stage is drawn first and a UI stage
 * of buttons and animated title art is drawn over it. The constructor reads the "Info"
 * preferences, fetches already-loaded textures, sounds and atlases from game.manager, and builds
 * both stages. Each frame, render swings the player sprite in an arc over the play button, then
 * acts and draws both stages. Button listeners share the clicking flag, which blocks further
 * navigation until a fade finishes. They also share the music and volume fields, which mirror the
 * "sounds" preference.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.badlogic.gdx.utils.viewport.FitViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class MenuScreen extends ScreenAdapter {

    // game object
    HiderGame game;

    // stages
    Stage uiStage;
    /**
     * Holds only the full-screen background image; it has its own FillViewport and camera,
     * separate from the UI camera field.
     */
    Stage bgStage;

    // textures
    TextureRegion textNormal;
    /**
     * Neon title art, faded in and out over textNormal, which sits at the same position and scale.
     */
    TextureRegion textNeon;
    Texture bg;
    TextureRegion playTxt;
    TextureRegion playTxt2;
    TextureRegion playArrowTxt;
    TextureRegion rateTxt;
    TextureRegion rateTxt2;
    TextureRegion creatorsTxt;
    TextureRegion creatorsTxt2;
    TextureRegion shopTxt;
    TextureRegion shopTxt2;
    TextureRegion achievementsTxt;
    TextureRegion achievementsTxt2;
    TextureRegion leaderboardTxt;
    TextureRegion leaderboardTxt2;
    TextureRegion soundOnTxt;
    TextureRegion soundOnTxt2;
    TextureRegion soundOffTxt;
    TextureRegion soundOffTxt2;

    // sounds
    Music bgMusic;

    // player stuff
    Image player;
    /**
     * Atlas region picked in setPlayerTexture from the "player" preference; it must be set before
     * stagePrep builds the player Image.
     */
    TextureRegion playerTxt;
    /**
     * Index of the tint applied last: 0 white, 1 red, 2 yellow, 3 green, 4 blue. It starts at 0,
     * so the first change tints red.
     */
    int color;
    /**
     * Swing angle in degrees; update keeps it between -125 and 125, moving 0.5 per frame.
     */
    float rotateAngle;
    /**
     * rotateX and rotateY hold the player's offset from the play button centre at angle 0,
     * computed once at the end of stagePrep.
     */
    float rotateX;
    float rotateY;

    // others
    boolean music = false;
    /**
     * Gate for the navigation buttons: false until the opening fade-in ends, and set false again
     * on each accepted click so a second tap during a fade does nothing.
     */
    boolean clicking = false;
    /**
     * width and height are the UI world size (960 x 1440), not the window size, and all layout
     * below is in these units.
     */
    float width;
    float height;
    OrthographicCamera camera;
    /**
     * Either 0 or 0.5, and it follows the music flag; it sets the click sound's volume and, when
     * the toggle is used, the music volume.
     */
    float volume;
    /**
     * True while the swing angle is increasing, false while it is decreasing.
     */
    boolean lewo = true;
    Preferences prefs;

    // colors
    Color red;
    Color blue;
    Color green;
    Color yellow;

    public MenuScreen(HiderGame game) {

        this.game = game;

        // Passing false leaves the Android back key to the system instead of handing it to this
        // screen.
        Gdx.input.setCatchBackKey(false);

        // create camera
        camera = new OrthographicCamera(960, 1440);

        // get shared preferences
        prefs = Gdx.app.getPreferences("Info");
        // Sound defaults to on when the preference has never been written.
        music = prefs.getBoolean("sounds", true);

        // Written and flushed every time the menu is built, so the "unlocked1" entry is always
        // true afterwards.
        prefs.putBoolean("unlocked1", true).flush();

        // initialize stuff
        loadAssets();
        // Order matters: prefs must exist before loadAssets, which reads "player", and loadAssets
        // must fill the texture fields before stagePrep wraps them in actors.
        stagePrep();
        // Colors are only needed from the first changePlayerColor call, which happens during
        // render or on a click, so building them after the stages is enough.
        createColors();

    }

    /**
     * Ping-pongs the angle between +125 and -125 at 0.5 degrees per frame. Going from 0 to 125
     * takes 250 frames, and each full sweep to -125 takes 500 frames. Each turn-around advances
     * the tint once, and the new angle is then applied through updatePlayer.
     */
    private void update(){
        // swing the player back and forth around the play button
        float speed = 0.5f;

        if (rotateAngle < 360){
            if (lewo) {
                rotateAngle += speed;
                if (rotateAngle >= 125) {
                    lewo = false;
                    changePlayerColor();
                }
            }
            else{
                rotateAngle -= speed;
                if (rotateAngle <= -125){
                    lewo = true;
                    changePlayerColor();
                }
            }
        }else{
            rotateAngle = 0;
        }


        // Runs every frame, even if the angle has not changed, so the player's position and
        // rotation always come from rotateAngle.
        updatePlayer();
    }

    private void draw(){

        // clear the screen with black
        GL20 gl = Gdx.gl;
        // Clears with whatever clear color is currently set; the glClearColor call after it sets
        // black for the next frame's clear.
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0, 0, 0, 1);

        // tell the camera to update its matrices.
        camera.update();

        // tell the SpriteBatch to render in the
        // coordinate system specified by the camera.
        game.batcher.setProjectionMatrix(camera.combined);

        game.batcher.enableBlending();

        // begin a new batch and draw lots of stuff
        game.batcher.begin();

        // Each viewport must be applied right before its own stage draws; bgStage goes first so
        // the UI is drawn over it.
        bgStage.getViewport().apply();
        // Stage.act() with no argument uses the frame delta from Gdx.graphics, so the delta passed
        // to render is not needed here.
        bgStage.act();
        bgStage.draw();

        // Applying the UI viewport after the background draw resets the GL viewport to the
        // letterboxed FitViewport area before the UI draws.
        uiStage.getViewport().apply();
        uiStage.act();
        uiStage.draw();

        game.batcher.end();

    }

    /**
     * Updates first and then draws, so the player's new position is shown in the same frame.
     */
    @Override
    public void render(float delta){

        // update objects in the game
        update();

        // draw all graphic objects
        draw();

    }

    @Override
    public void resize(int width, int height) {

        // this adjusts our game world scale accordingly
        bgStage.getViewport().update(width, height, true);
        // Each viewport re-centres its own camera; the UI camera's position is then reset
        // explicitly below.
        uiStage.getViewport().update(width, height, true);

        // camera is the UI stage's camera; after FitViewport.update its viewport size equals the
        // 960 x 1440 world, so this places it at (480, 720).
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);

    }

    @Override
    public void dispose() {
        bgStage.dispose();
        uiStage.dispose();
    }

    /**
     * Builds all menu actors in world units. With width 960 and height 1440, the play button is
     * 480 square at (240, 576). The sound, credits and shop buttons are about 213 square at x ≈
     * 107, 373 and 640, with y ≈ 309. The rate, leaderboard and achievements buttons are about 175
     * square in a lower row at y ≈ 109.
     */
    private void stagePrep(){

        // create stage for gui
        uiStage = new Stage(new FitViewport(960, 1440, camera));

        // get stage dimensions
        width = uiStage.getViewport().getWorldWidth();
        // These equal the 960 x 1440 passed to the FitViewport, since the world size does not
        // change with the screen.
        height = uiStage.getViewport().getWorldHeight();

        // set input
        Gdx.input.setInputProcessor(uiStage);

        // load sounds
        final Sound touched = game.manager.get("touched.ogg", Sound.class);
        // Both sounds are fetched from game.manager, so they must already be loaded before this
        // screen is constructed.
        bgMusic = game.manager.get("bgMusic.ogg", Music.class);

        // turn on background music
        if(music){
            // 0.5 when sound is on; the music starts at 0.9 of this (0.45), while the toggle later
            // sets it to the plain volume.
            volume = 0.5f;
        }else{
            volume = 0f;
        }
        bgMusic.setLooping(true);
        bgMusic.setVolume(volume*0.9f);
        bgMusic.play();

        // create objects
        // create normal game name
        final Image nameNormal = new Image(new TextureRegionDrawable(new TextureRegion(textNormal)));
        nameNormal.setOrigin(nameNormal.getWidth() / 2,nameNormal.getHeight() / 2);
        nameNormal.setScale(0.8f);
        nameNormal.setPosition((width/2) - nameNormal.getWidth()/2, height * 0.9f - (nameNormal.getHeight()/2));

        // create neon game name
        final Image nameNeon = new Image(new TextureRegionDrawable(new TextureRegion(textNeon)));
        nameNeon.setOrigin(nameNeon.getWidth() / 2,nameNeon.getHeight() / 2);
        nameNeon.setScale(0.8f);
        nameNeon.setPosition((width/2) - nameNeon.getWidth()/2, height * 0.9f - (nameNeon.getHeight()/2));
        // Timeline: hidden at once, a 1 s pause (moveBy by zero is used purely as a delay), then
        // three flickers of 0.75 s in, 2 s hold, 0.5 s out and 0.5 s gap. That is 3.75 s each and
        // 12.25 s in total. After that it loops a slow 12 s cycle of 1 s in, 5 s on, 1 s out and 5
        // s off.
        nameNeon.addAction(sequence(
                fadeOut(0),
                moveBy(0, 0, 1),
                repeat(3,sequence(
                    fadeIn(0.75f, Interpolation.linear),
                    moveBy(0, 0, 2),
                    fadeOut(0.5f, Interpolation.linear),
                    moveBy(0, 0, 0.5f)
                ))
                ,
                run(new Runnable() {
                    @Override
                    public void run() {
                        nameNeon.addAction(forever(sequence(
                                fadeIn(1f),
                                moveBy(0, 0, 5),
                                fadeOut(1f),
                                moveBy(0, 0, 5)
                        )));
                    }
                })
                ));

        // create play button
        final ImageButton playButton = new ImageButton(new TextureRegionDrawable(new TextureRegion(playTxt)),
                new TextureRegionDrawable(new TextureRegion(playTxt2)));
        // ImageButton is a Group, and its rotation is only drawn when transform is on; the other
        // buttons switch it on only when they start their click spin.
        playButton.setTransform(true);
        playButton.setSize(width/2, width/2);
        playButton.setOrigin(playButton.getWidth()/2, playButton.getHeight()/2);
        // The height/15 term (96 units) lifts the button above the vertical centre, giving y = 720
        // - 240 + 96 = 576.
        playButton.setPosition(width/2 - playButton.getWidth()/2, height/2 - playButton.getHeight()/2 + (height/15));
        playButton.addAction(forever(rotateBy(360, 10, Interpolation.linear)));
        playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    // The new screen is set only after the 0.5 s UI fade completes, through the
                    // trailing run action; the background fades in parallel over the same time.
                    uiStage.addAction(sequence(
                            fadeOut(0.5f, Interpolation.linear),
                            run(new Runnable() {
                                @Override
                                public void run() {

                                    game.setScreen(new GameScreen(game));
                                    dispose();
                                }
                            })
                    ));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        // create play button arrow
        Image playArrow = new Image(new TextureRegionDrawable(new TextureRegion(playArrowTxt)));
        // The arrow sits above the play button in draw order; disabling touch lets taps on it
        // reach the button underneath.
        playArrow.setTouchable(Touchable.disabled);
        playArrow.setSize(playButton.getWidth()/2.5f,playButton.getWidth()/2.1f);
        // Uses the button width for both axes, which is valid because the button is square; with a
        // 480 button the arrow is 192 x about 229, centred on (480, 816).
        playArrow.setPosition(playButton.getX() + playButton.getWidth()/2 - playArrow.getWidth()/2, playButton.getY() + playButton.getWidth()/2 - playArrow.getHeight()/2);

        // create sound button
        final ImageButton.ImageButtonStyle soundStyle = new ImageButton.ImageButtonStyle();
        if (music) {
            soundStyle.imageUp = new TextureRegionDrawable(soundOnTxt);
            soundStyle.imageDown = new TextureRegionDrawable(soundOnTxt2);

        }
        else{
            soundStyle.imageUp = new TextureRegionDrawable(soundOffTxt);
            soundStyle.imageDown = new TextureRegionDrawable(soundOffTxt2);
        }
        final ImageButton sounds = new ImageButton(soundStyle);
        sounds.setSize(width/4.5f, width/4.5f);
        sounds.setPosition(width/2 - sounds.getWidth()/2 - sounds.getWidth()*1.25f, playButton.getY() - sounds.getHeight()*1.25f);
        // Not gated by clicking, so sound can be toggled while another button's fade is running.
        sounds.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Plays at the volume from before the toggle, so switching off gives an audible
                // click at 0.5 and switching on plays it at 0.
                touched.play(volume);
                if(music){
                    soundStyle.imageUp = new TextureRegionDrawable(soundOffTxt);
                    soundStyle.imageDown = new TextureRegionDrawable(soundOffTxt2);
                    music = false;
                    volume = 0f;
                    // flush() writes the choice at once, so other screens that read "sounds" see
                    // it.
                    prefs.putBoolean("sounds", false).flush();
                }else{
                    soundStyle.imageUp = new TextureRegionDrawable(soundOnTxt);
                    soundStyle.imageDown = new TextureRegionDrawable(soundOnTxt2);
                    music = true;
                    volume = 0.5f;
                    prefs.putBoolean("sounds", true).flush();
                }
                bgMusic.setVolume(volume);

            }
        });

        // create creators/credits button
        final ImageButton creators = new ImageButton(new TextureRegionDrawable(new TextureRegion(creatorsTxt)),
                new TextureRegionDrawable(new TextureRegion(creatorsTxt2)));
        creators.setSize(width/4.5f, width/4.5f);
        creators.setOrigin(creators.getWidth()/2, creators.getHeight()/2);
        creators.setPosition(width/2 - creators.getWidth()/2, playButton.getY() - creators.getHeight()*1.25f);
        creators.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    // Transform is enabled here, just before the spin, so the 360° turn over 2 s
                    // is drawn around the origin set above.
                    creators.setTransform(true);
                    creators.addAction(rotateBy(360, 2));
                    uiStage.addAction(sequence(
                            fadeOut(0.5f, Interpolation.linear),
                            run(new Runnable() {
                                @Override
                                public void run() {

                                    game.setScreen(new CreditsScreen(game));
                                    dispose();
                                }
                            })
                    ));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        // create shop button
        final ImageButton shop = new ImageButton(new TextureRegionDrawable(new TextureRegion(shopTxt)),
                new TextureRegionDrawable(new TextureRegion(shopTxt2)));
        shop.setSize(width/4.5f, width/4.5f);
        shop.setOrigin(shop.getWidth()/2, shop.getHeight()/2);
        shop.setPosition(width/2 - shop.getWidth()/2 + shop.getWidth()*1.25f, playButton.getY() - shop.getHeight()*1.25f);
        shop.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    shop.setTransform(true);
                    shop.addAction(rotateBy(360, 2));
                    uiStage.addAction(sequence(
                            fadeOut(0.5f, Interpolation.linear),
                            run(new Runnable() {
                                @Override
                                public void run() {

                                    game.setScreen(new ShopScreen(game));
                                    dispose();
                                }
                            })
                    ));
                    bgStage.addAction(fadeOut(0.5f));
                }

            }
        });

        // create rate button
        final ImageButton rate = new ImageButton(new TextureRegionDrawable(new TextureRegion(rateTxt)),
                new TextureRegionDrawable(new TextureRegion(rateTxt2)));
        rate.setSize(width/5.5f, width/5.5f);
        rate.setOrigin(rate.getWidth()/2, rate.getHeight()/2);
        // This row is spaced by 1.15 times the smaller 960/5.5 ≈ 174.5 button size, giving x ≈ 192
        // and y ≈ 309 - 201 ≈ 109.
        rate.setPosition(width/2 - rate.getWidth()/2 - rate.getWidth()*1.15f, creators.getY() - rate.getHeight()*1.15f);
        rate.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    rate.setTransform(true);
                    rate.addAction(rotateBy(360, 2));
                    uiStage.addAction(sequence(
                            fadeOut(0.5f, Interpolation.linear),
                            run(new Runnable() {
                                @Override
                                public void run() {

                                    // Unlike the navigation buttons, the external action does not
                                    // replace this screen. Afterwards both stages fade back in and
                                    // clicking is set true, so the menu can be used again.
                                    game.playServices.rateGame();
                                    uiStage.addAction(sequence(
                                            fadeIn(0.5f),
                                            moveBy(0, 0, 0.1f),
                                            fadeIn(0.5f)
                                    ));
                                    bgStage.addAction(sequence(
                                            fadeIn(0.5f),
                                            moveBy(0, 0, 0.1f)
                                    ));
                                    clicking = true;
                                }
                            })
                    ));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        // create leaderboards button
        final ImageButton leaderboard = new ImageButton(new TextureRegionDrawable(new TextureRegion(leaderboardTxt)),
                new TextureRegionDrawable(new TextureRegion(leaderboardTxt2)));
        leaderboard.setSize(width/5.5f, width/5.5f);
        leaderboard.setOrigin(leaderboard.getWidth()/2, leaderboard.getHeight()/2);
        leaderboard.setPosition(width/2 - leaderboard.getWidth()/2, creators.getY() - leaderboard.getHeight()*1.15f);
        leaderboard.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    leaderboard.setTransform(true);
                    leaderboard.addAction(rotateBy(360, 2));
                    uiStage.addAction(sequence(
                            fadeOut(0.5f, Interpolation.linear),
                            run(new Runnable() {
                                @Override
                                public void run() {

                                    // Same fade-out, external call, fade-in and re-enable pattern
                                    // as the rate button, with the scores shown through
                                    // game.playServices.
                                    game.playServices.showScore();
                                    uiStage.addAction(sequence(
                                            fadeIn(0.5f),
                                            moveBy(0, 0, 0.1f)
                                    ));
                                    bgStage.addAction(sequence(
                                            fadeIn(0.5f),
                                            moveBy(0, 0, 0.1f)
                                    ));
                                    clicking = true;
                                }
                            })
                    ));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        // create achievements button
        final ImageButton achievements = new ImageButton(new TextureRegionDrawable(new TextureRegion(achievementsTxt)),
                new TextureRegionDrawable(new TextureRegion(achievementsTxt2)));
        achievements.setSize(width/5.5f, width/5.5f);
        achievements.setOrigin(achievements.getWidth()/2, achievements.getHeight()/2);
        achievements.setPosition(width/2 - achievements.getWidth()/2 + achievements.getWidth()*1.15f, creators.getY() - achievements.getHeight()*1.15f);
        achievements.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    achievements.setTransform(true);
                    achievements.addAction(rotateBy(360,2));
                    uiStage.addAction(sequence(
                            fadeOut(0.5f, Interpolation.linear),
                            run(new Runnable() {
                                @Override
                                public void run() {

                                    // The same pattern is used again, this time showing
                                    // achievements through game.playServices.
                                    game.playServices.showAchievement();
                                    uiStage.addAction(sequence(
                                            fadeIn(0.5f),
                                            moveBy(0, 0, 0.1f)
                                    ));
                                    bgStage.addAction(sequence(
                                            fadeIn(0.5f),
                                            moveBy(0, 0, 0.1f)
                                    ));
                                    clicking = true;
                                }
                            })
                    ));
                    bgStage.addAction(fadeOut(0.5f));
                }
            }
        });

        player = new Image(playerTxt);
        player.setSize(width/10,width/10);
        // Placed above the play button. With a 96 square sprite this gives x = 432 and y = 576 +
        // 480 + 38.4 = 1094.4.
        player.setPosition(playButton.getX() + (playButton.getWidth()/2) - player.getWidth()/2, playButton.getY() + playButton.getHeight() + player.getHeight()*0.4f);
        player.setOrigin(player.getWidth()/2,player.getHeight()/2);
        // Tapping the player only plays the click and advances the tint; it ignores the clicking
        // gate.
        player.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y){
                touched.play(volume);
                changePlayerColor();
            }
        });
        // With the layout above, rotateX = 432 + 48 - 240 - 240 = 0 and rotateY = 1094.4 + 48 -
        // 576 - 240 = 326.4.
        rotateX = player.getX() + player.getWidth()/2 - playButton.getX() - playButton.getWidth()/2;
        rotateY = player.getY()+ player.getHeight()/2 - playButton.getY() - playButton.getHeight()/2;
        rotateAngle = 0;

        // add objects to the stage
        uiStage.addActor(player);
        uiStage.addActor(nameNormal);
        uiStage.addActor(nameNeon);
        uiStage.addActor(playButton);
        uiStage.addActor(playArrow);
        uiStage.addActor(sounds);
        uiStage.addActor(creators);
        uiStage.addActor(shop);
        uiStage.addActor(rate);
        uiStage.addActor(leaderboard);
        uiStage.addActor(achievements);

        // Background is sized to the UI world (960 x 1440); its FillViewport, on a camera of its
        // own, scales it to cover the whole screen on other aspect ratios.
        bgStage = new Stage(new FillViewport(width, height));
        Image background = new Image(new TextureRegionDrawable(new TextureRegion(bg)));
        background.setSize(width, height);
        background.setPosition(0,0);

        // add objects to the stage
        bgStage.addActor(background);

        // set alpha to 0 and create some fancy animation
        bgStage.addAction(sequence(
                fadeOut(0),
                fadeIn(0.1f, Interpolation.linear)
        ));
        // Stage-level alpha fades every UI actor together. Clicking becomes true only after the
        // 0.1 s fade-in, so taps during it are ignored.
        uiStage.addAction(sequence(
                fadeOut(0),
                fadeIn(0.1f, Interpolation.linear),
                run(new Runnable() {
                    @Override
                    public void run() {

                        clicking = true;
                    }
                })
        ));
    }

    private void loadAssets(){

        // Every texture and atlas used here is read from game.manager, which must have finished
        // loading them before this screen is built.
        bg = game.manager.get("bg.png", Texture.class);

        // gui textures
        TextureAtlas ui = game.manager.get("ui/ui.pack", TextureAtlas.class);
        textNormal = ui.findRegion("textNormal");
        textNeon = ui.findRegion("textNeon");
        playTxt = ui.findRegion("playIcon");
        playTxt2 = ui.findRegion("playIcon2");
        playArrowTxt = ui.findRegion("playArrow");
        rateTxt = ui.findRegion("rateIcon");
        rateTxt2 = ui.findRegion("rateIcon2");
        creatorsTxt = ui.findRegion("creatorsIcon");
        creatorsTxt2 = ui.findRegion("creatorsIcon2");
        shopTxt = ui.findRegion("shopIcon");
        shopTxt2 = ui.findRegion("shopIcon2");
        achievementsTxt = ui.findRegion("achievementsIcon");
        achievementsTxt2 = ui.findRegion("achievementsIcon2");
        leaderboardTxt = ui.findRegion("leaderboardIcon");
        leaderboardTxt2 = ui.findRegion("leaderboardIcon2");
        soundOnTxt = ui.findRegion("soundOnIcon");
        soundOnTxt2 = ui.findRegion("soundOnIcon2");
        soundOffTxt = ui.findRegion("soundOffIcon");
        soundOffTxt2 = ui.findRegion("soundOffIcon2");

        // Needs prefs already set, because it reads the chosen player number.
        setPlayerTexture();

    }

    /**
     * Rotates the stored offset by rotateAngle with the standard 2D rotation formula and places
     * the sprite relative to (width/2, height/2). At 0° this gives (432, 1094.4), the start
     * position. At 90° the offset becomes (-326.4, 0), giving (105.6, 768). It then sets the
     * sprite rotation to the angle and adds half the angle in radians on top.
     */
    private void updatePlayer(){
        double radians = Math.toRadians(rotateAngle);

        // Rotation of point relative to origin
        double newRotX = (rotateX * Math.cos(radians) - rotateY * Math.sin(radians));
        double newRotY = (rotateX * Math.sin(radians) + rotateY * Math.cos(radians));

        player.setPosition((float)((width/2) + newRotX - player.getWidth()/2), (float)((height/2) + newRotY + player.getHeight()/2));
        player.setRotation(rotateAngle);
        player.rotateBy((float)(radians/2));
    }

    /**
     * Starts a 1 s color tween toward the next tint in the fixed cycle white → red → yellow →
     * green → blue → white. Any value of color outside 0-3 falls to the white branch and resets
     * the index to 0.
     */
    private void changePlayerColor(){

        if (color == 0) {
            player.addAction(color(red, 1));
            color = 1;
        }
        else if (color == 1){
            player.addAction(color(yellow, 1));
            color = 2;
        }
        else if (color == 2){
            player.addAction(color(green, 1));
            color = 3;
        }
        else if (color == 3){
            player.addAction(color(blue, 1));
            color = 4;
        }
        else{
            player.addAction(color(Color.WHITE, 1));
            color = 0;
        }
    }

    private void createColors(){

        // The cast applies to the numerator only, so each division is done in float. For example,
        // 51/255 gives 0.2, making red (1, 0.2, 0.2).
        red = new Color((float) 255/255, (float) 51/255, (float) 51/255, 1);
        blue = new Color((float) 0/255, (float) 128/255, (float) 255/255, 1);
        green = new Color((float) 0/255, (float) 181/255, (float) 0/255, 1);
        yellow = new Color((float) 255/255, (float) 238/255, (float) 0/255, 1);

    }

    /**
     * Maps the stored "player" number 1-12 to the atlas region named with a two-digit suffix. A
     * missing preference defaults to 1, and any number outside 1-12 also falls back to player01.
     */
    private void setPlayerTexture(){
        TextureAtlas players = game.manager.get("players/players.pack", TextureAtlas.class);
        // This local shadows the Image field of the same name, but only within this method.
        int player = prefs.getInteger("player", 1);
        if (player == 1){
            playerTxt = players.findRegion("player01");
        }else if (player == 2){
            playerTxt = players.findRegion("player02");
        }else if (player == 3){
            playerTxt = players.findRegion("player03");
        }else if (player == 4){
            playerTxt = players.findRegion("player04");
        }else if (player == 5){
            playerTxt = players.findRegion("player05");
        }else if (player == 6){
            playerTxt = players.findRegion("player06");
        }else if (player == 7){
            playerTxt = players.findRegion("player07");
        }else if (player == 8){
            playerTxt = players.findRegion("player08");
        }else if (player == 9){
            playerTxt = players.findRegion("player09");
        }else if (player == 10){
            playerTxt = players.findRegion("player10");
        }else if (player == 11){
            playerTxt = players.findRegion("player11");
        }else if (player == 12){
            playerTxt = players.findRegion("player12");
        }else{
            playerTxt = players.findRegion("player01");
        }
    }

}
