/*
 * Shows a screen that promotes two other games, each as a row with an animated title image and a
 * try button, inside a scroll pane under a back button, drawn over a separate background stage.
 * The constructor reads the sound preference, takes already-loaded assets from game.manager and
 * then builds both stages. The clicking flag gates all input: it stays false until the opening
 * fade-in ends and is cleared on any accepted tap, so each tap starts one transition. Back,
 * whether the on-screen button or the device key, fades out and switches to MenuScreen. A row tap
 * fades out, calls the matching playServices download method, then fades back in and re-enables
 * input.
 */
package com.zalrovia.hider;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.ScreenAdapter;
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
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.FillViewport;

public class PromotionScreen extends ScreenAdapter 
{
	Texture backTxt;
	Texture backTxt2;
	Texture barrier;
	TextureRegion ploxterTxt;
	TextureRegion pixelRunTxt;
	TextureRegion tryTxt;
	TextureRegion tryTxt2;
	Texture bg;
	
	/**
	 * Set true by the opening fade-in or after a row action finishes. Every handler checks it and
	 * clears it, which blocks repeated taps while a transition is running.
	 */
	boolean clicking=false;
	
	HiderGame game;
	OrthographicCamera camera;
	Preferences prefs;
	Stage bgStage;
	Stage uiStage;
	boolean music;
	/**
	 * Either 0.5 or 0, depending on the "sounds" preference, and passed to every play of the touch
	 * sound.
	 */
	float volume;
	Sound touched;
	
	public PromotionScreen(HiderGame game) 
	{
		this.game=game;
		// Catching the back key keeps it from closing the app, so update can handle it as a return
		// to the menu.
		Gdx.input.setCatchBackKey(true);		
		// The 960 by 1440 camera is also handed to the UI stage's ExtendViewport, so it is the
		// camera that stage draws with.
		camera=new OrthographicCamera(960,1440);
		prefs=Gdx.app.getPreferences("Info");
		music=prefs.getBoolean("sounds",true);		
		// Assets must load before stagePrep, which wraps the texture fields in drawables; in the
		// other order those fields would still be null.
		loadAssets();
		stagePrep();
	}
	public void update()
	{
		// The key is polled every frame while it is held, so clearing clicking stops a held key
		// from starting the exit again on later frames.
		if(Gdx.input.isKeyPressed(Keys.BACK) && clicking)
		{
			touched.play(volume);
			clicking=false;
			uiStage.addAction(Actions.sequence(
					Actions.fadeOut(0.5f,Interpolation.linear),
					Actions.run(new Runnable()
					{
						public void run()
						{
							game.setScreen(new MenuScreen(game));
							// This runs after the 0.5 s fade, once the new screen has been set,
							// and frees this screen's two stages.
							dispose();
						}
					})
					));
			bgStage.addAction(Actions.fadeOut(0.5f));
		}
	}
	private void	draw()
	{
		GL20 gl=Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		gl.glClearColor(0,0,0,1);
		camera.update();
		game.batcher.setProjectionMatrix(camera.combined);
		game.batcher.enableBlending();
		game.batcher.begin();
		// Each viewport must apply() before its stage draws to set the screen area it draws to.
		bgStage.getViewport().apply();
		// act() with no argument advances actions by the frame's delta time, so the fades run in
		// real time.
		bgStage.act();
		bgStage.draw();		
		uiStage.getViewport().apply();
		uiStage.act();
		uiStage.draw();
		game.batcher.end();
	}
	public void	render(float delta)
	{
		update();
		draw();
	}
	public void	resize(int width,int height)
	{
		bgStage.getViewport().update(width,height,true);
		uiStage.getViewport().update(width,height,true);
		// Puts the shared camera back at the centre of its view, keeping world (0,0) at the
		// bottom-left corner.
		camera.position.set(camera.viewportWidth/2.0f,camera.viewportHeight/2.0f,0);
	}
	public void	dispose()
	{
		bgStage.dispose();
		uiStage.dispose();
	}

