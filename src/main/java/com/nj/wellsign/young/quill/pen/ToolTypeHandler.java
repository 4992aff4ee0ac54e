/*
 * Reads only the first pointer's tool type to accept stylus input; isActive tests the whole button
 * bitmask, so BUTTON_PRIMARY with any other button also set gives false.
 */
package com.nj.wellsign.young.quill.pen;

import android.annotation.TargetApi;
import android.view.MotionEvent;

@TargetApi(14)
public class ToolTypeHandler extends BasePenHandler
{
    @Override
    public boolean accepts(MotionEvent event)
    {
        return event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS;
    }

    @Override
    public boolean isActive(MotionEvent event)
    {
        // active only when exactly the primary button is pressed
        return event.getButtonState() == MotionEvent.BUTTON_PRIMARY;
    }
}
