package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.loading.WeaponSpecAPI;

/**
 * Stand-in for the host game's cargo stack: a type, what it holds (a commodity, weapon or wing id,
 * or special item data) and how many.
 */
public class CargoStackAPI {
    private final CargoAPI.CargoItemType type;
    private final Object data;
    private float size;

    public CargoStackAPI(CargoAPI.CargoItemType type, Object data, float size) {
        this.type = type;
        this.data = data;
        this.size = size;
    }

    public CargoAPI.CargoItemType getType() { return type; }
    public Object getData() { return data; }
    public float getSize() { return size; }
    public void setSize(float size) { this.size = size; }
    public String getDisplayName() {
        return data instanceof SpecialItemData ? ((SpecialItemData) data).getId() : String.valueOf(data);
    }
    public SpecialItemData getSpecialDataIfSpecial() {
        return type == CargoAPI.CargoItemType.SPECIAL ? (SpecialItemData) data : null;
    }
    public WeaponSpecAPI getWeaponSpecIfWeapon() {
        return type == CargoAPI.CargoItemType.WEAPONS ? Global.getSettings().getWeaponSpec((String) data) : null;
    }
}
