// Stand-in for the EldeTia engine's Java-to-JS callbacks: logs each one and keeps them in order.
package eldetia.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ExportJavaFunction {
    // Each entry is {class name, method name, value}.
    public static final List<String[]> callbacks = new ArrayList<>();

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.d("ExportJavaFunction", "CallBackToJS " + cls.getName() + "." + method + " " + value);
        callbacks.add(new String[]{cls.getName(), method, String.valueOf(value)});
    }
}
