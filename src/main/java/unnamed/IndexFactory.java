/*
 * Orders ListEntry objects by comparing what getNameAt returns for each side, and exposes one of
 * those comparisons as a Comparator. It also decodes encoded image bytes into a Frame of packed
 * pixels using ImageIO and PixelGrabber, and supplies a fixed set of three PageMode values. Every
 * runtime failure is rethrown through ErrorWrapper.wrap, tagged with a string naming the method.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Comparator;

import javax.imageio.ImageIO;

final class IndexFactory implements Comparator {
	int compareFirstKey(final ListEntry left, final ListEntry right) {
		return left.getNameAt(1478108995).compareTo(right.getNameAt(2001563035));
	}

	int compareByKey(final ListEntry left, final ListEntry right, final int guard) {
		try {
			return left.getNameAt(1560869395).compareTo(right.getNameAt(1953219724));
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pk.ay(" + ')');
		}
	}

	@Override
	public int compare(final Object first, final Object second) {
		try {
			// Both arguments are cast to ListEntry, so any other type raises ClassCastException,
			// which the catch below wraps.
			return this.compareByKey((ListEntry)first, (ListEntry)second, 1628934117);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pk.compare(" + ')');
		}
	}

	static final int defaultCapacity = 40;

	@Override
	public boolean equals(final Object other) {
		try {
			return super.equals(other);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pk.equals(" + ')');
		}
	}

	int compareByOrder(final ListEntry left, final ListEntry right) {
		return left.getNameAt(1780387115).compareTo(right.getNameAt(-61039001));
	}

	public int compareObjects(final Object first, final Object second) {
		return this.compareByKey((ListEntry)first, (ListEntry)second, 1650677180);
	}

	static int[] pixelCache;

	int compareByRank(final ListEntry left, final ListEntry right) {
		return left.getNameAt(2027865469).compareTo(right.getNameAt(882449657));
	}

	public boolean isSameAs(final Object that) {
		return super.equals(that);
	}

	public boolean matchesIdentity(final Object that) {
		return super.equals(that);
	}

	public static final Frame decodeImage(final byte[] imageData, final byte guard) {
		try {
			Object unused = null;
			try {
				BufferedImage image;
				// The read holds the lock on ImageIO.class, so concurrent decodes through this
				// method run one at a time.
				synchronized (ImageIO.class) {
					image = ImageIO.read(new ByteArrayInputStream(imageData));
				}
				// ImageIO.read returns null when no registered reader recognises the bytes; that
				// case skips straight to the empty frame below.
				if (image != null) {
					if (guard == 4) {
						throw new IllegalStateException();
					}
					final int width = image.getWidth();
					final int height = image.getHeight();
					// Pixels are stored row by row with scansize equal to width. For example, a
					// 3x2 image gives 6 ints, and pixel (x, y) sits at y*3+x.
					final int[] pixels = new int[height * width];
					final PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
					// grabPixels blocks until the pixels are delivered. An interrupt raises
					// InterruptedException, which lands in the empty frame below.
					grabber.grabPixels();
					return new Frame(pixels, width, height);
				}
			} catch (IOException e) {
				// empty catch block
			} catch (InterruptedException e) {
				// empty catch block
			}
			// Reached when no reader matched the bytes, or when reading or grabbing failed.
			return new Frame(0, 0);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pk.ay(" + ')');
		}
	}

	public static PageMode[] provideDefaultModes(final int pageCount) {
		try {
			// Each call builds a new array, so a caller may change its copy without affecting
			// others.
			return new PageMode[] { PageMode.NONE, PageMode.READ, PageMode.WRITE };
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pk.ay(" + ')');
		}
	}

	int compareByPriority(final ListEntry left, final ListEntry right) {
		return left.getNameAt(1661325138).compareTo(right.getNameAt(1969868036));
	}

	static final int maxCount = 50;
}
