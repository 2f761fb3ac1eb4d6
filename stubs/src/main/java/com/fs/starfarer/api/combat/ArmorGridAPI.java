package com.fs.starfarer.api.combat;

import java.util.Arrays;

/** Stand-in for the host game's armor grid: cells by row, each up to the same maximum. */
public class ArmorGridAPI {
    private final float[][] grid;
    private final float maxArmorInCell;

    public ArmorGridAPI(int rows, int columns, float maxArmorInCell) {
        this.maxArmorInCell = maxArmorInCell;
        grid = new float[rows][columns];
        for (float[] row : grid) Arrays.fill(row, maxArmorInCell);
    }

    /** The live cells, indexed [y][x]. */
    public float[][] getGrid() { return grid; }
    public float getMaxArmorInCell() { return maxArmorInCell; }
    public void setArmorValue(int x, int y, float value) { grid[y][x] = value; }
}
