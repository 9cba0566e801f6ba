package com.zalrovia.hider;

import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;

/**
 * Runs HiderGame headless on the test thread: a mock GL that compiles every shader and makes every
 * texture, a fixed frame time, a mock Input that a test can stub, mock sounds that record their
 * calls, preferences in a temporary folder and a PlayServices that records each call.
 */
public abstract class GameHarness {
    static final float DELTA = 1 / 30f;
    private static Preferences prefs;

    final Input input = mock(Input.class, withSettings().stubOnly());
    final List<String> calls = new ArrayList<>();
    HiderGame game;

    @Before
    public void startGame() throws IOException {
        if (prefs == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            final String dir = Files.createTempDirectory("hider-prefs").toString();
            new HeadlessApplication(new ApplicationAdapter() {}, config) {
                @Override
                public Preferences getPreferences(String name) {
                    if (prefs == null) prefs = new HeadlessPreferences(Gdx.files.absolute(dir + "/" + name));
                    return prefs;
                }
            };
            Gdx.app.getPreferences("Info");
        }
        prefs.clear();
        prefs.flush();
        GL20 gl = mock(GL20.class, withSettings().stubOnly());
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            @Override public float getDeltaTime() { return DELTA; }
            @Override public int getWidth() { return 960; }
            @Override public int getHeight() { return 1440; }
        };
        Gdx.input = input;
        Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
        start();
    }

    Preferences prefs() {
        return prefs;
    }

    /** HiderGame as the launchers give it, created, with every queued asset loaded. */
    private void start() {
        game = new HiderGame((PlayServices) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayServices.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return method.getReturnType() == boolean.class ? false : null;
                }));
        game.create();
        game.manager.finishLoading();
    }

    /** Shows the screen as its caller does and renders until it is ready for input. */
    <T extends Screen> T open(T screen, BooleanSupplier ready) {
        game.setScreen(screen);
        until(ready);
        return screen;
    }

    /** Renders frames until the condition holds; fails after a minute of game time. */
    void until(BooleanSupplier condition) {
        for (int frame = 0; frame < 1800 && !condition.getAsBoolean(); frame++) game.render();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) game.render();
    }

    @SuppressWarnings("unchecked")
    <T> T screen(Class<T> type) {
        until(() -> type.isInstance(game.getScreen()));
        return (T) game.getScreen();
    }

    /** Holds the device BACK key down and renders until the menu is shown. */
    void pressBackToMenu() {
        when(input.isKeyPressed(Input.Keys.BACK)).thenReturn(true);
        screen(MenuScreen.class);
    }

    /** A tap at the centre of the actor, through the stage's own input handling. */
    static void tap(Stage stage, Actor actor) {
        Vector2 point = stage.stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
    }
}
