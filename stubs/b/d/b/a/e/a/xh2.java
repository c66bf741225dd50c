/* Stand-in for the ads SDK's native ad loader builder (shrunk name xh2): keeps nothing. */
package b.d.b.a.e.a;

import android.os.RemoteException;

public final class xh2 {
    xh2() {
    }

    /** Sets the native ad listener; it is never called. */
    public void f2(z4 listener) throws RemoteException {
    }

    /** Sets the native ad options. */
    public void y3(e2 options) throws RemoteException {
    }

    /** Sets the ad listener; it is never called. */
    public void g6(kg2 listener) throws RemoteException {
    }

    /** Builds the loader: the stand-in loader only needs this builder. */
    public xh2 S1() throws RemoteException {
        return this;
    }
}