	@SuppressWarnings("deprecation")
	private void stagePrep()
	{
		uiStage=new Stage(new ExtendViewport(960,1440,camera));
		// World sizes are read once here, and every layout size below comes from them; resize
		// updates the viewports but does not rebuild this layout.
		float width=uiStage.getViewport().getWorldWidth(),height=uiStage.getViewport().getWorldHeight();
		// Only the UI stage receives touch input; the background stage has no listeners.
		Gdx.input.setInputProcessor(uiStage);
		
		touched=game.manager.get("touched.ogg",Sound.class);
		
		if(music==true)
			volume=0.5f;
		else
			volume=0.0f;
		
		
		// Uses world width when the window is portrait (or square) and world height otherwise, and
		// sizes the square controls from that. For example, with widthHeight 960 the back button
		// is 192 square and each try button is about 174.5.
		float widthHeight;
		if(Gdx.graphics.getWidth()<=Gdx.graphics.getHeight())
			widthHeight=width;
		else
			widthHeight=height;
		
		final ImageButton	back=new	ImageButton(new TextureRegionDrawable(new TextureRegion(backTxt)),new TextureRegionDrawable(new TextureRegion(backTxt2)));
		back.setSize(widthHeight/5,widthHeight/5);
		back.setOrigin(back.getWidth()/2,back.getHeight()/2);
		// Places the button a quarter of its size in from the left and a quarter below the top.
		// With 192 and 1440 that is x 48, y 1440 − 240 = 1200.
		back.setPosition(back.getWidth()*0.25f,height-back.getHeight()*1.25f);
		back.addListener(new ClickListener()
		{
			public void	clicked(InputEvent event,float x,float y)
			{
				if(clicking)
				{
					touched.play(volume);
					clicking=false;
					// ImageButton is a scene2d group, and a group draws its rotation only when
					// transform is on.
					back.setTransform(true);
					// The 2 s spin is longer than the 0.5 s fade, so the screen changes before the
					// spin completes.
					back.addAction(Actions.rotateBy(360.0f,2.00f));
					uiStage.addAction(Actions.sequence(					
							Actions.fadeOut(0.5f,Interpolation.linear),
							Actions.run(new Runnable()
							{
								public void run()
								{
									game.setScreen(new MenuScreen(game));
									dispose();
								}
							})
							));
					bgStage.addAction(Actions.fadeOut(0.5f));
				}
			}
		});
		
		Image	ploxter=new Image(new TextureRegionDrawable(new TextureRegion(ploxterTxt)));
		// Cycles the title between gold and white forever, 5 s each way, giving a 10 s period.
		ploxter.addAction(Actions.forever(Actions.sequence(Actions.color(Color.GOLD,5.0f),Actions.color(Color.WHITE,5.0f))));
		Image pixelRun=new Image(new TextureRegionDrawable(new TextureRegion(pixelRunTxt)));
		pixelRun.addAction(Actions.forever(Actions.sequence(Actions.color(Color.GOLD,5.0f),Actions.color(Color.WHITE,5.0f))));
		final ImageButton tryBtn01=new ImageButton(new TextureRegionDrawable(tryTxt),new TextureRegionDrawable(tryTxt2));
		// The origin is half the button size that the table cell sets below, so the spin turns
		// around the button's centre.
		tryBtn01.setOrigin(widthHeight/5.5f/2.0f,widthHeight/5.5f/2.0f);
		final ImageButton tryBtn02=new ImageButton(new TextureRegionDrawable(tryTxt),new TextureRegionDrawable(tryTxt2));
		tryBtn02.setOrigin(widthHeight/5.5f/2.0f,widthHeight/5.5f/2.0f);
		
		Table	table=new Table();
		// Each divider spans the full width and is height/20 tall, for example 72 at 1440, with
		// height/50 of padding.
		table.add(new Image(new TextureRegionDrawable(new TextureRegion(barrier)))).size(width,height/20.0f).pad(0,0,height/50.0f,0);
		table.row();
		Table ploxterRow=new Table();
		// expandX with left alignment keeps the title on the left and pushes the try button to the
		// row's right edge.
		ploxterRow.add(ploxter).size(0.5f*widthHeight,0.075f*height).expandX().left();
		ploxterRow.add(tryBtn01).size(widthHeight/5.5f,widthHeight/5.5f);
		table.add(ploxterRow).size(width*0.95f,height*0.125f);
		table.row();
		table.add(new Image(new TextureRegionDrawable(new TextureRegion(barrier)))).size(width,height/20.0f).pad(height/50.0f,0,height/50.0f,0);
		table.row();
		Table pixelRunRow=new Table();
		pixelRunRow.add(pixelRun).size(0.66f*widthHeight,0.075f*height).expandX().left();
		pixelRunRow.add(tryBtn02).size(widthHeight/5.5f,widthHeight/5.5f);
		table.add(pixelRunRow).size(width*0.95f,height*0.125f);
		table.row();
		table.add(new Image(new TextureRegionDrawable(new TextureRegion(barrier)))).size(width,height/20.0f).pad(height/50.0f,0,height/50.0f,0);
		table.row();
		table.top();
		
		// The listener is on the whole row, so a tap on the title or on the try button triggers
		// it; the button spin gives the visual feedback.
		ploxterRow.addListener(new ClickListener()
		{
			public void	clicked(InputEvent event,float x,float y)
			{
				if(clicking)
				{
					touched.play(volume);
					clicking=false;
					tryBtn01.setTransform(true);
					tryBtn01.addAction(Actions.rotateBy(360.0f,2.00f));
					uiStage.addAction(Actions.sequence(					
							Actions.fadeOut(0.5f,Interpolation.linear),
							Actions.run(new Runnable()
							{
								public void run()
								{
									game.playServices.downloadPloxter();
									// moveBy with zero distance only acts as a 0.1 s pause between
									// the two fade-ins.
									uiStage.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.moveBy(0,0,0.1f),Actions.fadeIn(0.5f)));
									bgStage.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.moveBy(0,0,0.1f)));
									// Input comes back as soon as fade-in starts, without waiting
									// for it to finish.
									clicking=true;
								}
							})
							));
					bgStage.addAction(Actions.fadeOut(0.5f));
				}
			}
		});
		pixelRunRow.addListener(new ClickListener()
		{
			public void	clicked(InputEvent event,float x,float y)
			{
				if(clicking)
				{
					touched.play(volume);
					clicking=false;
					tryBtn02.setTransform(true);
					tryBtn02.addAction(Actions.rotateBy(360.0f,2.00f));
					uiStage.addAction(Actions.sequence(					
							Actions.fadeOut(0.5f,Interpolation.linear),
							Actions.run(new Runnable()
							{
								public void run()
								{
									game.playServices.downloadPixelRun();
									uiStage.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.moveBy(0,0,0.1f),Actions.fadeIn(0.5f)));
									bgStage.addAction(Actions.sequence(Actions.fadeIn(0.5f),Actions.moveBy(0,0,0.1f)));
									clicking=true;
								}
							})
							));
						
					bgStage.addAction(Actions.fadeOut(0.5f));
				}
			}
		});
		
		Image barrierImgUp=new Image(new TextureRegionDrawable(new TextureRegion(barrier)));
		barrierImgUp.setSize(width,height/20.0f);
		// Puts the divider just under the back button. With the numbers above, 1200 − 19.2 − 72 =
		// 1108.8.
		barrierImgUp.setPosition(0.0f,back.getY()-back.getHeight()*0.1f-barrierImgUp.getHeight());
		
		ScrollPane scrollPane=new ScrollPane(table);
		// The scroll pane runs from the bottom up to that divider's lower edge, so the rows scroll
		// under the header and do not cover the back button.
		scrollPane.setSize(width,barrierImgUp.getY());
		scrollPane.setPosition(0.0f,0.0f);
		
		uiStage.addActor(back);
		uiStage.addActor(scrollPane);
		
		// FillViewport keeps the aspect ratio and scales to fill the whole window, cropping as
		// needed, so the background leaves no bars.
		bgStage=new Stage(new FillViewport(width,height));
		Image background=new Image(new TextureRegionDrawable(new TextureRegion(bg)));
		background.setSize(width,height);
		background.setPosition(0,0);
		bgStage.addActor(background);
		
		bgStage.addAction(Actions.sequence(Actions.fadeOut(0),Actions.fadeIn(0.1f,Interpolation.linear)));
		// Both stages start fully transparent and fade in over 0.1 s. Taps are accepted only once
		// the UI fade-in has finished.
		uiStage.addAction(Actions.sequence(Actions.fadeOut(0),Actions.fadeIn(0.1f,Interpolation.linear),Actions.run(new Runnable()
		{
			public void run()
			{
				clicking=true;
			}
		})));
	}
	
	private	void		loadAssets()
	{
		// AssetManager.get throws if the asset has not finished loading, so these files must
		// already be loaded before this screen is built.
		bg=game.manager.get("bg.png",Texture.class);
		
		backTxt=game.manager.get("goBack.png",Texture.class);
		backTxt2=game.manager.get("goBack2.png",Texture.class);
		barrier=game.manager.get("barrier.png",Texture.class);
		
		TextureAtlas	atlas=game.manager.get("promotion/promotion.pack",TextureAtlas.class);
		// findRegion returns null for a name missing from the atlas, and that null would only fail
		// later when stagePrep wraps it.
		ploxterTxt=atlas.findRegion("ploxter");
		pixelRunTxt=atlas.findRegion("pixelRun");
		tryTxt=atlas.findRegion("try");
		tryTxt2=atlas.findRegion("try2");
	}
}
