// Stand-in for the server's description of a logged throwable (weblogic.logging), which is not in this
// repository.
package weblogic.logging;

import java.io.Serializable;

public class ThrowableInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Throwable throwable;

    public ThrowableInfo(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
