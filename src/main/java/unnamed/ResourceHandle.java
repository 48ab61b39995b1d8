package unnamed;

/**
 * Type of SampleStreamMixer.resourceHandle.
 */
public interface ResourceHandle {
}
