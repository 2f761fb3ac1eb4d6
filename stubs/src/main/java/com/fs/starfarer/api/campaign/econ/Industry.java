/*
 * A plain interface with only id, spec and installed item, where the game's industry interface
 * offers many more methods.
 */
package com.fs.starfarer.api.campaign.econ;

import com.fs.starfarer.api.campaign.SpecialItemData;
import com.fs.starfarer.api.loading.IndustrySpecAPI;

/** Stand-in for the host game's industry interface. */
public interface Industry {
    enum IndustryTooltipMode { NORMAL, ADD_INDUSTRY, UPGRADE, DOWNGRADE, QUEUED }

    String getId();
    IndustrySpecAPI getSpec();
    SpecialItemData getSpecialItem();
}
