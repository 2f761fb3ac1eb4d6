/*
 * Runs an arena fight from a rule command. The first parameter selects easy, normal or hard. A
 * random faction shown in the intel tab is drawn, and a large combat patrol is generated for it.
 * The patrol's points scale with the player's fleet points, and its officers, S-mods, quality and
 * ship cap scale with a per-difficulty level kept in sector memory. The dialog's plugin is then
 * swapped for a qsmx_FID battle plugin, and player ships get temporary modifiers keyed
 * "qsmx_Arena". When the player leaves, a delegate cleans up the arena fleet and restores crew and
 * marines. If the encounter context is a qsmx_FEC, it also repairs the fleet, strips the
 * modifiers, restores the original plugin and fires "qsmx_ArenaOptions"; only an outright win
 * raises the level and pays points.
 */
package com.fs.starfarer.api.impl.campaign.rulecmd;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.CampaignFleetAPI;
import com.fs.starfarer.api.campaign.CargoAPI;
import com.fs.starfarer.api.campaign.FactionAPI;
import com.fs.starfarer.api.campaign.FleetEncounterContextPlugin;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.InteractionDialogPlugin;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.TextPanelAPI;
import com.fs.starfarer.api.campaign.listeners.ListenerUtil;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.combat.BattleCreationContext;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.impl.campaign.FleetEncounterContext;
import com.fs.starfarer.api.impl.campaign.FleetInteractionDialogPluginImpl;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflater;
import com.fs.starfarer.api.impl.campaign.fleets.DefaultFleetInflaterParams;
import com.fs.starfarer.api.impl.campaign.fleets.FleetFactoryV3;
import com.fs.starfarer.api.impl.campaign.fleets.FleetParamsV3;
import com.fs.starfarer.api.impl.campaign.ids.MemKeys;
import com.fs.starfarer.api.util.Misc;
import com.fs.starfarer.api.util.WeightedRandomPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 竞技场规则命令：按难度生成随机势力的对手舰队并开始战斗，胜利后提升等级并发放竞技场积分。
 * */
