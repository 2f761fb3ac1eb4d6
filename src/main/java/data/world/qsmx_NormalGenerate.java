/*
 * Builds five star systems in a fixed order, then sets diplomacy. relationAdj runs last and makes
 * faction SHKJ_6636 neutral toward the player and toward a fixed list of ten factions.
 */
package data.world;

import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.RepLevel;
import com.fs.starfarer.api.campaign.SectorAPI;
import com.fs.starfarer.api.campaign.SectorGeneratorPlugin;

import data.world.system.qsmx_Beacon_6;
import data.world.system.qsmx_CrimsonSpiral;
import data.world.system.qsmx_CrimsonTechnologyCenter;
import data.world.system.qsmx_TerminusPoint;
import data.world.system.qsmx_VoidOutpost;

public class qsmx_NormalGenerate implements SectorGeneratorPlugin {

    public void generate(SectorAPI sector) {
        new qsmx_VoidOutpost().generate(sector);
        new qsmx_CrimsonTechnologyCenter().generate(sector);
        new qsmx_TerminusPoint().generate(sector);
        new qsmx_Beacon_6().generate(sector);
        new qsmx_CrimsonSpiral().generate(sector);
        // Runs after every system has been generated.
        relationAdj(sector);
    }

    /**
     * Protected and called from generate, so a subclass can replace just the relationship step.
     */
    protected void relationAdj(SectorAPI sector) {

        FactionAPI factionShkj = sector.getFaction("SHKJ_6636");
        // If faction SHKJ_6636 does not exist, no relationship is changed at all.
        if (factionShkj == null) return;

        // 标准对玩家关系等级
        if (sector.getFaction("player") != null) {
            // Only the player relation is guarded by an existence check; the calls below are made
            // unconditionally.
            factionShkj.setRelationship("player", RepLevel.NEUTRAL);
        }

        // 对各大势力：中立
        factionShkj.setRelationship("pirates", RepLevel.NEUTRAL);
        // The same NEUTRAL level is set for every listed faction id, so relations that differed
        // before this call all become neutral.
        factionShkj.setRelationship("hegemony", RepLevel.NEUTRAL);
        factionShkj.setRelationship("tritachyon", RepLevel.NEUTRAL);
        factionShkj.setRelationship("independent", RepLevel.NEUTRAL);
        factionShkj.setRelationship("persean", RepLevel.NEUTRAL);
        factionShkj.setRelationship("luddic_church", RepLevel.NEUTRAL);
        factionShkj.setRelationship("luddic_path", RepLevel.NEUTRAL);
        factionShkj.setRelationship("sindrian_diktat", RepLevel.NEUTRAL);
        factionShkj.setRelationship("derelict", RepLevel.NEUTRAL);
        factionShkj.setRelationship("remnant", RepLevel.NEUTRAL);
    }
}
