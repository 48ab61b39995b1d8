package unnamed;

/**
 * The sprites of one file of a sprite archive group, cached under its packed id (group in the bits
 * from 12 up, file in bits 4 to 11; see ByteStore.getSpriteFor).
 */
public class ResultList extends CacheNode {
    /** Null when the file could not be decoded. */
    final Factory[] sprites;

    ResultList(Archive archive, int group, int file) {
        this.sprites = SpriteSetLoader.collectRecords(archive, group, file, 591347831);
    }
}
