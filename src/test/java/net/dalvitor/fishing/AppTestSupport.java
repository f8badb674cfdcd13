package net.dalvitor.fishing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import net.dalvitor.fishing.stub.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server and waits on the main looper for the app's asynchronous answers. */
public abstract class AppTestSupport {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before each test class; start() returns at once after its first call, so one server
        // serves the whole JVM.
        StubServer.start();
    }

    /**
     * Glide is one per process: a picture load that a test leaves on its way, whose answer the next test's new main
     * looper never runs, would hold every later load of that picture. Each test starts with a new Glide.
     */
    @After
    public void forgetGlide() throws ReflectiveOperationException {
        // Looked up by name, so this fails with NoSuchMethodException if Glide has no static
        // tearDown.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Runs the main looper until the condition holds (answers come from the server on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        // Real time, not the looper's clock: the answers come from server threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // frames (layout) are due a little later than the tasks themselves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition met right at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // Sleeping gives the server and network threads real time; idling the looper
                // advances only its own clock.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The one value of an answer, which must reach the main thread. */
    public static <T> T await(Observable<T> answer) {
        AtomicReference<T> value = new AtomicReference<>();
        // RxJava 2 never emits null, so a non-null value marks its arrival. A throw here leaves it
        // unset, so the wait fails after 10 s.
        answer.subscribe(v -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new AssertionError("answer off the main thread");
            }
            value.set(v);
        });
        waitUntil(() -> value.get() != null);
        return value.get();
    }

    /** A pull to refresh: the list's OnRefreshListener is told, as the gesture would. */
    public static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            // setRefreshing(true) alone does not notify the listener, so the private mListener is
            // called directly, after the spinner is shown.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger's tap at the view's centre on the laid-out screen, dispatched to the activity's window. */
    public static void tapCentre(Activity activity, View view) {
        // Layout must have run first; otherwise width, height and location are 0 and the tap lands
        // at the window's corner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view at (40, 200), 100 wide and 60 high, is tapped at (90, 230).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger lifts 50 ms after touching, well under the long-press timeout, so this is a
        // click.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click runs from a task the view posts on ACTION_UP; idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fresco's SoLoader needs a native library folder, which Robolectric's application lacks. */
    public static void setNativeLibraryDir() {
        // Relative to the working directory; an existing folder is fine.
        File dir = new File("target/native-libs");
        dir.mkdirs();
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = dir.getAbsolutePath();
    }
}
