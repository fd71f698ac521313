/*
 * Runs the step file as one JUnit test inside Robolectric's sandbox; main starts it and exits with
 * 1 on failure. Each step ends with settle, which runs the main looper, opens what the top
 * activity started, closes what has finished and hands surfaces to SurfaceViews that are showing.
 * Open activities form a stack of controllers beside a parallel list of request codes, where -1
 * marks the launcher so that no result is sent back for it.
 */
package phone;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone (not part of the game): Robolectric hosts the app, and this class plays the
 * phone's part. It starts the launcher activity and every activity that it starts (handing results
 * back), hands each SurfaceView a canvas over a bitmap and tells it the surface exists, delivers taps,
 * touches and the Back key, lets time pass and saves what the screen shows as PNG files. It reads its
 * steps from a plain text file, one per line:
 *   screen QUALIFIERS      e.g. w480dp-h320dp-land (before start)
 *   start                  start the launcher activity
 *   tap NAME               click the view with id NAME or text NAME, or the dialog button with that text
 *   down N X Y / up N      put pointer N down at X,Y on the game screen, or lift it
 *   touch X Y MS           pointer 0 down at X,Y for MS milliseconds
 *   key back               the Back key, pressed and released
 *   home MS                the Home key: the app goes to the background for MS milliseconds, then returns
 *   wait MS                let MS milliseconds pass
 *   shot NAME              save the screen to OUT/NAME.png
 * Run: Phone STEPFILE [OUTDIR]. It holds no game logic.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Phone.Surface.class)
public class Phone {
    // The run happens in Robolectric's sandbox, which loads this class again: settings travel as properties.
    final String stepFile = System.getProperty("phone.steps");
    final File out = new File(System.getProperty("phone.out", "target/phone"));

