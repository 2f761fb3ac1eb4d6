package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host game's interaction dialog: its target, plugin, text and visual panels,
 * the triggers fired in it, and the cargo picker it shows.
 */
public class InteractionDialogAPI {
    private SectorEntityToken interactionTarget;
    private InteractionDialogPlugin plugin;
    private final TextPanelAPI textPanel = new TextPanelAPI();
    private final VisualPanelAPI visualPanel = new VisualPanelAPI();
    public final List<String> fired = new ArrayList<>();
    public CargoAPI pickerCargo;
    public CargoPickerListener pickerListener;

    public SectorEntityToken getInteractionTarget() { return interactionTarget; }
    public void setInteractionTarget(SectorEntityToken target) { interactionTarget = target; }
    public InteractionDialogPlugin getPlugin() { return plugin; }
    public void setPlugin(InteractionDialogPlugin plugin) { this.plugin = plugin; }
    public TextPanelAPI getTextPanel() { return textPanel; }
    public VisualPanelAPI getVisualPanel() { return visualPanel; }
    /** The player's pick is handed to the listener by the caller, as the host would. */
    public void showCargoPickerDialog(String title, String okText, String cancelText, boolean small, float textPanelWidth, CargoAPI cargo, CargoPickerListener listener) {
        pickerCargo = cargo;
        pickerListener = listener;
    }
}
