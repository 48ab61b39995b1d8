/*
 * Compares SizedNode entries for sorting, and also holds three static helpers: one opens a linked
 * pair of archive files as a CurveLoader, one nulls a group of shared tables, and one places a
 * Projectile into the current scene. The sort path runs from compare or compareObjects into
 * compareSorted. compareSorted either subtracts the two order values or falls back to the
 * inherited compareItemsChecked. Methods with a try block rethrow a RuntimeException through
 * ErrorWrapper.wrap, with a tag naming the method.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Orders SizedNode entries by their order field when both carry a nonzero world, and otherwise
 * defers to compareItemsChecked. The reversed flag picks the direction.
 */
public class OrderComparator extends ComparatorChain {

	static final int BUFFER_SIZE = 14;
	public static final String EMPTY = "";
	/**
	 * Set once in the constructor. When true, first minus second gives ascending order by the
	 * scaled order value; when false, the subtraction is swapped and the order is descending.
	 */
	final boolean reversed;

	public OrderComparator(boolean reversed) {
		try {
			this.reversed = reversed;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("el.<init>(").append(')').toString());
		}
	}

	/**
	 * The order fields decide only when both nodes have a nonzero world. If either is zero,
	 * compareItemsChecked decides. With reversed set the result is first minus second, otherwise
	 * second minus first.
	 */
	int compareSorted(SizedNode first, SizedNode second, int check) {
		try {
			// Worked case with both worlds nonzero and scaled orders 3 and 7: reversed gives 3 - 7
			// = -4, so first sorts before second; not reversed gives 7 - 3 = 4, so first sorts
			// after second.
			if(0 != first.world * -609922555) {
				// A check at or below -186056160 throws IllegalStateException here. compare and
				// compareObjects both pass values above that limit.
				if(check <= -186056160) {
					throw new IllegalStateException();
				}

				if(0 != second.world * -609922555) {
					if(this.reversed) {
						if(check <= -186056160) {
							throw new IllegalStateException();
						}

						return first.order * -1806970475 - second.order * -1806970475;
					}

					return second.order * -1806970475 - -1806970475 * first.order;
				}
			}

			// Reached when either world is zero, and also when the first world is nonzero but the
			// second is zero.
			return this.compareItemsChecked(first, second, 236777132);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("el.ay(").append(')').toString());
		}
	}

	/**
	 * The casts run outside any try block, so a non-SizedNode argument throws an unwrapped
	 * ClassCastException.
	 */
	public int compareObjects(Object firstObj, Object secondObj) {
		return this.compareSorted((SizedNode)firstObj, (SizedNode)secondObj, 1368220457);
	}

	@Override
	public int compare(Object firstObj, Object secondObj) {
		try {
			// Same route as compareObjects, but a ClassCastException from these casts is wrapped
			// under the compare tag.
			return this.compareSorted((SizedNode)firstObj, (SizedNode)secondObj, 796003130);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("el.compare(").append(')').toString());
		}
	}

	/**
	 * Returns null when the primary file is missing, when the linked file in secondary is missing,
	 * or when the CurveLoader constructor throws. Otherwise it returns a new CurveLoader over both
	 * archives.
	 */
	public static CurveLoader openPair(Archive primary, Archive secondary, int fileKey, boolean swapIds, int check) {
		try {
			// fileKey packs two 16-bit halves: 0x00050003 passes 5 as the first argument and 3 as
			// the second.
			byte[] header = primary.readFileOrNull(fileKey >> 16 & '\uffff', fileKey & '\uffff', 360301092);
			if(null == header) {
				if(check == 634200866) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Cleared only when the linked file is missing, and read only by the null return
				// below.
				byte found = 1;
				// bytes 1 and 2 of the header hold the id of the linked file
				int pos = 1;
				int linkedId = 0;
				// Big-endian: header bytes 0x01 and 0x2C give 1 * 256 + 44 = 300. A header shorter
				// than 3 bytes throws here, and that exception is wrapped.
				linkedId |= (header[pos++] & 255) << 8;
				linkedId |= header[pos++] & 255;
				byte[] linked;
				// swapIds picks which argument of readFileOrNull receives linkedId; the other
				// argument is 0.
				if(swapIds) {
					if(check == 634200866) {
						throw new IllegalStateException();
					}

					linked = secondary.readFileOrNull(0, linkedId, 360301092);
				} else {
					linked = secondary.readFileOrNull(linkedId, 0, 360301092);
				}

				if(linked == null) {
					if(check == 634200866) {
						throw new IllegalStateException();
					}

					found = 0;
				}

				if(found == 0) {
					if(check == 634200866) {
						throw new IllegalStateException();
					}

					return null;
				} else {
					// The shared executor is built lazily on the first call that finds both files,
					// and later calls reuse it. Its core size is 0, and its maximum size and queue
					// capacity are derived from the processor count stored in
					// ClientUtil.pendingStatus. Threads come from AnimThreadFactory.
					if(RenderConfig.executor == null) {
						if(check == 634200866) {
							throw new IllegalStateException();
						}

						ClientUtil.pendingStatus = 1771846123 * Runtime.getRuntime().availableProcessors();
						RenderConfig.executor = new ThreadPoolExecutor(0, 1869948611 * ClientUtil.pendingStatus, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(100 + -1983699924 * ClientUtil.pendingStatus), new AnimThreadFactory());
					}

					// Any Exception from the constructor, checked or unchecked, becomes a null
					// result. Only failures before this point reach the outer wrapper.
					try {
						CurveLoader loader = new CurveLoader(primary, secondary, fileKey, swapIds);
						return loader;
					} catch (Exception e) {
						return null;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("el.ay(").append(')').toString());
		}
	}

	/**
	 * After this call each listed field reads null until something assigns it again. The guard
	 * argument is unused.
	 */
	static void clearCaches(byte guard) {
		try {
			SecureRandomTask.tiles = (short[][][])null;
			SecureRandomProvider.collisionFlags = (short[][][])null;
			CubicSolver.overlayShapes = (byte[][][])null;
			CubicSolver.overlayRotations = (byte[][][])null;
			EntryIterator.indexTable = (int[][][])null;
			Tiles.shadowLevels = (byte[][][])null;
			RenderConfig.palette = (int[][])null;
			ObjectDefinition2.scratchBuffer = null;
			CubicSolver.sumSaturation = null;
			CubicSolver.sumLightness = null;
			Resolver.sumChroma = null;
			RouteBuffer.sortKeys = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("el.ah(").append(')').toString());
		}
	}

	/**
	 * Tile coordinates become fine units at the tile centre: tile 10 gives 10 * 128 + 64 = 1344.
	 * Each height is the ground height at that point minus the given offset. Both cycles are
	 * shifted by client.gameCycle.
	 */
	static void spawnEntity(int plane, int srcX, int srcY, int dstX, int dstY, int targetId, int graphicId, int srcHeight, int dstHeight, int startCycle, int endCycle, int slope, int startOffset, int spread, int ignored) {
		// The same tile-to-fine conversion is applied to both ends, so the flight runs from the
		// centre of one tile to the centre of another. The last argument is unused.
		try {
			int srcFineX = srcX * 128 + 64;
			int srcFineY = srcY * 128 + 64;
			int dstFineX = dstX * 128 + 64;
			int dstFineY = dstY * 128 + 64;
			// The Projectile is built at the source point; the destination point and height are
			// handed over separately through launch.
			Projectile projectile = new Projectile(graphicId, plane, srcFineX, srcFineY, ComponentCanvas.interpolateHeight(InfoEntry.currentScene, srcFineX, srcFineY, plane, (byte)112) - srcHeight, startCycle + -449024203 * client.gameCycle, -449024203 * client.gameCycle + endCycle, slope, startOffset, spread, targetId, dstHeight);
			projectile.launch(dstFineX, dstFineY, ComponentCanvas.interpolateHeight(InfoEntry.currentScene, dstFineX, dstFineY, plane, (byte)12) - dstHeight, -449024203 * client.gameCycle + startCycle, (byte)-57);
			// If construction or launch throws, the projectile never reaches the scene's list.
			InfoEntry.currentScene.projectiles.addLast(projectile);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("el.jd(").append(')').toString());
		}
	}

	/**
	 * Makes the same decision as compareSorted, without the check argument and without error
	 * wrapping. It passes a different fixed value to compareItemsChecked.
	 */
	int compareInts(SizedNode first, SizedNode second) {
		return 0 != -609922555 * first.world && 0 != -609922555 * second.world?(this.reversed?-1806970475 * first.order - -1806970475 * second.order:-1806970475 * second.order - -1806970475 * first.order):this.compareItemsChecked(first, second, 273076716);
	}
}
