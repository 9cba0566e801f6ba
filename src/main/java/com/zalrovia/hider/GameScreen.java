/*
 * Runs one round of a dodge game: the player drags a spinning image while an enemy bar sweeps
 * across the screen at a random height, each finished sweep adds a point and may spawn a coin, and
 * touching the enemy ends the round. The constructor reads saved money, record, games played and
 * the sound setting from preferences, takes textures and sounds from game.manager, then stagePrep
 * builds a background stage and a UI stage. Each frame render calls update for input, collisions
 * and pickups, then draw. Play begins only when the first touch on the invisible start image sets
 * clicking, and the enemy loop starts once the score circle has faded in, then re-schedules itself
 * through setEnemyAction. On a collision or the back key, the counters are flushed to preferences
 * and the screen is replaced by RestartScreen or MenuScreen.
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
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;
import com.zalrovia.hider.Assets.Fonts;

import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class GameScreen extends ScreenAdapter {
    /**
     * Shared generator for the enemy's height on each pass and for the coin's spawn chance and
     * position.
     */
    Random rn = new Random();
    //Player
    Image player;
    /**
     * Side of the square player image in world units (size / 3.5); half of it is the radius of
     * playerCircle.
     */
    float playerSize;
    Circle playerCircle;
    TextureRegion touchToPlay2;
    TextureRegion touchToPlay;
    TextureRegion scoreTxt;
    TextureRegion scoreTxt2;
    TextureRegion transparent;
    //Enemy
    Image enemy;
    /**
     * World size of the UI ExtendViewport, read once in stagePrep; almost every position and size
     * on this screen is a fraction of these two values.
     */
    float screenWidth;
    float screenHeight;
    int score = 0;
    int money = 0;
    //Money
    Image moneyInGame;
    /**
     * True while a coin sits on the field waiting to be picked up; updateMoney spawns a new one
     * only when this and moneyMoving are both false.
     */
    boolean isMoneyActive;
    /**
     * True while a collected coin flies to the counter, so that it cannot be collected again in
     * flight.
     */
    boolean moneyMoving;
    Rectangle moneyRec;
    Texture moneyTxt;
    //Scoring
    int record = 0;
    int gamesPlayed = 0;
    Rectangle scoreRec;
    /**
     * Shorter side of the world, chosen by screen orientation; it sizes the player, the enemy's
     * width, the coin and the score circle.
     */
    float size;
    Image scoreCircle2;
    Label scoreLabel;
    //Screens
    Stage uiStage;
    Stage bgStage;
    float enemyWidth;
    float enemyHeight;
    /**
     * Set by a touch that lands near the player and kept until the finger lifts; only while it is
     * set does the player follow the finger.
     */
    boolean holding = false;
    Rectangle enemyRec;
    OrthographicCamera camera;
    Vector3 touchPoint = new Vector3();
    Texture bg;
    HiderGame game;
    Sound test;
    Sound touched;
    Sound newCoin;
    Sound explosion;
    Label moneyLabel;
    Preferences prefs;
    boolean music;
    /**
     * True from the start touch until the round ends; it gates dragging, enemy collision and the
     * back key, so each ending path runs only once.
     */
    boolean clicking = false;
    /**
     * 0.5 with sounds on and 0 with them off; each sound plays at a multiple or fraction of it.
     */
    float volume;
    private ParticleEffect pe;
    Color red;
    Color yellow;
    Color green;
    Color cyan;
    Color blue;
    Color magenta;

    /**
     * Steps run in order: preferences first because stagePrep uses volume and money, loadAssets
     * before stagePrep because the images need its textures, and stagePrep before the rectangles
     * because they read the player's position.
     */
    public GameScreen(HiderGame game) {

        //Assignments
        this.game = game;
        // Keeps the back key from leaving the app so that update can handle it with a fade back to
        // the menu.
        Gdx.input.setCatchBackKey(true);
        // This matches the ExtendViewport's 960 x 1440 minimum world. The UI stage and the
        // explosion use it; the background stage has a camera of its own.
        camera = new OrthographicCamera(960, 1440);
        //Preferences use to store:
        prefs = Gdx.app.getPreferences("Info");
        money = prefs.getInteger("Money", 0);
        record = prefs.getInteger("Record", 0);
        gamesPlayed = prefs.getInteger("GamesPlayed", 0);
        music = prefs.getBoolean("sounds", true);
        //Colors
        setColors();
        //Load Assets:
        loadAssets();
        //Stage Prepare
        stagePrep();
        // Placeholder bounds only; update resets them from the enemy's real position every frame.
        enemyRec = new Rectangle(player.getX(), player.getY(), playerSize, playerSize);
        moneyRec = new Rectangle();
        // This covers the player where it starts, so it can be hit before the first drag too.
        playerCircle = new Circle(player.getX() + playerSize / 2, player.getY() + playerSize / 2, playerSize / 2);
        //Particles:
        pe = new ParticleEffect();
        // The empty folder handle means images named inside the effect file are looked up from the
        // internal root.
        pe.load(Gdx.files.internal("explosionGame.p"), Gdx.files.internal(""));

    }

    /**
     * Polls input each frame, moves the player, and checks the player circle against the enemy and
     * coin rectangles; the ending paths only queue fades, and the screen change happens when the
     * fade action finishes.
     */
    public void update() {
        //Back button stuff:
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && clicking) {
            touched.play(volume);
            clicking = false;
            uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                @Override
                public void run() {
                    prefs.putInteger("Money", money).flush();
                    game.setScreen(new MenuScreen(game));
                    dispose();
                }
            })));
            bgStage.addAction(fadeOut(0.5f));

        }

        //Player stuff:
        uiStage.getViewport().unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(), 0));

        if (holding) {
            if (!Gdx.input.isTouched()) {
                holding = false;
            }
        } else if (Gdx.input.isTouched() && touchPoint.x >= player.getX()-(player.getWidth()*0.25f)
                && touchPoint.x <= player.getX()+(player.getWidth()*1.25f)
                && touchPoint.y >= player.getY()-(player.getHeight()*0.25f)
                && touchPoint.y <= player.getY()+(player.getHeight()*1.25f)) {
            holding = true;
        }

        enemyRec.set(enemy.getX(), enemy.getY(), enemyWidth, enemyHeight);

        if (clicking) {
            if (holding) {
                // Centres the player on the finger, and the hit circle moves with it.
                player.setPosition(touchPoint.x - playerSize / 2, touchPoint.y - playerSize / 2);
                playerCircle.set(touchPoint.x, touchPoint.y, playerSize / 2);
            }
        }

        //Enemy stuff:
        if (Intersector.overlaps(playerCircle, enemyRec) && clicking) {
            clicking = false;
            enemy.clearActions();
            pe.setPosition(player.getX() + playerSize / 2, player.getY() + playerSize / 2);
            pe.start();
            explosion.play(volume * 2);
            // Zero-length fades hide the player and enemy at once, so only the particle explosion
            // is seen.
            player.addAction(Actions.fadeOut(0));
            enemy.addAction(Actions.fadeOut(0));
            gamesPlayed++;
            // Runs before the record is saved, so its score > record check still compares against
            // the old best.
            checkAchievements();
            uiStage.addAction(sequence(fadeOut(0.5f, Interpolation.linear), run(new Runnable() {
                @Override
                public void run() {
                    if (score > record) {
                        prefs.putInteger("Record", score).flush();
                        // Play services failures are swallowed so that saving and the screen
                        // change still go ahead.
                        try {
                            game.playServices.submitScore(score, 1);
                        } catch (Exception e) {
                        }

                    }
                    try {
                        game.playServices.submitGamesPlayed(gamesPlayed);
                    } catch (Exception e) {
                    }
                    prefs.putInteger("GamesPlayed", gamesPlayed);
                    prefs.putInteger("Money", money).flush();
                    // The final score is handed to the restart screen for display.
                    game.setScreen(new RestartScreen(game, score));
                    dispose();
                }
            })));
            bgStage.addAction(fadeOut(0.5f));
        }
        // Pickup needs a spawned coin that is not already flying; clearing isMoneyActive at once
        // stops a second pickup on the next frame.
        if (Intersector.overlaps(playerCircle, moneyRec) && isMoneyActive && !moneyMoving) {
            newCoin.play(volume / 4);
            money++;
            isMoneyActive = false;
            moneyMoving = true;

            // The coin spins to the top-right counter over 0.75 s, the same spot as moneyImage,
            // then the label shows the new total, the coin is tinted red and hidden, and
            // moneyMoving is cleared last so no new coin spawns until the flight ends.
            moneyInGame.addAction(sequence(parallel(Actions.moveTo(screenWidth * 0.95f - moneyInGame.getWidth(), screenHeight * 0.95f - moneyInGame.getHeight(), 0.75f), Actions.rotateBy(360, 0.66f)), run(new Runnable() {
                @Override
                public void run() {
                    moneyLabel.setText("" + money);
                }
            }), Actions.moveBy(0f, 0f, 0f), color(Color.RED), run(new Runnable() {
                @Override
                public void run() {
                    moneyInGame.setVisible(false);
                    moneyMoving = false;
                }
            })));

        }

    }

    /**
     * Background stage first, UI stage over it, and particles last so the explosion is drawn on
     * top of everything.
     */
    private void draw() {


        GL20 gl = Gdx.gl;
        gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        gl.glClearColor(0, 0, 0, 1);

        camera.update();
        game.batcher.setProjectionMatrix(camera.combined);
        game.batcher.enableBlending();
        game.batcher.begin();
        bgStage.getViewport().apply();
        bgStage.act();
        bgStage.draw();

        uiStage.getViewport().apply();
        uiStage.act();
        uiStage.draw();
        game.batcher.end();

        game.batcher.begin();
        // The effect advances by the frame's delta as it draws; it shows only after pe.start() on
        // a collision.
        pe.draw(game.batcher, Gdx.graphics.getDeltaTime());
        game.batcher.end();

    }

    @Override
    public void render(float delta) {
        update();
        draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres each stage camera on its world.
        bgStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);
        // This re-centres the UI camera so world (0, 0) is at the bottom-left corner.
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);

    }

    @Override
    public void dispose() {
        bgStage.dispose();
        uiStage.dispose();
        pe.dispose();
    }

    /**
     * Builds both stages and every actor; the order of addActor calls sets draw order, so later
     * actors such as the prompts are drawn above the player and enemy.
     */
    private void stagePrep() {
        //UI STAGE
        uiStage = new Stage(new ExtendViewport(960, 1440, camera));
        screenWidth = uiStage.getViewport().getWorldWidth();
        screenHeight = uiStage.getViewport().getWorldHeight();
        // The UI stage receives touch events so that the start image's listener can fire.
        Gdx.input.setInputProcessor(uiStage);
        //Sounds
        touched = game.manager.get("touched.ogg", Sound.class);
        newCoin = game.manager.get("newCoin.ogg", Sound.class);
        explosion = game.manager.get("explosion.ogg", Sound.class);
        test = game.manager.get("test.ogg", Sound.class);
        //Music
        if (music) {
            volume = 0.5f;
        } else {
            volume = 0f;
        }
        // Portrait uses the width, landscape the height; with a 960 x 1440 world, size is 960, the
        // player 274.3, the coin 120, the score circle 240, and the enemy 720 wide by 216 tall.
        if (Gdx.graphics.getWidth() <= Gdx.graphics.getHeight()) {
            size = screenWidth;
        } else {
            size = screenHeight;
        }


        //BG STAGE
        bgStage = new Stage(new FillViewport(screenWidth, screenHeight));

        //Background
        Image background = new Image(new TextureRegionDrawable(new TextureRegion(bg)));
        background.setSize(screenWidth, screenHeight);
        background.setPosition(0, 0);

        //Player
        player = new Image(new TextureRegionDrawable(getPlayerTxt()));
        player.setSize(size / 3.5f, size / 3.5f);
        playerSize = player.getWidth();
        player.setOrigin(playerSize / 2, playerSize / 2);
        player.setPosition(screenWidth / 2 - playerSize / 2, screenHeight / 2 - playerSize / 2);
        // The origin is set to the centre first, so the endless spin turns the player in place.
        player.addAction(forever(rotateBy(360, 2.5f)));

        //Enemy:
        enemy = new Image(new TextureRegionDrawable(getEnemyTxt()));
        enemy.setSize(size * 0.75f, screenHeight * 0.15f);
        enemyWidth = enemy.getWidth();
        enemyHeight = enemy.getHeight();
        enemy.setOrigin(enemyWidth / 2, enemy.getHeight() / 2);
        // The enemy waits just off the left edge until the first pass begins.
        enemy.setPosition(-enemyWidth, getEnemyY());
        enemy.setTouchable(Touchable.disabled);

        //Score:
        BitmapFont mainFont = Fonts.myFont;
        Label.LabelStyle mainStyle = new Label.LabelStyle(mainFont, Color.WHITE);
        scoreLabel = new Label("" + score, mainStyle);
        // The label is centred at 70% of the height, the same centre as both score circles, so the
        // number sits inside them.
        scoreLabel.setPosition(screenWidth / 2 - scoreLabel.getWidth() / 2, screenHeight * 0.7f - scoreLabel.getHeight() / 2);
        scoreLabel.setAlignment(Align.center);
        scoreLabel.setFontScale(1.8f);
        scoreLabel.setTouchable(Touchable.disabled);
        //Money
        moneyInGame = new Image(new TextureRegionDrawable(new TextureRegion(moneyTxt)));
        moneyInGame.setSize(size / 8, size / 8);
        moneyInGame.setOrigin(moneyInGame.getWidth() / 2, moneyInGame.getHeight() / 2);
        moneyInGame.setVisible(false);
        moneyInGame.setTouchable(Touchable.disabled);

        Image moneyImage = new Image(new TextureRegionDrawable(new TextureRegion(moneyTxt)));
        moneyImage.setSize(size / 8, size / 8);
        moneyImage.setPosition(screenWidth * 0.95f - moneyImage.getWidth(), screenHeight * 0.95f - moneyImage.getHeight());
        moneyImage.setTouchable(Touchable.disabled);
        moneyLabel = new Label("" + money, mainStyle);
        moneyLabel.setAlignment(Align.right);
        // Right-aligned just left of the coin icon and vertically centred on it.
        moneyLabel.setPosition(moneyImage.getX() - moneyLabel.getWidth(), moneyImage.getY() + moneyImage.getHeight() / 2 - moneyLabel.getHeight() / 2);
        moneyLabel.setFontScale(1.25f);
        moneyLabel.setTouchable(Touchable.disabled);

        //Score circle
        final Image scoreCircle = new Image(new TextureRegionDrawable(scoreTxt));
        scoreCircle.setSize(size / 4, size / 4);
        scoreCircle.setPosition(screenWidth / 2 - scoreCircle.getWidth() / 2, screenHeight * 0.7f - scoreCircle.getHeight() / 2);
        scoreCircle.setTouchable(Touchable.disabled);
        // Fixed bounds of the score circle that updateMoney uses to push coins away from it.
        scoreRec = new Rectangle(scoreCircle.getX(), scoreCircle.getY(), scoreCircle.getWidth(), scoreCircle.getHeight());

        scoreCircle2 = new Image(new TextureRegionDrawable(scoreTxt2));
        scoreCircle2.setSize(size / 4, size / 4);
        scoreCircle2.setPosition(screenWidth / 2 - scoreCircle.getWidth() / 2, screenHeight * 0.7f - scoreCircle.getHeight() / 2);
        scoreCircle2.setTouchable(Touchable.disabled);


        //Preparation Animations
        scoreCircle.addAction(fadeOut(0));
        scoreCircle2.addAction(fadeOut(0));
        scoreLabel.addAction(fadeOut(0));

        final Image touchTP = new Image(new TextureRegionDrawable(touchToPlay));
        touchTP.setOrigin(touchTP.getWidth() / 2, touchTP.getHeight() / 2);
        touchTP.setScale(0.75f);
        touchTP.setPosition(screenWidth / 2 - touchTP.getWidth() / 2, player.getY() + playerSize * 0.66f);
        touchTP.setTouchable(Touchable.disabled);
        // The two prompts blink in opposite phase over 1.5 s cycles; moveBy(0, 0, 0.5f) acts as a
        // half-second pause.
        touchTP.addAction(forever(sequence(fadeOut(0.5f), moveBy(0, 0, 0.5f), fadeIn(0.5f))));

        final Image touchTP2 = new Image(new TextureRegionDrawable(touchToPlay2));
        touchTP2.setOrigin(touchTP2.getWidth() / 2, touchTP2.getHeight() / 2);
        touchTP2.setScale(0.75f);
        touchTP2.setPosition(screenWidth / 2 - touchTP2.getWidth() / 2, player.getY() + playerSize * 0.66f);
        touchTP2.setTouchable(Touchable.disabled);
        touchTP2.addAction(fadeOut(0));
        touchTP2.addAction(forever(sequence(fadeIn(0.5f), moveBy(0, 0, 0.5f), fadeOut(0.5f))));

        // Invisible image over the player's starting square that catches the first touch.
        final Image click = new Image(new TextureRegionDrawable(transparent));
        click.setSize(playerSize, playerSize);
        click.setPosition(player.getX(), player.getY());


        click.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                touched.play(volume);
                click.setTouchable(Touchable.disabled);
                touchTP.clearActions();
                touchTP2.clearActions();
                touchTP.addAction(sequence(fadeOut(0.2f), run(new Runnable() {
                    @Override
                    public void run() {
                        scoreCircle.addAction(sequence(fadeIn(0.2f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                setEnemyAction();
                            }
                        })));
                        scoreCircle2.addAction(fadeIn(0.25f));
                        scoreLabel.addAction(fadeIn(0.25f));
                    }
                })));
                touchTP2.addAction(fadeOut(0.2f));
                clicking = true;
                return true;
            }
        });

        //Adding Actors
        bgStage.addActor(background);
        uiStage.addActor(moneyInGame);
        uiStage.addActor(moneyLabel);
        uiStage.addActor(moneyImage);
        uiStage.addActor(scoreLabel);
        uiStage.addActor(scoreCircle);
        uiStage.addActor(scoreCircle2);
        uiStage.addActor(player);
        uiStage.addActor(enemy);
        uiStage.addActor(click);
        uiStage.addActor(touchTP);
        uiStage.addActor(touchTP2);

        //Animations
        bgStage.addAction(sequence(fadeOut(0), fadeIn(0.1f, Interpolation.linear)));
        uiStage.addAction(sequence(fadeOut(0), fadeIn(0.1f, Interpolation.linear), run(new Runnable() {
            @Override
            public void run() {

            }
        })));

    }

    /**
     * Reads the chosen skin number from preferences; 1 to 12 map to their atlas regions, and any
     * other value falls back to player01.
     */
    private TextureRegion getPlayerTxt() {
        TextureAtlas players = game.manager.get("players/players.pack", TextureAtlas.class);
        int player = prefs.getInteger("player", 1);

        return player == 1 ? players.findRegion("player01") :
                player == 2 ? players.findRegion("player02") :
                        player == 3 ? players.findRegion("player03") :
                                player == 4 ? players.findRegion("player04") :
                                        player == 5 ? players.findRegion("player05") :
                                                player == 6 ? players.findRegion("player06") :
                                                        player == 7 ? players.findRegion("player07") :
                                                                player == 8 ? players.findRegion("player08") :
                                                                        player == 9 ? players.findRegion("player09") :
                                                                                player == 10 ? players.findRegion("player10") :
                                                                                        player == 11 ? players.findRegion("player11") :
                                                                                                player == 12 ? players.findRegion("player12") :
                                                                                                        players.findRegion("player01");

    }

    /**
     * Top-of-range is 85% of the height so the bar, 15% tall, stays on screen: with a height of
     * 1440, nextInt(1224) gives 0 to 1223.
     */
    private float getEnemyY() {
        return rn.nextInt((int) (screenHeight - (screenHeight * 0.15f)));
    }

    private void setColors() {
        red = new Color(1, 0, 0, 0.75f);
        yellow = new Color(1, 1, 0, 0.75f);
        green = new Color(0, 1, 0, 0.75f);
        cyan = new Color(0, 1, 1, 0.75f);
        blue = new Color(0, 0, 1, 0.75f);
        magenta = new Color(1, 0, 1, 0.75f);

    }

    /**
     * One pass moves the enemy from -enemyWidth to screenWidth so it fully crosses, jumps back
     * left at a new height, then scores and queues the next pass; the duration is read when each
     * pass starts.
     */
    private void setEnemyAction() {
        test.play(volume / 2);
        enemy.addAction(sequence(moveBy(screenWidth + enemyWidth, 0, getEnemyTime()), moveTo(-enemyWidth, getEnemyY()), run(new Runnable() {
            @Override
            public void run() {
                updateMoney();
                updateScore();
                setEnemyAction();
            }
        })));
    }

    /**
     * The crossing time drops by 0.25 s every five points: scores 0 to 5 take 2.5 s, 6 to 10 take
     * 2.25 s, 36 to 40 take 0.75 s, and above 40 take 0.5 s.
     */
    private float getEnemyTime() {
        return score <= 5 ? 2.5f : score <= 10 ? 2.25f : score <= 15 ? 2f : score <= 20 ? 1.75f : score <= 25 ? 1.5f : score <= 30 ? 1.25f : score <= 35 ? 1f : score <= 40 ? 0.75f : 0.5f;
    }

    /**
     * The font shrinks at 100 and 1000 as the number gets more digits; the gold tint fires on the
     * first point past the record, at score 1 when the record is 0.
     */
    private void updateScore() {
        score++;
        if (score == 100) scoreLabel.setFontScale(1.25f);
        if (score == 1000) scoreLabel.setFontScale(0.9F);
        if (score == record + 1) player.addAction(color(Color.GOLD, 0.66f));
        scoreLabel.setText("" + score);
        scoreCircle2.addAction(sequence(fadeOut(0.33f), fadeIn(0.33f)));
    }

    /**
     * Half the passes try to spawn a coin, only when none is on the field or flying; x and y fall
     * between 10% and 90% of the world, and a coin overlapping the score circle moves a quarter
     * width outward, so x = 400 on a 960 world becomes 160.
     */
    private void updateMoney() {
        if (rn.nextInt(2) == 0 && !isMoneyActive && !moneyMoving) {
            float tempX = rn.nextInt((int) (screenWidth * 0.8f)) + screenWidth * 0.1f;
            float tempY = rn.nextInt((int) (screenHeight * 0.8f)) + screenHeight * 0.1f;
            moneyRec.setPosition(tempX, tempY);
            if (Intersector.overlaps(moneyRec, scoreRec)) {
                if (tempX <= screenWidth / 2) {
                    tempX -= screenWidth / 4;
                } else {
                    tempX += screenWidth / 4;
                }
            }
            moneyInGame.setPosition(tempX, tempY);
            moneyRec.set(moneyInGame.getX(), moneyInGame.getY(), size / 8, size / 8);
            // Resets the red tint left on the coin by the previous pickup.
            moneyInGame.addAction(color(Color.WHITE));
            moneyInGame.setVisible(true);
            isMoneyActive = true;
        }
    }

    private TextureRegion getEnemyTxt() {
        return new TextureRegion(game.manager.get("enemy01.png", Texture.class));
    }

    /**
     * Score achievements unlock only on a new record; the games-played ones test exact counts, so
     * each fires on the round that reaches that count.
     */
    private void checkAchievements() {

        if (score > record) {
            if (score >= 10) {
                try {
                    game.playServices.unlockAchievement06();
                } catch (Exception e) {
                }
            }
            if (score >= 25) {
                try {
                    game.playServices.unlockAchievement07();
                } catch (Exception e) {
                }
            }
            if (score >= 35) {
                try {
                    game.playServices.unlockAchievement08();
                } catch (Exception e) {
                }
            }
            if (score >= 50) {
                try {
                    game.playServices.unlockAchievement09();
                } catch (Exception e) {
                }
            }
        }
        if (score == 0) {
            try {
                game.playServices.unlockAchievement10();
            } catch (Exception e) {
            }
        }

        if (gamesPlayed == 100) {
            try {
                game.playServices.unlockAchievement11();
            } catch (Exception e) {
            }
        } else {
            if (gamesPlayed == 250) {
                try {
                    game.playServices.unlockAchievement12();
                } catch (Exception e) {
                }
            } else {
                if (gamesPlayed == 500) {
                    try {
                        game.playServices.unlockAchievement13();
                    } catch (Exception e) {
                    }
                } else {
                    if (gamesPlayed == 1000) {
                        try {
                            game.playServices.unlockAchievement14();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Textures come from the asset manager, which must already hold them, and the smaller images
     * are regions of the game atlas.
     */
    private void loadAssets() {
        bg = game.manager.get("bg.png", Texture.class);
        TextureAtlas gameAtlas = game.manager.get("game/game.pack", TextureAtlas.class);
        scoreTxt = gameAtlas.findRegion("scoreTexture2");
        scoreTxt2 = gameAtlas.findRegion("scoreTexture2");
        transparent = gameAtlas.findRegion("transparent");
        touchToPlay = gameAtlas.findRegion("touchToPlay");
        touchToPlay2 = gameAtlas.findRegion("touchToPlay2");
        moneyTxt = game.manager.get("money.png", Texture.class);
    }
}
