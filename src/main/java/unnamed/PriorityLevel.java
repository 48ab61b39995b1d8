/*
 * Defines five shared priority levels, each holding a code and a rank, with lookups that fall back
 * to ZERO, and hosts the recursive routine that draws a widget tree onto the canvas. renderWidgets
 * walks one array and draws each widget whose parent id matches. It clips each widget to the
 * intersection of its box and the caller's clip, then recurses into containers, using the visible
 * box as the new clip and subtracting the scroll offsets from the origin. It shares state with the
 * client: root widget bounds and redraw flags, the dragged, hovered and tooltip widgets, and the
 * canvas clip, which it restores after each nested call. A top-level call passes rootIndex -1, so
 * each widget reaching that step claims its own root slot, which its descendants inherit.
 */
package unnamed;

/**
 * Implements Encodable through getCode; in this class the five shared levels built in the static
 * block are the only instances created.
 */
public class PriorityLevel implements Encodable {
   /**
    * Both fields are stored multiplied by constants in the constructor; getCode and getCodeFor
    * return rank multiplied by -1964443191.
    */
   final int rank;
   final int code;
   static final PriorityLevel ONE;
   static final PriorityLevel TWO;
   static final PriorityLevel THREE;
   static final PriorityLevel ZERO;
   static final PriorityLevel FOUR;
   static CacheEntry2 target;
   static final int FLAG_MASK = 33554432;

   static {
      // Each level is built with equal code and rank arguments, 0 through 4, so the five shared
      // instances differ only in that number.
      ZERO = new PriorityLevel(0, 0);
      ONE = new PriorityLevel(1, 1);
      TWO = new PriorityLevel(2, 2);
      THREE = new PriorityLevel(3, 3);
      FOUR = new PriorityLevel(4, 4);
   }

   /**
    * Draws every widget in widgets whose parentId matches parentId, in array order, inside the
    * clip clipLeft..clipBottom and offset by baseX and baseY. Containers (types 0 and 11) recurse
    * before their own overlay, so their children paint under later siblings. rootIndex -1 makes
    * each widget register a new root slot; any other value is inherited. guard must be 1811100333,
    * the value every recursive call passes; any other value throws IllegalStateException or
    * returns early at one of the many checks.
    */
   static final void renderWidgets(CacheEntry2[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int rootIndex, int guard) {
      try {
         // The caller's clip is set and the rasterizer reset first, so state left behind by
         // another level's nested drawing does not carry into this level.
         Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
         Rasterizer.reset();

         for(int index = 0; index < widgets.length; ++index) {
            if(guard != 1811100333) {
               throw new IllegalStateException();
            }

            // Null slots are skipped, so sparse arrays are accepted.
            CacheEntry2 widget = widgets[index];
            if(widget != null) {
               // Widgets belonging to another parent are skipped. The exception is a call whose
               // parentId is -1412584499: there the widget equal to client.draggedWidget is kept,
               // and every other mismatched widget is still skipped.
               if(parentId != 2112209473 * widget.parentId) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(-1412584499 != parentId) {
                     continue;
                  }

                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(client.draggedWidget != widget) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }

               int widgetRootIndex;
               // With no inherited root, this widget's box is written into the client's root
               // arrays at the current count and the count is advanced. widgetRootIndex becomes
               // the slot just written, and all descendants drawn through the recursive calls
               // below reuse it.
               if(rootIndex == -1) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  client.rootWidgetX[client.rootWidgetCount * -1206320977] = widget.x * -448464889 + baseX;
                  client.rootWidgetY[client.rootWidgetCount * -1206320977] = baseY + widget.y * 424966339;
                  client.rootWidgetWidth[client.rootWidgetCount * -1206320977] = widget.width * 238570419;
                  client.rootWidgetHeight[client.rootWidgetCount * -1206320977] = widget.height * -1528330031;
                  // After the increment, subtracting one yields the index written above: a count
                  // of 3 fills slot 3, becomes 4, and gives widgetRootIndex 3.
                  widgetRootIndex = (client.rootWidgetCount += 240277071) * -1206320977 - 1;
               } else {
                  widgetRootIndex = rootIndex;
               }

               // The stored root index lets the scene branch mark client.rootWidgetDrawn for this
               // widget's root; drawCycle records the game cycle in which the widget was last
               // handled.
               widget.rootIndex = -491921151 * widgetRootIndex;
               widget.drawCycle = 1764142525 * client.gameCycle;
               // Hidden If3 widgets are skipped entirely, before any geometry or content work.
               // Non-If3 containers get a separate hidden test further down that spares the
               // hovered widget.
               if(widget.isIf3) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(WidgetVisibility.isHidden(widget, 703092150)) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }
                     continue;
                  }
               }

               // Widgets with a positive content type go through ContentTypes.update before their
               // position and size are read below.
               if(widget.contentType * -1863322819 > 0) {
                  ContentTypes.update(widget, (byte)2);
               }

