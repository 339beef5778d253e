package threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts each runnable to the main looper.
 */
public class MainThreadImpl implements MainThread {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
