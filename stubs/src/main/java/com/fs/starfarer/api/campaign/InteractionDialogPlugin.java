package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's dialog plugin interface. */
public interface InteractionDialogPlugin {
    void init(InteractionDialogAPI dialog);
    void optionSelected(String text, Object optionData);
}
