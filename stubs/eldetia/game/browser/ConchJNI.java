// Stand-in for the EldeTia engine's JS runtime: logs each script it is sent and keeps them in order.
package eldetia.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<>();

    public static void RunJS(String script) {
        Log.d("ConchJNI", "RunJS " + script);
        scripts.add(script);
    }
}
