/*
 * Entry point that owns one shared SpriteBatch and one AssetManager for all screens and keeps the
 * platform PlayServices in a static field. On create it makes the batch and manager, queues every
 * game asset, loads fonts and opens the logo screen. That screen calls manager.update() each frame
 * until loading ends. On dispose it releases the active screen through the base class, then the
 * batch, the manager and the fonts.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.zalrovia.hider.Assets.Fonts;

public class HiderGame extends Game {
	public SpriteBatch batcher;
	public static PlayServices playServices;
	public AssetManager manager;

	/**
	 * The services object is static so that any class can reach it without a game reference, and
	 * each new instance overwrites it.
	 */
	public HiderGame(PlayServices playServices){HiderGame.playServices =playServices;}

	
	@Override
	public void create () {
		batcher = new SpriteBatch();
		manager = new AssetManager();
		load();
		Fonts.load();
		// Assets are only queued at this point, so the logo screen must keep driving the manager
		// before anything uses them.
		setScreen(new LogoScreen(this));
	}

	@Override
	public void render () {
		super.render();
	}


	@Override
	public void dispose() {
		super.dispose();
		batcher.dispose();
		manager.dispose();
		Fonts.dispose();

	}



	// Queues all assets; loading proceeds asynchronously via manager.update()
	public void load(){
		// One parameter object is shared by every texture, giving linear min and mag filtering for
		// smooth scaling; the sounds, the music and the atlases use the loaders' defaults.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.Linear;
		param.magFilter = Texture.TextureFilter.Linear;

		manager.load("bg.png", Texture.class, param);
		manager.load("goBack.png", Texture.class, param);
		manager.load("goBack2.png", Texture.class, param);
		manager.load("money.png", Texture.class, param);
		manager.load("enemy01.png", Texture.class, param);
		manager.load("barrier.png", Texture.class, param);
		manager.load("touched.ogg", Sound.class);
		manager.load("newCoin.ogg", Sound.class);
		manager.load("explosion.ogg", Sound.class);
		manager.load("test.ogg", Sound.class);
		manager.load("shop/notEnough.ogg", Sound.class);
		manager.load("shop/unlocked.ogg", Sound.class);
		manager.load("restart/lost.ogg", Sound.class);
		manager.load("bgMusic.ogg", Music.class);
		manager.load("ui/ui.pack", TextureAtlas.class);
		manager.load("credits/credits.pack", TextureAtlas.class);
		manager.load("players/players.pack", TextureAtlas.class);
		manager.load("shop/shop.pack", TextureAtlas.class);
		manager.load("game/game.pack", TextureAtlas.class);
		manager.load("promotion/promotion.pack", TextureAtlas.class);
		manager.load("restart/restart.pack", TextureAtlas.class);

	}
}
