/*
 * Replacement for LoadSir's SuccessCallback (the library is not served by any registry here): the state
 * in which the registered view itself shows.
 */
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
