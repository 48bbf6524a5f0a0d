/*
 * Plain bean holding a report cell's text style: a size, an ARGB colour, and on/off flags for
 * bold, italic, underline, strike-through and a shadow layer. CellHolder copies these values onto
 * Paint objects, and CellHolderTest shows each flag being set and then cleared again.
 */
package com.torverex.report.module.bean;

/**
 * 单元格字体, size in dp
 */
public class FCTFont {
    /**
     * Scaled by display density before it reaches a Paint: in CellHolderTest, 12 becomes 24 px at
     * xhdpi.
     */
    private float size;
    private int color;
    private boolean bold;
    private boolean italic;
    private boolean underLine;
    private boolean strikeThruText;
    private boolean shadowLayer;

    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isUnderLine() {
        return underLine;
    }

    public void setUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean isStrikeThruText() {
        return strikeThruText;
    }

    public void setStrikeThruText(boolean strikeThruText) {
        this.strikeThruText = strikeThruText;
    }

    public boolean isShadowLayer() {
        return shadowLayer;
    }

    public void setShadowLayer(boolean shadowLayer) {
        this.shadowLayer = shadowLayer;
    }
}
