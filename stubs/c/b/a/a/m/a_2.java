// Stand-in for the PDF viewer's scroll handle (see README): kept by the configurator, does nothing.
package c.b.a.a.m;

import android.content.Context;

public class a_2 {
    public a_2(Context context) {
    }
}
