/*
 * Stands in for the vehicle plate keyboard's controller (com.parkingwang.keyboard, not served):
 * passes the keys to the InputView, tells the listeners, and switches between an ordinary and a
 * new-energy plate through the button bound as the lock type proxy.
 */
package com.parkingwang.keyboard;

import android.widget.Button;

import com.parkingwang.keyboard.view.InputView;

import java.util.ArrayList;
import java.util.List;

public class KeyboardInputController {

    /** The button that switches the plate type. */
    public static class ButtonProxyImpl {
        private final Button button;

        public ButtonProxyImpl(Button button) {
            this.button = button;
        }

        public Button getButton() {
            return button;
        }

        /** Called after a switch; numberType true is a new-energy plate. */
        public void onNumberTypeChanged(boolean numberType) {
        }
    }

    private final InputView inputView;
    private final List<OnInputChangedListener> listeners = new ArrayList<>();

    KeyboardInputController(InputView inputView) {
        this.inputView = inputView;
    }

    public KeyboardInputController setDebugEnabled(boolean enabled) {
        return this;
    }

    /** Whether a switch of plate type checks the number typed so far (here it is cut to fit). */
    public KeyboardInputController setSwitchVerify(boolean verify) {
        return this;
    }

    public KeyboardInputController bindLockTypeProxy(final ButtonProxyImpl proxy) {
        proxy.getButton().setOnClickListener(v -> {
            inputView.setNewEnergy(!inputView.isNewEnergy());
            proxy.onNumberTypeChanged(inputView.isNewEnergy());
            changed();
        });
        return this;
    }

    public KeyboardInputController addOnInputChangedListener(OnInputChangedListener listener) {
        listeners.add(listener);
        return this;
    }

    void key(String key) {
        inputView.append(key);
        changed();
    }

    void delete() {
        inputView.removeLast();
        changed();
    }

    void ok() {
        for (OnInputChangedListener l : new ArrayList<>(listeners)) {
            l.onCompleted(inputView.getNumber(), false);
        }
    }

    private void changed() {
        for (OnInputChangedListener l : new ArrayList<>(listeners)) {
            l.onChanged(inputView.getNumber(), inputView.isCompleted());
        }
    }
}
