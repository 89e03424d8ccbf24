package app.image.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@code http} and {@code https}
 * {@link android.net.Uri Uris} through a {@link GlideUrl} loader.
 *
 * @param <Data> The type of data this loader will provide.
 */
public class HttpUriModelLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * The check is case-sensitive on the scheme as written, so "HTTP" is not matched.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("http", "https")));
    private final ModelLoader<GlideUrl, Data> urlModelLoader;

    public HttpUriModelLoader(ModelLoader<GlideUrl, Data> urlModelLoader) {
        this.urlModelLoader = urlModelLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // Width, height and options pass through unchanged, so the GlideUrl loader decides both
        // the key and the fetcher.
        GlideUrl url = new GlideUrl(uri.toString());
        return urlModelLoader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream InputStreams} from http/https {@link android.net.Uri Uris}.
     */
    public static class HttpUriModelLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Streams come from whichever GlideUrl-to-InputStream loader the multi-factory
            // resolves.
            return new HttpUriModelLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
