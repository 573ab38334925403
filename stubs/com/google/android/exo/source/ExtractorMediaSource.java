/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): media at a URI, read through a data source and parsed by extractors (here: played by MediaPlayer from the URI). */
package com.google.android.exo.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exo.extractor.ExtractorsFactory;
import com.google.android.exo.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri uri;
    private boolean released;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return released ? null : uri;
    }

    @Override
    public void releaseSource() {
        released = true;
    }
}
