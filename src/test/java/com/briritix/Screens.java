/*
 * Reaches views the way a finger would in Robolectric tests. tap first asks fault whether the
 * control can be reached and fails the test if not, then sends a down and an up touch at the
 * centre of its visible rectangle through the root view and idles the main looper so the click
 * runs. fault checks, in order, that the view is shown, that it has a size, that it is on the
 * screen or inside a scroller, and, for clickable views, that hit-testing its centre lands on the
 * view or on one of its children. faults walks a window's tree and gathers those messages for app
 * views that are clickable or carry text. shows searches a tree for a visible text, and save
 * writes a picture and an indented dump of the tree under target/screens.
 */
package com.briritix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers for the screens as a phone shows them: a touch at a control's place, a text that
 * shows, and the controls that are 0 px, off the screen or covered.
 */
public final class Screens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Screens() {
    }

    /** A finger's tap at the middle of the control's shown part, through the window it lies in. */
    public static void tap(View control) {
        // Checking first turns an unreachable control into a readable failure, instead of a touch
        // that goes to whatever lies on top.
        String fault = fault(control);
        if (fault != null) {
            throw new AssertionError(fault);
        }
        // The global visible rect is in window coordinates, the same space the root view's
        // dispatchTouchEvent takes, and it is clipped to what shows. For example, a button
        // spanning y 500..600 that a scroller cuts off at 550 is touched at y 525.
        Rect at = new Rect();
        control.getGlobalVisibleRect(at);
        float x = at.centerX();
        float y = at.centerY();
        // Both events share the down time, and the up is stamped 50 ms later, so the pair reads as
        // a short tap.
        long now = SystemClock.uptimeMillis();
        View root = control.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Click handlers posted by the view run only when the main looper idles, so the caller
        // sees the effect on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True when a shown text at or under v reads text. */
    public static boolean shows(View v, String text) {
        // A text view counts only when it and all its ancestors are visible and its whole text
        // equals the string; a partial match does not count.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The loop condition doubles as the type check, so a view that is not a group ends the
        // recursion.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The shown controls and texts (views with an id) of the screen that are 0 px, off the screen or covered. */
    public static List<String> faults(Activity screen) {
        List<String> out = new ArrayList<String>();
        collect(screen.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth first; a view that is not VISIBLE is skipped together with its whole subtree, since
     * none of it can show.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        // An AdapterView with no items is clickable but offers nothing to tap, so it is left out
        // unless it shows text.
        boolean emptyList = v instanceof AdapterView && ((AdapterView<?>) v).getCount() == 0;
        // Ids with top byte 0x7f come from the app's own resources, which keeps framework views
        // and views with no id out of the check.
        if (v.getId() > 0 && (v.getId() >>> 24) == 0x7f && (v.isClickable() && !emptyList || text)) {
            String fault = fault(v);
            if (fault != null) {
                out.add(fault);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Why a finger can't reach the control, or null. */
    public static String fault(View v) {
        String name = name(v);
        // The checks run in order and the first failing one wins, so a hidden view reports "not
        // shown" even when it is also 0 px.
        if (!v.isShown()) {
            return name + " not shown";
        }
        if (v.getWidth() == 0 || v.getHeight() == 0) {
            // Gives the size, e.g. "Button ok is 0x48 px" for a laid-out view with no width.
            return name + " is " + v.getWidth() + "x" + v.getHeight() + " px";
        }
        View root = v.getRootView();
        // The root view's bounds are the screen, in the same window coordinates as
        // getGlobalVisibleRect.
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        Rect at = new Rect();
        // A view scrolled out of sight inside a scroller is not reported, because the user could
        // scroll to it.
        if (!v.getGlobalVisibleRect(at) && !inScroller(v)) {
            return name + " is off the screen";
        }
        // Texts that aren't clickable only need to be on screen. intersect also clips at to the
        // screen, and a clickable view outside the screen (the scroller case) has no point to
        // test, so it passes.
        if (!v.isClickable() || !at.intersect(screen)) {
            return null;
        }
        // The touch reaches v when the view hit is v itself or a descendant of it, which a walk up
        // from the hit view's parents finds.
        View hit = hit(root, at.centerX(), at.centerY());
        for (View p = hit; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == v) {
                return null;
            }
        }
        return name + " is covered by " + name(hit);
    }

    private static boolean inScroller(View v) {
        // Any ancestor that is a known scrolling container counts, and so does one that can still
        // scroll down or right.
        for (Object p = v.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof AbsListView
                    || ((View) p).canScrollVertically(1) || ((View) p).canScrollHorizontally(1)) {
                return true;
            }
        }
        return false;
    }

    /** The clickable view a touch at (x, y) of the window goes to. */
    private static View hit(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are tried last to first because later children draw on top and take touches
            // first. The deepest clickable view under the point wins; a group is returned only if
            // no child under the point takes the touch.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                Rect r = new Rect();
                if (c.getVisibility() == View.VISIBLE && c.getGlobalVisibleRect(r) && r.contains(x, y)) {
                    View h = hit(c, x, y);
                    if (h != null) {
                        return h;
                    }
                }
            }
        }
        return v.isClickable() ? v : null;
    }

    private static String name(View v) {
        // Builds labels such as Button ok "Save"; a view without an id gets "?", and only text
        // views add their quoted text.
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "?";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + " " + id + text;
    }

    /** Writes the screen's picture and its views' places to target/screens/NAME.png and .txt. */
    public static void save(Activity screen, String name) throws Exception {
        View root = screen.getWindow().getDecorView();
        new File("target/screens").mkdirs();
        // The decor view must already be laid out, since its width and height size the bitmap, and
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        describe(root, "", text);
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".txt")) {
            out.write(text.toString().getBytes("UTF-8"));
        }
    }

    private static void describe(View v, String indent, StringBuilder out) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        out.append(indent).append(name(v)).append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE")
                .append(" @").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight())
                .append(v.isClickable() ? " click" : "").append('\n');
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
