/*
 * Runs the normal sector generation only when SectorManager reports Corvus mode; otherwise it
 * generates nothing.
 */
package data.world;

import com.fs.starfarer.api.campaign.SectorAPI;

import exerelin.campaign.SectorManager;

public class qsmx_NEXGenerate extends qsmx_NormalGenerate{
    @Override
    public void generate(SectorAPI api){
        if(SectorManager.getManager().isCorvusMode())super.generate(api);
    }
}
