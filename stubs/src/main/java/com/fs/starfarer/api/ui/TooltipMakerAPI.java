package com.fs.starfarer.api.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host game's tooltip: keeps its paragraphs (formatted, with the colour given),
 * images and grid rows.
 */
public class TooltipMakerAPI {
    public final List<String> paras = new ArrayList<>();
    public final List<Color> colors = new ArrayList<>();
    public final List<String> images = new ArrayList<>();
    public final List<String> gridRows = new ArrayList<>();
    private String bullet;

    private void add(String text, Color color) {
        paras.add(bullet == null ? text : bullet + text);
        colors.add(color);
    }

    public void addPara(String text, float pad) { add(text, Color.WHITE); }
    public void addPara(String text, Color color, float pad) { add(text, color); }
    /** Each %s takes the next highlight, shown in the highlight colour. */
    public void addPara(String format, float pad, Color highlightColor, String... highlights) {
        add(String.format(format, (Object[]) highlights), highlightColor);
    }
    public void setParaFontOrbitron() {}
    public void setParaFontDefault() {}
    public void setBulletedListMode(String bullet) { this.bullet = bullet; }
    public void addImage(String spriteName, float width, float pad) { images.add(spriteName); }
    public void beginGridFlipped(float width, int columns, float labelWidth, float pad) { gridRows.clear(); }
    public void addToGrid(int column, int row, String label, String value) { gridRows.add(label + ": " + value); }
    public void addGrid(float pad) {}
}