public class qsmx_Arena extends BaseCommandPlugin {
    /**
     * Always returns true, so the calling rule is treated as handled whatever happens. A null
     * dialog returns at once. The first token of params is resolved against memoryMap and compared
     * with "easy", "normal" and "hard", so params must hold at least one token. Any other value
     * matches no case and nothing happens. The method does not wait for the fight. Starting it
     * ends with showFleetInfo, and every consequence of the result is applied later in the
     * delegate's notifyLeave callback.
     */
    @Override
    public boolean execute(String ruleId, InteractionDialogAPI dialog, List<Misc.Token> params, Map<String, MemoryAPI> memoryMap) {
        if (dialog == null)
            return true;

        // entity is the dialog's original target. It is captured here because setInteractionTarget
        // later points the dialog at the arena fleet, and notifyLeave must put this entity back
        // before re-initialising the original plugin.
        final SectorEntityToken entity = dialog.getInteractionTarget();
        // This is the local memory where notifyLeave writes $defenderFleetDefeated once the player
        // leaves the fight.
        final MemoryAPI localMemory = memoryMap.get(MemKeys.LOCAL);
        // The player fleet is read once and captured by the delegate. Its fleet points size the
        // opponent, and its cargo is snapshotted for the crew top-up.
        final CampaignFleetAPI playerFleet = Global.getSector().getPlayerFleet();

        // Each case builds a fresh picker. Its remaining entries are the factions still available
        // if a generated fleet comes out empty.
        WeightedRandomPicker<String> picker = null;
        FleetParamsV3 fleetParams;

        // Each case reads and raises its own level key, so easy, normal and hard progress
        // independently of one another.
        switch (params.get(0).getString(memoryMap)) {
            case "easy": //简单难度
                // The single-argument add is used, so every faction shown in the intel tab has the
                // same chance of being drawn.
                picker = new WeightedRandomPicker<>();
                for (FactionAPI curr : Global.getSector().getAllFactions()) {
                    if (curr.isShowInIntelTab())
                        picker.add(curr.getId());
                }
                // pickAndRemove takes the faction out of the picker, so a retry in the loop below
                // can never draw it again. A null result is treated as "no eligible faction".
                String f1 = picker.pickAndRemove();
                // With no faction there is no fight. A message is printed, the visual panel fades
                // out, and the arena options fire again so the player can choose something else.
                if (f1 == null) {
                    dialog.getTextPanel().addPara("竞技场：没有可用的对手势力，无法开始。");
                    dialog.getVisualPanel().fadeVisualOut();
                    FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                    return true;
                }
                // The current easy level. notifyLeave raises it by one after each outright win on
                // easy, and it drives the point bonus, quality, officers, S-mods, ship cap and the
                // fleet name below.
                int arenaLevel = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaLevel_easy");
                // On easy the opponent gets 60% of the player's fleet points, so 200 fleet points
                // give 120 combat points.
                float fp = playerFleet.getFleetPoints() * 0.6f;
                // Only levels divisible by five, including 0, get the bonus, which adds 1% per
                // five levels. At level 10 the factor is 1 + 10/5 × 0.010 = 1.02, so 120 becomes
                // 122.4. At level 7 the value stays at 120, and at level 0 the factor is exactly
                // 1.
                if (arenaLevel % 5 == 0) {
                    fp *= 1f + arenaLevel / 5f * 0.010f;
                }
                // When the drawn faction is sindrian_diktat, the points drop by 10%, so 122.4
                // becomes 110.16.
                if (f1.equals("sindrian_diktat")) {
                    fp *= 0.9f;
                }
                // The fleet is combat-only: every non-combat point pool is zero. The quality
                // modifier is the level divided by 3 as a float, so level 7 gives about 2.33 while
                // the integer settings below truncate.
                fleetParams = new FleetParamsV3(
                        null,
                        entity.getLocation(),
                        f1,
                        null,
                        "patrolLarge",
                        fp, // combatPts
                        0f, // freighterPts
                        0f, // tankerPts
                        0f, // transportPts
                        0f, // linerPts
                        0f, // utilityPts
                        arenaLevel / 3f//qualityMod
                );
                // All four settings use integer division. At level 23, S-mods average 2, up to 8
                // officers are added (23/3 + 1), the officer level bonus is 0 (23/10 − 2) and the
                // ship cap is 94 (25 + 69). Below level 10 the officer bonus is −2.
                fleetParams.averageSMods = arenaLevel / 10;
                fleetParams.maxOfficersToAdd = arenaLevel / 3 + 1;
                fleetParams.officerLevelBonus = arenaLevel / 10 - 2;
                fleetParams.maxNumShips = 25 + (arenaLevel * 3);
                // First attempt, with the faction drawn above. An empty result sends control into
                // the retry loop.
                CampaignFleetAPI fleet = FleetFactoryV3.createFleet(fleetParams);
                // 生成的舰队为空时换一个势力重试，势力用尽则放弃
                while (fleet.isEmpty()) {
                    // The reduction of a faction that came out empty does not carry over.
                    if ("sindrian_diktat".equals(f1)) {
                        // Dividing by 0.9 undoes the earlier cut. With 100 points, the diktat cut
                        // gives 90, and 90 / 0.9 restores 100 before the next faction is drawn.
                        fp /= 0.9f;
                    }
                    // Every retry permanently removes another faction. The loop therefore ends
                    // either with a non-empty fleet or with the picker exhausted and a null draw.
                    f1 = picker.pickAndRemove();
                    // The cut is applied again only if the newly drawn faction is sindrian_diktat.
                    // This keeps at most one 10% reduction in fp at any time.
                    if ("sindrian_diktat".equals(f1)) {
                        fp *= 0.9f;
                    }
                    // A new FleetParamsV3 starts without the level-based settings of the previous
                    // attempt, which is why they are reassigned below before the next createFleet
                    // call.
                    fleetParams = new FleetParamsV3(
                            null,
                            entity.getLocation(),
                            f1,
                            null,
                            "patrolLarge",
                            fp, // combatPts
                            0f, // freighterPts
                            0f, // tankerPts
                            0f, // transportPts
                            0f, // linerPts
                            0f, // utilityPts
                            arenaLevel / 3f//qualityMod
                    );
                    // A null faction here means every intel-tab faction was tried and all produced
                    // empty fleets. The player sees the same message and option flow as when no
                    // faction was available at the start.
                    if (f1 == null) {
                        dialog.getTextPanel().addPara("竞技场：没有可用的对手势力，无法开始。");
                        dialog.getVisualPanel().fadeVisualOut();
                        FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                        return true;
                    }
                    // These are the same integer-derived values as the first attempt, reapplied to
                    // the fresh parameters.
                    fleetParams.averageSMods = arenaLevel / 10;
                    fleetParams.maxOfficersToAdd = arenaLevel / 3 + 1;
                    fleetParams.officerLevelBonus = arenaLevel / 10 - 2;
                    fleetParams.maxNumShips = 25 + (arenaLevel * 3);
                    fleet = FleetFactoryV3.createFleet(fleetParams);
                }
                // defenders is a final alias of the fleet. The delegate's anonymous class can
                // capture it even though the loop reassigned fleet.
                final CampaignFleetAPI defenders = fleet;
                // Commander and officers are added only after a non-empty fleet exists. The call
                // uses the last fleetParams, so maxOfficersToAdd and officerLevelBonus come from
                // the level computed above.
                FleetFactoryV3.addCommanderAndOfficers(fleet, fleetParams, new Random());
                // The $noShipRecovery flag lives in the fleet's own memory. notifyLeave clears
                // that memory when the player leaves.
                fleet.getMemoryWithoutUpdate().set("$noShipRecovery", true);
                // The fleet is named after the level it was built for, so level 12 gives "T-12".
                fleet.setName("T-" + arenaLevel);
                fleet.setNoFactionInName(false);

                // Only a DefaultFleetInflater exposes DefaultFleetInflaterParams through this
                // cast. Fleets with any other inflater keep their inflater settings unchanged.
                if (fleet.getInflater() instanceof DefaultFleetInflater) {
                    DefaultFleetInflaterParams dp = (DefaultFleetInflaterParams) ((DefaultFleetInflater) fleet.getInflater()).getParams();
                    dp.allWeapons = true;
                }

                // 为每艘敌舰换上变体的副本
                for (FleetMemberAPI member : fleet.getFleetData().getMembersListCopy()) {
                    // Each member gets a clone of its variant. Later changes to one member's
                    // variant then stay on that member and do not reach the variant it was created
                    // from.
                    member.setVariant(member.getVariant().clone(), false, false);
                }

                // The modifiers use the key "qsmx_Arena" so notifyLeave can remove exactly these
                // with unmodify. Multiplying by 0 zeroes crew losses and the CR spent per
                // deployment, and the flat 10000 is added to the dmod_avoid_prob_mod stat.
                // updateStats applies the changes to every member, fighters included.
                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()) {
                    member.getStats().getCrewLossMult().modifyMult("qsmx_Arena", 0f);
                    member.getStats().getCRPerDeploymentPercent().modifyMult("qsmx_Arena", 0f);
                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").modifyFlat("qsmx_Arena", 10000f);
                    member.updateStats();
                }


                // The target is switched to the arena fleet before the battle plugin is built and
                // initialised, so the plugin sees this fleet as the opponent.
                dialog.setInteractionTarget(fleet);
                // This config keeps the fight apart from the campaign. It has no reputation
                // effects, pulls in no allies, enemies or stations, gives no credit loot or
                // salvage, and always allows leaving. The delegate is attached further down.
                FleetInteractionDialogPluginImpl.FIDConfig config = new FleetInteractionDialogPluginImpl.FIDConfig();
                config.firstTimeEngageOptionText = "ENGAGE";
                config.afterFirstTimeEngageOptionText = null;
                config.leaveAlwaysAvailable = true;
                config.showCommLinkOption = false;
                config.showEngageText = true;
                config.showFleetAttitude = false;
                config.showTransponderStatus = false;
                config.showWarningDialogWhenNotHostile = false;
                config.alwaysAttackVsAttack = true;
                config.impactsAllyReputation = false;
                config.impactsEnemyReputation = false;
                config.pullInAllies = false;
                config.pullInEnemies = false;
                config.pullInStations = false;
                config.lootCredits = false;
                config.straightToEngage = false;
                config.dismissOnLeave = false;
                config.printXPToDialog = true;
                config.withSalvage = false;


                // fid is final so notifyLeave can read its encounter context after the battle.
                final qsmx_FID fid = new qsmx_FID(config);

                // The original plugin is captured before setPlugin(fid) replaces it. Both branches
                // of notifyLeave reinstall it and call init on it again.
                final InteractionDialogPlugin originalPlugin = dialog.getPlugin();
                // Crew and marine counts are taken before the fight. notifyLeave tops the cargo
                // back up to these values: 500 crew before and 460 after adds 40, while counts at
                // or above the snapshot are left alone.
                final int crew = playerFleet.getCargo().getCrew();
                final int marines = playerFleet.getCargo().getMarines();

                // The delegate holds all post-battle handling. Its callbacks rely only on the
                // finals declared above and on the dialog they are given.
                FleetInteractionDialogPluginImpl.BaseFIDDelegate bfd = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                    @Override
                    public void notifyLeave(InteractionDialogAPI dialog) {
                        // The arena fleet loses its memory and assignments and is deflated on
                        // every leave, whether the player won, lost or left without fighting.
                        defenders.getMemoryWithoutUpdate().clear();
                        defenders.clearAssignments();
                        defenders.deflate();

                        // The top-up compares against the live cargo, so crew gained during the
                        // encounter are kept rather than reset.
                        if (playerFleet.getCargo().getCrew() < crew) {
                            playerFleet.getCargo().addCrew(crew - playerFleet.getCargo().getCrew());
                        }
                        if (playerFleet.getCargo().getMarines() < marines) {
                            playerFleet.getCargo().addMarines(marines - playerFleet.getCargo().getMarines());
                        }

                        // won or fled
                        if (fid.getContext() instanceof qsmx_FEC) {
                            qsmx_FEC eContext = (qsmx_FEC) fid.getContext();
                            // An outright win recovers the player's casualties, raises the level
                            // and pays points. Any other outcome sets the same flag and only
                            // repairs.
                            if (eContext.didPlayerWinEncounterOutright()) {
                                localMemory.set("$defenderFleetDefeated", true);

                                // The player's own casualties are read from the player fleet's
                                // side of the encounter data and collected as a plain member list.
                                List<FleetEncounterContextPlugin.FleetMemberData> casualties = eContext.getDataFor(Global.getSector().getPlayerFleet()).getOwnCasualties();
                                List<FleetMemberAPI> lost = new ArrayList<>();
                                for (FleetEncounterContextPlugin.FleetMemberData data : casualties) {
                                    lost.add(data.getMember());
                                }
                                // The lost members, the context and both fleets go to
                                // qsmx_FEC.recoverShips. The same list is then reported to
                                // ship-recovery listeners with the dialog.
                                qsmx_FEC.recoverShips(lost, eContext, playerFleet, defenders);

                                ListenerUtil.reportShipsRecovered(lost, dialog);

                                // After recovery, every member is fully repaired. The three arena
                                // modifiers are then removed by their key, and updateStats makes
                                // the removal take effect.
                                for (FleetMemberAPI member : playerFleet.getMembersWithFightersCopy()) {
                                    member.getStatus().repairFully();
                                    member.getStats().getCrewLossMult().unmodify("qsmx_Arena");
                                    member.getStats().getCRPerDeploymentPercent().unmodify("qsmx_Arena");
                                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").unmodify("qsmx_Arena");
                                    member.updateStats();
                                }

                                // This is the level before the increment, and that old value
                                // decides the point bonus below.
                                int level = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaLevel_easy");
                                Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaLevel_easy", level + 1);
                                // The original plugin and entity are restored, and the plugin
                                // re-initialised, before qsmx_ArenaOptions fires. The options
                                // therefore run on the original dialog and its target, not on the
                                // arena fleet.
                                dialog.setPlugin(originalPlugin);
                                dialog.setInteractionTarget(entity);
                                originalPlugin.init(dialog);
                                FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");

                                // Easy pays 5 points, plus level/10 when the old level is a
                                // multiple of ten. Level 20 pays 7, level 0 pays 5 and level 13
                                // pays 5.
                                int arenaCredits = 5;
                                if (level % 10 == 0) {
                                    arenaCredits += level / 10;
                                }
                                // Points from all three difficulties accumulate in the same sector
                                // memory key.
                                int old = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaCredits");
                                Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaCredits", old + arenaCredits);
                                TextPanelAPI text = dialog.getTextPanel();
                                // The reward line is printed in the small insignia font, and the
                                // normal font is restored after it.
                                text.setFontSmallInsignia();
                                // getWithDGS inserts digit grouping, so 1000 becomes "1,000pt".
                                // The same string is then highlighted inside the paragraph.
                                String arenaCreditsStr = Misc.getWithDGS(arenaCredits) + "pt";
                                text.addParagraph("+ " + arenaCreditsStr, Misc.getPositiveHighlightColor());
                                text.highlightInLastPara(Misc.getHighlightColor(), arenaCreditsStr);
                                text.setFontInsignia();
                            } else {
                                // Outcomes other than an outright win set the same defeated flag
                                // as a win.
                                localMemory.set("$defenderFleetDefeated", true);

                                List<FleetEncounterContextPlugin.FleetMemberData> casualties = eContext.getDataFor(Global.getSector().getPlayerFleet()).getOwnCasualties();
                                for (FleetEncounterContextPlugin.FleetMemberData data : casualties) {
                                    // Casualties with at most one status entry get
                                    // repairDisabledABit before the full repair of every member
                                    // that follows.
                                    if (data.getMember().getStatus().getNumStatuses() <= 1) {
                                        data.getMember().getStatus().repairDisabledABit();
                                    }
                                }
                                // This is the same repair and modifier removal as the win path,
                                // but without recovery, a level change or points.
                                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()) {
                                    member.getStatus().repairFully();
                                    member.getStats().getCrewLossMult().unmodify("qsmx_Arena");
                                    member.getStats().getCRPerDeploymentPercent().unmodify("qsmx_Arena");
                                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").unmodify("qsmx_Arena");
                                    member.updateStats();
                                }
                                // The original plugin and target are restored before the options
                                // fire, in the same order as after a win.
                                dialog.setPlugin(originalPlugin);
                                dialog.setInteractionTarget(entity);
                                originalPlugin.init(dialog);
                                FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                            }
                        }
                    }

