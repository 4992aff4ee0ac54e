// Replacement for the Acp permission library (com.mylhyl:acp, not served): only the listener that
// the code implements; the SDK's image screens ask for permissions themselves and call it back.
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
