/*
 * Returns true only when the dialog target's active person has id qsmx_ctc, and false when there
 * is no active person.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class qsmx_IS_CTC extends BaseCommandPlugin {

    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        PersonAPI person = dialog.getInteractionTarget().getActivePerson();
        // Checked first so the id comparison never runs on a missing person.
        if (person == null) {
            return false;
        }
        return person.getId().equals("qsmx_ctc");
    }
    
}
