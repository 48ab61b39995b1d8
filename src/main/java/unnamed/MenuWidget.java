/*
 * Implements a popup menu whose entries live in parallel arrays, where each entry may own a nested
 * MenuWidget, forming a cascade in which each level has at most one open child. Callers fill
 * entries with the add methods, then size and place the menu with placeAt or showAt. Those call
 * measureSize and then reposition any open child through alignToParent. The menu is painted with
 * draw or drawMenu, and pointer input goes through the press and release methods, which always
 * offer the event to the open child first. Presses open a hovered row's submenu once its dwell
 * time is due; releases send the row's stored data through ColorPalette.sendActionPacket.
 */
package unnamed;

public class MenuWidget {

	// Integer fields are stored multiplied by constant factors and decoded on each read.

	public String[] itemNames;

	/**
	 * Each item array and subMenus is indexed by entry number, written in step by the add methods,
	 * and sized once by the constructor to the same capacity.
	 */
	public int[] itemIds;

	/**
	 * The nested menu of each entry, or null; only addSubItem creates one, and the add methods
	 * clear the slot they write, so a new entry starts with no submenu.
	 */
	public MenuWidget[] subMenus;

	/**
	 * Encoded entry count, decoded with -851609407; each add step adds 1028331329. Drawing, sizing
	 * and hit tests only look at slots below the decoded count.
	 */
	public int entryCount;

	public int[] itemCounts;

	public boolean[] itemEnabled;

	/**
	 * Must be non-null for any entry whose label is built, because getItemLabel calls isEmpty on
	 * it; an empty option makes the label the name alone.
	 */
	public String[] itemOptions;

	public int[] itemTypes;

	public int[] itemFlags;

	public int[] itemSubTypes;

	public int[] itemLevels;

	/**
	 * Encoded left edge in screen pixels, decoded with -724915389 and set only by the placement
	 * methods.
	 */
	int originX;

	/**
	 * Encoded top edge, decoded with 1384065801; row baselines are measured down from it.
	 */
	int originY;

	/**
	 * Encoded width, recomputed from label widths by measureSize and its twins; it stays stale
	 * after entries change until one of them runs.
	 */
	int menuWidth;

	/**
	 * Encoded height, derived from the entry count in measureSize, with extra room when hasHeader
	 * is set.
	 */
	int menuHeight;

