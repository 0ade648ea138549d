// Stand-in for Acp (com.mylhyl.acp), written for this project from its callers; not the library's code.
package com.mylhyl.acp;

import java.util.List;

/**
 * Told whether all the asked permissions were granted, or which ones were denied.
 */
public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
