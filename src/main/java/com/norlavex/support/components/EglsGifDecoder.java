package com.norlavex.support.components;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF at read time, through glide's StandardGifDecoder, and steps
 * through them for EglsImageView.
 */
public class EglsGifDecoder {
    private static final String TAG = "EglsGifDecoder";

    public static class GifFrame {
        public Bitmap image;
        public int delay; // ms

        GifFrame(Bitmap image, int delay) {
            this.image = image;
            this.delay = delay;
        }
    }

    private final List<GifFrame> frames = new ArrayList<GifFrame>();
    private int frameIndex = 0;
    private boolean isLoop = false;

    /**
     * Returns 0 when the GIF decodes; any other value is glide's error status.
     */
    public int read(InputStream is) {
        final StandardGifDecoder decoder = new StandardGifDecoder(new FrameProvider());
        int status = decoder.read(is, 0);
        if (status == GifDecoder.STATUS_OK) {
            // read gives OK for any data it could load; the header's own status tells a GIF.
            status = new GifHeaderParser().setData(decoder.getData()).parseHeader().getStatus();
        }
        if (status == GifDecoder.STATUS_OK) {
            for (int i = 0; i < decoder.getFrameCount(); i++) {
                decoder.advance();
                frames.add(new GifFrame(decoder.getNextFrame(), decoder.getNextDelay()));
            }
        }
        return status;
    }

    public GifFrame getFrame(int n) {
        return frames.get(n);
    }

    /**
     * Moves one frame on; after the last frame it goes back to frame 0 when looping, else stays.
     */
    public GifFrame nextFrame() {
        if (frameIndex < frames.size() - 1) {
            frameIndex++;
        } else if (isLoop) {
            frameIndex = 0;
        }
        return frames.get(frameIndex);
    }

    public void reset() {
        frameIndex = 0;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    /* A new bitmap for every frame, so each kept frame stays as it was drawn. */
    private static class FrameProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }
}
