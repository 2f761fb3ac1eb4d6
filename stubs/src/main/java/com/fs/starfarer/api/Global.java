package com.fs.starfarer.api;

import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;

import org.apache.log4j.Logger;

/**
 * Stand-in for the host game's Global: where the mod reaches the sector, the settings, the factory,
 * the combat engine and the sound player. The host (here the launcher or a test) sets them.
 */
public class Global {
    private static SectorAPI sector;
    private static SettingsAPI settings = new SettingsAPI();
    private static final FactoryAPI factory = new FactoryAPI();
    private static CombatEngineAPI combatEngine;
    private static SoundPlayerAPI soundPlayer = new SoundPlayerAPI();

    public static SectorAPI getSector() { return sector; }
    public static void setSector(SectorAPI s) { sector = s; }
    public static SettingsAPI getSettings() { return settings; }
    public static void setSettings(SettingsAPI s) { settings = s; }
    public static FactoryAPI getFactory() { return factory; }
    public static CombatEngineAPI getCombatEngine() { return combatEngine; }
    /** A new combat also starts with a new sound player. */
    public static void setCombatEngine(CombatEngineAPI e) { combatEngine = e; soundPlayer = new SoundPlayerAPI(); }
    public static SoundPlayerAPI getSoundPlayer() { return soundPlayer; }
    public static Logger getLogger(Class<?> c) { return Logger.getLogger(c); }
}
