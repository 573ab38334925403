package realm;

/** Told by {@link Loader} when the user's resources have been loaded. */
public interface MyResourcesLoaderCallBack {
    void didCompletedLoadingMyResources(boolean completed);
}
