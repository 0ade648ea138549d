// Stand-in for TakePhoto 4.0.x (com.jph.takephoto), written for this project from its callers; not the library's code.
package com.jph.takephoto.model;

import java.lang.reflect.Method;

/**
 * A call to a {@code TakePhoto} method held back until its permissions are settled: the
 * object called, the method and its arguments.
 */
public class InvokeParam {

    private final Object target;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object target, Method method, Object[] args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object getTarget() {
        return target;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
