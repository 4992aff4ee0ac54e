package com.nj.wellsign.young.quill.pen;

import android.view.MotionEvent;

public class TouchscreenHandler extends BasePenHandler
{
    @Override
    public boolean accepts(MotionEvent event)
    {
        int mask = 0x103;
        return (event.getDevice().getSources() & mask) == mask;
    }
}
