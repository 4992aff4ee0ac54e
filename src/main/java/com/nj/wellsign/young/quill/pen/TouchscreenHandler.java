/*
 * Accepts an event when its producing device, not the event itself, lists every SOURCE_TOUCHSCREEN
 * bit among its sources.
 */
package com.nj.wellsign.young.quill.pen;

import android.view.InputDevice;
import android.view.MotionEvent;

public class TouchscreenHandler extends BasePenHandler
{
    @Override
    public boolean accepts(MotionEvent event)
    {
        int mask = InputDevice.SOURCE_TOUCHSCREEN;
        return (event.getDevice().getSources() & mask) == mask;
    }
}