                    @Override
                    public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                        // In every arena battle the enemy may not retreat and deploys all of its
                        // ships.
                        bcc.aiRetreatAllowed = false;
                        bcc.enemyDeployAll = true;
                    }

                    // Overridden with an empty body, so no salvage handling runs here.
                    @Override
                    public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    }
                };
                // The delegate is stored on config after fid was built from it and before fid.init
                // and showFleetInfo run.
                config.delegate = bfd;


                // fid becomes the dialog's plugin and is initialised while the arena fleet is the
                // target. The player fleet is handed to it afterwards.
                dialog.setPlugin(fid);
                fid.init(dialog);
                fid.setPlayerFleet(playerFleet);

                if (playerFleet != null) {
                    // This ensures the player fleet has a flagship before fleet info is shown.
                    playerFleet.getFleetData().ensureHasFlagship();
                }


                // Shows the two fleets. From here the player drives the encounter until leaving
                // triggers notifyLeave.
                fid.showFleetInfo();

                // The break keeps easy from running on into the normal case.
                break;
            // Normal repeats the easy steps with its own level key, a 1.0 fleet-point multiplier
            // and a base reward of 10 points.
            case "normal": //普通难度
                picker = new WeightedRandomPicker<>();
                for (FactionAPI curr : Global.getSector().getAllFactions()) {
                    if (curr.isShowInIntelTab())
                        picker.add(curr.getId());
                }
                // The first draw removes the faction from this case's own picker, and a null
                // result ends the command with the no-faction message.
                String f2 = picker.pickAndRemove();
                if (f2 == null) {
                    dialog.getTextPanel().addPara("竞技场：没有可用的对手势力，无法开始。");
                    dialog.getVisualPanel().fadeVisualOut();
                    FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                    return true;
                }
                // The normal level is read from its own key and is unaffected by easy or hard
                // wins.
                int arenaLevel2 = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaLevel_normal");
                // Normal uses the full player fleet points. At 150 points and level 15, the factor
                // 1 + 15/5 × 0.010 = 1.03 gives 154.5.
                float fp2 = playerFleet.getFleetPoints() * 1f;
                if (arenaLevel2 % 5 == 0) {
                    fp2 *= 1f + arenaLevel2 / 5f * 0.010f;
                }
                // The diktat cut turns 154.5 into 139.05.
                if (f2.equals("sindrian_diktat")) {
                    fp2 *= 0.9f;
                }
                fleetParams = new FleetParamsV3(
                        null,
                        entity.getLocation(),
                        f2,
                        null,
                        "patrolLarge",
                        fp2, // combatPts
                        0f, // freighterPts
                        0f, // tankerPts
                        0f, // transportPts
                        0f, // linerPts
                        0f, // utilityPts
                        arenaLevel2 / 3f//qualityMod
                );
                // At level 9 there are 0 S-mods, up to 4 officers (9/3 + 1), an officer bonus of
                // −2 (9/10 − 2) and a 52-ship cap (25 + 27).
                fleetParams.averageSMods = arenaLevel2 / 10;
                fleetParams.maxOfficersToAdd = arenaLevel2 / 3 + 1;
                fleetParams.officerLevelBonus = arenaLevel2 / 10 - 2;
                fleetParams.maxNumShips = 25 + (arenaLevel2 * 3);
                CampaignFleetAPI fleet2 = FleetFactoryV3.createFleet(fleetParams);
                // 生成的舰队为空时换一个势力重试，势力用尽则放弃
                while (fleet2.isEmpty()) {
                    // The reduction of a faction that came out empty does not carry over.
                    if ("sindrian_diktat".equals(f2)) {
                        // The pre-cut points are restored before drawing again, so 139.05 / 0.9
                        // gives back 154.5.
                        fp2 /= 0.9f;
                    }
                    // Each retry removes one more faction from the normal picker.
                    f2 = picker.pickAndRemove();
                    if ("sindrian_diktat".equals(f2)) {
                        fp2 *= 0.9f;
                    }
                    fleetParams = new FleetParamsV3(
                            null,
                            entity.getLocation(),
                            f2,
                            null,
                            "patrolLarge",
                            fp2, // combatPts
                            0f, // freighterPts
                            0f, // tankerPts
                            0f, // transportPts
                            0f, // linerPts
                            0f, // utilityPts
                            arenaLevel2 / 3f//qualityMod
                    );
                    // An exhausted picker ends the command with the no-faction message and the
                    // options again.
                    if (f2 == null) {
                        dialog.getTextPanel().addPara("竞技场：没有可用的对手势力，无法开始。");
                        dialog.getVisualPanel().fadeVisualOut();
                        FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                        return true;
                    }
                    fleetParams.averageSMods = arenaLevel2 / 10;
                    fleetParams.maxOfficersToAdd = arenaLevel2 / 3 + 1;
                    fleetParams.officerLevelBonus = arenaLevel2 / 10 - 2;
                    fleetParams.maxNumShips = 25 + (arenaLevel2 * 3);
                    fleet2 = FleetFactoryV3.createFleet(fleetParams);
                }
                // Final alias so this case's delegate can reach the fleet the loop settled on.
                final CampaignFleetAPI defenders2 = fleet2;
                // Officers are added using the last parameters built, which carry the level-based
                // officer settings.
                FleetFactoryV3.addCommanderAndOfficers(fleet2, fleetParams, new Random());
                fleet2.getMemoryWithoutUpdate().set("$noShipRecovery", true);
                fleet2.setName("T-" + arenaLevel2);
                fleet2.setNoFactionInName(false);

                if (fleet2.getInflater() instanceof DefaultFleetInflater) {
                    DefaultFleetInflaterParams dp2 = (DefaultFleetInflaterParams) ((DefaultFleetInflater) fleet2.getInflater()).getParams();
                    dp2.allWeapons = true;
                }

                // 为每艘敌舰换上变体的副本
                for (FleetMemberAPI member : fleet2.getFleetData().getMembersListCopy()) {
                    member.setVariant(member.getVariant().clone(), false, false);
                }

                // These are the same three "qsmx_Arena" modifiers as on easy. They are removed in
                // this case's notifyLeave.
                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()) {
                    member.getStats().getCrewLossMult().modifyMult("qsmx_Arena", 0f);
                    member.getStats().getCRPerDeploymentPercent().modifyMult("qsmx_Arena", 0f);
                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").modifyFlat("qsmx_Arena", 10000f);
                    member.updateStats();
                }


                dialog.setInteractionTarget(fleet2);
                FleetInteractionDialogPluginImpl.FIDConfig config2 = new FleetInteractionDialogPluginImpl.FIDConfig();
                config2.firstTimeEngageOptionText = "ENGAGE";
                config2.afterFirstTimeEngageOptionText = null;
                config2.leaveAlwaysAvailable = true;
                config2.showCommLinkOption = false;
                config2.showEngageText = true;
                config2.showFleetAttitude = false;
                config2.showTransponderStatus = false;
                config2.showWarningDialogWhenNotHostile = false;
                config2.alwaysAttackVsAttack = true;
                config2.impactsAllyReputation = false;
                config2.impactsEnemyReputation = false;
                config2.pullInAllies = false;
                config2.pullInEnemies = false;
                config2.pullInStations = false;
                config2.lootCredits = false;
                config2.straightToEngage = false;
                config2.dismissOnLeave = false;
                config2.printXPToDialog = true;
                config2.withSalvage = false;

                // fid2 is final so this case's notifyLeave can inspect its context.
                final qsmx_FID fid2 = new qsmx_FID(config2);

                // Captured before setPlugin(fid2) replaces it, so it can be restored after the
                // fight.
                final InteractionDialogPlugin originalPlugin2 = dialog.getPlugin();
                // Snapshot for the crew and marine top-up in this case's notifyLeave.
                final int crew2 = playerFleet.getCargo().getCrew();
                final int marines2 = playerFleet.getCargo().getMarines();

                FleetInteractionDialogPluginImpl.BaseFIDDelegate bfd2 = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                    @Override
                    public void notifyLeave(InteractionDialogAPI dialog) {
                        // Cleanup of the normal arena fleet runs on every leave.
                        defenders2.getMemoryWithoutUpdate().clear();
                        defenders2.clearAssignments();
                        defenders2.deflate();

                        if (playerFleet.getCargo().getCrew() < crew2) {
                            playerFleet.getCargo().addCrew(crew2 - playerFleet.getCargo().getCrew());
                        }
                        if (playerFleet.getCargo().getMarines() < marines2) {
                            playerFleet.getCargo().addMarines(marines2 - playerFleet.getCargo().getMarines());
                        }

                        // won or fled
                        if (fid2.getContext() instanceof qsmx_FEC) {
                            qsmx_FEC eContext = (qsmx_FEC) fid2.getContext();
                            if (eContext.didPlayerWinEncounterOutright()) {
                                localMemory.set("$defenderFleetDefeated", true);

                                List<FleetEncounterContextPlugin.FleetMemberData> casualties = eContext.getDataFor(Global.getSector().getPlayerFleet()).getOwnCasualties();
                                List<FleetMemberAPI> lost = new ArrayList<>();
                                for (FleetEncounterContextPlugin.FleetMemberData data : casualties) {
                                    lost.add(data.getMember());
                                }
                                // The normal fleet is passed as the opposing fleet for recovery.
                                qsmx_FEC.recoverShips(lost, eContext, playerFleet, defenders2);

                                ListenerUtil.reportShipsRecovered(lost, dialog);

                                for (FleetMemberAPI member : playerFleet.getMembersWithFightersCopy()) {
                                    member.getStatus().repairFully();
                                    member.getStats().getCrewLossMult().unmodify("qsmx_Arena");
                                    member.getStats().getCRPerDeploymentPercent().unmodify("qsmx_Arena");
                                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").unmodify("qsmx_Arena");
                                    member.updateStats();
                                }

                                // This is the old normal level. It is raised by one here, and the
                                // old value sets the bonus.
                                int level2 = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaLevel_normal");
                                Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaLevel_normal", level2 + 1);
                                dialog.setPlugin(originalPlugin2);
                                dialog.setInteractionTarget(entity);
                                originalPlugin2.init(dialog);
                                FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");

                                // Normal pays 10 points, plus level/10 at multiples of ten. Level
                                // 30 pays 13 and level 25 pays 10.
                                int arenaCredits2 = 10;
                                if (level2 % 10 == 0) {
                                    arenaCredits2 += level2 / 10;
                                }
                                int old2 = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaCredits");
                                Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaCredits", old2 + arenaCredits2);
                                TextPanelAPI text2 = dialog.getTextPanel();
                                text2.setFontSmallInsignia();
                                String arenaCredits2Str = Misc.getWithDGS(arenaCredits2) + "pt";
                                text2.addParagraph("+ " + arenaCredits2Str, Misc.getPositiveHighlightColor());
                                text2.highlightInLastPara(Misc.getHighlightColor(), arenaCredits2Str);
                                text2.setFontInsignia();

                            } else {
                                localMemory.set("$defenderFleetDefeated", true);
                                List<FleetEncounterContextPlugin.FleetMemberData> casualties = eContext.getDataFor(Global.getSector().getPlayerFleet()).getOwnCasualties();
                                for (FleetEncounterContextPlugin.FleetMemberData data : casualties) {
                                    // Casualties with at most one status entry get a partial
                                    // repair before everything is fully repaired.
                                    if (data.getMember().getStatus().getNumStatuses() <= 1) {
                                        data.getMember().getStatus().repairDisabledABit();
                                    }
                                }
                                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()) {
                                    member.getStatus().repairFully();
                                    member.getStats().getCrewLossMult().unmodify("qsmx_Arena");
                                    member.getStats().getCRPerDeploymentPercent().unmodify("qsmx_Arena");
                                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").unmodify("qsmx_Arena");
                                    member.updateStats();
                                }
                                dialog.setPlugin(originalPlugin2);
                                dialog.setInteractionTarget(entity);
                                originalPlugin2.init(dialog);
                                FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                            }
                        }
                    }

                    @Override
                    public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                        bcc.aiRetreatAllowed = false;
                        bcc.enemyDeployAll = true;
                    }

                    @Override
                    public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    }
                };
                // The delegate is attached before fid2 is initialised and shown.
                config2.delegate = bfd2;


                dialog.setPlugin(fid2);
                fid2.init(dialog);
                fid2.setPlayerFleet(playerFleet);

                if (playerFleet != null) {
                    playerFleet.getFleetData().ensureHasFlagship();
                }


                fid2.showFleetInfo();

                break;
            // Hard repeats the same steps with its own level key, 1.2 times the player's fleet
            // points and a base reward of 20 points.
            case "hard": //困难难度
                picker = new WeightedRandomPicker<>();
                for (FactionAPI curr : Global.getSector().getAllFactions()) {
                    if (curr.isShowInIntelTab())
                        picker.add(curr.getId());
                }
                String f3 = picker.pickAndRemove();
                if (f3 == null) {
                    dialog.getTextPanel().addPara("竞技场：没有可用的对手势力，无法开始。");
                    dialog.getVisualPanel().fadeVisualOut();
                    FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                    return true;
                }
                // The hard level is kept separately from easy and normal.
                int arenaLevel3 = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaLevel_hard");
                // At 250 player fleet points the base is 300. At level 5 the factor is 1.01,
                // giving 303.
                float fp3 = playerFleet.getFleetPoints() * 1.2f;
                if (arenaLevel3 % 5 == 0) {
                    fp3 *= 1f + arenaLevel3 / 5f * 0.010f;
                }
                // The diktat cut turns 303 into 272.7.
                if (f3.equals("sindrian_diktat")) {
                    fp3 *= 0.9f;
                }
                fleetParams = new FleetParamsV3(
                        null,
                        entity.getLocation(),
                        f3,
                        null,
                        "patrolLarge",
                        fp3, // combatPts
                        0f, // freighterPts
                        0f, // tankerPts
                        0f, // transportPts
                        0f, // linerPts
                        0f, // utilityPts
                        arenaLevel3 / 3f//qualityMod
                );
                // At level 40 there are 4 S-mods on average, up to 14 officers, an officer bonus
                // of +2 and a 145-ship cap.
                fleetParams.averageSMods = arenaLevel3 / 10;
                fleetParams.maxOfficersToAdd = arenaLevel3 / 3 + 1;
                fleetParams.officerLevelBonus = arenaLevel3 / 10 - 2;
                fleetParams.maxNumShips = 25 + (arenaLevel3 * 3);
                CampaignFleetAPI fleet3 = FleetFactoryV3.createFleet(fleetParams);
                // 生成的舰队为空时换一个势力重试，势力用尽则放弃
                while (fleet3.isEmpty()) {
                    // The reduction of a faction that came out empty does not carry over.
                    if ("sindrian_diktat".equals(f3)) {
                        // The diktat cut is undone before the next draw, so 272.7 / 0.9 gives back
                        // 303.
                        fp3 /= 0.9f;
                    }
                    // Each retry removes one more faction from the hard picker.
                    f3 = picker.pickAndRemove();
                    if ("sindrian_diktat".equals(f3)) {
                        fp3 *= 0.9f;
                    }
                    fleetParams = new FleetParamsV3(
                            null,
                            entity.getLocation(),
                            f3,
                            null,
                            "patrolLarge",
                            fp3, // combatPts
                            0f, // freighterPts
                            0f, // tankerPts
                            0f, // transportPts
                            0f, // linerPts
                            0f, // utilityPts
                            arenaLevel3 / 3f//qualityMod
                    );
                    if (f3 == null) {
                        dialog.getTextPanel().addPara("竞技场：没有可用的对手势力，无法开始。");
                        dialog.getVisualPanel().fadeVisualOut();
                        FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                        return true;
                    }
                    fleetParams.averageSMods = arenaLevel3 / 10;
                    fleetParams.maxOfficersToAdd = arenaLevel3 / 3 + 1;
                    fleetParams.officerLevelBonus = arenaLevel3 / 10 - 2;
                    fleetParams.maxNumShips = 25 + (arenaLevel3 * 3);
                    fleet3 = FleetFactoryV3.createFleet(fleetParams);
                }
                // Final alias used by the hard delegate.
                final CampaignFleetAPI defenders3 = fleet3;
                FleetFactoryV3.addCommanderAndOfficers(fleet3, fleetParams, new Random());
                fleet3.getMemoryWithoutUpdate().set("$noShipRecovery", true);
                fleet3.setName("T-" + arenaLevel3);
                fleet3.setNoFactionInName(false);

                if (fleet3.getInflater() instanceof DefaultFleetInflater) {
                    DefaultFleetInflaterParams dp3 = (DefaultFleetInflaterParams) ((DefaultFleetInflater) fleet3.getInflater()).getParams();
                    dp3.allWeapons = true;
                }

                // 为每艘敌舰换上变体的副本
                for (FleetMemberAPI member : fleet3.getFleetData().getMembersListCopy()) {
                    member.setVariant(member.getVariant().clone(), false, false);
                }

                // These are the same temporary player modifiers, keyed "qsmx_Arena".
                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()) {
                    member.getStats().getCrewLossMult().modifyMult("qsmx_Arena", 0f);
                    member.getStats().getCRPerDeploymentPercent().modifyMult("qsmx_Arena", 0f);
                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").modifyFlat("qsmx_Arena", 10000f);
                    member.updateStats();
                }


                dialog.setInteractionTarget(fleet3);
                FleetInteractionDialogPluginImpl.FIDConfig config3 = new FleetInteractionDialogPluginImpl.FIDConfig();
                config3.firstTimeEngageOptionText = "ENGAGE";
                config3.afterFirstTimeEngageOptionText = null;
                config3.leaveAlwaysAvailable = true;
                config3.showCommLinkOption = false;
                config3.showEngageText = true;
                config3.showFleetAttitude = false;
                config3.showTransponderStatus = false;
                config3.showWarningDialogWhenNotHostile = false;
                config3.alwaysAttackVsAttack = true;
                config3.impactsAllyReputation = false;
                config3.impactsEnemyReputation = false;
                config3.pullInAllies = false;
                config3.pullInEnemies = false;
                config3.pullInStations = false;
                config3.lootCredits = false;
                config3.straightToEngage = false;
                config3.dismissOnLeave = false;
                config3.printXPToDialog = true;
                config3.withSalvage = false;


                final qsmx_FID fid3 = new qsmx_FID(config3);

                // The original plugin is captured before setPlugin(fid3).
                final InteractionDialogPlugin originalPlugin3 = dialog.getPlugin();
                // Crew and marine snapshot for this case's top-up.
                final int crew3 = playerFleet.getCargo().getCrew();
                final int marines3 = playerFleet.getCargo().getMarines();

                FleetInteractionDialogPluginImpl.BaseFIDDelegate bfd3 = new FleetInteractionDialogPluginImpl.BaseFIDDelegate() {
                    @Override
                    public void notifyLeave(InteractionDialogAPI dialog) {
                        defenders3.getMemoryWithoutUpdate().clear();
                        defenders3.clearAssignments();
                        defenders3.deflate();

                        if (playerFleet.getCargo().getCrew() < crew3) {
                            playerFleet.getCargo().addCrew(crew3 - playerFleet.getCargo().getCrew());
                        }
                        if (playerFleet.getCargo().getMarines() < marines3) {
                            playerFleet.getCargo().addMarines(marines3 - playerFleet.getCargo().getMarines());
                        }

                        // won or fled
                        if (fid3.getContext() instanceof qsmx_FEC) {
                            qsmx_FEC eContext = (qsmx_FEC) fid3.getContext();
                            if (eContext.didPlayerWinEncounterOutright()) {
                                localMemory.set("$defenderFleetDefeated", true);

                                List<FleetEncounterContextPlugin.FleetMemberData> casualties = eContext.getDataFor(Global.getSector().getPlayerFleet()).getOwnCasualties();
                                List<FleetMemberAPI> lost = new ArrayList<>();
                                for (FleetEncounterContextPlugin.FleetMemberData data : casualties) {
                                    lost.add(data.getMember());
                                }
                                qsmx_FEC.recoverShips(lost, eContext, playerFleet, defenders3);

                                ListenerUtil.reportShipsRecovered(lost, dialog);

                                for (FleetMemberAPI member : playerFleet.getMembersWithFightersCopy()) {
                                    member.getStatus().repairFully();
                                    member.getStats().getCrewLossMult().unmodify("qsmx_Arena");
                                    member.getStats().getCRPerDeploymentPercent().unmodify("qsmx_Arena");
                                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").unmodify("qsmx_Arena");
                                    member.updateStats();
                                }

                                // This is the old hard level. It is incremented here and drives
                                // the bonus below.
                                int level3 = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaLevel_hard");
                                Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaLevel_hard", level3 + 1);
                                dialog.setPlugin(originalPlugin3);
                                dialog.setInteractionTarget(entity);
                                originalPlugin3.init(dialog);
                                FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");


                                // Hard pays 20 points, plus level/10 at multiples of ten. Level 50
                                // pays 25 and level 51 pays 20.
                                int arenaCredits3 = 20;
                                if (level3 % 10 == 0) {
                                    arenaCredits3 += level3 / 10;
                                }
                                int old3 = Global.getSector().getMemoryWithoutUpdate().getInt("$qsmx_ArenaCredits");
                                Global.getSector().getMemoryWithoutUpdate().set("$qsmx_ArenaCredits", old3 + arenaCredits3);
                                TextPanelAPI text3 = dialog.getTextPanel();
                                text3.setFontSmallInsignia();
                                String arenaCredits3Str = Misc.getWithDGS(arenaCredits3) + "pt";
                                text3.addParagraph("+ " + arenaCredits3Str, Misc.getPositiveHighlightColor());
                                text3.highlightInLastPara(Misc.getHighlightColor(), arenaCredits3Str);
                                text3.setFontInsignia();
                            } else {
                                localMemory.set("$defenderFleetDefeated", true);
                                List<FleetEncounterContextPlugin.FleetMemberData> casualties = eContext.getDataFor(Global.getSector().getPlayerFleet()).getOwnCasualties();
                                for (FleetEncounterContextPlugin.FleetMemberData data : casualties) {
                                    // Casualties with at most one status entry get
                                    // repairDisabledABit first.
                                    if (data.getMember().getStatus().getNumStatuses() <= 1) {
                                        data.getMember().getStatus().repairDisabledABit();
                                    }
                                }
                                for (FleetMemberAPI member : Global.getSector().getPlayerFleet().getMembersWithFightersCopy()) {
                                    member.getStatus().repairFully();
                                    member.getStats().getCrewLossMult().unmodify("qsmx_Arena");
                                    member.getStats().getCRPerDeploymentPercent().unmodify("qsmx_Arena");
                                    member.getStats().getDynamic().getMod("dmod_avoid_prob_mod").unmodify("qsmx_Arena");
                                    member.updateStats();
                                }
                                dialog.setPlugin(originalPlugin3);
                                dialog.setInteractionTarget(entity);
                                originalPlugin3.init(dialog);
                                FireAll.fire(null, dialog, memoryMap, "qsmx_ArenaOptions");
                            }
                        }
                    }

                    @Override
                    public void battleContextCreated(InteractionDialogAPI dialog, BattleCreationContext bcc) {
                        bcc.aiRetreatAllowed = false;
                        bcc.enemyDeployAll = true;
                    }

                    @Override
                    public void postPlayerSalvageGeneration(InteractionDialogAPI dialog, FleetEncounterContext context, CargoAPI salvage) {
                    }
                };
                // The delegate is attached before fid3.init.
                config3.delegate = bfd3;


                dialog.setPlugin(fid3);
                fid3.init(dialog);
                fid3.setPlayerFleet(playerFleet);

                if (playerFleet != null) {
                    playerFleet.getFleetData().ensureHasFlagship();
                }


                fid3.showFleetInfo();

                // The break ends the hard case.
                break;
        }
        // Reached after any case ends with break, or when no case matched. The battle result is
        // handled later in notifyLeave.
        return true;
    }
}
