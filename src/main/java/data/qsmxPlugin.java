/*
 * Mod entry point that builds the world for a new game and sets its starting state. onNewGame
 * picks one of two generators, depending on whether the nexerelin mod is enabled, and sets sector
 * memory flags. onNewGameAfterEconomyLoad then adds two custom people to the market
 * qsmx_gs_smarket when that market exists.
 */
package data;

import com.fs.starfarer.api.BaseModPlugin;
import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.FullName;

import data.world.qsmx_NEXGenerate;
import data.world.qsmx_NormalGenerate;

import org.magiclib.util.MagicCampaign;

public class qsmxPlugin  extends BaseModPlugin {

	public void onNewGame(){
		if(NEX())new qsmx_NEXGenerate().generate(Global.getSector());
		else new qsmx_NormalGenerate().generate(Global.getSector());

		// Every arena difficulty starts at level 1, with no arena credits.
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaLevel_easy", 1);
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaLevel_normal", 1);
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaLevel_hard", 1);
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaCredits", 0);

		// These flags are named after the three ship ids that qsmx_showShip can display, and they
		// all start false.
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_cd_233", false);
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_dgb", false);
		Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ziggurat", false);
	}

	@Override
	public void onNewGameAfterEconomyLoad() {
		super.onNewGameAfterEconomyLoad();
		// If this market is absent, neither person is added.
		if (Global.getSector().getEconomy().getMarket("qsmx_gs_smarket")!=null){
			MagicCampaign.addCustomPerson(
					Global.getSector().getEconomy().getMarket("qsmx_gs_smarket"),
					"莫桑比克",
					"",
					"portrait18",
					FullName.Gender.MALE,
					"SHKJ_6636",
					"CrimsonTechnologyChief",
					"CrimsonTechnologyChief",
					true,
					1,
					1).setId("qsmx_ctc");
			MagicCampaign.addCustomPerson(
					Global.getSector().getEconomy().getMarket("qsmx_gs_smarket"),
					"钢达尔",
					"",
					"portrait31",
					FullName.Gender.MALE,
					"SHKJ_6636",
					"ChiefTechnologyOfficer",
					"ChiefTechnologyOfficer",
					false,
					1,
					1).setId("qsmx_cto");
		}
	}
	/**NEXERELIN*/
	public static boolean NEX() {
		if (Global.getSettings().getModManager().isModEnabled("nexerelin")) {
			return true;
		} else {
			return false;
		}
	}
}
