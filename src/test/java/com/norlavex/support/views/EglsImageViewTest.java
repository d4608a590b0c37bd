/*
 * Runs EglsGifDecoder and EglsImageView under Robolectric against the sample GIF in
 * R.drawable.egls_sample. The decoder test shows that it has two frames: frame 0 is red and frame
 * 1 is blue. Each view test builds a view from an attribute set through inflate. drawColors then
 * draws that view several times and reads the centre pixel of each draw, so the returned list
 * shows which frame each draw showed, in order. The view is kept in a field so that stopPlaying
 * can end its playback after each test.
 */
package com.norlavex.support.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.norlavex.support.R;
import com.norlavex.support.components.EglsGifDecoder;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EglsImageViewTest {
    private Activity activity;
    private EglsImageView view;

    @Before
    public void setUp() {
        // The activity is the context for every view built here; AppActivity's onCreate also hands
        // it to JniComponent.
        activity = Robolectric.setupActivity(AppActivity.class);
    }

    @After
    public void stopPlaying() {
        // view stays null in decoderReadsSampleFramesInOrder, which builds no view, so it must be
        // checked first.
        if (view != null) view.stopGif();
    }

    @Test
    public void decoderReadsSampleFramesInOrder() {
        EglsGifDecoder decoder = new EglsGifDecoder();
        // 0 is glide's STATUS_OK, which EglsGifDecoder.read passes back when both the read and the
        // header parse succeed.
        assertEquals(0, decoder.read(activity.getResources().openRawResource(R.drawable.egls_sample)));
        assertEquals(Color.RED, decoder.getFrame(0).image.getPixel(1, 1));
        assertEquals(Color.BLUE, decoder.getFrame(1).image.getPixel(1, 1));
        // Delays are in milliseconds, as glide's getNextDelay gives them.
        assertEquals(100, decoder.getFrame(0).delay);
    }

    @Test
    public void autoPlayAdvancesEachDrawAndLoops() {
        view = inflate("@drawable/egls_sample", null, null);
        // No loop or autoPlay attributes are given, so the defaults apply: each draw advances the
        // frame. Trace: 0 to 1 gives blue, 1 wraps to 0 and gives red, 0 to 1 gives blue again.
        // The wrap proves that looping is on by default.
        assertEquals(Arrays.asList(Color.BLUE, Color.RED, Color.BLUE), drawColors(3));
    }

    @Test
    public void withoutLoopItStaysOnLastFrame() {
        view = inflate("@drawable/egls_sample", "false", null);
        // With gif_loopPlay false, nextFrame stays on the last frame, so a draw after frame 1
        // shows blue again.
        assertEquals(Arrays.asList(Color.BLUE, Color.BLUE), drawColors(2));
    }

    @Test
    public void withoutAutoPlayAClickStartsAndAnotherStopsOnFrameZero() {
        view = inflate("@drawable/egls_sample", null, "false");
        // Without autoPlay, draws do not advance and stay on frame 0, which is red.
        assertEquals(Arrays.asList(Color.RED, Color.RED), drawColors(2));
        view.performClick();
        // After the first click, the next draw advances to frame 1.
        assertEquals(Arrays.asList(Color.BLUE), drawColors(1));
        view.performClick();
        // The second click stops playback and resets to frame 0, so the next draw is red again.
        assertEquals(Arrays.asList(Color.RED), drawColors(1));
    }

    @Test
    public void detachingEndsTheTimerThreadAndAttachingResumesIt() throws InterruptedException {
        view = inflate("@drawable/egls_sample", null, null);
        // Attaching the view to the activity's window is what starts the timer thread that the
        // next assertion looks for.
        activity.addContentView(view, new ViewGroup.LayoutParams(8, 8));
        assertTrue(timerThreadRunning());
        ((ViewGroup) view.getParent()).removeView(view);
        // The thread ends on its own time after the view is detached, so the loop polls up to 20
        // times, 50 ms apart, which is about one second at most.
        for (int i = 0; i < 20 && timerThreadRunning(); i++) Thread.sleep(50);
        assertFalse(timerThreadRunning());
        activity.addContentView(view, new ViewGroup.LayoutParams(8, 8));
        // Attaching the same view again must start a new timer thread.
        assertTrue(timerThreadRunning());
    }

    @Test
    public void nonGifSrcStaysPlainImageView() {
        // A plain vector icon is not a GIF, so the view keeps ImageView's behaviour. The expected
        // result is no click listener and a drawable that is set; the single draw only shows that
        // drawing does not throw.
        view = inflate("@android:drawable/ic_delete", null, null);
        assertFalse(view.hasOnClickListeners());
        assertNotNull(view.getDrawable());
        drawColors(1);
    }

    /**
     * A null argument leaves that attribute out, so the view's own default is used. The values are
     * strings, as the attribute set builder takes them.
     */
    private EglsImageView inflate(String src, String loop, String autoPlay) {
        Robolectric.AttributeSetBuilder builder = Robolectric.buildAttributeSet().addAttribute(android.R.attr.src, src);
        if (loop != null) builder.addAttribute(R.attr.gif_loopPlay, loop);
        if (autoPlay != null) builder.addAttribute(R.attr.gif_autoPlay, autoPlay);
        EglsImageView v = new EglsImageView(activity, builder.build());
        // The view is measured and laid out at exactly 8x8, matching the 8x8 bitmaps in
        // drawColors, so pixel (4, 4) falls inside the drawn image.
        v.measure(View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 8, 8);
        return v;
    }

    /**
     * Thread.getAllStackTraces gives a snapshot of every live thread. A thread counts while any
     * frame has exactly EglsImageView's class name; nested classes carry other names and do not
     * match.
     */
    private static boolean timerThreadRunning() {
        for (StackTraceElement[] trace : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : trace) {
                if (frame.getClassName().equals(EglsImageView.class.getName())) return true;
            }
        }
        return false;
    }

    private List<Integer> drawColors(int draws) {
        List<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < draws; i++) {
            // A fresh bitmap for each draw keeps an earlier frame from showing through in the
            // pixel that is read.
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            colors.add(bitmap.getPixel(4, 4));
        }
        return colors;
    }
}
