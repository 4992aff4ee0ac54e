package com.nj.wellsign.young.quill.pen;

import android.view.InputDevice;
import android.view.MotionEvent;

/**
 * Accepts events from stylus sources; active while ALT meta state is set.
 */
public class StylusHandler extends BasePenHandler
{
    @Override
    public boolean accepts(MotionEvent event) {
        return  ((event.getSource() & InputDevice.SOURCE_STYLUS) == InputDevice.SOURCE_STYLUS);
    }

    @Override
    public boolean isActive(MotionEvent event)
    {
        if (!accepts(event)) return false;

        return (event.getMetaState() & (1 << 1)) == (1 << 1);
    }
}
