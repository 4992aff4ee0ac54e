/*
 * Sets a flag on left-ALT key-down and clears it on key-up; both checks read that flag, and key
 * events still reach the base class to be logged and left unconsumed.
 */
package com.nj.wellsign.young.quill.pen;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class ModifierKeyHandler extends BasePenHandler
{
    private boolean altPressed = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
            altPressed = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A shift by 27 equals 1 only for device ids from 134217728 to 268435455; negative ids shift
     * to negative values and never pass.
     */
    @Override
    public boolean accepts(MotionEvent event)
    {
        // ALT is held, or the device id's top bits equal 1
        return altPressed || event.getDeviceId() >> 27 == 1;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
            altPressed = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean isActive(MotionEvent event)
    {
        return altPressed;
    }
}