    public static void main(String[] args) {
        System.setProperty("phone.steps", args[0]);
        if (args.length > 1) System.setProperty("phone.out", args[1]);
        Result result = new JUnitCore().run(Phone.class);
        result.getFailures().forEach(f -> System.out.println("phone: failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The SurfaceView's holder: lockCanvas gives a canvas over a bitmap the size of the view. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject SurfaceView view;
        final Holder holder = new Holder();

        @Implementation
        protected SurfaceHolder getHolder() {
            holder.view = view;
            return holder;
        }
    }

    static class Holder extends ShadowSurfaceView.FakeSurfaceHolder {
        SurfaceView view;
        Bitmap back, front;
        boolean created;

        @Override public synchronized Canvas lockCanvas() { return lockCanvas(null); }

        /**
         * The dirty rect is ignored and every lock draws on the same bitmap, so the previous frame
         * stays. On Android the content is not kept between frames, and every pixel must be
         * redrawn after a lock without a dirty rect.
         */
        @Override public synchronized Canvas lockCanvas(Rect dirty) {
            if (back == null) back = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            return new Canvas(back);
        }

        @Override public synchronized void unlockCanvasAndPost(Canvas canvas) {
            front = back.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, view.getWidth(), view.getHeight()); }

        synchronized Bitmap frame() { return front; }
    }

    final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    final List<Integer> requestCodes = new ArrayList<>();
    final Map<Integer, float[]> pointers = new TreeMap<>();
    long downTime;
    boolean started, ended;

    @Test
    public void run() throws Exception {
        for (String line : Files.readAllLines(Paths.get(stepFile))) {
            String[] w = line.trim().split("\\s+", 2);
            if (w[0].isEmpty() || w[0].startsWith("#") || ended) continue;
            String arg = w.length > 1 ? w[1] : "";
            String[] n = arg.split("\\s+");
            log("> " + line.trim());
            switch (w[0]) {
                case "screen": RuntimeEnvironment.setQualifiers(arg); break;
                case "start": start(); break;
                case "tap": tap(arg); break;
                case "down": down(Integer.parseInt(n[0]), Float.parseFloat(n[1]), Float.parseFloat(n[2])); break;
                case "up": up(Integer.parseInt(n[0])); break;
                case "touch":
                    down(0, Float.parseFloat(n[0]), Float.parseFloat(n[1]));
                    pass(Long.parseLong(n[2]));
                    up(0);
                    break;
                case "key": back(); break;
                case "home": home(Long.parseLong(arg)); break;
                case "wait": pass(Long.parseLong(arg)); break;
                case "shot": shot(arg); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            settle();
        }
        closeAll();
    }

    /** Closes every open activity, top first, as when the phone ends the app. */
    public void closeAll() {
        while (!stack.isEmpty()) finishTop(false);
    }

    static void log(String s) { System.out.println("phone: " + s); }

    public Activity top() { return stack.isEmpty() ? null : stack.get(stack.size() - 1).get(); }

    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String cls = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        open(launch.setClassName(RuntimeEnvironment.getApplication(), cls), -1);
        settle();
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup().visible();
            if (!stack.isEmpty()) stack.get(stack.size() - 1).stop();
            stack.add(c);
            requestCodes.add(requestCode);
            started = true;
            log("opened " + cls.getSimpleName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Hands surfaces to new SurfaceViews, opens started activities and closes finished ones. */
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 20 && !stack.isEmpty(); i++) {
            Activity a = top();
            ShadowActivity.IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            if (next != null) {
                open(next.intent, next.requestCode);
            } else if (a.isFinishing()) {
                finishTop(true);
            } else {
                surfaces(a.getWindow().getDecorView());
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (stack.isEmpty() && started && !ended) {
            ended = true;
            log("the launcher activity has closed" + (ShadowProcess.wasKilled(android.os.Process.myPid()) ? " and the process was ended" : ""));
        }
    }

    void finishTop(boolean deliver) {
        ActivityController<? extends Activity> c = stack.remove(stack.size() - 1);
        int requestCode = requestCodes.remove(requestCodes.size() - 1);
        Activity a = c.get();
        destroySurfaces(a);
        c.pause().stop().destroy();
        log("closed " + a.getClass().getSimpleName());
        if (!stack.isEmpty() && deliver) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (requestCode >= 0) {
                ShadowActivity sa = shadowOf(a);
                shadowOf(below.get()).receiveResult(a.getIntent(), sa.getResultCode(), sa.getResultIntent());
                log("result " + sa.getResultCode() + " to " + below.get().getClass().getSimpleName());
            }
            if (!below.get().isFinishing()) below.restart().start().resume().visible();
        }
    }

    /** Tells the activity's SurfaceViews that their surfaces are gone; settle() hands them new ones. */
    static void destroySurfaces(Activity a) {
        forEachSurface(a.getWindow().getDecorView(), s -> {
            Holder h = (Holder) s.getHolder();
            if (h.created) for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceDestroyed(h);
            h.created = false;
        });
    }

    /** The Home key: the top activity is paused and stopped and loses its surfaces, then comes back after ms. */
    public void home(long ms) throws InterruptedException {
        ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
        c.pause();
        destroySurfaces(c.get());
        c.stop();
        log("in the background");
        // Only real time passes here. The main looper's clock stands still, so delayed messages
        // don't come due, whereas a device's clock keeps running while the app is away.
        Thread.sleep(ms);
        c.restart().start().resume().visible();
        log("back from the background");
        settle();
    }

    interface SurfaceAction { void run(SurfaceView s); }

    static void forEachSurface(View v, SurfaceAction action) {
        if (v instanceof SurfaceView) action.run((SurfaceView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) forEachSurface(((ViewGroup) v).getChildAt(i), action);
    }

    void surfaces(View root) {
        forEachSurface(root, s -> {
            Holder h = (Holder) s.getHolder();
            if (!h.created && s.getWidth() > 0 && s.isShown()) {
                h.created = true;
                for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceCreated(h);
                for (SurfaceHolder.Callback cb : h.getCallbacks()) cb.surfaceChanged(h, 1, s.getWidth(), s.getHeight());
                log("surface created for " + s.getClass().getSimpleName() + " " + s.getWidth() + "x" + s.getHeight());
            }
        });
    }

    /** Lets time pass: the main looper's clock moves on while the app's own threads run in real time. */
    public void pass(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            // Time moves in 20 ms steps rather than smoothly: wait 30 runs two steps (t = 0 and
            // 20), so 40 ms pass.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            settle();
            if (ended) return;
        }
    }

    public void tap(String name) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d instanceof AlertDialog && d.isShowing()) {
            for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) d).getButton(b);
                if (button != null && button.getVisibility() == View.VISIBLE && name.equalsIgnoreCase(button.getText().toString())) {
                    button.performClick();
                    log("tapped dialog button " + name);
                    settle();
                    return;
                }
            }
        }
        View root = top().getWindow().getDecorView();
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) v = byText(root, name);
        if (v == null) throw new IllegalStateException("nothing to tap: " + name);
        // performClick calls the click handler without any touch events, unlike a finger, so views
        // that react only to touches ignore a tap step.
        v.performClick();
        log("tapped " + name);
        settle();
    }

    static View byText(View v, String text) {
        if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public SurfaceView gameScreen() {
        SurfaceView[] found = new SurfaceView[1];
        forEachSurface(top().getWindow().getDecorView(), s -> found[0] = s);
        if (found[0] == null) throw new IllegalStateException("no game screen showing");
        return found[0];
    }

    public void down(int id, float x, float y) {
        pointers.put(id, new float[]{x, y});
        touch(id, true);
        settle();
    }

    public void up(int id) {
        touch(id, false);
        pointers.remove(id);
        settle();
    }

    /** Dispatches the pointers' current state to the game screen as a down, up or pointer event. */
    void touch(int id, boolean down) {
        int count = pointers.size();
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        int i = 0, index = 0;
        for (Map.Entry<Integer, float[]> p : pointers.entrySet()) {
            if (p.getKey() == id) index = i;
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = p.getKey();
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = p.getValue()[0];
            coords[i].y = p.getValue()[1];
            coords[i].pressure = 1;
            coords[i].size = 1;
            i++;
        }
        long now = SystemClock.uptimeMillis();
        if (down && count == 1) downTime = now;
        int action = count == 1 ? (down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP)
                : (down ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP) | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // Source, device id and meta state are all 0, unlike a touchscreen event on a device,
        // which carries SOURCE_TOUCHSCREEN. The event also goes straight to the game screen,
        // skipping the parent views that would see it first on a device.
        MotionEvent e = MotionEvent.obtain(downTime, now, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        gameScreen().dispatchTouchEvent(e);
        e.recycle();
    }

    public void back() {
        Activity a = top();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        log("pressed Back on " + a.getClass().getSimpleName());
        settle();
    }

    public void shot(String name) throws Exception {
        if (stack.isEmpty()) return;
        Bitmap screen = screen();
        out.mkdirs();
        try (FileOutputStream f = new FileOutputStream(new File(out, name + ".png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
        log("saved " + new File(out, name + ".png"));
    }

    /** What the screen shows: the window, the surfaces' last frames, and a dialog on top. */
    public Bitmap screen() {
        View root = top().getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        root.draw(canvas);
        forEachSurface(root, s -> {
            Bitmap frame = ((Holder) s.getHolder()).frame();
            int[] at = new int[2];
            s.getLocationInWindow(at);
            // On a device a surface is a layer below the window, seen through a hole in it. Here
            // its last frame is painted over the window, and drawAbove repaints later views so
            // they stay on top.
            if (frame != null) canvas.drawBitmap(frame, at[0], at[1], null);
            drawAbove(s, canvas);
        });
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            canvas.save();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    /** Draws again the views that the window draws after the surface's place, so they show on top. */
    static void drawAbove(View v, Canvas canvas) {
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View later = parent.getChildAt(i);
                int[] at = new int[2];
                later.getLocationInWindow(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                later.draw(canvas);
                canvas.restore();
            }
        }
    }
}
