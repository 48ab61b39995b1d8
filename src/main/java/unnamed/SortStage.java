/*
 * A Slot subclass whose apply, reset and finish hooks have empty bodies and read nothing from the
 * ByteStream; it passes its id to the Slot constructor and declares a few constants.
 */
package unnamed;

public class SortStage extends Slot {

    static final int MAX_ENTRIES = 1024;

    public static final int DEFAULT_ID = 1_339;

    static final int FLAG_ENABLED = 0b1;

    static final int PRIORITY = 88;

    @Override
    void apply(final ByteStream reader, final int marker) {
    }

    public SortStage(final int id) {
        super(id);

        try {
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "to.<init>(" + ')');
        }
    }

    @Override
    void reset(final ByteStream reader, final int marker) {
    }

    @Override
    void finish(final ByteStream reader, final int marker, final byte chain) {
        try {
        } catch (final RuntimeException error) {
            throw ErrorWrapper.wrap(error, "to.ay(" + ')');
        }
    }

}
