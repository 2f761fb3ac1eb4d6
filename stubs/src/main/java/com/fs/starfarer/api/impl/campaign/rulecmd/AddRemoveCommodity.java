package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.CargoStackAPI;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.util.Misc;

/** Stand-in for the host game's commodity gain and loss text. */
public class AddRemoveCommodity {
    public static void addStackGainText(CargoStackAPI stack, TextPanelAPI text, boolean lost) {
        String count = Misc.getWithDGS(stack.getSize()) + "×";
        text.addParagraph((lost ? "Lost " : "Gained ") + count + " " + stack.getDisplayName(),
                lost ? Misc.getNegativeHighlightColor() : Misc.getPositiveHighlightColor());
        text.highlightInLastPara(Misc.getHighlightColor(), count);
    }
}
