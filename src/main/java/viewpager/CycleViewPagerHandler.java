/*
 * A Handler holding a Context; the no-argument Handler constructor binds it to the Looper of the
 * thread that creates it.
 */
package viewpager;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler {
    Context context;

    public CycleViewPagerHandler(Context context) {
        this.context = context;
    }
}
