package app.image.loader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * A {@link ModelLoader} whose data is the provided model itself.
 *
 * @param <Model> The type of the model.
 */
public class IdentityModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * One shared instance serves every model type, since the loader holds no state typed by Model.
     */
    private static final IdentityModelLoader<?> INSTANCE = new IdentityModelLoader<>();

    @Deprecated
    public IdentityModelLoader() {
    }

    @SuppressWarnings("unchecked")
    public static <T> IdentityModelLoader<T> getInstance() {
        // Unchecked cast is sound because the shared instance never stores or produces a typed
        // value of its own.
        return (IdentityModelLoader<T>) INSTANCE;
    }

    @Override
    public boolean handles(Model model) {
        // Every model is accepted, because the data is the model itself.
        return true;
    }

    @Override
    public LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {
        // The cache key comes from the model alone, so width, height and options never change it.
        return new LoadData<>(new ObjectKey(model), new IdentityDataFetcher<>(model));
    }

    /**
     * A {@link com.bumptech.glide.load.data.DataFetcher} that always returns successfully with the provided model from {@link #loadData}.
     *
     * @param <Model> The type of the model.
     */
    private static class IdentityDataFetcher<Model> implements com.bumptech.glide.load.data.DataFetcher<Model> {
        private final Model model;

        IdentityDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(com.bumptech.glide.Priority priority, com.bumptech.glide.load.data.DataFetcher.DataCallback<? super Model> callback) {
            // Delivers at once on the calling thread and never reports a failure.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<Model> getDataClass() {
            // A null model would throw NullPointerException here.
            return (Class<Model>) model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            // Reported as LOCAL because no fetch takes place.
            return DataSource.LOCAL;
        }
    }

    /**
     * Factory that hands out the shared {@link IdentityModelLoader}.
     *
     * @param <Model> The type of the model.
     */
    public static class IdentityModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        private static final IdentityModelLoaderFactory<?> INSTANCE = new IdentityModelLoaderFactory<>();

        @Deprecated
        public IdentityModelLoaderFactory() {
        }

        @SuppressWarnings("unchecked")
        public static <T> IdentityModelLoaderFactory<T> getInstance() {
            return (IdentityModelLoaderFactory<T>) INSTANCE;
        }

        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory unused) {
            // The multi-factory is ignored and every build returns the same shared loader.
            return IdentityModelLoader.getInstance();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
