package com.fs.starfarer.api;

/**
 * Stand-in for the host game's BaseModPlugin: the host calls onNewGame, then
 * onNewGameAfterEconomyLoad, on the class that mod_info.json names.
 */
public class BaseModPlugin {
    public void onNewGame() {}
    public void onNewGameAfterEconomyLoad() {}
}
