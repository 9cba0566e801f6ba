package com.zalrovia.hider;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

// Desktop start: hands PlayServicesDesktop to the game in a portrait window.
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Hider");
        config.setWindowedMode(480, 720);
        new Lwjgl3Application(new HiderGame(new PlayServicesDesktop()), config);
    }
}
