package cn.milalia;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import cn.milalia.example.GameActivity;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The host's media parts as a phone has them, where Robolectric's fall short. */
public final class HostMedia {
    private HostMedia() {}

    /**
     * The host's demuxer, as a phone has one (Robolectric's reads no sample times): the host's fake codec
     * passes the example's frames through and the muxer writes them one after another, so a recording is
     * its frames, FRAME bytes each, 1/FPS s apart, each a key frame.
     */
    @Implements(MediaExtractor.class)
    public static class Extractor {
        private byte[] data;
        private int frame;

        @Implementation
        protected void setDataSource(String path) throws IOException {
            data = Files.readAllBytes(Paths.get(path));
        }

        @Implementation
        protected int getTrackCount() {
            return 1;
        }

        @Implementation
        protected MediaFormat getTrackFormat(int track) {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, GameActivity.WIDTH, GameActivity.HEIGHT);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, SdkRun.FRAME);
            return format;
        }

        @Implementation
        protected void selectTrack(int track) {}

        @Implementation
        protected void seekTo(long timeUs, int mode) {
            frame = (int) (timeUs * GameActivity.FPS / 1_000_000);
        }

        @Implementation
        protected int readSampleData(ByteBuffer buffer, int offset) {
            if ((frame + 1) * SdkRun.FRAME > data.length) {
                return -1;
            }
            buffer.clear();
            buffer.position(offset);
            buffer.put(data, frame * SdkRun.FRAME, SdkRun.FRAME).flip().position(offset);
            return SdkRun.FRAME;
        }

        @Implementation
        protected long getSampleTime() {
            return frame * 1_000_000L / GameActivity.FPS;
        }

        @Implementation
        protected int getSampleFlags() {
            return MediaExtractor.SAMPLE_FLAG_SYNC;
        }

        @Implementation
        protected int getSampleTrackIndex() {
            return 0;
        }

        @Implementation
        protected boolean advance() {
            return ++frame * SdkRun.FRAME < data.length;
        }
    }

    /**
     * The host's media retriever (Robolectric's knows only what a test adds): a recording lasts as many
     * frames as its file holds, and has a frame at any time within.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class Retriever extends ShadowMediaMetadataRetriever {
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            this.path = path;
            super.setDataSource(path);
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            return key == MediaMetadataRetriever.METADATA_KEY_DURATION ? "" + SdkRun.millis(path) : super.extractMetadata(key);
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            return timeUs > SdkRun.millis(path) * 1000L ? null
                    : Bitmap.createBitmap(GameActivity.WIDTH, GameActivity.HEIGHT, Bitmap.Config.ARGB_8888);
        }
    }
}
