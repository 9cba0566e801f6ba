/*
 * Shows a vertically scrolling credits list over a full-screen background, where both the back
 * button and the Android Back key return to the menu. The constructor reads the sound setting,
 * then takes already loaded textures and the atlas from game.manager in loadAssets before building
 * two stages in stagePrep. That order matters because stagePrep uses those textures. Each frame,
 * render polls the Back key in update and then draws the background stage under the UI stage. The
 * clicking flag is set only after the opening fade-in ends and is cleared on the first exit, which
 * keeps either exit path from firing early or twice.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class CreditsScreen extends ScreenAdapter {

    HiderGame game;
    Stage uiStage;
    OrthographicCamera camera;
    Stage bgStage;

    Texture barrier;
    Texture backTxt;
    Texture backTxt2;
    Texture bg;

    TextureRegion creditsIdea;
    TextureRegion creditsIdea2;
    TextureRegion creditsProg;
    TextureRegion creditsProg2;
    TextureRegion creditsKO;
    TextureRegion creditsMusic;
    TextureRegion creditsMusic2;
    TextureRegion creditsGraph;
    TextureRegion creditsGraph2;
    TextureRegion creditsCalmer;
    TextureRegion creditsTJ;

    Preferences prefs;

    float volume;
    Sound touched;
    /**
     * False until the entry fade finishes; both exit handlers check it and clear it, so only one
     * transition to the menu starts.
     */
    boolean clicking = false;
    /**
     * Mirrors the "sounds" preference and only selects the click volume, 1 or 0.
     */
    boolean music = false;

    public CreditsScreen(HiderGame game){
        this.game = game;

        // The Back key is caught instead of closing the app, so update can turn it into a fade
        // back to the menu.
        Gdx.input.setCatchBackKey(true);

        // The same camera serves the UI stage's ExtendViewport, which sets its actual size; 960 by
        // 1440 is the minimum world the UI is laid out in.
        camera = new OrthographicCamera(960f, 1440f);

        prefs = Gdx.app.getPreferences("Info");
        // Sound defaults to on when the preference was never saved.
        this.music = prefs.getBoolean("sounds", true);

        loadAssets();
        stagePrep();
    }

    public void update(){
        // Back is polled each frame rather than handled as an event, so a held key is seen over
        // several frames; clearing clicking on the first frame stops later frames from queuing
        // more fades or screens.
        if(Gdx.input.isKeyPressed(Input.Keys.BACK)) {

            if (clicking) {
                touched.play(volume);
                clicking = false;
                // The UI fades out over half a second, then the menu screen replaces this one and
                // the stages are freed, while the background fades alongside.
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
    }

    private void draw(){
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0f, 0f, 0f, 1f);

        camera.update();

        game.batcher.setProjectionMatrix(camera.combined);
        game.batcher.enableBlending();
        game.batcher.begin();
        // Each stage applies its own viewport before drawing, because the FillViewport and the
        // ExtendViewport can map their worlds onto different screen areas; drawing the background
        // first keeps the UI on top.
        bgStage.getViewport().apply();
        bgStage.act();
        bgStage.draw();
        game.batcher.end();

        game.batcher.begin();
        uiStage.getViewport().apply();
        // act advances each stage's actions, so fades and the looping credit overlays progress
        // only while this screen renders.
        uiStage.act();
        uiStage.draw();
        game.batcher.end();
    }

    @Override
    public void render(float delta){
        update();
        draw();
    }

    @Override
    public void resize(int width, int height){
        // each stage has its own camera; the ui camera is then recentred on the size the ui
        // viewport left.
        bgStage.getViewport().update(width,height,true);
        uiStage.getViewport().update(width,height,true);
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
    }

    @Override
    public void dispose(){
        // Only the stages are freed; the textures, the atlas and the sound stay owned by
        // game.manager.
        bgStage.dispose();
        uiStage.dispose();
    }

    private void stagePrep() {
        // Stage's constructor fits the viewport to the current screen, so width and height are the
        // world the ExtendViewport holds, at least 960 by 1440 with the longer side extended.
        uiStage = new Stage(new ExtendViewport(960f, 1440f, camera));
        final float width = uiStage.getViewport().getWorldWidth();
        final float height = uiStage.getViewport().getWorldHeight();

        // Touch input goes to the UI stage only; the background stage receives none.
        Gdx.input.setInputProcessor(uiStage);

        touched = game.manager.get("touched.ogg", Sound.class);

        if(music)
            volume = 1f;
        else
            volume = 0f;

        float dp = 0;

        // dp is the world height on a landscape screen and the world width otherwise. On a 1080 by
        // 2340 portrait screen the world is 960 by 2080, so dp is 960.
        if(Gdx.graphics.getWidth() > Gdx.graphics.getHeight())
            dp = height;
        else
            dp = width;

        final ImageButton back = new ImageButton(
                new TextureRegionDrawable(new TextureRegion(backTxt)),
                new TextureRegionDrawable(new TextureRegion(backTxt2))
        );
        // The button is a fifth of dp square and inset a quarter of its size from the left and top
        // edges; in the trace above it is 192 units at x 48, y 1840.
        back.setSize(dp / 5f, dp / 5f);
        // A centred origin makes the spin on click turn in place.
        back.setOrigin(back.getWidth()/2f,back.getHeight()/2f);
        back.setPosition(back.getWidth() * 0.25f, height - back.getHeight() * 1.25f);
        back.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (clicking) {
                    touched.play(volume);
                    clicking = false;
                    // A group only draws with its rotation when transform is enabled.
                    back.setTransform(true);
                    // The spin lasts 2 seconds but the fade ends after 0.5, so the screen is
                    // replaced partway through it.
                    back.addAction(rotateBy(360,2));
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

        Image programming = new Image(new TextureRegionDrawable(creditsProg));
        programming.setPosition(width / 2f - programming.getWidth() / 2f, height * 0.75f - programming.getHeight() / 2f);
        Image programming2 = new Image(new TextureRegionDrawable(creditsProg2));
        programming2.setPosition(width / 2f - programming2.getWidth() / 2f, height * 0.75f - programming2.getHeight() / 2f);
        // fadeOut(0) hides the overlay at once so its loop starts from transparent. One cycle
        // lasts 13 seconds: 1 fading in, 8 shown, 1 fading out and 3 hidden.
        programming2.addAction(fadeOut(0f));
        // a zero-distance moveBy serves as a pause between the fades
        programming2.addAction(forever(sequence(fadeIn(1f),moveBy(0f,0f,8f),fadeOut(1f),moveBy(0f,0f,3f))));

        Image TJ = new Image(new TextureRegionDrawable(creditsTJ));
        TJ.setPosition(width / 2f - TJ.getWidth() / 2f, programming.getY() - TJ.getHeight() * 1.1f);

        Image graph = new Image(new TextureRegionDrawable(creditsGraph));
        graph.setPosition(width / 2f - graph.getWidth() / 2f, TJ.getY() - graph.getHeight() * 1.5f);
        Image graph2 = new Image(new TextureRegionDrawable(creditsGraph2));
        graph2.setPosition(width / 2f - graph2.getWidth() / 2f, TJ.getY() - graph2.getHeight() * 1.5f);
        graph2.addAction(fadeOut(0f));
        graph2.addAction(forever(sequence(fadeIn(1f),moveBy(0f,0f,8f),fadeOut(1f),moveBy(0f,0f,3f))));

        Image TJ2 = new Image(new TextureRegionDrawable(creditsTJ));
        TJ2.setPosition(width / 2f - TJ2.getWidth() / 2f, graph.getY() - TJ2.getHeight() * 1.1f);

        Image music = new Image(new TextureRegionDrawable(creditsMusic));
        music.setPosition(width / 2f - music.getWidth() / 2f, TJ2.getY() - music.getHeight() * 1.5f);
        Image music2 = new Image(new TextureRegionDrawable(creditsMusic2));
        music2.setPosition(width / 2f - music2.getWidth() / 2f, TJ2.getY() - music2.getHeight() * 1.5f);
        music2.addAction(fadeOut(0f));
        music2.addAction(forever(sequence(fadeIn(1f),moveBy(0f,0f,8f),fadeOut(1f),moveBy(0f,0f,3f))));

        Image calmer = new Image(new TextureRegionDrawable(creditsCalmer));
        calmer.setPosition(width / 2f - calmer.getWidth() / 2f, music.getY() - calmer.getHeight() * 1.1f);

        Image idea = new Image(new TextureRegionDrawable(creditsIdea));
        idea.setPosition(width / 2f - idea.getWidth() / 2f, calmer.getY() - idea.getHeight() * 1.5f);
        Image idea2 = new Image(new TextureRegionDrawable(creditsIdea2));
        idea2.setPosition(width / 2f - idea2.getWidth() / 2f, calmer.getY() - idea2.getHeight() * 1.5f);
        idea2.addAction(fadeOut(0f));
        idea2.addAction(forever(sequence(fadeIn(1f),moveBy(0f,0f,8f),fadeOut(1f),moveBy(0f,0f,3f))));

        Image TJ3 = new Image(new TextureRegionDrawable(creditsTJ));
        TJ3.setPosition(width / 2f - TJ3.getWidth() / 2f, idea.getY() - TJ3.getHeight() * 1.1f);

        Image KO = new Image(new TextureRegionDrawable(creditsKO));
        KO.setPosition(width / 2f - KO.getWidth() / 2f, TJ3.getY() - KO.getHeight() * 1.1f);

        // Rows from the top are the programming stack, TJ, the idea stack, TJ3, KO, the music
        // stack, calmer, the graphics stack and TJ2; each stack layers its looping overlay over
        // the base image.
        Table ui = new Table();

        // Stacks are sized to 80% of the base image's native size and single images to 66%, while
        // calmer keeps its native size; the idea, music and graphics stacks get a top gap of a
        // 25th of the world height.
        ui.stack(programming, programming2).size(programming.getWidth() * 0.8f, programming.getHeight() * 0.8f);
        ui.row();
        ui.add(TJ).size(TJ.getWidth() * 0.66f, TJ.getHeight() * 0.66f);
        ui.row();
        ui.stack(idea, idea2).size(idea.getWidth() * 0.8f, idea.getHeight() * 0.8f).pad(height/25f,0f,0f,0f);
        ui.row();
        ui.add(TJ3).size(TJ3.getWidth() * 0.66f, TJ3.getHeight() * 0.66f);
        ui.row();
        ui.add(KO).size(KO.getWidth() * 0.66f, KO.getHeight() * 0.66f);
        ui.row();
        ui.stack(music, music2).size(music.getWidth() * 0.8f, music.getHeight() * 0.8f).pad(height/25f,0f,0f,0f);
        ui.row();
        ui.add(calmer);
        ui.row();
        ui.stack(graph, graph2).size(graph.getWidth() * 0.8f, graph.getHeight() * 0.8f).pad(height/25f,0f,0f,0f);
        ui.row();
        ui.add(TJ2).size(TJ2.getWidth() * 0.66f, TJ2.getHeight() * 0.66f);
        ui.row();
        // Content hangs from the top of the scroll area with a gap of a 40th of the height, which
        // is 52 units for a 2080-high world.
        ui.top();
        ui.pad(height/40f,0,0,0);

        Image barrierImgUp = new Image(new TextureRegionDrawable(new TextureRegion(barrier)));
        barrierImgUp.setSize(width, height/20f);
        // The barrier strip sits under the back button with a gap of a tenth of the button height;
        // in the trace it is 104 high at y 1716.8.
        barrierImgUp.setPosition(0, back.getY() - back.getHeight() * 0.1f - barrierImgUp.getHeight());

        ScrollPane scrollPane = new ScrollPane(ui);
        // The scroll area runs from the bottom up to 15% into the barrier, 1732.4 units in the
        // trace. Scrolled content therefore slides beneath the strip, which is added after the
        // pane and so drawn over it.
        scrollPane.setSize(width, barrierImgUp.getY() + barrierImgUp.getHeight() * 0.15f);
        scrollPane.setPosition(0,0);

        uiStage.addActor(back);
        uiStage.addActor(scrollPane);
        uiStage.addActor(barrierImgUp);

        // the background is sized to the ui world, and its FillViewport scales it to cover the
        // screen.
        bgStage = new Stage(new FillViewport(width, height));
        final Image background = new Image(new TextureRegionDrawable(new TextureRegion(bg)));
        background.setSize(width, height);
        background.setPosition(0, 0);
        bgStage.addActor(background);

        // Both stages start transparent and fade in over 0.1 seconds.
        bgStage.addAction(sequence(fadeOut(0), fadeIn(0.1f, Interpolation.linear)));

        // clicking turns true only when the UI fade ends, so taps and Back during the first 0.1
        // seconds are ignored.
        uiStage.addAction(sequence(fadeOut(0), fadeIn(0.1f, Interpolation.linear), run(new Runnable() {
            @Override
            public void run() {
                clicking = true;
            }
        })));
    }

    private void loadAssets() {
        // AssetManager.get throws if the asset has not finished loading, so every asset here must
        // be loaded before this screen is constructed.
        bg = game.manager.get("bg.png", Texture.class);
        TextureAtlas credits = game.manager.get("credits/credits.pack", TextureAtlas.class);

        // Regions are looked up by name in the credits atlas; each region ending in 2 is the
        // overlay that fades over its base image in stagePrep.
        creditsProg = credits.findRegion("creditsProg");
        creditsProg2 = credits.findRegion("creditsProg2");
        creditsGraph = credits.findRegion("creditsGraph");
        creditsGraph2 = credits.findRegion("creditsGraph2");
        creditsIdea = credits.findRegion("creditsIdea");
        creditsIdea2 = credits.findRegion("creditsIdea2");
        creditsMusic = credits.findRegion("creditsMusic");
        creditsMusic2 = credits.findRegion("creditsMusic2");
        creditsTJ = credits.findRegion("creditsTJ");
        creditsKO = credits.findRegion("creditsKO");
        creditsCalmer = credits.findRegion("creditsCalmer");

        backTxt = game.manager.get("goBack.png", Texture.class);
        backTxt2 = game.manager.get("goBack2.png", Texture.class);
        barrier = game.manager.get("barrier.png", Texture.class);
    }
}
