/*
 * Callback with one method that hands a text message to its implementer.
 */
package com.nj.wellsign.young.wellsignsdk.callback;

public interface MessageListener {
    public void setMessage(String msg);
}
