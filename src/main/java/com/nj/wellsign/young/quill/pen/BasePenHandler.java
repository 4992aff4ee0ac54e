/*
 * Default pen handler that every subclass extends: it accepts no event, is never active, and logs
 * key presses and releases at error level under the PenEvent tag, so subclasses override only the
 * checks they change.
 */
package com.nj.wellsign.young.quill.pen;

import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BasePenHandler
{
    public boolean accepts(MotionEvent event)
    {
        return false;
    }

    public boolean isActive(MotionEvent event)
    {
        return false;
    }

    /**
     * Logs the key event; returns false so the event is not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.e("PenEvent", "onKeyDown " + keyCode + " " + event);
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        Log.e("PenEvent", "onKeyUp " + keyCode + " " + event);
        return false;
    }
}
