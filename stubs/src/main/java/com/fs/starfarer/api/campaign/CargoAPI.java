package com.fs.starfarer.api.campaign;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the host game's cargo: stacks of commodities (crew and marines among them),
 * weapons, fighter wings and special items, and the mothballed ships a market sells.
 */
public class CargoAPI {
    public enum CargoItemType { RESOURCES, WEAPONS, FIGHTER_CHIP, SPECIAL }

    private final List<CargoStackAPI> stacks = new ArrayList<>();
    private final FleetDataAPI mothballedShips = new FleetDataAPI(null);

    /** Adds to the stack of the same type and data, or starts one; a negative amount takes away. */
    public void addItems(CargoItemType type, Object data, float quantity) {
        for (CargoStackAPI stack : stacks) {
            if (stack.getType() == type && stack.getData().equals(data)) {
                stack.setSize(stack.getSize() + quantity);
                if (stack.getSize() <= 0) stacks.remove(stack);
                return;
            }
        }
        if (quantity > 0) stacks.add(new CargoStackAPI(type, data, quantity));
    }
    public float getQuantity(CargoItemType type, Object data) {
        for (CargoStackAPI stack : stacks) if (stack.getType() == type && stack.getData().equals(data)) return stack.getSize();
        return 0f;
    }
    public void addFromStack(CargoStackAPI stack) { addItems(stack.getType(), stack.getData(), stack.getSize()); }
    public void addWeapons(String id, int count) { addItems(CargoItemType.WEAPONS, id, count); }
    public void addFighters(String wingId, int count) { addItems(CargoItemType.FIGHTER_CHIP, wingId, count); }
    public void addCommodity(String id, float quantity) { addItems(CargoItemType.RESOURCES, id, quantity); }
    public int getCrew() { return (int) getQuantity(CargoItemType.RESOURCES, "crew"); }
    public int getMarines() { return (int) getQuantity(CargoItemType.RESOURCES, "marines"); }
    public void addCrew(int count) { addCommodity("crew", count); }
    public void addMarines(int count) { addCommodity("marines", count); }
    public void removeCrew(int count) { addCommodity("crew", -Math.min(count, getCrew())); }
    public void removeMarines(int count) { addCommodity("marines", -Math.min(count, getMarines())); }
    public boolean isEmpty() { return stacks.isEmpty(); }
    public List<CargoStackAPI> getStacksCopy() { return new ArrayList<>(stacks); }
    /** By type (commodities, weapons, wings, special items), then by name. */
    public void sort() {
        stacks.sort(Comparator.comparing(CargoStackAPI::getType).thenComparing(CargoStackAPI::getDisplayName));
    }
    public FleetDataAPI getMothballedShips() { return mothballedShips; }
}
