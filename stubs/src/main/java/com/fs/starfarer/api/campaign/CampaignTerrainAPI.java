package com.fs.starfarer.api.campaign;

/** Stand-in for the host game's terrain entity: a terrain id and the parameters it was made with. */
public class CampaignTerrainAPI extends SectorEntityToken {
    private final Object params;

    public CampaignTerrainAPI(String id, String terrainId, Object params) {
        super(id, terrainId, terrainId, null);
        this.params = params;
    }

    public Object getParams() { return params; }
}
