package com.fs.starfarer.api.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Stand-in for the host game's weighted random picker; an item's chance is its share of the weight. */
public class WeightedRandomPicker<T> {
    private final List<T> items = new ArrayList<>();
    private final List<Float> weights = new ArrayList<>();
    private final Random random = new Random();

    public void add(T item) { add(item, 1f); }
    public void add(T item, float weight) {
        items.add(item);
        weights.add(weight);
    }
    public void remove(T item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            weights.remove(index);
        }
    }
    public boolean isEmpty() { return items.isEmpty(); }

    private int pickIndex() {
        float total = 0f;
        for (float w : weights) total += w;
        float roll = random.nextFloat() * total;
        for (int i = 0; i < items.size(); i++) {
            roll -= weights.get(i);
            if (roll < 0f) return i;
        }
        return items.size() - 1;
    }

    /** null when empty. */
    public T pick() { return items.isEmpty() ? null : items.get(pickIndex()); }
    public T pickAndRemove() {
        if (items.isEmpty()) return null;
        int index = pickIndex();
        weights.remove(index);
        return items.remove(index);
    }
}