	/**
	 * Capacity is 500 entries with a header and 20 without. Submenus made by addSubItem pass
	 * false, so each holds 20. Every array is allocated here at once, so capacity never grows.
	 */
	public MenuWidget(boolean withHeader) {
		try {
			this.entryCount = 0;
			// No row open (-1, as closeRecursive sets it).
			this.openIndex = -418441275;
			int capacity = 20;
			if (withHeader) {
				capacity = 500;
			}
			this.hasHeader = withHeader;
			this.itemTypes = new int[capacity];
			this.itemSubTypes = new int[capacity];
			this.itemIds = new int[capacity];
			this.itemCounts = new int[capacity];
			this.itemFlags = new int[capacity];
			this.itemLevels = new int[capacity];
			this.itemNames = new String[capacity];
			this.itemOptions = new String[capacity];
			this.subMenus = new MenuWidget[capacity];
			this.itemEnabled = new boolean[capacity];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.<init>(").append(')').toString());
		}
	}

	/**
	 * Writes the new entry into the next free slot of every parallel array and returns its index,
	 * or returns -1 with nothing changed when capacity is used up. Example: with 3 entries in a
	 * 20-slot menu, the data goes to slot 3, the count becomes 4, and 3 is returned.
	 */
	public final int addItem(String text, String option, int id, int count, int type, int subType, int flags, boolean enabled, int level) {
		if (this.entryCount * -851609407 >= this.itemNames.length) {
			return -1;
		}
		this.itemNames[this.entryCount * -851609407] = text;
		this.itemOptions[this.entryCount * -851609407] = option;
		this.itemIds[this.entryCount * -851609407] = id;
		this.itemCounts[this.entryCount * -851609407] = count;
		this.itemTypes[this.entryCount * -851609407] = type;
		this.itemSubTypes[this.entryCount * -851609407] = subType;
		this.itemFlags[this.entryCount * -851609407] = flags;
		this.itemLevels[this.entryCount * -851609407] = level;
		this.itemEnabled[this.entryCount * -851609407] = enabled;
		this.subMenus[this.entryCount * -851609407] = null;
		// The add step bumps the encoded count; the return value is the decoded new count minus
		// one, which is the slot just written.
		return (this.entryCount += 1028331329) * -851609407 - 1;
	}

	/**
	 * Adds an entry to the submenu of entry menuId, creating the submenu on first use. Returns the
	 * entry's index in the submenu, or -1 for an unknown entry or a full submenu.
	 */
	public final int addSubItem(int menuId, String text, String option, int id, int count, int type, int subType, int flags, int level) {
		// menuId must name an existing entry of this menu; a negative or too-large value returns
		// -1 without creating a submenu.
		if (menuId < 0 || menuId >= this.entryCount * -851609407) {
			return -1;
		}

		// The submenu is created lazily without a header, so it holds at most 20 entries. From now
		// on this row counts as having a submenu for drawing, for the extra 15 pixels in sizing,
		// and for hover opening.
		if (null == this.subMenus[menuId]) {
			this.subMenus[menuId] = new MenuWidget(false);
		}

		// Nested entries are always added disabled, with guard -1, which is below insertItem's
		// throwing threshold.
		return this.subMenus[menuId].insertItem(text, option, id, count, type, subType, flags, false, level, -1);
	}

	/**
	 * Paints the background, then an inner frame; with a header, a 16-pixel band holds the title
	 * and the frame starts below it. The rows follow, then the open child on top, recursing down
	 * the open chain. Every call in this class passes a guard other than 227, so the guard
	 * branches never run for them.
	 */
	public final void draw(short guard) {
		try {
			int originX = this.originX * -724915389;
			int originY = this.originY * 1384065801;
			// Despite its name, x holds the fill colour, which is reused as the title's text
			// colour.
			int x = 6116423;
			Canvas2.fillRect(originX, originY, this.menuWidth * 413062201, this.menuHeight * 1569719871, x);
			if (this.hasHeader) {
				if (guard == 227) {
					throw new IllegalStateException();
				}

				Canvas2.fillRect(originX + 1, originY + 1, this.menuWidth * 413062201 - 2, 16, 0);
				Canvas2.drawRect(originX + 1, originY + 18, this.menuWidth * 413062201 - 2, this.menuHeight * 1569719871 - 19, 0);
				SequencePlayer.defaultSink.drawString(TextConstants.menuTitle, originX + 3, originY + 14, x, -1);
			} else {
				Canvas2.drawRect(originX + 1, originY + 1, this.menuWidth * 413062201 - 2, this.menuHeight * 1569719871 - 2, 0);
			}

			// text and textColour hold the saved mouse x and y, not text or a colour; they decide
			// which row gets the hover tint.
			int text = MouseHandler.savedMouseX * 1010925675;
			int textColour = MouseHandler.savedMouseY * -1325943563;

			for (int rowY = 0; rowY < this.entryCount * -851609407; ++rowY) {
				if (guard == 227) {
					throw new IllegalStateException();
				}

				// Rows stack upward, so entry 0 sits at the bottom. Example: 3 entries, originY
				// 100, no header gives baselines 144 for entry 0, 129 for entry 1 and 114 for
				// entry 2. A header shifts every baseline down by 17.
				int lineY = originY + 14 + (this.entryCount * -851609407 - 1 - rowY) * 15;
				if (this.hasHeader) {
					if (guard == 227) {
						throw new IllegalStateException();
					}

					lineY += 17;
				}

				// A row uses one text colour by default and another when the saved mouse lies
				// strictly inside its band. The band runs between the side edges and from 12 above
				// the baseline to 2 below it, the same band findItemIndex tests.
				int colour = 16777215;
				if (text > originX) {
					if (guard == 227) {
						throw new IllegalStateException();
					}

					if (text < originX + this.menuWidth * 413062201) {
						if (guard == 227) {
							throw new IllegalStateException();
						}

						if (textColour > lineY - 13) {
							if (guard == 227) {
								throw new IllegalStateException();
							}

							if (textColour < lineY + 3) {
								if (guard == 227) {
									return;
								}

								colour = 16776960;
							}
						}
					}
				}

				// A bar is drawn behind the open row, and behind the hovered row only when that
				// row has a submenu waiting to open.
				if (this.openIndex * 458338547 != rowY) {
					if (rowY == this.hoverIndex * 1361570705) {
						if (guard == 227) {
							throw new IllegalStateException();
						}

						if (this.subMenus[rowY] != null) {
							Canvas2.fillRect(originX + 2, lineY - 12, this.menuWidth * 413062201 - 4, 15, 7496785);
						}
					}
				} else {
					Canvas2.fillRect(originX + 2, lineY - 12, this.menuWidth * 413062201 - 4, 15, 7496785);
				}

				SequencePlayer.defaultSink.drawString(this.getItemLabel(rowY, 1220290266), originX + 3, lineY, colour, 0);
				// Rows with a submenu get a marker character 10 pixels in from the right edge,
				// inside the 15 pixels that measureSize adds for them.
				if (null != this.subMenus[rowY]) {
					SequencePlayer.defaultSink.drawChar(62, originX + this.menuWidth * 413062201 - 10, lineY, 16777215);
				}
			}

			// Reports this menu's decoded rectangle to FadeOutTask.flagOverlaps after its rows and
			// before its open child is painted.
			FadeOutTask.flagOverlaps(this.originX * -724915389, this.originY * 1384065801, this.menuWidth * 413062201, this.menuHeight * 1569719871, 842608515);
			if (this.openIndex * 458338547 != -1) {
				if (guard == 227) {
					throw new IllegalStateException();
				}

				// The child is drawn last so it covers this menu where the two overlap.
				if (null != this.subMenus[this.openIndex * 458338547]) {
					if (guard == 227) {
						return;
					}

					this.subMenus[this.openIndex * 458338547].draw((short) 9066);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.aq(").append(')').toString());
		}
	}

	/**
	 * Handles a press or pointer move, giving the open child the event first, so a point inside
	 * any open descendant is consumed there. Otherwise a box 10 pixels larger than this menu on
	 * each side decides the result. Inside the box the method returns true even when no row is
	 * hit; outside it returns false, so the caller can treat the press as outside the menu.
	 */
	public final boolean handleClick(int x, int y, short guard) {
		try {
			if (this.openIndex * 458338547 != -1) {
				if (guard <= 2047) {
					throw new IllegalStateException();
				}

				if (this.subMenus[this.openIndex * 458338547] != null && this.subMenus[this.openIndex * 458338547].handleClick(x, y, (short) 12592)) {
					if (guard <= 2047) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			if (x >= this.originX * -724915389 - 10) {
				if (guard <= 2047) {
					throw new IllegalStateException();
				}

				if (x <= 10 + (this.menuWidth * 413062201 + this.originX * -724915389)) {
					if (guard <= 2047) {
						throw new IllegalStateException();
					}

					if (y >= this.originY * 1384065801 - 10) {
						if (guard <= 2047) {
							throw new IllegalStateException();
						}

						if (y <= 10 + (this.menuHeight * 1569719871 + this.originY * 1384065801)) {
							// Hovering a row other than the open one starts or continues a dwell.
							// The hover index is kept, so repeated calls over the same row keep
							// the original start time.
							int index = this.findItemIndex(x, y, (byte) 54);
							if (index != -1) {
								if (guard <= 2047) {
									throw new IllegalStateException();
								}

								if (index != this.openIndex * 458338547) {
									if (guard <= 2047) {
										throw new IllegalStateException();
									}

									if (this.hoverIndex * 1361570705 != index) {
										if (guard <= 2047) {
											throw new IllegalStateException();
										}

										this.hoverIndex = index * 1776039281;
										// The start time is stored encoded. With no child open,
										// the decoded value is the current time, so the check
										// below passes on the same call and the submenu opens at
										// once. When a child is already open, the added constant
										// shifts the decoded start time, which changes when the
										// switch happens.
										this.hoverStartTime = Clock.monotonicTime(-373546867) * 4604010092941029355L;
										if (this.openIndex * 458338547 != -1) {
											if (guard <= 2047) {
												throw new IllegalStateException();
											}

											this.hoverStartTime += -2302777645907564700L;
										}
									}

									// Once the dwell is due, hover resets to -1 and closeChild
									// closes the current child, flagging its area for redraw,
									// before the new row's submenu, if any, is opened. A row
									// without a submenu still closes the open child.
									if (-787465256797306685L * this.hoverStartTime <= Clock.monotonicTime(-373546867)) {
										if (guard <= 2047) {
											throw new IllegalStateException();
										}

										this.hoverIndex = -1776039281;
										this.closeChild(793144466);
										if (this.subMenus[index] != null) {
											if (guard <= 2047) {
												throw new IllegalStateException();
											}

											// Opening stores the encoded row and then places the
											// child beside this menu through alignToParent, which
											// measures the child first and reads this openIndex.
											this.openIndex = index * 418441275;
											this.subMenus[index].alignToParent(this, 1740521715);
										}
									}
								}
							}

							return true;
						}

						if (guard <= 2047) {
							throw new IllegalStateException();
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ae(").append(')').toString());
		}
	}

	/**
	 * Handles a release, giving the open child the event first; otherwise a row under the point is
	 * activated through activateItem. Unlike handleClick there is no slop box, so a release that
	 * misses every row returns false even right next to the menu.
	 */
	public final boolean handleRelease(int x, int y, int guard) {
		try {
			if (-1 != this.openIndex * 458338547) {
				if (guard == -1336943262) {
					throw new IllegalStateException();
				}

				if (null != this.subMenus[this.openIndex * 458338547]) {
					if (guard == -1336943262) {
						throw new IllegalStateException();
					}

					if (this.subMenus[this.openIndex * 458338547].handleRelease(x, y, -1002460878)) {
						if (guard == -1336943262) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			int index = this.findItemIndex(x, y, (byte) 97);
			if (-1 != index) {
				if (guard == -1336943262) {
					throw new IllegalStateException();
				}

				this.activateItem(index, (byte) 102);
				return true;
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ax(").append(')').toString());
		}
	}

	/**
	 * Encoded index of the entry whose submenu is shown, decoded with 458338547; -1 means none.
	 * Each menu keeps at most one open child, which may hold its own, forming the chain that draw
	 * and the press methods walk.
	 */
	int openIndex;

	/**
	 * If a child is open, the child flags the root widgets under its rectangle and closes its own
	 * child the same way, then this menu records no open row. Same steps as closeChild without a
	 * guard.
	 */
	final void closeOpenChildLater() {
		if (this.openIndex * 458338547 != -1) {
			if (this.subMenus[this.openIndex * 458338547] != null) {
				this.subMenus[this.openIndex * 458338547].markOverlapping((byte) 35);
			}

			this.openIndex = -418441275;
		}

	}

	/**
	 * Builds a row's text: the name alone when the option is empty, otherwise name,
	 * TextConstants.optionSeparator and option. A negative index gives an empty string. A null
	 * option throws, and the exception is rethrown through ErrorWrapper.wrap.
	 */
	public final String getItemLabel(int index, int guard) {
		try {
			if (index < 0) {
				if (guard == -81052781) {
					throw new IllegalStateException();
				}

				return "";
			}

			if (!this.itemOptions[index].isEmpty()) {
				if (guard == -81052781) {
					throw new IllegalStateException();
				}

				return this.itemNames[index] + TextConstants.optionSeparator + this.itemOptions[index];
			}

			return this.itemNames[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ay(").append(')').toString());
		}
	}

	/**
	 * Sizes the menu, then centres it horizontally on x with its top at y, clamped to the screen.
	 * Example: width 100, screen width 800, x 780 gives a left edge of 730; its right edge at 830
	 * is past 800, so the left edge moves to 700. x 20 gives -30, which is clamped to 0.
	 */
	public final void placeAt(int x, int y) {
		this.measureSize((byte) -56);
		this.originX = (x - this.menuWidth * 413062201 / 2) * -1167214229;
		if (-724915389 * this.originX + this.menuWidth * 413062201 > ScreenSize.screenWidth * 139576529) {
			this.originX = ScreenSize.screenWidth * 946162779 - this.menuWidth * -670767917;
		}

		// The left clamp runs after the right one, so a menu wider than the screen ends up at x 0
		// with its right part off screen; y is clamped the same way further down.
		if (this.originX * -724915389 < 0) {
			this.originX = 0;
		}

		this.originY = y * -364915911;
		if (this.originY * 1384065801 + this.menuHeight * 1569719871 > -1493208141 * SymbolChecker.screenHeight) {
			this.originY = SymbolChecker.screenHeight * -766882853 - this.menuHeight * -1447538425;
		}

		if (this.originY * 1384065801 < 0) {
			this.originY = 0;
		}

		// Moving this menu moves the row its child lines up with, so an open child is re-aligned.
		if (this.openIndex * 458338547 != -1 && null != this.subMenus[this.openIndex * 458338547]) {
			this.subMenus[this.openIndex * 458338547].alignToParent(this, 2000185696);
		}

	}

	/**
	 * Same steps as handleClick without guard checks; it returns true for any point in the
	 * 10-pixel slop box around the menu.
	 */
	public final boolean pressAtAlt(int x, int y) {
		if (458338547 * this.openIndex != -1 && this.subMenus[this.openIndex * 458338547] != null) {
			boolean handled = this.subMenus[this.openIndex * 458338547].handleClick(x, y, (short) 21336);
			if (handled) {
				return true;
			}
		}

		if (x >= this.originX * -724915389 - 10 && x <= 10 + (this.menuWidth * 413062201 + this.originX * -724915389) && y >= this.originY * 1384065801 - 10 && y <= 10 + (this.menuHeight * 1569719871 + this.originY * 1384065801)) {
			int index = this.findItemIndex(x, y, (byte) 10);
			if (index != -1 && index != this.openIndex * 458338547) {
				if (this.hoverIndex * 1361570705 != index) {
					this.hoverIndex = index * 1776039281;
					this.hoverStartTime = Clock.monotonicTime(-373546867) * 4604010092941029355L;
					if (458338547 * this.openIndex != -1) {
						this.hoverStartTime += -2302777645907564700L;
					}
				}

				if (-787465256797306685L * this.hoverStartTime <= Clock.monotonicTime(-373546867)) {
					this.hoverIndex = -1776039281;
					this.closeChild(1205494184);
					if (this.subMenus[index] != null) {
						this.openIndex = index * 418441275;
						this.subMenus[index].alignToParent(this, 336037203);
					}
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as pressAtAlt; only the guard given to findItemIndex and the closeChild argument
	 * differ.
	 */
	public final boolean pressAtFar(int x, int y) {
		if (458338547 * this.openIndex != -1 && this.subMenus[this.openIndex * 458338547] != null) {
			boolean handled = this.subMenus[this.openIndex * 458338547].handleClick(x, y, (short) 30372);
			if (handled) {
				return true;
			}
		}

		if (x >= this.originX * -724915389 - 10 && x <= 10 + (this.menuWidth * 413062201 + this.originX * -724915389) && y >= this.originY * 1384065801 - 10 && y <= 10 + (this.menuHeight * 1569719871 + this.originY * 1384065801)) {
			byte guard = 123;
			int index = this.findItemIndex(x, y, guard);
			if (index != -1 && index != this.openIndex * 458338547) {
				if (this.hoverIndex * 1361570705 != index) {
					this.hoverIndex = index * 1776039281;
					this.hoverStartTime = Clock.monotonicTime(-373546867) * 4604010092941029355L;
					if (this.openIndex * 458338547 != -1) {
						this.hoverStartTime += -2302777645907564700L;
					}
				}

				if (-787465256797306685L * this.hoverStartTime <= Clock.monotonicTime(-373546867)) {
					this.hoverIndex = -1776039281;
					this.closeChild(1497750496);
					if (this.subMenus[index] != null) {
						this.openIndex = index * 418441275;
						this.subMenus[index].alignToParent(this, -1208848716);
					}
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Width is the widest of the title and every row label, plus fixed padding; a row with a
	 * submenu counts 15 pixels more for its marker. Height follows from the entry count, with
	 * extra room for a header. This is the same computation as measureSize.
	 */
	void recalcSize() {
		this.menuWidth = SequencePlayer.defaultSink.stringWidth(TextConstants.menuTitle) * -2092770807;

		for (int i = 0; i < this.entryCount * -851609407; ++i) {
			int text = SequencePlayer.defaultSink.stringWidth(this.getItemLabel(i, 2132309216));
			MenuWidget subMenu = this.subMenus[i];
			if (subMenu != null) {
				text += 15;
			}

			if (text > this.menuWidth * 413062201) {
				// Widths are compared decoded but stored encoded, so each new maximum is
				// re-encoded here.
				this.menuWidth = text * -2092770807;
			}
		}

		this.menuWidth += 437702728;
		this.menuHeight = this.entryCount * 1789087473 + 345220860;
		if (this.hasHeader) {
			this.menuHeight += 1553493870;
		}

	}

	/**
	 * Flags for redraw every root widget whose rectangle strictly overlaps this menu, then closes
	 * the open child, which repeats this for its own area. Rectangles that only touch an edge are
	 * left alone. Example: a menu at x 100 with width 50 overlaps a widget at x 149 but not one at
	 * x 150.
	 */
	public final void highlightRegionAlt() {
		int originX = this.originX * -724915389;
		int originY = this.originY * 1384065801;
		int menuWidth = this.menuWidth * 413062201;
		int menuHeight = this.menuHeight * 1569719871;

		for (int index = 0; index < -1206320977 * client.rootWidgetCount; ++index) {
			if (client.rootWidgetWidth[index] + client.rootWidgetX[index] > originX && client.rootWidgetX[index] < originX + menuWidth && client.rootWidgetY[index] + client.rootWidgetHeight[index] > originY && client.rootWidgetY[index] < originY + menuHeight) {
				client.rootWidgetNeedsRedraw[index] = true;
			}
		}

		this.closeChild(92407599);
	}

	/**
	 * Returns the entry whose band holds the point, strictly inside the side edges and from 12
	 * above to 2 below each baseline, or -1 if none. Baselines are 15 apart and each band spans 15
	 * pixels, so at most one entry matches. The local named originX holds the row baseline y.
	 */
	final int findItemAt(int x, int y) {
		for (int index = 0; index < -851609407 * this.entryCount; ++index) {
			int originX = this.originY * 1384065801 + 14 + 15 * (-851609407 * this.entryCount - 1 - index);
			if (this.hasHeader) {
				originX += 17;
			}
			if (x > this.originX * -724915389 && x < this.originX * -724915389 + this.menuWidth * 413062201 && y > originX - 13 && y < originX + 3) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Marks no open row in this menu and in every submenu below it without flagging any screen
	 * area for redraw, unlike closeChild.
	 */
	public final void clearSelectionAlt() {
		this.openIndex = -418441275;

		for (int index = 0; index < this.entryCount * -851609407; ++index) {
			if (this.subMenus[index] != null) {
				this.subMenus[index].closeRecursive(1123522659);
			}
		}

	}

	/**
	 * Sends the entry's stored fields and the saved press position from MouseHandler to
	 * ColorPalette.sendActionPacket; a negative index sends nothing. fireItemScaled, fireItemSlot
	 * and fireItemRate do the same with a different final argument.
	 */
	public final void fireItem(int index) {
		if (index >= 0) {
			ColorPalette.sendActionPacket(this.itemTypes[index], this.itemSubTypes[index], this.itemIds[index], this.itemCounts[index], this.itemFlags[index], this.itemLevels[index], this.itemNames[index], this.itemOptions[index], MouseHandler.savedPressX * 107791339, MouseHandler.savedPressY * 54128059, -1583530872);
		}
	}

	/**
	 * Recomputes width and height as recalcSize does. A guard of 0 or more would return before any
	 * row is measured; every caller in this class passes a negative value.
	 */
	void measureSize(byte guard) {
		try {
			this.menuWidth = SequencePlayer.defaultSink.stringWidth(TextConstants.menuTitle) * -2092770807;
			int index = 0;

			int scale;
			while (true) {
				if (index < this.entryCount * -851609407) {
					if (guard >= 0) {
						return;
					}

					scale = SequencePlayer.defaultSink.stringWidth(this.getItemLabel(index, -1644537403));
					MenuWidget subMenu = this.subMenus[index];
					if (subMenu != null) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						scale += 15;
					}

					if (scale > this.menuWidth * 413062201) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						this.menuWidth = scale * -2092770807;
					}

					++index;
					continue;
				}

				// Padding and height increments are added in encoded form, so the fields stay
				// encoded throughout.
				this.menuWidth += 437702728;
				this.menuHeight = 345220860 + this.entryCount * 1789087473;
				if (this.hasHeader) {
					if (guard >= 0) {
						return;
					}

					this.menuHeight += 1553493870;
				}
				break;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ah(").append(')').toString());
		}

	}

	public final void fireItemScaled(int index) {
		if (index >= 0) {
			ColorPalette.sendActionPacket(this.itemTypes[index], this.itemSubTypes[index], this.itemIds[index], this.itemCounts[index], this.itemFlags[index], this.itemLevels[index], this.itemNames[index], this.itemOptions[index], 107791339 * MouseHandler.savedPressX, 54128059 * MouseHandler.savedPressY, -1167881708);
		}
	}

	/**
	 * Flags overlapping root widgets for redraw, as highlightRegion does, then closes this menu's
	 * own open child. Closing the top of a chain therefore clears the area of every open submenu
	 * below it. Guards of 5 or less would stop early; callers here pass larger values.
	 */
	public final void markOverlapping(byte guard) {
		try {
			int originX = this.originX * -724915389;
			int originY = this.originY * 1384065801;
			int menuWidth = this.menuWidth * 413062201;
			int menuHeight = this.menuHeight * 1569719871;

			int index;
			for (index = 0; index < -1206320977 * client.rootWidgetCount; ++index) {
				if (client.rootWidgetWidth[index] + client.rootWidgetX[index] > originX) {
					if (guard <= 5) {
						throw new IllegalStateException();
					}

					if (client.rootWidgetX[index] < originX + menuWidth) {
						if (guard <= 5) {
							return;
						}

						if (client.rootWidgetY[index] + client.rootWidgetHeight[index] > originY) {
							if (guard <= 5) {
								return;
							}

							if (client.rootWidgetY[index] < originY + menuHeight) {
								client.rootWidgetNeedsRedraw[index] = true;
							}
						}
					}
				}
			}

			this.closeChild(-339514510);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ac(").append(')').toString());
		}
	}

	/**
	 * Same as pressAtAlt.
	 */
	public final boolean pressAt(int x, int y) {
		if (this.openIndex * 458338547 != -1 && this.subMenus[this.openIndex * 458338547] != null) {
			boolean handled = this.subMenus[this.openIndex * 458338547].handleClick(x, y, (short) 15354);
			if (handled) {
				return true;
			}
		}

		if (x >= this.originX * -724915389 - 10 && x <= 10 + (this.menuWidth * 413062201 + this.originX * -724915389) && y >= this.originY * 1384065801 - 10 && y <= 10 + (this.menuHeight * 1569719871 + this.originY * 1384065801)) {
			int index = this.findItemIndex(x, y, (byte) 32);
			if (index != -1 && index != this.openIndex * 458338547) {
				if (this.hoverIndex * 1361570705 != index) {
					this.hoverIndex = index * 1776039281;
					this.hoverStartTime = Clock.monotonicTime(-373546867) * 4604010092941029355L;
					if (this.openIndex * 458338547 != -1) {
						this.hoverStartTime += -2302777645907564700L;
					}
				}

				if (-787465256797306685L * this.hoverStartTime <= Clock.monotonicTime(-373546867)) {
					this.hoverIndex = -1776039281;
					this.closeChild(1622729276);
					if (this.subMenus[index] != null) {
						this.openIndex = index * 418441275;
						this.subMenus[index].alignToParent(this, -352181138);
					}
				}
			}

			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same as highlightRegionAlt.
	 */
	public final void highlightRegion() {
		int originX = this.originX * -724915389;
		int originY = this.originY * 1384065801;
		int menuWidth = this.menuWidth * 413062201;
		int menuHeight = this.menuHeight * 1569719871;

		for (int index = 0; index < -1206320977 * client.rootWidgetCount; ++index) {
			if (client.rootWidgetWidth[index] + client.rootWidgetX[index] > originX && client.rootWidgetX[index] < originX + menuWidth && client.rootWidgetY[index] + client.rootWidgetHeight[index] > originY && client.rootWidgetY[index] < originY + menuHeight) {
				client.rootWidgetNeedsRedraw[index] = true;
			}
		}

		this.closeChild(1729330823);
	}

	public final void clearSelection() {
		this.openIndex = -418441275;

		for (int index = 0; index < this.entryCount * -851609407; ++index) {
			if (this.subMenus[index] != null) {
				this.subMenus[index].closeRecursive(-682797349);
			}
		}

	}

	/**
	 * Same label rule as getItemLabel without the guard or error wrapping; getEntryName and
	 * getEntryLabel are identical to this method.
	 */
	public final String getEntryDisplay(int index) {
		if (index < 0) {
			return "";
		} else {
			return !this.itemOptions[index].isEmpty() ? this.itemNames[index] + TextConstants.optionSeparator + this.itemOptions[index] : this.itemNames[index];
		}
	}

	public final String getEntryName(int index) {
		if (index < 0) {
			return "";
		} else {
			return !this.itemOptions[index].isEmpty() ? this.itemNames[index] + TextConstants.optionSeparator + this.itemOptions[index] : this.itemNames[index];
		}
	}

	public final String getEntryLabel(int index) {
		if (index < 0) {
			return "";
		} else {
			return !this.itemOptions[index].isEmpty() ? this.itemNames[index] + TextConstants.optionSeparator + this.itemOptions[index] : this.itemNames[index];
		}
	}

	/**
	 * Same placement as placeAt.
	 */
	public final void showAtWithOffset(int x, int y) {
		this.measureSize((byte) -70);
		this.originX = (x - this.menuWidth * 413062201 / 2) * -1167214229;
		if (-724915389 * this.originX + this.menuWidth * 413062201 > ScreenSize.screenWidth * 139576529) {
			this.originX = ScreenSize.screenWidth * 946162779 - this.menuWidth * -670767917;
		}

		if (this.originX * -724915389 < 0) {
			this.originX = 0;
		}

		this.originY = y * -364915911;
		if (this.originY * 1384065801 + this.menuHeight * 1569719871 > -1493208141 * SymbolChecker.screenHeight) {
			this.originY = SymbolChecker.screenHeight * -766882853 - this.menuHeight * -1447538425;
		}

		if (this.originY * 1384065801 < 0) {
			this.originY = 0;
		}

		if (this.openIndex * 458338547 != -1 && null != this.subMenus[this.openIndex * 458338547]) {
			this.subMenus[this.openIndex * 458338547].alignToParent(this, 1822112840);
		}

	}

	/**
	 * Same painting as draw without guard checks, with the hover and open tests folded into single
	 * conditions.
	 */
	public final void drawMenu() {
		int originX = this.originX * -724915389;
		int originY = this.originY * 1384065801;
		int x = 6116423;
		Canvas2.fillRect(originX, originY, this.menuWidth * 413062201, this.menuHeight * 1569719871, x);
		if (this.hasHeader) {
			Canvas2.fillRect(originX + 1, originY + 1, this.menuWidth * 413062201 - 2, 16, 0);
			Canvas2.drawRect(originX + 1, originY + 18, this.menuWidth * 413062201 - 2, this.menuHeight * 1569719871 - 19, 0);
			SequencePlayer.defaultSink.drawString(TextConstants.menuTitle, originX + 3, originY + 14, x, -1);
		} else {
			Canvas2.drawRect(originX + 1, originY + 1, this.menuWidth * 413062201 - 2, this.menuHeight * 1569719871 - 2, 0);
		}

		int text = MouseHandler.savedMouseX * 1010925675;
		int textColour = MouseHandler.savedMouseY * -1325943563;

		for (int rowY = 0; rowY < this.entryCount * -851609407; ++rowY) {
			int lineY = originY + 14 + (this.entryCount * -851609407 - 1 - rowY) * 15;
			if (this.hasHeader) {
				lineY += 17;
			}

			int colour = 16777215;
			if (text > originX && text < originX + this.menuWidth * 413062201 && textColour > lineY - 13 && textColour < lineY + 3) {
				colour = 16776960;
			}

			// && binds tighter than ||, so the bar shows for the open row, or for the hovered row
			// only when it has a submenu.
			if (this.openIndex * 458338547 == rowY || rowY == this.hoverIndex * 1361570705 && this.subMenus[rowY] != null) {
				Canvas2.fillRect(originX + 2, lineY - 12, this.menuWidth * 413062201 - 4, 15, 7496785);
			}

			SequencePlayer.defaultSink.drawString(this.getItemLabel(rowY, -1717930988), originX + 3, lineY, colour, 0);
			if (null != this.subMenus[rowY]) {
				SequencePlayer.defaultSink.drawChar(62, originX + this.menuWidth * 413062201 - 10, lineY, 16777215);
			}
		}

		FadeOutTask.flagOverlaps(this.originX * -724915389, this.originY * 1384065801, this.menuWidth * 413062201, this.menuHeight * 1569719871, 842608515);
		if (this.openIndex * 458338547 != -1 && null != this.subMenus[this.openIndex * 458338547]) {
			this.subMenus[this.openIndex * 458338547].draw((short) 10139);
		}

	}

	/**
	 * Same as drawMenu; only the argument passed to the child's draw differs.
	 */
	public final void drawMenuAlt() {
		int originX = this.originX * -724915389;
		int originY = this.originY * 1384065801;
		int x = 6116423;
		Canvas2.fillRect(originX, originY, this.menuWidth * 413062201, this.menuHeight * 1569719871, x);
		if (this.hasHeader) {
			Canvas2.fillRect(originX + 1, originY + 1, this.menuWidth * 413062201 - 2, 16, 0);
			Canvas2.drawRect(originX + 1, originY + 18, this.menuWidth * 413062201 - 2, this.menuHeight * 1569719871 - 19, 0);
			SequencePlayer.defaultSink.drawString(TextConstants.menuTitle, originX + 3, originY + 14, x, -1);
		} else {
			Canvas2.drawRect(originX + 1, originY + 1, this.menuWidth * 413062201 - 2, this.menuHeight * 1569719871 - 2, 0);
		}

		int text = MouseHandler.savedMouseX * 1010925675;
		int textColour = MouseHandler.savedMouseY * -1325943563;

		for (int rowY = 0; rowY < this.entryCount * -851609407; ++rowY) {
			int lineY = originY + 14 + (this.entryCount * -851609407 - 1 - rowY) * 15;
			if (this.hasHeader) {
				lineY += 17;
			}

			int colour = 16777215;
			if (text > originX && text < originX + this.menuWidth * 413062201 && textColour > lineY - 13 && textColour < lineY + 3) {
				colour = 16776960;
			}

			if (this.openIndex * 458338547 == rowY || rowY == this.hoverIndex * 1361570705 && this.subMenus[rowY] != null) {
				Canvas2.fillRect(originX + 2, lineY - 12, this.menuWidth * 413062201 - 4, 15, 7496785);
			}

			SequencePlayer.defaultSink.drawString(this.getItemLabel(rowY, -223293532), originX + 3, lineY, colour, 0);
			if (null != this.subMenus[rowY]) {
				SequencePlayer.defaultSink.drawChar(62, originX + this.menuWidth * 413062201 - 10, lineY, 16777215);
			}
		}

		FadeOutTask.flagOverlaps(this.originX * -724915389, this.originY * 1384065801, this.menuWidth * 413062201, this.menuHeight * 1569719871, 842608515);
		if (this.openIndex * 458338547 != -1 && null != this.subMenus[this.openIndex * 458338547]) {
			this.subMenus[this.openIndex * 458338547].draw((short) -3472);
		}

	}

	public final void fireItemSlot(int index) {
		if (index >= 0) {
			ColorPalette.sendActionPacket(this.itemTypes[index], this.itemSubTypes[index], this.itemIds[index], this.itemCounts[index], this.itemFlags[index], this.itemLevels[index], this.itemNames[index], this.itemOptions[index], 107791339 * MouseHandler.savedPressX, 54128059 * MouseHandler.savedPressY, -1332491507);
		}
	}

	/**
	 * Same as handleRelease without guard checks.
	 */
	public final boolean releaseAtAlt(int x, int y) {
		if (-1 != 458338547 * this.openIndex && null != this.subMenus[458338547 * this.openIndex] && this.subMenus[this.openIndex * 458338547].handleRelease(x, y, -1604800499)) {
			return true;
		}

		int index = this.findItemIndex(x, y, (byte) 111);
		if (-1 != index) {
			this.activateItem(index, (byte) 121);
			return true;
		}

		return false;
	}

	/**
	 * Same computation as recalcSize.
	 */
	void recalcLayout() {
		this.menuWidth = SequencePlayer.defaultSink.stringWidth(TextConstants.menuTitle) * -2092770807;

		int width;
		for (int i = 0; i < this.entryCount * -851609407; ++i) {
			width = SequencePlayer.defaultSink.stringWidth(this.getItemLabel(i, 1830064443));
			MenuWidget subMenu = this.subMenus[i];
			if (subMenu != null) {
				width += 15;
			}

			if (width > this.menuWidth * 413062201) {
				this.menuWidth = width * -2092770807;
			}
		}

		this.menuWidth += 437702728;
		this.menuHeight = 345220860 + this.entryCount * 1789087473;
		if (this.hasHeader) {
			this.menuHeight += 1553493870;
		}

	}

	public final void fireItemRate(int index) {
		if (index >= 0) {
			ColorPalette.sendActionPacket(this.itemTypes[index], this.itemSubTypes[index], this.itemIds[index], this.itemCounts[index], this.itemFlags[index], this.itemLevels[index], this.itemNames[index], this.itemOptions[index], MouseHandler.savedPressX * 107791339, 54128059 * MouseHandler.savedPressY, -1366033122);
		}
	}

	/**
	 * Same as addItem, but failures are rethrown through ErrorWrapper.wrap. A guard at or above
	 * 688799447 throws whenever the menu still has space; addSubItem passes -1.
	 */
	public final int insertItem(String text, String option, int id, int count, int type, int subType, int flags, boolean enabled, int level, int guard) {
		try {
			if (this.entryCount * -851609407 >= this.itemNames.length) {
				return -1;
			}
			if (guard >= 688799447) {
				throw new IllegalStateException();
			}
			this.itemNames[this.entryCount * -851609407] = text;
			this.itemOptions[this.entryCount * -851609407] = option;
			this.itemIds[this.entryCount * -851609407] = id;
			this.itemCounts[this.entryCount * -851609407] = count;
			this.itemTypes[this.entryCount * -851609407] = type;
			this.itemSubTypes[this.entryCount * -851609407] = subType;
			this.itemFlags[this.entryCount * -851609407] = flags;
			this.itemLevels[this.entryCount * -851609407] = level;
			this.itemEnabled[this.entryCount * -851609407] = enabled;
			this.subMenus[this.entryCount * -851609407] = null;
			return (this.entryCount += 1028331329) * -851609407 - 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.as(").append(')').toString());
		}
	}

	/**
	 * Sizes this child and places it beside the parent's open row. The parent's openIndex must
	 * already be set, as the press methods do before calling, because the y position is taken from
	 * it.
	 */
	final void alignToParent(MenuWidget parent, int guard) {
		try {
			this.measureSize((byte) -91);
			// The x origin starts from the parent's origin plus the parent's width. If this menu
			// would then cross the screen's right edge, it moves to the parent's origin minus its
			// own width, and it is then clamped at 0.
			this.originX = parent.menuWidth * -670767917 + 1 * parent.originX;
			if (this.originX * -724915389 + this.menuWidth * 413062201 > ScreenSize.screenWidth * 139576529) {
				if (guard == 371072206) {
					return;
				}

				this.originX = parent.originX * 1 - this.menuWidth * -670767917;
			}

			if (this.originX * -724915389 < 0) {
				if (guard == 371072206) {
					throw new IllegalStateException();
				}

				this.originX = 0;
			}

			// The y origin comes from the parent's entry count and open row plus the parent's
			// origin, with 17 more under a header, following the upward row stacking used by draw.
			int originY = parent.openIndex * -1714856387;
			int parentOriginY = parent.entryCount * 110760783 - 15 - originY;
			originY = parentOriginY + 1384065801 * parent.originY;
			if (parent.hasHeader) {
				originY = parentOriginY + 1384065801 * parent.originY + 17;
			}

			// Fallback row used when the submenu would run past the bottom edge.
			int lowerY = originY + 19;
			this.originY = originY * -364915911;
			if (this.originY * 1384065801 + this.menuHeight * 1569719871 > -1493208141 * SymbolChecker.screenHeight) {
				// With the fallback, the child's bottom edge sits 19 below the computed row
				// position, so the child extends upward from the open row instead of downward.
				this.originY = (lowerY - this.menuHeight * 1569719871) * -364915911;
			}

			if (this.originY * 1384065801 < 0) {
				if (guard == 371072206) {
					throw new IllegalStateException();
				}

				this.originY = 0;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ao(").append(')').toString());
		}

	}

	/**
	 * Same as releaseAtAlt.
	 */
	public final boolean releaseAtFar(int x, int y) {
		if (-1 != 458338547 * this.openIndex && null != this.subMenus[458338547 * this.openIndex] && this.subMenus[458338547 * this.openIndex].handleRelease(x, y, 939660557)) {
			return true;
		}

		byte guard = 67;
		int index = this.findItemIndex(x, y, guard);
		if (-1 != index) {
			this.activateItem(index, (byte) 61);
			return true;
		}

		return false;
	}

	/**
	 * Marks no open row here and in every submenu below, recursing through all entries, not only
	 * the open one; nothing is flagged for redraw.
	 */
	public final void closeRecursive(int guard) {
		try {
			this.openIndex = -418441275;

			for (int index = 0; index < -851609407 * this.entryCount; ++index) {
				if (guard == -714033591) {
					return;
				}

				if (this.subMenus[index] != null) {
					if (guard == -714033591) {
						return;
					}

					this.subMenus[index].closeRecursive(1653657776);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.at(").append(')').toString());
		}

	}

	/**
	 * Same placement as alignToParent without guard checks, and copyLayoutFrom is identical; the
	 * parent's openIndex must be valid first.
	 */
	final void copyLayoutFromAlt(MenuWidget parent) {
		this.measureSize((byte) -31);
		this.originX = parent.originX * 1 + -670767917 * parent.menuWidth;
		if (-724915389 * this.originX + this.menuWidth * 413062201 > ScreenSize.screenWidth * 139576529) {
			this.originX = parent.originX * 1 - this.menuWidth * -670767917;
		}

		if (this.originX * -724915389 < 0) {
			this.originX = 0;
		}

		int parentOriginY = 110760783 * parent.entryCount;
		int i = parentOriginY - -1714856387 * parent.openIndex - 15;
		int originY = i + 1384065801 * parent.originY;
		if (parent.hasHeader) {
			originY = i + 1384065801 * parent.originY + 17;
		}

		int lowerY = originY + 19;
		this.originY = originY * -364915911;
		if (this.originY * 1384065801 + this.menuHeight * 1569719871 > -1493208141 * SymbolChecker.screenHeight) {
			this.originY = (lowerY - this.menuHeight * 1569719871) * -364915911;
		}

		if (this.originY * 1384065801 < 0) {
			this.originY = 0;
		}

	}

	/**
	 * Same as clearSelection.
	 */
	public final void clearSelectionDeep() {
		this.openIndex = -418441275;

		for (int index = 0; index < this.entryCount * -851609407; ++index) {
			if (this.subMenus[index] != null) {
				this.subMenus[index].closeRecursive(-1912120259);
			}
		}

	}

	/**
	 * The child flags the root widgets under its area, and its markOverlapping calls closeChild on
	 * the child in turn, so the whole open chain below is closed. Guards at or below -682244785
	 * would skip everything; callers here pass larger values.
	 */
	final void closeChild(int guard) {
		try {
			if (this.openIndex * 458338547 != -1) {
				if (guard <= -682244785) {
					return;
				}

				if (this.subMenus[this.openIndex * 458338547] != null) {
					this.subMenus[this.openIndex * 458338547].markOverlapping((byte) 39);
				}

				this.openIndex = -418441275;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.au(").append(')').toString());
		}

	}

	/**
	 * Same as addItem.
	 */
	public final int appendItem(String text, String option, int id, int count, int type, int subType, int flags, boolean enabled, int level) {
		if (this.entryCount * -851609407 >= this.itemNames.length) {
			return -1;
		}
		this.itemNames[this.entryCount * -851609407] = text;
		this.itemOptions[this.entryCount * -851609407] = option;
		this.itemIds[this.entryCount * -851609407] = id;
		this.itemCounts[this.entryCount * -851609407] = count;
		this.itemTypes[this.entryCount * -851609407] = type;
		this.itemSubTypes[this.entryCount * -851609407] = subType;
		this.itemFlags[this.entryCount * -851609407] = flags;
		this.itemLevels[this.entryCount * -851609407] = level;
		this.itemEnabled[this.entryCount * -851609407] = enabled;
		this.subMenus[this.entryCount * -851609407] = null;
		return (this.entryCount += 1028331329) * -851609407 - 1;
	}

	/**
	 * Set from the constructor argument. It adds a title band above the rows, shifts each baseline
	 * down by 17, and enlarges the height.
	 */
	boolean hasHeader;

	/**
	 * Encoded index, decoded with 1361570705, of the row the pointer dwells on; -1 when none. It
	 * is reset each time a submenu switch becomes due.
	 */
	int hoverIndex;

	/**
	 * Encoded time at which the hovered row's submenu opens; the press methods compare it,
	 * decoded, against Clock.monotonicTime.
	 */
	long hoverStartTime;

	/**
	 * Same as closeOpenChildLater.
	 */
	final void closeOpenChild() {
		if (this.openIndex * 458338547 != -1) {
			if (this.subMenus[this.openIndex * 458338547] != null) {
				this.subMenus[this.openIndex * 458338547].markOverlapping((byte) 30);
			}

			this.openIndex = -418441275;
		}

	}

	final void copyLayoutFrom(MenuWidget parent) {
		this.measureSize((byte) -33);
		this.originX = parent.menuWidth * -670767917 + 1 * parent.originX;
		if (this.originX * -724915389 + this.menuWidth * 413062201 > ScreenSize.screenWidth * 139576529) {
			this.originX = parent.originX * 1 - this.menuWidth * -670767917;
		}

		if (this.originX * -724915389 < 0) {
			this.originX = 0;
		}

		int parentOriginY = parent.entryCount * 110760783;
		int i = parentOriginY - -1714856387 * parent.openIndex - 15;
		int originY = i + 1384065801 * parent.originY;
		if (parent.hasHeader) {
			originY = i + 1384065801 * parent.originY + 17;
		}

		int lowerY = originY + 19;
		this.originY = originY * -364915911;
		if (this.originY * 1384065801 + this.menuHeight * 1569719871 > -1493208141 * SymbolChecker.screenHeight) {
			this.originY = (lowerY - this.menuHeight * 1569719871) * -364915911;
		}

		if (this.originY * 1384065801 < 0) {
			this.originY = 0;
		}

	}

	/**
	 * Same hit test as findItemAt.
	 */
	final int findItemAtPoint(int x, int y) {
		for (int index = 0; index < -851609407 * this.entryCount; ++index) {
			int originX = this.originY * 1384065801 + 14 + 15 * (-851609407 * this.entryCount - 1 - index);
			if (this.hasHeader) {
				originX += 17;
			}

			if (x > this.originX * -724915389 && x < this.originX * -724915389 + this.menuWidth * 413062201 && y > originX - 13 && y < originX + 3) {
				return index;
			}
		}

		return -1;
	}

	/**
	 * Same as closeOpenChildLater.
	 */
	final void closeOpenChildNow() {
		if (this.openIndex * 458338547 != -1) {
			if (this.subMenus[this.openIndex * 458338547] != null) {
				this.subMenus[this.openIndex * 458338547].markOverlapping((byte) 8);
			}

			this.openIndex = -418441275;
		}

	}

	/**
	 * Same placement as placeAt, with failures rethrown through ErrorWrapper.wrap. A guard at or
	 * below -891813672 would throw or return partway through placement.
	 */
	public final void showAt(int x, int y, int guard) {
		try {
			this.measureSize((byte) -16);
			this.originX = (x - this.menuWidth * 413062201 / 2) * -1167214229;
			if (-724915389 * this.originX + this.menuWidth * 413062201 > ScreenSize.screenWidth * 139576529) {
				this.originX = ScreenSize.screenWidth * 946162779 - this.menuWidth * -670767917;
			}

			if (this.originX * -724915389 < 0) {
				if (guard <= -891813672) {
					throw new IllegalStateException();
				}

				this.originX = 0;
			}

			this.originY = y * -364915911;
			if (this.originY * 1384065801 + this.menuHeight * 1569719871 > -1493208141 * SymbolChecker.screenHeight) {
				if (guard <= -891813672) {
					return;
				}

				this.originY = SymbolChecker.screenHeight * -766882853 - this.menuHeight * -1447538425;
			}

			if (this.originY * 1384065801 < 0) {
				if (guard <= -891813672) {
					throw new IllegalStateException();
				}

				this.originY = 0;
			}

			if (this.openIndex * 458338547 != -1) {
				if (guard <= -891813672) {
					throw new IllegalStateException();
				}

				if (null != this.subMenus[this.openIndex * 458338547]) {
					if (guard <= -891813672) {
						throw new IllegalStateException();
					}

					this.subMenus[this.openIndex * 458338547].alignToParent(this, -446607384);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.az(").append(')').toString());
		}

	}

	/**
	 * Sends the entry as fireItem does. A negative index returns without sending, and each caller
	 * here only passes a row already found by findItemIndex.
	 */
	public final void activateItem(int index, byte guard) {
		try {
			if (index < 0) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				return;
			}

			ColorPalette.sendActionPacket(this.itemTypes[index], this.itemSubTypes[index], this.itemIds[index], this.itemCounts[index], this.itemFlags[index], this.itemLevels[index], this.itemNames[index], this.itemOptions[index], MouseHandler.savedPressX * 107791339, MouseHandler.savedPressY * 54128059, -1815579932);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.an(").append(')').toString());
		}

	}

	/**
	 * Same as handleRelease without guard checks.
	 */
	public final boolean releaseAt(int x, int y) {
		if (-1 != this.openIndex * 458338547 && null != this.subMenus[this.openIndex * 458338547] && this.subMenus[this.openIndex * 458338547].handleRelease(x, y, -603684915)) {
			return true;
		}

		int index = this.findItemIndex(x, y, (byte) 7);
		if (-1 != index) {
			this.activateItem(index, (byte) 109);
			return true;
		}

		return false;
	}

	/**
	 * Guarded form of findItemAt, used by every press and release method here. Its checks fire
	 * only for guards of 4 or below, and every caller passes a larger value.
	 */
	final int findItemIndex(int x, int y, byte guard) {
		try {
			for (int index = 0; index < -851609407 * this.entryCount; ++index) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				int originX = this.originY * 1384065801 + 14 + 15 * (-851609407 * this.entryCount - 1 - index);
				if (this.hasHeader) {
					originX += 17;
				}

				if (x > this.originX * -724915389) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					if (x < this.originX * -724915389 + this.menuWidth * 413062201 && y > originX - 13) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						if (y < originX + 3) {
							return index;
						}
					}
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("wl.ad(").append(')').toString());
		}
	}

}