               int x = baseX + -448464889 * widget.x;
               int y = baseY + widget.y * 424966339;
               // alpha is the widget transparency. A value of 0 selects the plain drawing calls
               // below; any other value becomes an opacity of 256 - (alpha & 255).
               int alpha = 671833981 * widget.transparency;
               // The dragged widget is either deferred or drawn at the mouse position. Outside the
               // -1412584499 pass, a dragged widget that does not render while dragging is not
               // drawn here: its array and its parent's origin are recorded in DragContext, and
               // the loop moves on.
               if(client.draggedWidget == widget) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(parentId != -1412584499) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     if(!widget.renderWhileDragging) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        DragContext.draggedWidgets = widgets;
                        DragContext.parentX = baseX * -1363074127;
                        DragContext.parentY = baseY * -1697153255;
                        continue;
                     }
                  }

                  // The widget follows the mouse only after dragging has started. Its position is
                  // the saved mouse position minus the grab offset, clamped so the widget stays
                  // within client.dragParent's size measured from the drag area origin.
                  if(client.isDragging) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     if(client.dragStarted) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        int mouseX = MouseHandler.savedMouseX * 1010925675;
                        int mouseY = MouseHandler.savedMouseY * -1325943563;
                        int dragX = mouseX - -717618303 * client.dragOffsetX;
                        int dragY = mouseY - 2041394719 * client.dragOffsetY;
                        // keep the dragged widget inside the drag area
                        if(dragX < -427170013 * client.dragAreaX) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           dragX = client.dragAreaX * -427170013;
                        }

                        // Right-edge clamp: with dragAreaX 100, parent width 200 and widget width
                        // 50, a dragX of 280 would overhang, so it becomes 100 + 200 - 50 = 250.
                        // The left clamp runs first, so a widget wider than the parent ends up
                        // aligned by this right clamp.
                        if(dragX + 238570419 * widget.width > -427170013 * client.dragAreaX + 238570419 * client.dragParent.width) {
                           if(guard != 1811100333) {
                              return;
                           }

                           dragX = -427170013 * client.dragAreaX + 238570419 * client.dragParent.width - widget.width * 238570419;
                        }

                        if(dragY < client.dragAreaY * -191643001) {
                           if(guard != 1811100333) {
                              return;
                           }

                           dragY = -191643001 * client.dragAreaY;
                        }

                        // Vertical clamping mirrors the horizontal one: the top bound is applied
                        // first, then the bottom bound.
                        if(dragY + widget.height * -1528330031 > client.dragParent.height * -1528330031 + client.dragAreaY * -191643001) {
                           dragY = client.dragParent.height * -1528330031 + client.dragAreaY * -191643001 - widget.height * -1528330031;
                        }

                        x = dragX;
                        y = dragY;
                     }
                  }

                  // A dragged widget that does not render while dragging is drawn with alpha 128,
                  // which gives an opacity of 256 - 128 = 128. This applies even in the
                  // -1412584499 pass, where it is not deferred.
                  if(!widget.renderWhileDragging) {
                     alpha = 128;
                  }
               }

               int left;
               int top;
               int right;
               int bottom;
               // Line widgets (type 9) may have a negative width or height, so the corners are
               // sorted before clipping and the far edges are extended by one pixel. For example,
               // x 30 with width -20 gives x1 10 and x2 31 after the swap and the increment.
               if(9 == widget.type * -307708893) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  int x1 = x;
                  int y1 = y;
                  int x2 = widget.width * 238570419 + x;
                  int y2 = -1528330031 * widget.height + y;
                  if(x2 < x1) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     int swap = x1;
                     x1 = x2;
                     x2 = swap;
                  }

                  if(y2 < y1) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     int swap = y1;
                     y1 = y2;
                     y2 = swap;
                  }

                  ++x2;
                  ++y2;
                  // The visible box is the intersection of the widget box and the caller's clip:
                  // left and top take the larger value, right and bottom the smaller.
                  if(x1 > clipLeft) {
                     if(guard != 1811100333) {
                        return;
                     }

                     left = x1;
                  } else {
                     left = clipLeft;
                  }

                  top = y1 > clipTop?y1:clipTop;
                  if(x2 < clipRight) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     right = x2;
                  } else {
                     right = clipRight;
                  }

                  if(y2 < clipBottom) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     bottom = y2;
                  } else {
                     bottom = clipBottom;
                  }
               } else {
                  // For other types, a widget at x 10 with width 50 under a clip of 0..40 gets
                  // left 10 and right 40. This box becomes the clip passed to its children.
                  int x2 = x + widget.width * 238570419;
                  int y2 = y + widget.height * -1528330031;
                  if(x > clipLeft) {
                     if(guard != 1811100333) {
                        return;
                     }

                     left = x;
                  } else {
                     left = clipLeft;
                  }

                  top = y > clipTop?y:clipTop;
                  if(x2 < clipRight) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     right = x2;
                  } else {
                     right = clipRight;
                  }

                  bottom = y2 < clipBottom?y2:clipBottom;
               }

               // If3 widgets whose visible box is empty (left >= right or top >= bottom) are
               // skipped along with their children. Non-If3 widgets carry on even when fully
               // clipped.
               if(widget.isIf3) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(left >= right) {
                     continue;
                  }

                  if(guard != 1811100333) {
                     return;
                  }

                  if(top >= bottom) {
                     continue;
                  }
               }

               // Content types 1336 to 1339 draw their special content and then skip the
               // type-based drawing with continue. Types 1400 to 1402 draw world map content and
               // then fall through to the normal drawing for the widget's type.
               if(0 != -1863322819 * widget.contentType) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  // Type 1336 draws only when Config3.defaultDecoder.isMutedB() is true. It then
                  // draws an Fps line and a Mem line right-aligned to the widget's right edge,
                  // each moved 15 pixels below the previous position.
                  if(1336 == widget.contentType * -1863322819) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     if(Config3.defaultDecoder.isMutedB()) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        y += 15;
                        Ui.secondaryFont.drawRightAligned("Fps:" + client.fps * -572708001, x + widget.width * 238570419, y, 16776960, -1);
                        y += 15;
                        Runtime runtime = Runtime.getRuntime();
                        // Used heap in kilobytes is total memory minus free memory, divided by
                        // 1024. Above 327680 KB, that is 320 MB, the figure switches to the second
                        // colour unless the client is in low-memory mode.
                        int memoryKb = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                        int memoryColor = 16776960;
                        if(memoryKb > 327680 && !client.lowMemory) {
                           memoryColor = 16711680;
                        }

                        Ui.secondaryFont.drawRightAligned("Mem:" + memoryKb + "k", 238570419 * widget.width + x, y, memoryColor, -1);
                        y += 15;
                     }
                     continue;
                  }

                  if(-1863322819 * widget.contentType == 1337) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // Type 1337 stores the viewport origin on the client and draws the scene into
                     // the widget box. It then marks the widget's root as drawn through the
                     // rootIndex stored above and restores the caller's clip for the next sibling.
                     client.viewportX = x * -1926492017;
                     client.viewportY = -1953225421 * y;
                     RenderLayer.drawScene(x, y, 238570419 * widget.width, -1528330031 * widget.height, 650985830);
                     client.rootWidgetDrawn[1544756993 * widget.rootIndex] = true;
                     Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     continue;
                  }

                  if(1338 == widget.contentType * -1863322819) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // Types 1338 and 1339 pass widgetRootIndex to their renderers and likewise
                     // restore the caller's clip afterwards.
                     MinimapRenderer.draw(widget, x, y, widgetRootIndex, -317605604);
                     Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     continue;
                  }

                  if(-1863322819 * widget.contentType == 1339) {
                     CompassRenderer.draw(widget, x, y, widgetRootIndex, 1197017701);
                     Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                     continue;
                  }

                  if(-1863322819 * widget.contentType == 1400) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // All three world map calls take the widget origin and the client game cycle.
                     // The full draw also receives the widget size and Config3.defaultDecoder's
                     // counter; the overview draw receives only the size.
                     WorldMapHolder.worldMap.draw(x, y, widget.width * 238570419, -1528330031 * widget.height, -449024203 * client.gameCycle, Config3.defaultDecoder.getCounter((byte)-3));
                  }

                  if(widget.contentType * -1863322819 == 1401) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     WorldMapHolder.worldMap.drawOverview(x, y, widget.width * 238570419, -1528330031 * widget.height, (byte)38);
                  }

                  if(-1863322819 * widget.contentType == 1402) {
                     if(guard != 1811100333) {
                        return;
                     }

                     WorldMapHolder.worldMap.drawLoading(x, -449024203 * client.gameCycle, 1134262234);
                  }
               }

               // Containers: hidden non-If3 containers are skipped unless the mouse is over them,
               // and non-If3 scroll positions are clamped before recursing.
               if(0 == -307708893 * widget.type) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(!widget.isIf3) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     if(WidgetVisibility.isHidden(widget, -896117397)) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        if(Globals.mouseOverWidget != widget) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }
                           continue;
                        }
                     }
                  }

                  if(!widget.isIf3) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // scrollY is clamped to 0..scrollHeight - height, upper bound first. With
                     // scrollHeight 100 and height 120 the upper bound is -20, so scrollY is set
                     // there first and then raised to 0 by the second check.
                     if(widget.scrollY * 850529927 > -1895978207 * widget.scrollHeight - widget.height * -1528330031) {
                        if(guard != 1811100333) {
                           return;
                        }

                        widget.scrollY = widget.scrollHeight * -1656685801 - -2063176729 * widget.height;
                     }

                     if(widget.scrollY * 850529927 < 0) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        widget.scrollY = 0;
                     }
                  }

                  // Children are found in two ways: members of the same widgets array whose
                  // parentId equals this widget's id, then the widget's own children array. Both
                  // recursions use the visible box as the clip and shift the origin by the scroll
                  // offsets, so a larger scroll moves content up and left.
                  renderWidgets(widgets, widget.id * 2074413731, left, top, right, bottom, x - 1838023813 * widget.scrollX, y - widget.scrollY * 850529927, widgetRootIndex, 1811100333);
                  if(null != widget.children) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     renderWidgets(widget.children, 2074413731 * widget.id, left, top, right, bottom, x - widget.scrollX * 1838023813, y - widget.scrollY * 850529927, widgetRootIndex, 1811100333);
                  }

                  // A sub-interface registered for this widget's id in client.interfaceParents is
                  // passed to EntityBase.processSelection. The call uses the same clip and root
                  // slot but the unscrolled origin.
                  GameInitializer subInterface = (GameInitializer)client.interfaceParents.lookupNode(2074413731 * widget.id);
                  if(null != subInterface) {
                     if(guard != 1811100333) {
                        return;
                     }

                     EntityBase.processSelection(812877491 * subInterface.retryCount, left, top, right, bottom, x, y, widgetRootIndex, (byte)1);
                  }

                  // Nested calls leave their own clip set, so the caller's clip and rasterizer
                  // state are restored before this widget's overlay is drawn.
                  Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  Rasterizer.reset();
               } else if(-307708893 * widget.type == 11) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(WidgetVisibility.isHidden(widget, 408300174)) {
                     if(guard != 1811100333) {
                        return;
                     }

                     if(Globals.mouseOverWidget != widget) {
                        if(guard != 1811100333) {
                           return;
                        }
                        continue;
                     }
                  }

                  if(widget.children != null) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     renderWidgets(widget.children, widget.id * 2074413731, left, top, right, bottom, x - 1838023813 * widget.scrollX, y - 850529927 * widget.scrollY, widgetRootIndex, 1811100333);
                  }

                  Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                  Rasterizer.reset();
               }

               // Only the widget's own graphics remain past this point. Unless every widget is
               // being redrawn, a widget whose root slot is not flagged for redraw is skipped when
               // client.redrawMode is 1 or less. Special content and children have already been
               // handled by then.
               if(!client.redrawAllWidgets) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(!client.rootWidgetNeedsRedraw[widgetRootIndex]) {
                     if(guard != 1811100333) {
                        return;
                     }

                     if(client.redrawMode * -92662397 <= 1) {
                        continue;
                     }
                  }
               }

               // Non-If3 containers whose content is taller than their box get a scrollbar at
               // their right edge. It is drawn after the children, so it sits on top of them.
               if(widget.type * -307708893 == 0) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  if(!widget.isIf3) {
                     if(guard != 1811100333) {
                        return;
                     }

                     if(-1895978207 * widget.scrollHeight > -1528330031 * widget.height) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        Chat.drawScrollbar(238570419 * widget.width + x, y, widget.scrollY * 850529927, widget.height * -1528330031, -1895978207 * widget.scrollHeight, -2044167266);
                     }
                  }
               }

               // Type 1 draws nothing here; type 2 hands the whole grid to ItemIconRenderer.
               if(1 == -307708893 * widget.type) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }
               } else if(2 == -307708893 * widget.type) {
                  ItemIconRenderer.drawGrid(widget, x, y);
               } else if(widget.type * -307708893 == 3) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  // Colour choice, also used for text: if Segment.matchesConditions passes, the
                  // active colour is used, otherwise the normal colour. A hover colour replaces
                  // either one when the mouse is over the widget and that hover colour is nonzero.
                  int color;
                  if(Segment.matchesConditions(widget, (byte)-103)) {
                     if(guard != 1811100333) {
                        return;
                     }

                     color = widget.activeColor * 877544811;
                     if(Globals.mouseOverWidget == widget) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        if(-120009361 * widget.activeHoverColor != 0) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           color = widget.activeHoverColor * -120009361;
                        }
                     }
                  } else {
                     color = 94778339 * widget.color;
                     if(widget == Globals.mouseOverWidget) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        if(516625493 * widget.hoverColor != 0) {
                           if(guard != 1811100333) {
                              return;
                           }

                           color = widget.hoverColor * 516625493;
                        }
                     }
                  }

                  if(widget.filled) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // fillMode code 1 draws a gradient from color to activeColor. Code 2 draws
                     // the same gradient with separate opacities from transparency and
                     // transparencyBottom, each computed as 255 - (value & 255). Any other code
                     // fills a solid rectangle in the chosen colour. The gradient modes read the
                     // colour fields directly, so hover and active choices do not affect them.
                     switch(widget.fillMode.code * 166649643) {
                     case 1:
                        Canvas2.fillGradient(x, y, widget.width * 238570419, -1528330031 * widget.height, widget.color * 94778339, 877544811 * widget.activeColor);
                        break;
                     case 2:
                        Canvas2.fillGradientAlpha(x, y, widget.width * 238570419, widget.height * -1528330031, widget.color * 94778339, 877544811 * widget.activeColor, 255 - (widget.transparency * 671833981 & 255), 255 - (2072081719 * widget.transparencyBottom & 255));
                        break;
                     default:
                        if(alpha == 0) {
                           Canvas2.fillRect(x, y, widget.width * 238570419, widget.height * -1528330031, color);
                           break;
                        }

                        Canvas2.fillRectAlpha(x, y, 238570419 * widget.width, -1528330031 * widget.height, color, 256 - (alpha & 255));
                        break;
                     }
                  } else if(0 == alpha) {
                     Canvas2.drawRect(x, y, 238570419 * widget.width, widget.height * -1528330031, color);
                  } else {
                     Canvas2.drawRectAlpha(x, y, 238570419 * widget.width, -1528330031 * widget.height, color, 256 - (alpha & 255));
                  }
               } else if(-307708893 * widget.type == 4) {
                  if(guard != 1811100333) {
                     throw new IllegalStateException();
                  }

                  // Text widgets need a font. When it is not loaded and CacheEntry2.retryMissing
                  // is set, the widget is passed to ClientDepthComparator.markRegionDirty, and
                  // nothing is drawn either way.
                  ClippedSprite font = widget.getFont(ScriptContext2.instanceCache, (byte)-33);
                  if(font == null) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     if(CacheEntry2.retryMissing) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        ClientDepthComparator.markRegionDirty(widget, 1034774525);
                     }
                  } else {
                     String text = widget.text;
                     int color;
                     if(Segment.matchesConditions(widget, (byte)-45)) {
                        color = widget.activeColor * 877544811;
                        if(Globals.mouseOverWidget == widget) {
                           if(guard != 1811100333) {
                              return;
                           }

                           if(-120009361 * widget.activeHoverColor != 0) {
                              if(guard != 1811100333) {
                                 throw new IllegalStateException();
                              }

                              color = widget.activeHoverColor * -120009361;
                           }
                        }

                        // activeText replaces the normal text only when it is not empty.
                        if(widget.activeText.length() > 0) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           text = widget.activeText;
                        }
                     } else {
                        color = widget.color * 94778339;
                        if(widget == Globals.mouseOverWidget) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           if(0 != widget.hoverColor * 516625493) {
                              if(guard != 1811100333) {
                                 throw new IllegalStateException();
                              }

                              color = 516625493 * widget.hoverColor;
                           }
                        }
                     }

                     // item widgets show the item name, followed by the quantity unless it is a single unstackable item
                     itemText: {
                        if(widget.isIf3) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           if(-1 != -1482639407 * widget.itemId) {
                              if(guard != 1811100333) {
                                 throw new IllegalStateException();
                              }

                              // A null item name falls back to Constants2.defaultItemName. An item
                              // with a stackMode other than 1 and a quantity of 1 breaks out with
                              // just the name. Any other quantity except -1 gives the name inside
                              // a colour tag, then a space, an x and the formatted quantity, for
                              // example a quantity of 5 on a stackMode 1 item.
                              ActorDef item = ObjectLoader.loadActor(-1482639407 * widget.itemId, (short)-260);
                              text = item.name;
                              if(null == text) {
                                 text = Constants2.defaultItemName;
                              }

                              if(1 != item.stackMode * 553532525) {
                                 if(widget.itemQuantity * -910176587 == 1) {
                                    break itemText;
                                 }

                                 if(guard != 1811100333) {
                                    return;
                                 }
                              }

                              if(-910176587 * widget.itemQuantity != -1) {
                                 if(guard != 1811100333) {
                                    return;
                                 }

                                 text = new StringBuilder().append(LayoutManager.colorTag(16748608, (byte)126)).append(text).append(WidgetHolder.colorEnd).append(" ").append('x').append(QuantityFormat.format(-910176587 * widget.itemQuantity, (byte)-5)).toString();
                              }
                           }
                        }
                     }

                     // The continue widget overrides both text and colour, discarding the hover,
                     // active and item text choices made above.
                     if(client.continueWidget == widget) {
                        if(guard != 1811100333) {
                           return;
                        }

                        text = Constants2.continueText;
                        color = widget.color * 94778339;
                     }

                     // Non-If3 text is passed through TupleRegistry.interpolate before drawing;
                     // If3 text, including item text, is drawn as built.
                     if(!widget.isIf3) {
                        text = TupleRegistry.interpolate(text, widget, (byte)-62);
                     }

                     // A shadowed text widget passes shadow colour 0; otherwise -1 is passed.
                     int shadow;
                     if(widget.textShadowed) {
                        if(guard != 1811100333) {
                           return;
                        }

                        shadow = 0;
                     } else {
                        shadow = -1;
                     }

                     // drawInBox lays the text out inside the widget box using the alignment and
                     // line-height fields, with opacity derived from transparency by
                     // TileFlags.toAlpha.
                     font.drawInBox(text, x, y, widget.width * 238570419, widget.height * -1528330031, color, shadow, TileFlags.toAlpha(671833981 * widget.transparency, (byte)-24), -1101355927 * widget.textXAlignment, 1347532343 * widget.textYAlignment, widget.textLineHeight * -445810873);
                  }
               } else if(widget.type * -307708893 == 5) {
                  if(guard != 1811100333) {
                     return;
                  }

                  // Non-If3 sprite widgets draw the sprite unscaled at the origin. If3 ones use an
                  // item icon when itemId is set and support tiling, rotation, transparency and
                  // scaling.
                  if(!widget.isIf3) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     Frame sprite = widget.getSprite(ScriptContext2.instanceCache, Segment.matchesConditions(widget, (byte)46), Friends.id, -1673736648);
                     if(sprite != null) {
                        sprite.draw(x, y);
                     } else if(CacheEntry2.retryMissing) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        ClientDepthComparator.markRegionDirty(widget, 1034774525);
                     }
                  } else {
                     Frame sprite;
                     if(-1482639407 * widget.itemId != -1) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        sprite = ItemIconRenderer.buildItemSprite(-1482639407 * widget.itemId, widget.itemQuantity * -910176587, widget.outline * -593563737, -1287757995 * widget.shadowColor, 66306423 * widget.itemQuantityMode, false, (byte)67);
                     } else {
                        sprite = widget.getSprite(ScriptContext2.instanceCache, false, Friends.id, -183725061);
                     }

                     if(null != sprite) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        int spriteWidth = sprite.width;
                        int spriteHeight = sprite.height;
                        if(widget.spriteTiling) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           Canvas2.setClipIntersect(x, y, widget.width * 238570419 + x, y + -1528330031 * widget.height);
                           // Tile counts round up so partial tiles cover the far edge. A width of
                           // 100 with 32-pixel sprites gives (31 + 100) / 32 = 4 columns, and the
                           // intersected clip set just above trims the overhang. The caller's clip
                           // is restored after the loop.
                           int columns = (spriteWidth - 1 + widget.width * 238570419) / spriteWidth;
                           int rows = (spriteHeight - 1 + widget.height * -1528330031) / spriteHeight;

                           for(int column = 0; column < columns; ++column) {
                              for(int row = 0; row < rows; ++row) {
                                 if(guard != 1811100333) {
                                    throw new IllegalStateException();
                                 }

                                 if(1641091165 * widget.spriteAngle != 0) {
                                    if(guard != 1811100333) {
                                       throw new IllegalStateException();
                                    }

                                    // Rotated tiles turn about each tile's centre at a fixed zoom
                                    // of 4096. Rotation takes precedence over transparency, which
                                    // is applied only to unrotated tiles.
                                    sprite.drawRotated(spriteWidth / 2 + (x + column * spriteWidth), spriteHeight / 2 + (spriteHeight * row + y), widget.spriteAngle * 1641091165, 4096);
                                 } else if(alpha != 0) {
                                    sprite.drawAlpha(spriteWidth * column + x, row * spriteHeight + y, 256 - (alpha & 255));
                                 } else {
                                    sprite.draw(column * spriteWidth + x, y + spriteHeight * row);
                                 }
                              }
                           }

                           Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        } else {
                           // A non-tiled sprite is rotated about the widget centre, drawn scaled
                           // with transparency, or scaled to the box. A sprite whose size already
                           // matches the box is drawn directly and the iteration ends there.
                           int zoom = -2068107264 * widget.width / spriteWidth;
                           if(0 != 1641091165 * widget.spriteAngle) {
                              if(guard != 1811100333) {
                                 throw new IllegalStateException();
                              }

                              sprite.drawRotated(widget.width * 238570419 / 2 + x, widget.height * -1528330031 / 2 + y, 1641091165 * widget.spriteAngle, zoom);
                           } else if(0 != alpha) {
                              if(guard != 1811100333) {
                                 throw new IllegalStateException();
                              }

                              sprite.drawScaledTransparent(x, y, widget.width * 238570419, -1528330031 * widget.height, 256 - (alpha & 255));
                           } else {
                              if(238570419 * widget.width == spriteWidth) {
                                 if(guard != 1811100333) {
                                    throw new IllegalStateException();
                                 }

                                 if(-1528330031 * widget.height == spriteHeight) {
                                    sprite.draw(x, y);
                                    continue;
                                 }

                                 if(guard != 1811100333) {
                                    return;
                                 }
                              }

                              sprite.drawScaled(x, y, 238570419 * widget.width, widget.height * -1528330031);
                           }
                        }
                     } else if(CacheEntry2.retryMissing) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        ClientDepthComparator.markRegionDirty(widget, 1034774525);
                     }
                  }
               } else if(-307708893 * widget.type == 6) {
                  // Model widgets choose between the active and the normal animation sequence
                  // using the same condition test as the colours.
                  boolean active = Segment.matchesConditions(widget, (byte)44);
                  int sequenceId;
                  if(active) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     sequenceId = widget.activeSequenceId * 612527205;
                  } else {
                     sequenceId = -992365821 * widget.sequenceId;
                  }

                  Renderable model = null;
                  int modelYOffset = 0;
                  // An item model is chosen by quantity through getStackVariant. Its modelYOffset,
                  // half of its maxHeight, is added to the vertical projection offsets below. A
                  // missing model passes the widget to markRegionDirty.
                  if(-1482639407 * widget.itemId != -1) {
                     if(guard != 1811100333) {
                        return;
                     }

                     ActorDef item = ObjectLoader.loadActor(-1482639407 * widget.itemId, (short)-3778);
                     if(item != null) {
                        model = item.getStackVariant(-910176587 * widget.itemQuantity, -1878534334).getModel(1, (byte)-79);
                        if(null != model) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           model.computeBounds();
                           modelYOffset = -1363658001 * model.maxHeight / 2;
                        } else {
                           ClientDepthComparator.markRegionDirty(widget, 1034774525);
                        }
                     }
                  } else if(5 == 32495203 * widget.modelType) {
                     if(guard != 1811100333) {
                        return;
                     }

                     if(0 == widget.modelId * -893425207) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        model = client.appearance.getCombinedModelChecked(null, -1, null, -1, 1909716375);
                     } else {
                        model = PlayerState.sharedState.createRenderable((byte)-7);
                     }
                  } else if(7 == 32495203 * widget.modelType) {
                     model = widget.playerAppearance.getCombinedModelChecked(null, -1, Location.loadDefinition(408666501 * PlayerState.sharedState.standSequence), 1960117487 * PlayerState.sharedState.movementFrame, -31242308);
                  } else {
                     ObjectDefinition npcDefinition = null;
                     Animation animation = null;
                     // modelType 6 reads an NPC from the cache holder's npc array after a bounds
                     // check, and modelType 2 loads a definition by id. In both cases a definition
                     // with variantIds is replaced by the result of getVariant.
                     if(6 == 32495203 * widget.modelType) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        int npcIndex = widget.modelId * -893425207;
                        if(npcIndex >= 0) {
                           if(guard != 1811100333) {
                              return;
                           }

                           if(npcIndex < GameApplet.cacheHolder.npcs.length) {
                              if(guard != 1811100333) {
                                 throw new IllegalStateException();
                              }

                              Npc npc = GameApplet.cacheHolder.npcs[npcIndex];
                              if(npc != null) {
                                 if(guard != 1811100333) {
                                    return;
                                 }

                                 if(null != npc.type) {
                                    if(guard != 1811100333) {
                                       throw new IllegalStateException();
                                    }

                                    npcDefinition = npc.type;
                                    if(npcDefinition.variantIds != null) {
                                       if(guard != 1811100333) {
                                          throw new IllegalStateException();
                                       }

                                       npcDefinition = npcDefinition.getVariant((byte)113);
                                    }

                                    animation = npc.getWidgetModelOverrideB(-770341048);
                                 }
                              }
                           }
                        }
                     } else if(2 == widget.modelType * 32495203) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        npcDefinition = FadeOutTask.loadObjectDef(widget.modelId * -893425207, (byte)-56);
                        if(null != npcDefinition.variantIds) {
                           if(guard != 1811100333) {
                              return;
                           }

                           npcDefinition = npcDefinition.getVariant((byte)112);
                        }
                     }

                     Location sequence = null;
                     int frame = -1;
                     // A sequenceId of -1 means no animation: sequence stays null and frame stays
                     // -1.
                     if(-1 != sequenceId) {
                        if(guard != 1811100333) {
                           return;
                        }

                        sequence = Location.loadDefinition(sequenceId);
                        frame = 1481692413 * widget.modelFrame;
                     }

                     model = widget.getModel(ScriptContext2.instanceCache, sequence, frame, active, PlayerState.sharedState.appearance, npcDefinition, animation, (byte)5);
                     if(model == null && CacheEntry2.retryMissing) {
                        ClientDepthComparator.markRegionDirty(widget, 1034774525);
                     }
                  }

                  // The rasterizer centre moves to the widget centre for the projection and is
                  // restored afterwards. sine and cosine are the table entries for modelAngleX,
                  // multiplied by modelZoom and shifted right by 16 bits.
                  Rasterizer.setCenter(238570419 * widget.width / 2 + x, widget.height * -1528330031 / 2 + y);
                  int sine = TrigTable.SIN_TABLE[862496725 * widget.modelAngleX] * (widget.modelZoom * -1730904993) >> 16;
                  int cosine = TrigTable.COS_TABLE[widget.modelAngleX * 862496725] * (-1730904993 * widget.modelZoom) >> 16;
                  if(null != model) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // Non-If3 models use only angles Y and X. If3 models also add angle Z and the
                     // offsets, and an orthographic model uses the alternate projection, which
                     // also takes the zoom.
                     if(!widget.isIf3) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        model.projectWithRotation(0, 421491339 * widget.modelAngleY, 0, widget.modelAngleX * 862496725, 0, sine, cosine);
                     } else {
                        model.computeBounds();
                        if(widget.modelOrthographic) {
                           if(guard != 1811100333) {
                              throw new IllegalStateException();
                           }

                           model.projectWithRotationAlt(0, widget.modelAngleY * 421491339, widget.modelAngleZ * -752612347, 862496725 * widget.modelAngleX, -834651595 * widget.modelOffsetX, sine + modelYOffset + widget.modelOffsetY * 802276655, cosine + widget.modelOffsetY * 802276655, widget.modelZoom * -1730904993);
                        } else {
                           model.projectWithRotation(0, 421491339 * widget.modelAngleY, -752612347 * widget.modelAngleZ, widget.modelAngleX * 862496725, -834651595 * widget.modelOffsetX, widget.modelOffsetY * 802276655 + (modelYOffset + sine), cosine + 802276655 * widget.modelOffsetY);
                        }
                     }
                  }

                  Rasterizer.restoreCenter();
               } else {
                  if(widget.type * -307708893 == 8) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // The tooltip box is drawn only for OperandStack.tooltipWidget, and only on
                     // the cycle where hoverCycles equals tooltipDelay.
                     if(OperandStack.tooltipWidget == widget) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        if(-1646391571 * client.hoverCycles == -1569373373 * client.tooltipDelay) {
                           int boxWidth = 0;
                           int boxHeight = 0;
                           ClippedSprite font = Ui.secondaryFont;
                           String remaining = TupleRegistry.interpolate(widget.text, widget, (byte)8);

                           // measure the tooltip box line by line
                           while(remaining.length() > 0) {
                              // Lines are separated by WidgetHolder.lineBreak. The cut skips four
                              // characters from the marker's index, so the marker is taken to be
                              // four characters long.
                              int lineBreak = remaining.indexOf(WidgetHolder.lineBreak);
                              String line;
                              if(-1 != lineBreak) {
                                 if(guard != 1811100333) {
                                    throw new IllegalStateException();
                                 }

                                 line = remaining.substring(0, lineBreak);
                                 remaining = remaining.substring(lineBreak + 4);
                              } else {
                                 line = remaining;
                                 remaining = "";
                              }

                              int lineWidth = font.stringWidth(line);
                              if(lineWidth > boxWidth) {
                                 if(guard != 1811100333) {
                                    throw new IllegalStateException();
                                 }

                                 boxWidth = lineWidth;
                              }

                              // Each line adds ascent + 1 to the height; padding of 6 pixels in
                              // width and 7 in height is added after the loop.
                              boxHeight += 1 + font.ascent;
                           }

                           boxWidth += 6;
                           boxHeight += 7;
                           int boxX = 238570419 * widget.width + x - 5 - boxWidth;
                           int boxY = 5 + (y + -1528330031 * widget.height);
                           if(boxX < x + 5) {
                              if(guard != 1811100333) {
                                 return;
                              }

                              boxX = x + 5;
                           }

                           if(boxWidth + boxX > clipRight) {
                              boxX = clipRight - boxWidth;
                           }

                           if(boxY + boxHeight > clipBottom) {
                              if(guard != 1811100333) {
                                 return;
                              }

                              boxY = clipBottom - boxHeight;
                           }

                           // The box is filled, then outlined in colour 0. The text starts 3
                           // pixels in from the box's left edge, with the first baseline at the
                           // box top plus ascent plus 2.
                           Canvas2.fillRect(boxX, boxY, boxWidth, boxHeight, 16777120);
                           Canvas2.drawRect(boxX, boxY, boxWidth, boxHeight, 0);
                           String text = widget.text;
                           int lineY = 2 + (boxY + font.ascent);
                           // The text is interpolated again for drawing instead of reusing the
                           // measured lines, and is split with the same marker rule.
                           String remainingLines = TupleRegistry.interpolate(text, widget, (byte)6);

                           while(remainingLines.length() > 0) {
                              int lineBreak = remainingLines.indexOf(WidgetHolder.lineBreak);
                              String line;
                              if(lineBreak != -1) {
                                 if(guard != 1811100333) {
                                    throw new IllegalStateException();
                                 }

                                 line = remainingLines.substring(0, lineBreak);
                                 remainingLines = remainingLines.substring(lineBreak + 4);
                              } else {
                                 line = remainingLines;
                                 remainingLines = "";
                              }

                              font.drawString(line, boxX + 3, lineY, 0, -1);
                              lineY += font.ascent + 1;
                           }
                        }
                     }
                  }

                  if(9 == -307708893 * widget.type) {
                     if(guard != 1811100333) {
                        return;
                     }

                     int startX;
                     int startY;
                     int endX;
                     int endY;
                     // lineRising draws from the bottom-left to the top-right; otherwise the
                     // line runs from the top-left to the bottom-right.
                     if(widget.lineRising) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        startX = x;
                        startY = widget.height * -1528330031 + y;
                        endX = x + widget.width * 238570419;
                        endY = y;
                     } else {
                        startX = x;
                        startY = y;
                        endX = 238570419 * widget.width + x;
                        endY = y + -1528330031 * widget.height;
                     }

                     // A line width of 1 uses the canvas line routine; other widths go through
                     // LineRenderer.drawThickLine.
                     if(1 == widget.lineWidth * -491137507) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        Canvas2.drawLine(startX, startY, endX, endY, 94778339 * widget.color);
                     } else {
                        LineRenderer.drawThickLine(startX, startY, endX, endY, 94778339 * widget.color, widget.lineWidth * -491137507, (byte)12);
                     }
                  } else if(12 == widget.type * -307708893) {
                     if(guard != 1811100333) {
                        throw new IllegalStateException();
                     }

                     // Text input widgets draw only when the widget has both an editor and a text
                     // style, editor.isDirtyFlag returns true, and a font is loaded.
                     TextEditor editor = widget.getEditor((byte)-57);
                     Counters style = widget.getTextStyle(-1682998102);
                     if(null != editor) {
                        if(guard != 1811100333) {
                           throw new IllegalStateException();
                        }

                        if(null != style) {
                           if(guard != 1811100333) {
                              return;
                           }

                           if(editor.isDirtyFlag(-946540333)) {
                              if(guard != 1811100333) {
                                 return;
                              }

                              ClippedSprite font = widget.getFont(ScriptContext2.instanceCache, (byte)10);
                              if(font != null) {
                                 if(guard != 1811100333) {
                                    throw new IllegalStateException();
                                 }

                                 // The renderer is configured with the box, scroll position, caret
                                 // and anchor rows and caret visibility before the palette is set
                                 // and render is called.
                                 client.textEditorRenderer.configure(x, y, widget.width * 238570419, widget.height * -1528330031, editor.getScrollLeftAlt4((byte)-10), editor.getScrollTop((byte)0), editor.getCaretRow(1412363426), editor.getAnchorRow((byte)116), editor.isCaretVisible(-1666922979), (byte)7);
                                 int shadow;
                                 if(widget.textShadowed) {
                                    if(guard != 1811100333) {
                                       throw new IllegalStateException();
                                    }

                                    shadow = widget.shadowColor * -1287757995;
                                 } else {
                                    shadow = -1;
                                 }

                                 // When the editor is not selecting and its document is empty, the
                                 // shadow document is rendered in the style's placeholder colour;
                                 // otherwise the real document uses the widget colour. The
                                 // caller's clip is restored afterwards.
                                 if(!editor.isSelectingFlag((byte)127)) {
                                    if(guard != 1811100333) {
                                       throw new IllegalStateException();
                                    }

                                    if(editor.getDocumentAlt2((byte)7).isEmptyText((byte)75)) {
                                       if(guard != 1811100333) {
                                          throw new IllegalStateException();
                                       }

                                       client.textEditorRenderer.setPaletteExtended(style.placeholderColor * 1023470549, shadow, style.selectionBackground * 887651347, 1120993141 * style.selectionForeground, 2039845081);
                                       client.textEditorRenderer.render(editor.getShadowDocument2((byte)1), font, (short)-20924);
                                    } else {
                                       client.textEditorRenderer.setPaletteExtended(widget.color * 94778339, shadow, 887651347 * style.selectionBackground, 1120993141 * style.selectionForeground, 2039845081);
                                       client.textEditorRenderer.render(editor.getDocumentAlt2((byte)-78), font, (short)14720);
                                    }
                                 } else {
                                    client.textEditorRenderer.setPaletteExtended(widget.color * 94778339, shadow, 887651347 * style.selectionBackground, 1120993141 * style.selectionForeground, 2039845081);
                                    client.textEditorRenderer.render(editor.getDocumentAlt2((byte)-78), font, (short)14720);
                                 }

                                 Canvas2.setClip(clipLeft, clipTop, clipRight, clipBottom);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         // Runtime exceptions are wrapped by ErrorWrapper with a method tag and rethrown.
         throw ErrorWrapper.wrap(exception, "fb.lv(" + ')');
      }
   }

   /**
    * Stores both arguments multiplied by constants; getCode and getCodeFor work from the stored
    * rank.
    */
   PriorityLevel(int codeValue, int rankValue) {
      try {
         this.code = codeValue * -1890659639;
         this.rank = -1026920327 * rankValue;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "fb.<init>(" + ')');
      }
   }

   /**
    * getCode and getCodeFor return the same value computed from rank; the byte argument is not
    * read.
    */
   @Override
   public int getCode() {
      return -1964443191 * this.rank;
   }

   @Override
   public int getCodeFor(byte unused) {
      try {
         return -1964443191 * this.rank;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrap(exception, "fb.ah(" + ')');
      }
   }

   /**
    * lookupRank and lookupCode run the same search: StringDefinition.findByKey over a new array of
    * the five levels, returning ZERO when nothing matches, so neither ever returns null.
    */
   static PriorityLevel lookupRank(int id) {
      PriorityLevel level = (PriorityLevel)StringDefinition.findByKey(new PriorityLevel[]{ZERO, ONE, TWO, THREE, FOUR}, id, -1804625048);
      if(level == null) {
         level = ZERO;
      }

      return level;
   }

   static PriorityLevel lookupCode(int id) {
      PriorityLevel level = (PriorityLevel)StringDefinition.findByKey(new PriorityLevel[]{ZERO, ONE, TWO, THREE, FOUR}, id, -2062122091);
      if(level == null) {
         level = ZERO;
      }

      return level;
   }
}
