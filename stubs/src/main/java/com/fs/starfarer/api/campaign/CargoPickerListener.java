package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.ui.TooltipMakerAPI;

/** Stand-in for the host game's cargo picker listener. */
public interface CargoPickerListener {
    void pickedCargo(CargoAPI cargo);
    void cancelledCargoSelection();
    void recreateTextPanel(TooltipMakerAPI panel, CargoAPI cargo, CargoStackAPI pickedUp, boolean pickedUpFromSource, CargoAPI combined);
}
