/*
 * Base class for RecyclerView holders that draw one report cell. Subclasses supply bindCellData,
 * and the shared helpers copy an FCTFont onto a Paint, turn a cell's horizontal alignment into a
 * Gravity value, and build and send click events to JavaScript. targetTag is the React view tag
 * that click events go to, so it must be set before fireTargetOnClick is called. The click
 * listener is optional.
 */
package com.torverex.report.module.holder;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.torverex.report.module.bean.Cell;
import com.torverex.report.module.bean.FCTFont;

public abstract class CellHolder extends RecyclerView.ViewHolder {

    public CellHolder(View itemView) {
        super(itemView);
    }

    /**
     * React view tag that receives cell events; it stays 0 until setTargetTag is called.
     */
    private int targetTag;

    public int getTargetTag() {
        return targetTag;
    }

    public void setTargetTag(int targetTag) {
        this.targetTag = targetTag;
    }

    public abstract void bindCellData(Cell cell);

    /**
     * Does nothing if either argument is null. The size is converted from dp to pixels so text
     * scales with screen density.
     */
    protected void initFontStyleToPaint(Paint textPaint, FCTFont font) {
        if (textPaint == null || font == null) {
            return;
        }

        textPaint.setTextSize(PixelUtil.toPixelFromDIP(font.getSize()));
        //加粗设置
        textPaint.setFakeBoldText(font.isBold());
        //下划线设置
        textPaint.setUnderlineText(font.isUnderLine());
        //删除线
        textPaint.setStrikeThruText(font.isStrikeThruText());
        //倾斜设置
        if (font.isItalic()) {
            // A negative skew leans glyphs to the right as a fake italic. Resetting to 0 in the
            // other branch matters because holders are reused and would otherwise keep the
            // previous cell's slant.
            textPaint.setTextSkewX(-0.25f);
        } else {
            textPaint.setTextSkewX(0f);
        }

        //阴影
        if (font.isShadowLayer()) {
            // A blur radius of 4 with zero offset gives a glow in the font's own colour. Clearing
            // it in the else branch keeps a reused holder from showing an old shadow.
            textPaint.setShadowLayer(4.0f, 0.0f, 0.0f, font.getColor());
        } else {
            textPaint.clearShadowLayer();
        }
    }

    /**
     * Only paint is null-checked, so font must be non-null. Unlike initFontStyleToPaint, it leaves
     * size, strike-through and shadow as they are.
     */
    protected void initWidgetPaint(Paint paint, FCTFont font) {

        if (paint == null) {
            return;
        }

        //加粗设置
        paint.setFakeBoldText(font.isBold());
        //下划线设置
        paint.setUnderlineText(font.isUnderLine());

        //倾斜设置
        if (font.isItalic()) {
            paint.setTextSkewX(-0.25f);
        } else {
            paint.setTextSkewX(0f);
        }


    }

    /**
     * Any value other than "center" or "right", null included, falls back to left. Vertical
     * centring is always added, so "right" gives RIGHT | CENTER_VERTICAL.
     */
    protected int initWidgetGravity(Cell cell) {
        String textAlign = cell.getHorizontalAlign();
        int gravityH;
        if (TextUtils.equals("center", textAlign)) {
            gravityH = Gravity.CENTER_HORIZONTAL;
        } else if (TextUtils.equals("right", textAlign)) {
            gravityH = Gravity.RIGHT;
        } else {
            gravityH = Gravity.LEFT;
        }

        int gravityV = Gravity.CENTER_VERTICAL;

        return gravityH | gravityV;
    }

    /**
     * Builds the event payload with the cell's column and row and an empty "data" map that callers
     * can fill before sending.
     */
    protected WritableMap createClickParas(Cell cell) {
        WritableMap tmpClickMap = Arguments.createMap();
        tmpClickMap.putInt("column", cell.getCol());
        tmpClickMap.putInt("row", cell.getRow());
        tmpClickMap.putMap("data", Arguments.createMap());
        return tmpClickMap;
    }

    /**
     * Sends the event through RCTEventEmitter to the JS view named by targetTag under the name
     * "onSendCellMessage".
     */
    protected void fireTargetOnClick(ReactContext reactContext, WritableMap event) {
        reactContext.getJSModule(
                RCTEventEmitter.class).receiveEvent(
                targetTag,
                "onSendCellMessage",
                event);
    }

    private View.OnClickListener cellClickListener = null;

    public void setCellClickListener(View.OnClickListener listener) {
        this.cellClickListener = listener;
    }

    /**
     * Passes itemView as the clicked view and does nothing when no listener has been set.
     */
    public void onCellClicked() {
        if (cellClickListener != null) {
            cellClickListener.onClick(itemView);
        }
    }
}
