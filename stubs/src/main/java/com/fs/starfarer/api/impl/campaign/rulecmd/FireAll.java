package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;

import java.util.Map;

/** Stand-in for the host game's FireAll: the trigger fired is kept on the dialog. */
public class FireAll {
    public static boolean fire(String ruleId, InteractionDialogAPI dialog, Map<String, MemoryAPI> memoryMap, String params) {
        if (dialog == null) return false;
        dialog.fired.add(params);
        return true;
    }
}
