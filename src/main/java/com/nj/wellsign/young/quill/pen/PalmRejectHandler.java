/*
 * Accepts only events whose touch major axis is exactly 0, and is active while LongPressView has
 * flagged a long press.
 */
package com.nj.wellsign.young.quill.pen;

import android.view.MotionEvent;

public class PalmRejectHandler extends BasePenHandler
{
    @Override
    public boolean accepts(MotionEvent event)
    {
        return event.getTouchMajor() == 0;
    }

    @Override
    public boolean isActive(MotionEvent event)
    {
        return LongPressView.longPressed;
    }

}
