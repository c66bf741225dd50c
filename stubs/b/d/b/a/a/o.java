/* Stand-in for the ads SDK's request configuration (shrunk name o): holds nothing. */
package b.d.b.a.a;

import java.util.List;

public final class o {
    public o(int childTag, int underAgeTag, String rating, List<String> testDeviceIds, Object extra) {
    }
}
