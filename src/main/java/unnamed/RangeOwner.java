package unnamed;

/** Holder type of TextRange.owner, which nothing reads or sets beyond its declaration. */
public class RangeOwner {
}
