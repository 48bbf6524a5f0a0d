/*
 * Robolectric tests of CellHolder's helpers, using an anonymous subclass with an empty
 * bindCellData so the shared logic runs on a bare View. They cover mapping a cell's alignment
 * string to Gravity, and copying an FCTFont onto a Paint in two different ways. They also cover
 * sending a cell click to React Native as an event, and handing the item view to a click listener.
 */
package com.torverex.report.module.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.torverex.report.module.bean.Cell;
import com.torverex.report.module.bean.FCTFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * xhdpi gives a density of 2, which the text-size check relies on; native graphics mode runs Paint
 * on the real graphics code so its getters return what was set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CellHolderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final CellHolder holder = new CellHolder(new View(app)) {
        @Override
        public void bindCellData(Cell cell) {
        }
    };

    private Cell cell(int row, int col, String align) {
        Cell cell = new Cell();
        cell.setRow(row);
        cell.setCol(col);
        cell.setHorizontalAlign(align);
        return cell;
    }

    @Test
    public void alignmentToGravity() {
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, holder.initWidgetGravity(cell(0, 0, "center")));
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, holder.initWidgetGravity(cell(0, 0, "right")));
        // "justify" maps to left, and all three results are also vertically centred.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, holder.initWidgetGravity(cell(0, 0, "justify")));
    }

    @Test
    public void fontOntoPaintsThenPlainFontResets() {
        FCTFont font = new FCTFont();
        font.setSize(12);
        font.setColor(Color.RED);
        font.setBold(true);
        font.setItalic(true);
        font.setUnderLine(true);
        font.setStrikeThruText(true);
        font.setShadowLayer(true);
        Paint paint = new Paint();
        holder.initFontStyleToPaint(paint, font);
        // Size 12 dp at density 2 gives 24 px.
        assertEquals(24f, paint.getTextSize(), 0.01f);
        assertTrue(paint.isFakeBoldText() && paint.isUnderlineText() && paint.isStrikeThruText());
        // Italic is produced by a text skew of -0.25, not by a typeface.
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
        // The shadow layer uses radius 4 and the font's own colour.
        assertEquals(4f, paint.getShadowLayerRadius(), 0f);
        assertEquals(Color.RED, paint.getShadowLayerColor());

        Paint widgetPaint = new Paint();
        // initWidgetPaint copies bold, underline and the italic skew, but leaves strike-through
        // off.
        holder.initWidgetPaint(widgetPaint, font);
        assertTrue(widgetPaint.isFakeBoldText() && widgetPaint.isUnderlineText());
        assertFalse(widgetPaint.isStrikeThruText());
        assertEquals(-0.25f, widgetPaint.getTextSkewX(), 0f);

        // A default FCTFont has every flag false, so applying it again checks that both methods
        // clear styles set earlier instead of only adding new ones.
        FCTFont plain = new FCTFont();
        holder.initFontStyleToPaint(paint, plain);
        holder.initWidgetPaint(widgetPaint, plain);
        assertFalse(paint.isFakeBoldText() || paint.isUnderlineText() || paint.isStrikeThruText());
        assertEquals(0f, paint.getTextSkewX(), 0f);
        assertEquals(0f, paint.getShadowLayerRadius(), 0f);
        assertFalse(widgetPaint.isFakeBoldText() || widgetPaint.isUnderlineText());
        assertEquals(0f, widgetPaint.getTextSkewX(), 0f);
    }

    @Test
    public void clickSendsCellToTargetTag() {
        final Map<String, Object> received = new HashMap<>();
        ReactContext reactContext = new ReactContext(app);
        // The event emitter JS module is replaced by a lambda that records the target tag, event
        // name and payload, so no JavaScript runs.
        reactContext.registerJSModule(RCTEventEmitter.class, (targetTag, eventName, event) -> {
            received.put("tag", targetTag);
            received.put("name", eventName);
            received.put("event", event.toHashMap());
        });
        holder.setTargetTag(7);
        // createClickParas builds the payload from the cell's row and column; the null alignment
        // plays no part.
        holder.fireTargetOnClick(reactContext, holder.createClickParas(cell(3, 5, null)));

        // Expected payload: column 5 and row 3 from the cell, and an empty data map, sent to tag 7
        // under the event name onSendCellMessage.
        Map<String, Object> event = new HashMap<>();
        event.put("column", 5);
        event.put("row", 3);
        event.put("data", Collections.emptyMap());
        assertEquals(7, received.get("tag"));
        assertEquals("onSendCellMessage", received.get("name"));
        assertEquals(event, received.get("event"));
    }

    @Test
    public void clickListenerGetsItemView() {
        final View[] clicked = {null};
        holder.setCellClickListener(v -> clicked[0] = v);
        // onCellClicked passes the holder's itemView to the listener.
        holder.onCellClicked();
        assertSame(holder.itemView, clicked[0]);
    }
}
