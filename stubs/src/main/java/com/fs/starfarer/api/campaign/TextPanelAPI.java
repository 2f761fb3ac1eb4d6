package com.fs.starfarer.api.campaign;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the host game's dialog text panel: keeps its paragraphs, their colours and highlights. */
public class TextPanelAPI {
    public final List<String> paragraphs = new ArrayList<>();
    public final List<Color> colors = new ArrayList<>();
    public final List<String> highlights = new ArrayList<>();
    public String font = "default";

    public void addPara(String text) { addParagraph(text, Color.WHITE); }
    public void addPara(String text, Color color) { addParagraph(text, color); }
    public void addParagraph(String text) { addParagraph(text, Color.WHITE); }
    public void addParagraph(String text, Color color) {
        paragraphs.add(text);
        colors.add(color);
    }
    /**
     * Ignores the colour and which paragraph, while the host colours these substrings within the
     * last paragraph.
     */
    public void highlightInLastPara(Color color, String... texts) {
        for (String text : texts) highlights.add(text);
    }
    public void setFontSmallInsignia() { font = "small_insignia"; }
    public void setFontInsignia() { font = "insignia"; }
}
