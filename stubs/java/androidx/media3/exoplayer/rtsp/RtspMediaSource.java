// Stand-in for media3's RTSP source (media3-exoplayer-rtsp, served at no version): no RTSP client; the factory hands
// each item on to media3's progressive HTTP source, so an rtsp:// address ends in the player's error callback.
package androidx.media3.exoplayer.rtsp;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

public final class RtspMediaSource {
    private RtspMediaSource() {
    }

    public static final class Factory implements MediaSource.Factory {
        private final DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        private final ProgressiveMediaSource.Factory source = new ProgressiveMediaSource.Factory(dataSourceFactory);

        public Factory() {
        }

        /** RTP transport choice: there is no RTP here, so nothing to choose. */
        public Factory setForceUseRtpTcp(boolean forceUseRtpTcp) {
            return this;
        }

        public Factory setTimeoutMs(long timeoutMs) {
            dataSourceFactory.setConnectTimeoutMs((int) timeoutMs).setReadTimeoutMs((int) timeoutMs);
            return this;
        }

        @Override
        public Factory setDrmSessionManagerProvider(DrmSessionManagerProvider drmSessionManagerProvider) {
            source.setDrmSessionManagerProvider(drmSessionManagerProvider);
            return this;
        }

        @Override
        public Factory setLoadErrorHandlingPolicy(LoadErrorHandlingPolicy loadErrorHandlingPolicy) {
            source.setLoadErrorHandlingPolicy(loadErrorHandlingPolicy);
            return this;
        }

        @Override
        public int[] getSupportedTypes() {
            return new int[] {C.CONTENT_TYPE_RTSP};
        }

        @Override
        public MediaSource createMediaSource(MediaItem mediaItem) {
            return source.createMediaSource(mediaItem);
        }
    }
}
