/*
 * Rule command that shows a ship's info card in the current interaction dialog, chosen by the
 * first rule parameter. The parameter is resolved against the memory map and mapped to one of
 * three hard-coded variant ids. That variant becomes a new fleet member, which is handed to the
 * dialog's visual panel. The command returns true on every path.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.ShipVariantAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.fleet.FleetMemberType;
import com.fs.starfarer.api.util.Misc;

import java.util.List;
import java.util.Map;

public class qsmx_showShip extends BaseCommandPlugin {
	public boolean execute(String ruleId, InteractionDialogAPI dialog,
						   List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
		// With no dialog there is no panel to draw on, so the command does nothing but still
		// reports success.
		if (dialog == null) return true;
		String id = params.get(0).getString(memoryMap);
		// Any id other than the three cases falls through the switch and nothing is shown.
		switch (id) {
			case "cd_233":
				ShipVariantAPI variant=Global.getSettings().getVariant("cd_233");
				FleetMemberAPI shipA = Global.getFactory().createFleetMember(FleetMemberType.SHIP,variant);
				dialog.getVisualPanel().showFleetMemberInfo(shipA,true);
				break;
			case "dgb":
				ShipVariantAPI variant2=Global.getSettings().getVariant("dgb_variant");
				FleetMemberAPI shipB = Global.getFactory().createFleetMember(FleetMemberType.SHIP,variant2);
				dialog.getVisualPanel().showFleetMemberInfo(shipB,true);
				break;
			case "ziggurat":
				ShipVariantAPI variant3=Global.getSettings().getVariant("ziggurat_Experimental");
				FleetMemberAPI shipC = Global.getFactory().createFleetMember(FleetMemberType.SHIP,variant3);
				dialog.getVisualPanel().showFleetMemberInfo(shipC,true);
			break;
		}
		return true;
	}

}
