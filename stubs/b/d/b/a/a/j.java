/* Stand-in for the ads SDK's interstitial ad (shrunk name j): never loads an ad. */
package b.d.b.a.a;

import android.content.Context;

public final class j {
    public j(Context context) {
    }

    /** Sets the ad unit id. */
    public void c(String adUnitId) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Loads an ad: nothing is loaded. */
    public void b(e_2 request) {
    }

    /** Shows the ad: there is none to show. */
    public void e() {
    }
}
