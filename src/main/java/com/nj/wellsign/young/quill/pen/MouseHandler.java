/*
 * Accepts an event only when its source contains every bit of SOURCE_STYLUS; isActive stays false
 * from the base class.
 */
package com.nj.wellsign.young.quill.pen;

import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Accepts events from stylus sources.
 */
public class MouseHandler extends BasePenHandler
{
    @Override
    public boolean accepts(MotionEvent event)
    {
        return  ((event.getSource() & InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS);
    }
}
