/*
 * Passes a component's size on to its sibling widgets, its children and the widgets of a linked
 * interface group, and shifts values down to chunk indices. It also owns a 64-entry cache built in
 * the static block. renderLocation works out the size first, then updates the siblings and
 * children, then checks the parent table and the instance cache for a linked group.
 */
package unnamed;

public class GroupUnpacker extends CacheNode {

	public static BoundedCache cache;

	static final int DEFAULT_PLANE = 0;

	public static final int MAX_INDEX = 14;

	static void renderLocation(CacheEntry2[] components, CacheEntry2 component, boolean resized, int guard) {
		try {
			// The scroll width wins when it is nonzero, otherwise the plain width is used, and the
			// same rule picks the height below. A component with scroll width 400 and width 300
			// passes 400.
			int primaryValue;
			if (0 != 575245429 * component.scrollWidth) {
				if (guard >= -625245881) {
					return;
				}

				primaryValue = 575245429 * component.scrollWidth;
			} else {
				primaryValue = 238570419 * component.width;
			}

			int first = primaryValue;
			int secondaryValue;
			if (0 != component.scrollHeight * -1895978207) {
				secondaryValue = -1895978207 * component.scrollHeight;
			} else {
				secondaryValue = -1528330031 * component.height;
			}

			int second = secondaryValue;
			ResourceLoader.updateWidgets(components, component.id * 2074413731, first, second, resized, 1526601791);
			if (component.children != null) {
				if (guard >= -625245881) {
					throw new IllegalStateException();
				}

				ResourceLoader.updateWidgets(component.children, component.id * 2074413731, first, second, resized, 1527363090);
			}

			// A node keyed by this component's id links it to a group. That group's widgets are
			// updated only once loadGroup reports them loaded, and they get -1 in place of the
			// parent id.
			GameInitializer parent = (GameInitializer) client.interfaceParents.lookupNode(component.id * 2074413731);
			if (null != parent) {
				if (guard >= -625245881) {
					throw new IllegalStateException();
				}

				int groupId = parent.retryCount * 812877491;
				if (!ScriptContext2.instanceCache.loadGroup(groupId, -2103934752)) {
					if (guard >= -625245881) {
						return;
					}
				} else {
					ResourceLoader.updateWidgets(ScriptContext2.instanceCache.entries[groupId], -1, first, second, resized, 1425308136);
				}
			}

			if (1337 == component.contentType * -1863322819 && guard >= -625245881) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ju.ls(" + ')');
		}
	}

	static void flushDirtyCache(byte unused) {
		try {
			ScriptContext.cache.clearA();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ju.an(" + ')');
		}
	}

	GroupUnpacker() throws Throwable {
		super();
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ju.<init>(" + ')');
		}
	}

	public static int getChunkIndex(int value, int unused) {
		try {
			// This is an unsigned shift, so 8192 gives 2 and a negative value gives a large
			// positive index.
			return value >>> 12;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ju.ay(" + ')');
		}
	}

	static {
		cache = new BoundedCache(64);
	}

}
