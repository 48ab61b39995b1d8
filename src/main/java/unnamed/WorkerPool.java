/*
 * Hands out SampleStreamMixer instances: a primary, a secondary, or one chosen by an int.
 */
package unnamed;

public interface WorkerPool {

    SampleStreamMixer getPrimary();

    SampleStreamMixer getAt(int value);

    SampleStreamMixer getSecondary();
}
