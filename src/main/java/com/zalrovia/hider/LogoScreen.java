/*
 * Splash screen that fades in a full-screen logo while the shared AssetManager loads in the
 * background, then fades out and hands over to the menu. Each frame render calls update, which
 * advances loading and the timer, then draw, which animates and paints the stage. The logo texture
 * is loaded directly rather than through the manager, so this screen disposes of it itself.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

public class LogoScreen extends ScreenAdapter {

    Stage stage;
    float time = 0;
    HiderGame game;
    OrthographicCamera camera;
    Viewport viewport;
    Preferences prefs;
    Texture logo;

    public LogoScreen(HiderGame game){
        super();
        this.game = game;
        // The world is 960 by 1440 units, and FitViewport scales it uniformly to the window,
        // adding bars where the aspect ratios differ.
        camera = new OrthographicCamera(960, 1440);
        viewport = new FitViewport(960, 1440, camera);
        viewport.apply();
        prefs = Gdx.app.getPreferences("Info");


        logo = new Texture(Gdx.files.internal("logo/logo.png"));
        logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        stagePrep(logo);
    }



    // Switches to the menu once all assets are loaded and the logo has shown for 5 seconds
    private void update(){

        time = time + Gdx.graphics.getDeltaTime();
        // Because update() runs first, each frame loads a slice of assets even before 5 seconds
        // pass; with the order swapped, loading would not start until the timer expired.
        if(game.manager.update() && time > 5){
            // Resetting the timer keeps this branch from queueing another fade on every following
            // frame, since the 0.5 second fade ends long before 5 more seconds pass.
            time = 0;
            stage.addAction(Actions.sequence(Actions.fadeOut(.5f, Interpolation.linear),Actions.run(new Runnable() {
                @Override
                public void run() {
                    game.setScreen(new MenuScreen(game));
                    // setScreen only hides this screen, so the stage and logo are freed here.
                    dispose();
                }
            })));

        }
    }


    private void draw(){
        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0, 0, 0, 1);
        camera.update();
        game.batcher.setProjectionMatrix(camera.combined);
        game.batcher.enableBlending();
        game.batcher.begin();

        // Acting with the frame delta is what advances the fade-in, the fade-out and the run
        // action that switches screens.
        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        game.batcher.end();

    }


    @Override
    public void render(float delta){
        update();
        draw();
    }


    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height);
        // The camera is re-centred on the world's middle, for example (480, 720), so that the logo
        // at the origin fills the view.
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);


    }


    @Override
    public void dispose() {
        stage.dispose();
        logo.dispose();
    }


    public void stagePrep(Texture logo){
        stage = new Stage(viewport);
        float width = viewport.getWorldWidth();
        float height = viewport.getWorldHeight();


        Image screen = new Image(new TextureRegionDrawable(new TextureRegion(logo)));
        screen.setPosition(0, 0);
        screen.setSize(width, height);
        stage.addActor(screen);
        // fadeOut(0) sets alpha to zero at once, so the logo never flashes at full opacity before
        // its 1.5 second fade-in.
        stage.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(1.5f)));
    }



}
