/*
 * Plays an animated image inside an ImageView. It decodes the resource found in the view's
 * attributes with EglsGifDecoder; a read status of 0 enables all GIF behaviour, and any other
 * status falls back to normal ImageView drawing. While playing, a background thread sleeps for
 * each frame's delay and then invalidates the view, and onDraw pulls the next frame and scales it
 * to the measured size. The volatile isPlaying flag, mPlayThread and mGifFrame are shared by the
 * UI thread and the timer thread. Clicks toggle playback, and detaching stops it and remembers to
 * resume on attach.
 */
package com.norlavex.support.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.norlavex.support.R;
import com.norlavex.support.components.EglsGifDecoder;

import java.io.InputStream;
import java.lang.reflect.Field;

public class EglsImageView extends ImageView implements View.OnClickListener, Runnable {

    /**
     * Created only when a resource id is found; every use is guarded by gifDecodeStatus == 0.
     */
    private EglsGifDecoder mEglsGifDecoder;
    /**
     * Frame drawn while stopped; the timer thread reads its delay, and onDraw replaces it on each
     * draw while playing.
     */
    private EglsGifDecoder.GifFrame mGifFrame;

    private boolean isAutoPlay; //是否自动播放效果
    private boolean isLoopPlay; //是否循环播放效果
    private volatile boolean isPlaying;
    private Thread mPlayThread;
    private boolean resumeOnAttach; //分离时正在播放，重新附加时继续
    private int displayWidth;
    private int displayHeight;

    /**
     * Stays -1 until init calls read; 0 unlocks playback, frame drawing and click handling.
     */
    private int gifDecodeStatus = -1;

    /**
     * Skips init, so the status stays -1 and the view draws as a plain ImageView.
     */
    public EglsImageView(Context context) {
        super(context);
    }

    public EglsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EglsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /*通过反射获取图片资源Id，并回收TypedArray*/
    private int getSrcImageResId(TypedArray a, Context context, AttributeSet attrs){
        // Reads resourceId from the TypedArray's private mValue TypedValue by reflection; any
        // failure is printed and yields 0, which init treats as no image. The array is recycled
        // here in every case, so init must read its attributes before calling this.
        int resId = 0;
        try {
            Field field = TypedArray.class.getDeclaredField("mValue");
            field.setAccessible(true);
            TypedValue typedValue = (TypedValue) field.get(a);
            resId = typedValue.resourceId;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (a != null) a.recycle();
        }
        return resId;
    }

    private void init(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EglsImageViewAttrs);
        // Both flags default to true when the attributes are absent.
        isAutoPlay = a.getBoolean(R.styleable.EglsImageViewAttrs_gif_autoPlay, true);
        isLoopPlay = a.getBoolean(R.styleable.EglsImageViewAttrs_gif_loopPlay, true);

        int resId = getSrcImageResId(a, context, attrs);

        if (resId != 0) {
            final InputStream is = getResources().openRawResource(resId);
            mEglsGifDecoder = new EglsGifDecoder();
            // Only a status of 0 goes on to set looping, load frame 0, autoplay and register the
            // click listener.
            gifDecodeStatus = mEglsGifDecoder.read(is);

            if (gifDecodeStatus == 0) {
                mEglsGifDecoder.setLoop(isLoopPlay);
                mGifFrame = mEglsGifDecoder.getFrame(0);
                if (isAutoPlay) playGif();

                this.setOnClickListener(this);
            }
        }
    }

    /**
     * 开始播放
     */
    public void beginGif() {
        // The isPlaying check keeps a second timer thread from starting while one is running.
        if (gifDecodeStatus == 0 && !isPlaying) {
            isPlaying = true;
            mPlayThread = new Thread(this);
            mPlayThread.start();
        }
    }

    /**
     * 未设置开始播放时,可以点击播放, 播放完后点击再播放
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == this.getId() && gifDecodeStatus == 0) {
            playGif();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gifDecodeStatus == 0) {
            if (isPlaying) {
                // Each draw while playing pulls the next frame, so the frame rate follows how
                // often the timer thread invalidates.
                mGifFrame = mEglsGifDecoder.nextFrame();
            }
            // Scales to the size saved in onMeasure and creates a new bitmap on every draw.
            final Bitmap bitmap = Bitmap.createScaledBitmap(mGifFrame.image, displayWidth, displayHeight, true);
            canvas.drawBitmap(bitmap, 0, 0, null);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) beginGif();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer thread holds this view and its activity: stop it while detached.
        resumeOnAttach = isPlaying;
        stopGif();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes whatever the mode, so AT_MOST 300 by EXACTLY 200 gives 300 by 200,
        // even for a smaller frame.
        displayWidth = MeasureSpec.getSize(widthMeasureSpec);
        displayHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(displayWidth, displayHeight);
    }

    /**
     * 不能播放时播放，正在播放时停止
     */
    public void playGif() {
        if (gifDecodeStatus == 0) {
            if (!isAutoPlay && isLoopPlay) {

            }
            // Toggles: a call while playing stops and rewinds, otherwise it starts a new timer
            // thread.
            if (isPlaying) {
                stopGif();
            } else {
                beginGif();
            }
        }
    }

    @Override
    public void run() {
        if (gifDecodeStatus == 0) {
            // Ends when stopGif clears isPlaying and interrupts this thread. The catch restores
            // the interrupt flag so this condition sees it. A null frame means no wait between
            // invalidations.
            while (isPlaying && !Thread.currentThread().isInterrupted()) {
                try {
                    if (mGifFrame != null) {
                        Thread.sleep(mGifFrame.delay);
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                postInvalidate();
            }
        }
    }

    /**
     * 停止播放并重置
     */
    public void stopGif() {
        if (gifDecodeStatus == 0 && isPlaying) {
            isPlaying = false;
            // The interrupt ends the sleeping timer thread now, so a quick restart runs one thread.
            mPlayThread.interrupt();
            // Rewinds to frame 0 and resets the decoder so the stopped view shows the first frame
            // and the next start plays from the beginning.
            mGifFrame = mEglsGifDecoder.getFrame(0);
            mEglsGifDecoder.reset();
        }
    }

}
