/*
 * Serves TypeLookup entries by id from a shared cache, reading and decoding the raw bytes only on
 * a miss and then caching the result. The class also holds four int fields, which the copy
 * constructor copies unchanged.
 */
package unnamed;

public class CacheLoader {
	int fieldA;
	int fieldB;
	int fieldC;
	int fieldD;
	static final int SIZE = 256;

	/**
	 * Multiplying by 1 leaves each value as it is, so the new instance holds exactly the source's
	 * four fields.
	 */
	CacheLoader(CacheLoader other) {
		try {
			this.fieldD = other.fieldD * 1;
			this.fieldB = other.fieldB * 1;
			this.fieldC = 1 * other.fieldC;
			this.fieldA = other.fieldA * 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hd.<init>(").append(')').toString());
		}
	}

	CacheLoader() {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hd.<init>(").append(')').toString());
		}
	}

	public static TypeLookup loadCachedEntry(int id, int guard) {
		try {

			TypeLookup cached = (TypeLookup) TypeLookup.cache.getNodeA(id);
			if (null != cached) {
				return cached;
			} else {
				byte[] data = TypeLookup.loader.readFile(8, id, (byte) 0);
				// A fresh TypeLookup is built even when no data exists, so a missing file still
				// yields an empty entry. That entry is cached, and later calls for the id return
				// it without reading again.
				TypeLookup loaded = new TypeLookup();
				// When data is found, guard must be below -95788464 or IllegalStateException is
				// thrown.
				if (data != null) {
					if (guard >= -95788464) {
						throw new IllegalStateException();
					}

					loaded.readAll(new ByteStream(data), 687907281);
				}

				TypeLookup.cache.putNodeA(loaded, id);
				return loaded;
			}
		} catch (RuntimeException e) {
			// Any RuntimeException from the lookup, read or decode comes back wrapped with a
			// context label for this method.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("hd.ah(").append(')').toString());
		}
	}
}
