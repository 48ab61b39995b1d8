/*
 * Keeps an int pixel buffer, plus an optional float alpha buffer, and exposes it as an AWT image
 * so that drawing into the buffer can be copied onto a component. The constructor wraps the pixel
 * array in a raster and remembers the target component. Each drawing override then fetches that
 * component's graphics and copies either the whole image at an offset or only the part of the
 * image under a clipping rectangle. If a copy fails, the component is asked to repaint instead.
 */
package unnamed;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

// Rasterizer2 that blits int buffers to a java Image
public final class BufferedImageSurface extends Rasterizer2 {

	Image image;
	Component component;

	BufferedImageSurface(int width, int height, Component component, boolean useAlpha) {
		try {
			// width and height are stored multiplied by a constant and read back with its inverse
			this.width = 1643204759 * width;
			this.height = height * 1282077327;
			// One slot more than width times height is allocated, but the raster's sample model is
			// built for the image's width and height.
			this.pixels = new int[width*height+1];
			if (useAlpha) this.alpha = new float[width*height+1];
			// The data buffer wraps the pixels array itself, so later writes into pixels show up
			// in the image on the next copy without any extra transfer.
			DataBufferInt dataBufferInt = new DataBufferInt(this.pixels, this.pixels.length);
			// The masks read red, green and blue from the low three bytes, and there is no alpha
			// mask, so a pixel 0xFF8000 shows as red 255, green 128, blue 0.
			ColorModel colorModel = new DirectColorModel(32, 0xff0000, 0x00ff00, 0x0000ff);
			WritableRaster writableRaster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.width * -97046745, -131339153 * this.height), dataBufferInt, null);
			// The raster is marked as not premultiplied, and no image properties are attached.
			this.image = new BufferedImage(colorModel, writableRaster, false, new Hashtable());
			this.attachComponent(component, 859939123);
			this.bindTarget(-1201528197);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.<init>()");
		}
	}

	final void attachComponent(Component newOwner, int dummy) {
		try {
			this.component = newOwner;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ay()");
		}
	}

	final void setHostComponent(Component newOwner) {
		component = newOwner;
	}


	final void setComponent(Component newOwner) {
		component = newOwner;
	}

	final void setTargetComponent(Component newOwner) {
		component = newOwner;
	}

	@Override public final void fillRectTinted(int x, int y, int width, int height, byte tint) {
		try {
			// getGraphics returns null while the component is not displayable; the null then fails
			// at getClip inside drawClipped, which catches it and requests a repaint.
			drawClipped(component.getGraphics(), x, y, width, height, (byte)-90);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.az()");
		}
	}

	@Override public final void fillAlphaRect(int x, int y, int width, int height) {
		drawClipped(component.getGraphics(), x, y, width, height, (byte)-70);
	}

	final void paintImage(Graphics g, int x, int y) {
		try {
			// On any exception nothing is shown now; repaint queues a later paint of the component
			// instead.
			g.drawImage(image, x, y, component);
		} catch(Exception e) {
			component.repaint();
		}
	}

	final void paintClipped(Graphics g, int x, int y, int w, int h) {
		try {
			Shape oldClip = g.getClip();
			// clipRect intersects with the existing clip, and the image is drawn at 0,0, so only
			// image pixels inside the rectangle reach the same screen spot; x=10, y=20, w=5, h=5
			// copies pixels 10 to 14 across by 20 to 24 down.
			g.clipRect(x, y, w, h);
			g.drawImage(image, 0, 0, component);
			// Restoring the saved clip keeps this rectangle from limiting later drawing with the
			// same Graphics.
			g.setClip(oldClip);
		} catch(Exception e) {
			component.repaint();
		}
	}

	// like paintImage
	final void drawImage(Graphics g, int x, int y, byte dummy) {
		try {
			try {
				g.drawImage(image, x, y, component);
			} catch(Exception e) {
				component.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ao()");
		}
	}

	// like paintClipped
	final void drawClipped(Graphics g, int x, int y, int w, int h, byte dummy) {
		try {
			try {
				Shape oldClip = g.getClip();
				g.clipRect(x, y, w, h);
				g.drawImage(image, 0, 0, component);
				g.setClip(oldClip);
			} catch(Exception e) {
				component.repaint();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ad()");
		}
	}

	////////////////////////////////////////////////////////////////////////////
	// from rasterizer2 interface

	@Override public final void plot(int x, int y) {
		// The whole image is placed with its top-left corner at (x, y), not a single pixel.
		this.drawImage(this.component.getGraphics(), x, y, (byte)-31);
	}
	@Override public final void fillSpan(int x1, int y1, int x2) {
		try {
			this.drawImage(this.component.getGraphics(), x1, y1, (byte)2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bi.ah()");
		}
	}
	@Override public final void shadeRect(int x, int y, int width, int height) {
		this.drawClipped(this.component.getGraphics(), x, y, width, height, (byte)50);
	}
	@Override public final void drawRect(int x, int y, int width, int height) {
		this.drawClipped(this.component.getGraphics(), x, y, width, height, (byte)-41);
	}
	@Override public final void fillRect(int x, int y, int width, int height) {
		this.drawClipped(this.component.getGraphics(), x, y, width, height, (byte)50);
	}
	@Override public final void blendRect(int x, int y, int width, int height) {
		// As with the other rectangle calls, only the buffer region under the rectangle is copied
		// to the component.
		this.drawClipped(this.component.getGraphics(), x, y, width, height, (byte)93);
	}
}
