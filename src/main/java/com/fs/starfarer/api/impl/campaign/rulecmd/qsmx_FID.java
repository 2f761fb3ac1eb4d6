package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;

/**
 * Arena encounter dialog. It runs the host's fleet encounter with the arena config, and its
 * encounter context is a qsmx_FEC so notifyLeave can recover the player's lost ships.
 */
public class qsmx_FID extends FleetInteractionDialogPluginImpl {

    public qsmx_FID(FIDConfig config) {
        super(config);
        context = new qsmx_FEC();
    }
}
