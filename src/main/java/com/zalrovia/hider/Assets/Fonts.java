/*
 * Builds one white, black-bordered bitmap font from a bundled TrueType file and keeps it in static
 * fields, so load must run before myFont is drawn and dispose frees its native resources when
 * done.
 */
package com.zalrovia.hider.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class Fonts {
    public static BitmapFont myFont;
    public static FreeTypeFontGenerator generator;
    public static FreeTypeFontGenerator.FreeTypeFontParameter parameter;

    public static void load() {
        // Generate font from TTF
        generator = new FreeTypeFontGenerator(Gdx.files.internal("myfont.ttf"));

        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Glyphs are rendered large and, with the linear filtering set below, can be scaled down
        // without jagged edges.
        parameter.size = 64; // High-res source size
        parameter.borderWidth = 4; // Thick border
        parameter.borderColor = Color.BLACK;

        // Generate the font
        myFont = generator.generateFont(parameter);
        myFont.setColor(Color.WHITE);

        // Enable Linear filtering for smooth scaling
        myFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Disable pixel snapping for smooth movement
        myFont.setUseIntegerPositions(false);
    }

    public static void dispose() {
        if (generator != null) generator.dispose();
        // Resetting myFont to null makes a second dispose call skip the font.
        if (myFont != null) {
            myFont.dispose();
            myFont = null;
        }
    }
}
