package unnamed;

/**
 * Exposes the shared default {@link MeshGameLoader}.
 */
public interface MeshUnzipLoader {
  /**
   * Just re-exposes the loader's own default, so both names refer to the same object.
   */
  public static final MeshGameLoader DEFAULT_INSTANCE = MeshGameLoader.DEFAULT_INSTANCE;
}
