// Stand-in for the server's serializable holder of a logged throwable (com.bea.logging), which is not
// in this repository.
package com.bea.logging;

import java.io.Serializable;

public class ThrowableWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Throwable throwable;

    public ThrowableWrapper(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
