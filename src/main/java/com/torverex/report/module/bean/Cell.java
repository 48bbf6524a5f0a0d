/*
 * Plain bean for one report cell: its row and column, plus a horizontal alignment string that
 * CellHolder turns into a Gravity value such as centre or right.
 */
package com.torverex.report.module.bean;

/**
 * 报表单元格
 */
public class Cell {
    private int row;
    private int col;
    private String horizontalAlign;

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public int getCol() {
        return col;
    }

    public void setCol(int col) {
        this.col = col;
    }

    public String getHorizontalAlign() {
        return horizontalAlign;
    }

    public void setHorizontalAlign(String horizontalAlign) {
        this.horizontalAlign = horizontalAlign;
    }
}
