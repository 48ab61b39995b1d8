package unnamed;

public final class ClippedSprite extends TextEdit {

	@Override
	final void drawClipped(byte[] src, int x, int y, int w, int h, int colour) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClipped(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep);
	}

	@Override
	final void drawClippedMirror(byte[] src, int x, int y, int w, int h, int colour) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClipped(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep);
	}

	@Override
	final void drawClippedAlpha(byte[] src, int x, int y, int w, int h, int colour) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClipped(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep);
	}

	@Override
	final void drawClippedTinted(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	public ClippedSprite(byte[] data, int[] offsets, int[] widths, int[] heights, int[] xOffsets, int[] yOffsets, byte[][] pixelRows) {
		super(data, offsets, widths, heights, xOffsets, pixelRows);
	}

	public ClippedSprite(byte[] data) {
		super(data);
	}

	@Override
	final void drawClippedShaded(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	@Override
	final void drawClippedRotated(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}

	@Override
	final void drawClippedBlended(byte[] src, int x, int y, int w, int h, int colour, int opacity) {
		int destIndex = x + y * stride;
		int destStep = stride - w;
		int srcStep = 0;
		int srcIndex = 0;
		int clip;
		if (y < clipTop) {
			clip = clipTop - y;
			h -= clip;
			y = clipTop;
			srcIndex += clip * w;
			destIndex += clip * stride;
		}

		if (y + h > clipBottom) {
			h -= y + h - clipBottom;
		}

		if (x < clipLeft) {
			clip = clipLeft - x;
			w -= clip;
			x = clipLeft;
			srcIndex += clip;
			destIndex += clip;
			srcStep += clip;
			destStep += clip;
		}

		if (x + w > clipRight) {
			clip = x + w - clipRight;
			w -= clip;
			srcStep += clip;
			destStep += clip;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		blitClippedExt(target, src, colour, srcIndex, destIndex, w, h, destStep, srcStep, opacity);
	}
}
