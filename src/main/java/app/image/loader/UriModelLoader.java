package app.image.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Loads data for {@code file}, {@code content} and {@code android.resource} {@link android.net.Uri Uris}.
 *
 * @param <Data> The type of data that can be obtained for Uris.
 */
public class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Only these three schemes are loaded; any other scheme, or a null scheme from a relative Uri,
     * is rejected.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_ANDROID_RESOURCE)));
    /**
     * Chooses the fetcher and thereby the data type read from each Uri.
     */
    private final UriFetcherFactory<Data> dataFetcherFactory;

    /**
     * Builds fetchers that pull data out of {@link android.net.Uri}s.
     *
     * @param <T> The type of data that can be retrieved.
     */
    public interface UriFetcherFactory<T> {
        /**
         * Returns a {@link com.bumptech.glide.load.data.DataFetcher} to obtain data for the given {@link android.net.Uri}.
         *
         * @param uri The Uri to load.
         */
        com.bumptech.glide.load.data.DataFetcher<T> buildFetcher(Uri uri);
    }

    public UriModelLoader(UriFetcherFactory<Data> dataFetcherFactory) {
        this.dataFetcherFactory = dataFetcherFactory;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The key is the Uri alone, so the same Uri at different sizes or options shares a key; a
        // new fetcher is built on each call.
        return new LoadData<>(new ObjectKey(uri), dataFetcherFactory.buildFetcher(uri));
    }

    @Override
    public boolean handles(Uri uri) {
        // Uri.getScheme returns null for a relative Uri, and contains(null) is false, so such Uris
        // are not handled.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    /**
     * Factory for loading {@link InputStream streams} from {@link android.net.Uri Uris}.
     */
    public static class StreamUriFactory implements ModelLoaderFactory<Uri, InputStream>, UriFetcherFactory<InputStream> {
        private final ContentResolver contentResolver;

        public StreamUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<InputStream> buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.StreamLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Passes itself as the fetcher factory, so built loaders read through this
            // ContentResolver; multiFactory is unused.
            return new UriModelLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link AssetFileDescriptor File Descriptors} from {@link android.net.Uri Uris}.
     */
    public static final class AssetFileDescriptorUriFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
        private final ContentResolver contentResolver;

        public AssetFileDescriptorUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<AssetFileDescriptor> buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher(contentResolver, uri);
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern as the stream factory: the built loader reads through this factory's
            // ContentResolver.
            return new UriModelLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor file descriptors} from {@link Uri Uris}.
     */
    public static class ParcelFileDescriptorUriFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, UriFetcherFactory<ParcelFileDescriptor> {
        private final ContentResolver contentResolver;

        public ParcelFileDescriptorUriFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern: the built loader reads through this factory's ContentResolver.
            return new UriModelLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        @Override
        public com.bumptech.glide.load.data.DataFetcher<ParcelFileDescriptor> buildFetcher(Uri uri) {
            return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher(contentResolver, uri);
        }
    }
}
