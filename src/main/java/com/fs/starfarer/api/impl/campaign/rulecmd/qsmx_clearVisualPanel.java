/*
 * Fades out the dialog's visual panel and always returns true, skipping the fade when no dialog is
 * given.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class qsmx_clearVisualPanel extends BaseCommandPlugin {

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null) return true;
        dialog.getVisualPanel().fadeVisualOut();
        return true;
    }
    
}
