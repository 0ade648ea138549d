// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), written for this project from its callers; not the library's code.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

/**
 * Asked before each pick method runs; answering {@link PermissionManager.TPermissionType#WAIT}
 * holds the call back (the caller keeps the param and replays it once permissions come).
 */
public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
