/*
 * Orders SizedNode objects by their rank field, ascending or descending as fixed at construction,
 * and hands ties to compareItemsChecked from the ComparatorChain base; compare and compareObjects
 * both reach compareNodes with the one guard value it accepts. The static helpers share no state
 * with the comparator. angleDelta wraps a difference on a 2048-unit circle into a signed range.
 * drawLoginScreen reads LoginState, client, Constants2 and sprite fields each frame and paints the
 * title screen for the current game state and screen state. findNode and findEntry search scene
 * data, and runWidgetScripts walks a widget tree and passes load or resize handlers to
 * EntryNode.applyDefaults; each helper rethrows a RuntimeException through ErrorWrapper.wrap with
 * a short tag.
 */
package unnamed;

import java.util.Iterator;

/**
 * Comparator over SizedNode by size, ascending or descending, with equal sizes passed on to the next comparator of the chain;
 * also holds static helpers for angles, the login screen, scene lookups and widget scripts.
 */
public class IntMath extends ComparatorChain {
   public static final int MODE_DEFAULT = 2;
   /**
    * Assigned once in the constructor and final afterwards; true keeps the sign of first minus
    * second, so smaller ranks sort first, and false swaps the operands so larger ranks sort first.
    */
   final boolean ascending;
   static Frame[] pools;
   static String[] labels;

   /**
    * Returns the turn from `from` to `to` on a circle of 2048 units, in the range -1023 to 1024.
    * For example, from 2000 to 10 the raw difference -1990 masks to 58 and is returned as 58,
    * while from 10 to 2000 the difference 1990 exceeds 1024 and becomes -58. The guard must exceed
    * 1988374142 whenever the wrapped value is above 1024; otherwise an IllegalStateException is
    * thrown and then wrapped.
    */
   public static int angleDelta(int from, int to, int guard) {
      try {
         // Subtraction binds tighter than &, so the whole difference is masked. Under two's
         // complement a negative difference also lands in 0..2047, the same result as a positive
         // modulo 2048.
         int delta = to - from & 2047;
         if(delta > 1024) {
            if(guard <= 1988374142) {
               throw new IllegalStateException();
            }

            // Values 1025..2047 become -1023..-1. Exactly 1024, half a turn, stays positive,
            // because the test is strictly greater than.
            delta -= 2048;
         }

         return delta;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.ao(" + ')');
      }
   }

   /**
    * Casts both arguments to SizedNode, so any other type throws ClassCastException. That
    * exception leaves here unwrapped, because this method has no catch of its own. It passes
    * 335257140, the guard value compareNodes accepts.
    */
   public int compareObjects(Object first, Object second) {
      return this.compareNodes((SizedNode)first, (SizedNode)second, 335257140);
   }

   /**
    * Smallest size first when ascending, largest first otherwise; equal sizes go to the next comparator. The
    * guard must be 335257140 whenever ascending and the sizes differ.
    */
   int compareNodes(SizedNode first, SizedNode second, int guard) {
      try {
         // Both ranks are multiplied by the same odd constant before they are compared.
         // Multiplication by an odd number is one-to-one on 32-bit ints, so the products are equal
         // exactly when the raw ranks are equal.
         if(second.rank * 364975233 != first.rank * 364975233) {
            int diff;
            if(this.ascending) {
               if(guard != 335257140) {
                  throw new IllegalStateException();
               }

               // Subtracts the scaled ranks; for example, scaled values 3 and 7 give -4, so first
               // sorts before second.
               diff = 364975233 * first.rank - second.rank * 364975233;
            } else {
               // The operands are swapped for descending order, so scaled values 3 and 7 give 4
               // and the larger rank sorts first.
               diff = second.rank * 364975233 - 364975233 * first.rank;
            }

            return diff;
         } else {
            // Equal ranks go to the chain's next comparison with its own fixed guard. The guard
            // passed to this method is never checked on this path, nor on the descending path.
            return this.compareItemsChecked(first, second, -1512794408);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.ay(" + ')');
      }
   }

   /**
    * Because the field is final, a comparator's direction cannot change after it is built.
    */
   public IntMath(boolean ascending) {
      try {
         this.ascending = ascending;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.<init>(" + ')');
      }
   }

   /**
    * Comparator entry point, with the same casts and fixed guard as compareObjects. Unlike
    * compareObjects, a ClassCastException here is caught and wrapped with this method's tag.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareNodes((SizedNode)first, (SizedNode)second, 335257140);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.compare(" + ')');
      }
   }

   /**
    * Draws one frame of the title screen into Canvas2. It first recomputes the centred layout. It
    * then either hands off to CharWeight.drawOverlay when the world list is open, or draws the
    * background, logo and loading bar, the game-state-20 login box, a panel chosen by
    * LoginState.screenState, side animations, a toggle sprite and a world button. A guard of
    * 132388157 makes the first guarded check reached throw or return early, so callers must pass
    * another value.
    */
   static void drawLoginScreen(ClippedSprite boldFont, ClippedSprite smallFont, ClippedSprite plainFont, int guard) {
      try {
         // Left margin of a 765-pixel-wide area, set to half of what the scaled screen width
         // exceeds 765. For example, if screenWidth times its multiplier yields 1005, the margin
         // before storage is (1005 - 765) / 2 = 120. Every later x on this screen derives from
         // this field, so it must be set before the two lines below.
         LoginState.xPadding = (ScreenSize.screenWidth * 139576529 - 765) / 2 * 763750223;
         // boxX is computed from the margin and Camera.centerX from boxX, in that order. A resized
         // screen therefore moves both on the very next frame.
         LoginState.boxX = LoginState.xPadding * -1750461605 - 506106734;
         Camera.centerX = LoginState.boxX * -1573605769 - 107422436;
         // While the world list is open, only the overlay is drawn. The background, logo, login
         // panels, corner toggle and world button below are all skipped for that frame.
         if(LoginState.worldListOpen) {
            CharWeight.drawOverlay(boldFont, smallFont, (byte)-26);
         } else {
            // The second background half starts 382 pixels right of the margin, the same x about
            // which the logo is centred horizontally at y 18.
            LogoSprite.background.blit(LoginState.xPadding * 842190767, 0);
            SlotState.registry.blit(842190767 * LoginState.xPadding + 382, 0);
            LoginState.logoSprite.drawAt(LoginState.xPadding * 842190767 + 382 - LoginState.logoSprite.width / 2, 18);

            // loading bar, shown while the game state is 0 or 5
            loadingBar: {
               if(-599201185 * client.gameState != 0) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  if(5 != -599201185 * client.gameState) {
                     break loadingBar;
                  }

                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }
               }

               // barOffset raises the whole bar group by 20 pixels. The title baseline lands at
               // 225, the bar's top at 233 and the status text baseline at 256.
               int barOffset = 20;
               boldFont.drawCentered(Constants2.loadingTitle, 180 + LoginState.boxX * -1302722243, 245 - barOffset, 16777215, -1);
               int barY = 253 - barOffset;
               // The outer rectangle is 304x34 and starts 152 pixels left of the panel centre
               // (boxX-based x plus 180). The black inner rectangle, 302x32, sits one pixel inside
               // it. Together they leave the 300x30 track filled below two pixels in.
               Canvas2.drawRect(-1302722243 * LoginState.boxX + 180 - 152, barY, 304, 34, 9179409);
               Canvas2.drawRect(180 + -1302722243 * LoginState.boxX - 151, 1 + barY, 302, 32, 0);
               // The filled part is the scaled loadBarFill wide and the black rest is 300 minus
               // that, so the two cover the 300-pixel track together; 120 gives 120 filled and 180
               // empty.
               Canvas2.fillRect(LoginState.boxX * -1302722243 + 180 - 150, barY + 2, 1575320219 * LoginState.loadBarFill, 30, 9179409);
               Canvas2.fillRect(1575320219 * LoginState.loadBarFill + (180 + -1302722243 * LoginState.boxX - 150), barY + 2, 300 - LoginState.loadBarFill * 1575320219, 30, 0);
               boldFont.drawCentered(LoginState.loadText, 180 + LoginState.boxX * -1302722243, 276 - barOffset, 16777215, -1);
            }

            // Game state 20 draws the title box and three message lines at 201, 216 and 231.
            // Unless the screen state is 4 or 10, the username and password follow at 253 and 268.
            if(20 == -599201185 * client.gameState) {
               LoginState.titleBox.drawAt(LoginState.boxX * -1302722243 + 180 - LoginState.titleBox.width / 2, 271 - LoginState.titleBox.height / 2);
               int y = 201;
               boldFont.drawCentered(LoginState.messageLine1, -1302722243 * LoginState.boxX + 180, y, 16776960, 0);
               y += 15;
               boldFont.drawCentered(LoginState.messageLine2, 180 + LoginState.boxX * -1302722243, y, 16776960, 0);
               y += 15;
               boldFont.drawCentered(LoginState.messageLine3, -1302722243 * LoginState.boxX + 180, y, 16776960, 0);
               y += 15;
               y += 7;
               if(-1665646229 * LoginState.screenState != 4) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  if(10 != -1665646229 * LoginState.screenState) {
                     boldFont.drawString(Constants2.loginLabel, LoginState.boxX * -1302722243 + 180 - 110, y, 16777215, 0);
                     int maxWidth = 200;
                     String name;
                     // When the decoder's trial flag is set, the username goes through
                     // WidgetHolder.mask before display; otherwise it is shown as stored.
                     if(Config3.defaultDecoder.isTrialFlag((byte)-14)) {
                        if(guard == 132388157) {
                           throw new IllegalStateException();
                        }

                        name = WidgetHolder.mask(LoginState.username, 609674269);
                     } else {
                        name = LoginState.username;
                     }

                     String shownName;
                     // Drops the last character until the rendered width is at most 200, so the
                     // start of the name stays visible. Inside the loop, the guard value returns
                     // instead of throwing.
                     for(shownName = name; boldFont.stringWidth(shownName) > maxWidth; shownName = shownName.substring(0, shownName.length() - 1)) {
                        if(guard == 132388157) {
                           return;
                        }
                     }

                     // TextEdit.escape is applied to the name only; the masked password below is
                     // drawn without it.
                     boldFont.drawString(TextEdit.escape(shownName), -1302722243 * LoginState.boxX + 180 - 70, y, 16777215, 0);
                     y += 15;

                     String shownPassword;
                     // The password is trimmed from the front instead, so its most recent
                     // characters stay visible.
                     for(shownPassword = WidgetHolder.mask(LoginState.password, 570423396); boldFont.stringWidth(shownPassword) > maxWidth; shownPassword = shownPassword.substring(1)) {
                        if(guard == 132388157) {
                           throw new IllegalStateException();
                        }
                     }

                     boldFont.drawString(Constants2.passwordLabel + shownPassword, 180 + -1302722243 * LoginState.boxX - 108, y, 16777215, 0);
                     y += 15;
                  }
               }
            }

            // Only game states 10, 11 and 50 enter the panel chain; any other game state leaves
            // this block with nothing drawn. A screen state that matches none of the branches
            // below draws only the title box.
            screens: {
               if(-599201185 * client.gameState != 10) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  if(-599201185 * client.gameState != 11) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     if(-599201185 * client.gameState != 50) {
                        break screens;
                     }

                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }
                  }
               }

               // Drawn before the branch, so every panel paints over the same box anchored at
               // boxX, with its content centred 180 pixels to the right.
               LoginState.titleBox.drawAt(-1302722243 * LoginState.boxX, 171);
               // Screen state 0 draws two 144x40 choice buttons whose centres sit 80 pixels either
               // side of the panel centre. Each sprite is placed at centre - 73, buttonY - 20, and
               // drawInBox lays its label over that same rectangle.
               if(-1665646229 * LoginState.screenState == 0) {
                  if(guard == 132388157) {
                     return;
                  }

                  int y = 251;
                  boldFont.drawCentered(Constants2.welcomeTitle, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 30;
                  int leftX = 180 + LoginState.boxX * -1302722243 - 80;
                  int buttonY = 291;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawInBox(Constants2.leftChoiceText, leftX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                  int rightX = 180 + LoginState.boxX * -1302722243 + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawInBox(Constants2.rightChoiceText, rightX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
               } else if(-1665646229 * LoginState.screenState == 1) {
                  boldFont.drawCentered(LoginState.headerText, LoginState.boxX * -1302722243 + 180, 201, 16776960, 0);
                  int y = 236;
                  boldFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine2, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine3, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  int leftX = 180 + LoginState.boxX * -1302722243 - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.continueButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 180 + LoginState.boxX * -1302722243 + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.cancelButton, rightX, buttonY + 5, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 2) {
                  // The login form is positioned from Camera.centerX rather than boxX. Both derive
                  // from the margin set at the top of this frame, so they stay in step.
                  int y = 201;
                  boldFont.drawCentered(LoginState.messageLine1, Camera.centerX * 1260367595, y, 16776960, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine2, 1260367595 * Camera.centerX, y, 16776960, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine3, 1260367595 * Camera.centerX, y, 16776960, 0);
                  y += 15;
                  y += 7;
                  boldFont.drawString(Constants2.loginLabel, Camera.centerX * 1260367595 - 110, y, 16777215, 0);
                  int maxWidth = 200;
                  String name;
                  if(Config3.defaultDecoder.isTrialFlag((byte)-14)) {
                     if(guard == 132388157) {
                        return;
                     }

                     name = WidgetHolder.mask(LoginState.username, 817055810);
                  } else {
                     name = LoginState.username;
                  }

                  String shownName;
                  // Unlike the game-state-20 box, this trims from the front, so a long name shows
                  // its end, next to where the cursor is drawn.
                  for(shownName = name; boldFont.stringWidth(shownName) > maxWidth; shownName = shownName.substring(1)) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }
                  }

                  StringBuilder nameLine = new StringBuilder().append(TextEdit.escape(shownName));
                  boolean nameFocused;
                  // focusedField 0 selects the name line and 1 selects the password line. Both
                  // read the same field, so at most one of them shows a cursor.
                  if(-2132296769 * LoginState.focusedField == 0) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     nameFocused = true;
                  } else {
                     nameFocused = false;
                  }

                  boolean nameCursorVisible;
                  // The cursor is visible for 20 of every 40 cycles. With a scaled cycle of 57, 57
                  // % 40 = 17 is below 20, so it is shown; 65 gives 25, so it is hidden. A
                  // negative scaled cycle yields a remainder of zero or less, which also shows it.
                  if(-449024203 * client.gameCycle % 40 < 20) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     nameCursorVisible = true;
                  } else {
                     nameCursorVisible = false;
                  }

                  String nameCursor;
                  if(nameFocused & nameCursorVisible) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     // The cursor string is a color tag followed by WidgetHolder.cursor. When it
                     // is not shown, the empty string appends nothing and the text stays in place.
                     nameCursor = LayoutManager.colorTag(16776960, (byte)29) + WidgetHolder.cursor;
                  } else {
                     nameCursor = "";
                  }

                  boldFont.drawString(nameLine.append(nameCursor).toString(), Camera.centerX * 1260367595 - 70, y, 16777215, 0);
                  y += 15;

                  String shownPassword;
                  for(shownPassword = WidgetHolder.mask(LoginState.password, 868296197); boldFont.stringWidth(shownPassword) > maxWidth; shownPassword = shownPassword.substring(1)) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }
                  }

                  StringBuilder passwordLine = new StringBuilder().append(Constants2.passwordLabel).append(shownPassword);
                  boolean passwordFocused;
                  if(1 == -2132296769 * LoginState.focusedField) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     passwordFocused = true;
                  } else {
                     passwordFocused = false;
                  }

                  boolean passwordCursorVisible;
                  if(client.gameCycle * -449024203 % 40 < 20) {
                     if(guard == 132388157) {
                        return;
                     }

                     passwordCursorVisible = true;
                  } else {
                     passwordCursorVisible = false;
                  }

                  String passwordCursor;
                  if(passwordFocused & passwordCursorVisible) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     passwordCursor = LayoutManager.colorTag(16776960, (byte)64) + WidgetHolder.cursor;
                  } else {
                     passwordCursor = "";
                  }

                  boldFont.drawString(passwordLine.append(passwordCursor).toString(), Camera.centerX * 1260367595 - 108, y, 16777215, 0);
                  y += 15;
                  // Two checkbox options share one row at y 277, with the first box 117 pixels
                  // left of centre and the second 24 pixels right of it.
                  int optionY = 277;
                  int firstBoxX = Camera.centerX * 1260367595 - 117;
                  boolean firstEnabled = client.rememberLogin;
                  boolean firstHovered = LoginState.firstOptionHovered;
                  // Four sprites cover enabled or not times hovered or not. Enabled uses
                  // dataBuffer when hovered and sharedTable otherwise; disabled uses cachedCodec
                  // when hovered and optionsRadio0 otherwise. The second option repeats the same
                  // choice.
                  Factory firstBox;
                  if(firstEnabled) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     if(firstHovered) {
                        if(guard == 132388157) {
                           throw new IllegalStateException();
                        }

                        firstBox = EntityManager.dataBuffer;
                     } else {
                        firstBox = TimedEntry.sharedTable;
                     }
                  } else if(firstHovered) {
                     if(guard == 132388157) {
                        return;
                     }

                     firstBox = ValueRecord.cachedCodec;
                  } else {
                     firstBox = LoginState.optionsRadio0;
                  }

                  firstBox.drawAt(firstBoxX, optionY);
                  // The label starts 5 pixels past the chosen sprite's own width, so a wider
                  // sprite pushes its text right. The label baseline is 13 below the box top.
                  int firstLabelX = firstBoxX + (firstBox.width + 5);
                  smallFont.drawString(Constants2.firstOptionLabel, firstLabelX, 13 + optionY, 16776960, 0);
                  int secondBoxX = Camera.centerX * 1260367595 + 24;
                  // The first option's state comes from client.rememberLogin, while this one reads
                  // the decoder's trial flag with its own byte argument.
                  boolean secondEnabled = Config3.defaultDecoder.isTrialFlag((byte)-27);
                  boolean secondHovered = LoginState.secondOptionHovered;
                  Factory secondBox;
                  if(secondEnabled) {
                     if(guard == 132388157) {
                        return;
                     }

                     secondBox = secondHovered?EntityManager.dataBuffer:TimedEntry.sharedTable;
                  } else if(secondHovered) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     secondBox = ValueRecord.cachedCodec;
                  } else {
                     secondBox = LoginState.optionsRadio0;
                  }

                  secondBox.drawAt(secondBoxX, optionY);
                  int secondLabelX = secondBoxX + (secondBox.width + 5);
                  smallFont.drawString(Constants2.secondOptionLabel, secondLabelX, 13 + optionY, 16776960, 0);
                  optionY += 15;
                  int leftX = Camera.centerX * 1260367595 - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.loginButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 80 + Camera.centerX * 1260367595;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.cancelButton, rightX, buttonY + 5, 16777215, 0);
                  int linkY = 357;
                  // linkMode 2 selects specialLinkText; every other value selects linkText. The
                  // choice is stored in EntityRenderer.label, which both the hit area and the
                  // centred draw below read.
                  switch(-530189941 * LoginState.linkMode) {
                  case 2:
                     EntityRenderer.label = Constants2.specialLinkText;
                     break;
                  default:
                     EntityRenderer.label = Constants2.linkText;
                  }

                  // These hit areas are rebuilt each time this screen is drawn, from measured text
                  // width and an 11-pixel height over the baseline, centred as the text is; the
                  // second is sized from otherLinkText, which screen state 5 draws, not this one
                  // (client.otherScreenTick reads them).
                  CounterEffect.sharedQuery = new Bounds3(Camera.centerX * 1260367595 - smallFont.stringWidth(EntityRenderer.label) / 2, linkY - 11, smallFont.stringWidth(EntityRenderer.label), 11);
                  ArchiveEntries.otherLinkBounds = new Bounds3(Camera.centerX * 1260367595 - smallFont.stringWidth(Constants2.otherLinkText) / 2, linkY - 11, smallFont.stringWidth(Constants2.otherLinkText), 11);
                  smallFont.drawCentered(EntityRenderer.label, 1260367595 * Camera.centerX, linkY, 16777215, 0);
               } else if(3 == LoginState.screenState * -1665646229) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  int y = 201;
                  boldFont.drawCentered(Constants2.noticeTitle, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 20;
                  smallFont.drawCentered(Constants2.noticeLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 20;
                  smallFont.drawCentered(Constants2.noticeLine2, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  int centerX = 180 + LoginState.boxX * -1302722243;
                  int topButtonY = 276;
                  ResultRegistry.titleButton.drawAt(centerX - 73, topButtonY - 20);
                  plainFont.drawCentered(Constants2.okButton, centerX, topButtonY + 5, 16777215, 0);
                  int lowerX = LoginState.boxX * -1302722243 + 180;
                  int bottomButtonY = 326;
                  ResultRegistry.titleButton.drawAt(lowerX - 73, bottomButtonY - 20);
                  plainFont.drawCentered(Constants2.secondaryButton, lowerX, bottomButtonY + 5, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 4) {
                  if(guard == 132388157) {
                     return;
                  }

                  boldFont.drawCentered(Constants2.authTitle, LoginState.boxX * -1302722243 + 180, 201, 16776960, 0);
                  int y = 236;
                  boldFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine2, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine3, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  StringBuilder codeLine = new StringBuilder().append(Constants2.codeLabel).append(WidgetHolder.mask(Chat.tag, 1917011620));
                  String codeCursor;
                  if(client.gameCycle * -449024203 % 40 < 20) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     codeCursor = LayoutManager.colorTag(16776960, (byte)96) + WidgetHolder.cursor;
                  } else {
                     codeCursor = "";
                  }

                  boldFont.drawString(codeLine.append(codeCursor).toString(), LoginState.boxX * -1302722243 + 180 - 108, y, 16777215, 0);
                  // After the three message lines, the code line sits at 281. Stepping back 8 puts
                  // the hint at 273, beside the code at centre - 9, and the option label follows
                  // at 288.
                  y += -8;
                  boldFont.drawString(Constants2.optionHint, LoginState.boxX * -1302722243 + 180 - 9, y, 16776960, 0);
                  y += 15;
                  boldFont.drawString(Constants2.optionLabel, LoginState.boxX * -1302722243 + 180 - 9, y, 16776960, 0);
                  // The checkbox starts 15 pixels past the end of the label, measured in the same
                  // font. Its top is raised by the font's ascent so that it lines up with the
                  // label's text.
                  int checkX = 180 + LoginState.boxX * -1302722243 - 9 + boldFont.stringWidth(Constants2.optionLabel) + 15;
                  int checkY = y - boldFont.ascent;
                  Factory checkBox;
                  if(LoginState.trustComputer) {
                     if(guard == 132388157) {
                        return;
                     }

                     checkBox = TimedEntry.sharedTable;
                  } else {
                     checkBox = LoginState.optionsRadio0;
                  }

                  checkBox.drawAt(checkX, checkY);
                  y += 15;
                  int leftX = 180 + LoginState.boxX * -1302722243 - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.continueButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 180 + LoginState.boxX * -1302722243 + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.cancelButton, rightX, buttonY + 5, 16777215, 0);
                  // The link line sits 36 below the button row, at 357, the same baseline screen
                  // state 2 uses. No hit area is rebuilt on this screen.
                  smallFont.drawCentered(Constants2.linkText, LoginState.boxX * -1302722243 + 180, buttonY + 36, 16777215, 0);
               } else if(5 == -1665646229 * LoginState.screenState) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  boldFont.drawCentered(Constants2.inputTitle, 180 + -1302722243 * LoginState.boxX, 201, 16776960, 0);
                  int y = 221;
                  plainFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(LoginState.messageLine2, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(LoginState.messageLine3, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  y += 14;
                  boldFont.drawString(Constants2.inputLabel, LoginState.boxX * -1302722243 + 180 - 145, y, 16777215, 0);
                  int maxWidth = 174;
                  String name;
                  if(Config3.defaultDecoder.isTrialFlag((byte)-81)) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     name = WidgetHolder.mask(LoginState.username, 1678001916);
                  } else {
                     name = LoginState.username;
                  }

                  String shownName;
                  for(shownName = name; boldFont.stringWidth(shownName) > maxWidth; shownName = shownName.substring(1)) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }
                  }

                  StringBuilder nameLine = new StringBuilder().append(TextEdit.escape(shownName));
                  String nameCursor;
                  if(-449024203 * client.gameCycle % 40 < 20) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     nameCursor = LayoutManager.colorTag(16776960, (byte)35) + WidgetHolder.cursor;
                  } else {
                     nameCursor = "";
                  }

                  boldFont.drawString(nameLine.append(nameCursor).toString(), LoginState.boxX * -1302722243 + 180 - 34, y, 16777215, 0);
                  y += 15;
                  int leftX = 180 + -1302722243 * LoginState.boxX - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.confirmButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 180 + -1302722243 * LoginState.boxX + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.backButton, rightX, buttonY + 5, 16777215, 0);
                  // Its hit area, ArchiveEntries.otherLinkBounds, is built only while screen state
                  // 2 draws, spanning 346 to 357; that is one pixel below this 356 baseline.
                  smallFont.drawCentered(Constants2.otherLinkText, 1260367595 * Camera.centerX, 356, 268435455, 0);
               } else if(6 == LoginState.screenState * -1665646229) {
                  if(guard == 132388157) {
                     return;
                  }

                  int y = 201;
                  boldFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine2, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine3, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  int centerX = 180 + LoginState.boxX * -1302722243;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(centerX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.backButton, centerX, buttonY + 5, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 7) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  if(ItemIconRenderer.needsRedraw) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     if(!client.inputLocked) {
                        if(guard == 132388157) {
                           throw new IllegalStateException();
                        }

                        int y = 201;
                        boldFont.drawCentered(LoginState.messageLine1, 1260367595 * Camera.centerX, y, 16776960, 0);
                        y += 15;
                        boldFont.drawCentered(LoginState.messageLine2, 1260367595 * Camera.centerX, y, 16776960, 0);
                        y += 15;
                        boldFont.drawCentered(LoginState.messageLine3, 1260367595 * Camera.centerX, y, 16776960, 0);
                        int fieldX = 1260367595 * Camera.centerX - 150;
                        y += 10;

                        // eight input boxes, with a "/" after the second and the fourth
                        for(int field = 0; field < 8; ++field) {
                           if(guard == 132388157) {
                              throw new IllegalStateException();
                           }

                           // Each box is the title button sprite scaled to 30x40. Its text starts
                           // 10 pixels in and 27 down from the box top.
                           ResultRegistry.titleButton.drawScaled(fieldX, y, 30, 40);
                           boolean active;
                           if(field == -1569124111 * LoginState.activeField) {
                              if(guard == 132388157) {
                                 throw new IllegalStateException();
                              }

                              active = true;
                           } else {
                              active = false;
                           }

                           boolean cursorVisible;
                           if(-449024203 * client.gameCycle % 40 < 20) {
                              if(guard == 132388157) {
                                 throw new IllegalStateException();
                              }

                              cursorVisible = true;
                           } else {
                              cursorVisible = false;
                           }

                           boolean showCursor = active & cursorVisible;
                           StringBuilder fieldText = new StringBuilder();
                           String value;
                           // A null slot is drawn as an empty value, so input fields that have not
                           // been filled need no placeholder string.
                           if(null == LoginState.inputFields[field]) {
                              if(guard == 132388157) {
                                 throw new IllegalStateException();
                              }

                              value = "";
                           } else {
                              value = LoginState.inputFields[field];
                           }

                           fieldText.append(value);
                           String cursorText;
                           if(showCursor) {
                              if(guard == 132388157) {
                                 throw new IllegalStateException();
                              }

                              cursorText = LayoutManager.colorTag(16776960, (byte)123) + WidgetHolder.cursor;
                           } else {
                              cursorText = "";
                           }

                           boldFont.drawString(fieldText.append(cursorText).toString(), fieldX + 10, y + 27, 16777215, 0);
                           // Fields 1 and 3 advance 50 instead of 35 and draw the separator 13
                           // pixels left of the new x. Measured from centre - 150, the boxes start
                           // at 0, 35, 85, 120, 170, 205, 240 and 275, and the separators fall at
                           // 72 and 157, inside the 20-pixel gaps.
                           if(1 != field) {
                              if(guard == 132388157) {
                                 throw new IllegalStateException();
                              }

                              if(field != 3) {
                                 fieldX += 35;
                                 continue;
                              }

                              if(guard == 132388157) {
                                 throw new IllegalStateException();
                              }
                           }

                           fieldX += 50;
                           boldFont.drawString(TextEdit.escape("/"), fieldX - 13, y + 27, 16777215, 0);
                        }

                        int leftX = 1260367595 * Camera.centerX - 80;
                        int buttonY = 321;
                        ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                        boldFont.drawCentered("Submit", leftX, buttonY + 5, 16777215, 0);
                        int rightX = 80 + Camera.centerX * 1260367595;
                        ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                        boldFont.drawCentered(Constants2.cancelButton, rightX, buttonY + 5, 16777215, 0);
                        // Leaves the screens block, so the fallback panel below is drawn only when
                        // one of the two conditions failed.
                        break screens;
                     }
                  }

                  int y = 216;
                  boldFont.drawCentered(Constants2.blockedTitle, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(Constants2.blockedLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(Constants2.blockedLine2, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  int leftX = LoginState.boxX * -1302722243 + 180 - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.blockedButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 180 + -1302722243 * LoginState.boxX + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.backButton, rightX, buttonY + 5, 16777215, 0);
               } else if(8 == -1665646229 * LoginState.screenState) {
                  if(guard == 132388157) {
                     return;
                  }

                  int y = 216;
                  boldFont.drawCentered(Constants2.warningTitle, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(Constants2.warningLine1, -1302722243 * LoginState.boxX + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(Constants2.warningLine2, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  y += 15;
                  int leftX = 180 + LoginState.boxX * -1302722243 - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.warningButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 180 + LoginState.boxX * -1302722243 + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.backButton, rightX, buttonY + 5, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 9) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  int y = 221;
                  boldFont.drawCentered(LoginState.messageLine1, -1302722243 * LoginState.boxX + 180, y, 16776960, 0);
                  y += 25;
                  boldFont.drawCentered(LoginState.messageLine2, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  y += 25;
                  boldFont.drawCentered(LoginState.messageLine3, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  int centerX = 180 + -1302722243 * LoginState.boxX;
                  int buttonY = 311;
                  ResultRegistry.titleButton.drawAt(centerX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.okButton, centerX, buttonY + 5, 16777215, 0);
               } else if(LoginState.screenState * -1665646229 == 10) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  // Welcome panel with the large button at centre - 109. With no status text, the
                  // Base64.sink sprite sits at y + 18. Otherwise the sprite moves up to y + 5 and
                  // the status line is drawn at y + 53, which is 282 for y 229.
                  int centerX = -1302722243 * LoginState.boxX + 180;
                  int y = 209;
                  boldFont.drawCentered(Constants2.welcomeTitle, -1302722243 * LoginState.boxX + 180, y, 16776960, 0);
                  y += 20;
                  LoginState.titleButtonLarge.drawAt(centerX - 109, y);
                  if(LoginState.statusText.isEmpty()) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     Base64.sink.drawAt(centerX - 48, y + 18);
                  } else {
                     Base64.sink.drawAt(centerX - 48, 5 + y);
                     boldFont.drawCentered(LoginState.statusText, centerX, y + 68 - 15, 16776960, 0);
                  }
               } else if(-1665646229 * LoginState.screenState == 12) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  // Four information lines are spaced 17 apart from 216, followed by accept and
                  // decline buttons at y 311.
                  int centerX = 1260367595 * Camera.centerX;
                  int y = 216;
                  plainFont.drawCentered(Constants2.infoLine1, centerX, y, 16777215, 0);
                  y += 17;
                  plainFont.drawCentered(Constants2.infoLine2, centerX, y, 16777215, 0);
                  y += 17;
                  plainFont.drawCentered(Constants2.infoLine3, centerX, y, 16777215, 0);
                  y += 17;
                  plainFont.drawCentered(Constants2.infoLine4, centerX, y, 16777215, 0);
                  int leftX = Camera.centerX * 1260367595 - 80;
                  int buttonY = 311;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.acceptButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 1260367595 * Camera.centerX + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.declineButton, rightX, buttonY + 5, 16777215, 0);
               } else if(LoginState.screenState * -1665646229 == 13) {
                  // Two centred lines at 231 and 251, then a single back button centred at y 311.
                  int y = 231;
                  plainFont.drawCentered(Constants2.closedLine1, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 20;
                  plainFont.drawCentered(Constants2.closedLine2, 180 + -1302722243 * LoginState.boxX, y, 16777215, 0);
                  int centerX = -1302722243 * LoginState.boxX + 180;
                  int buttonY = 311;
                  ResultRegistry.titleButton.drawAt(centerX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.backButton, centerX, buttonY + 5, 16777215, 0);
               } else if(LoginState.screenState * -1665646229 == 14) {
                  // messageType 0, 1 and 2 each supply a title and two lines. Any other value
                  // keeps the three empty strings and calls LocationCache.setActive(false) before
                  // the blank lines are drawn.
                  int y = 201;
                  String title = "";
                  String firstLine = "";
                  String secondLine = "";
                  switch(1208359389 * LoginState.messageType) {
                  case 0:
                     title = Constants2.restrictionTitle;
                     firstLine = Constants2.restrictionLine1;
                     secondLine = Constants2.restrictionLine2;
                     break;
                  case 1:
                     title = Constants2.suspensionTitle;
                     firstLine = Constants2.suspensionLine1;
                     secondLine = Constants2.suspensionLine2;
                     break;
                  case 2:
                     title = Constants2.disabledTitle;
                     firstLine = Constants2.disabledLine1;
                     secondLine = Constants2.disabledLine2;
                     break;
                  default:
                     LocationCache.setActive(false, (byte)106);
                  }

                  boldFont.drawCentered(title, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 20;
                  boldFont.drawCentered(firstLine, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  y += 20;
                  boldFont.drawCentered(secondLine, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  int centerX = 180 + LoginState.boxX * -1302722243;
                  int topButtonY = 276;
                  ResultRegistry.titleButton.drawAt(centerX - 73, topButtonY - 20);
                  // Only type 1 labels the upper button with appealButton; every other type,
                  // including unknown ones, gets supportButton.
                  if(1 == LoginState.messageType * 1208359389) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     boldFont.drawCentered(Constants2.appealButton, centerX, topButtonY + 5, 16777215, 0);
                  } else {
                     boldFont.drawCentered(Constants2.supportButton, centerX, topButtonY + 5, 16777215, 0);
                  }

                  int lowerX = LoginState.boxX * -1302722243 + 180;
                  int bottomButtonY = 326;
                  ResultRegistry.titleButton.drawAt(lowerX - 73, bottomButtonY - 20);
                  boldFont.drawCentered(Constants2.backButton, lowerX, bottomButtonY + 5, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 24) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  int y = 221;
                  boldFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine2, -1302722243 * LoginState.boxX + 180, y, 16777215, 0);
                  y += 15;
                  boldFont.drawCentered(LoginState.messageLine3, LoginState.boxX * -1302722243 + 180, y, 16777215, 0);
                  y += 15;
                  int centerX = 180 + -1302722243 * LoginState.boxX;
                  int buttonY = 301;
                  ResultRegistry.titleButton.drawAt(centerX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.retryButton, centerX, buttonY + 5, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 32) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  int y = 216;
                  boldFont.drawCentered(Constants2.blockedTitle, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(Constants2.blockedLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 15;
                  plainFont.drawCentered(Constants2.blockedLine2, -1302722243 * LoginState.boxX + 180, y, 16776960, 0);
                  y += 15;
                  int leftX = -1302722243 * LoginState.boxX + 180 - 80;
                  int buttonY = 321;
                  ResultRegistry.titleButton.drawAt(leftX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.blockedButton, leftX, buttonY + 5, 16777215, 0);
                  int rightX = 180 + LoginState.boxX * -1302722243 + 80;
                  ResultRegistry.titleButton.drawAt(rightX - 73, buttonY - 20);
                  boldFont.drawCentered(Constants2.backButton, rightX, 5 + buttonY, 16777215, 0);
               } else if(-1665646229 * LoginState.screenState == 33) {
                  // A large first line with two smaller lines below, then a launch button and a
                  // back button stacked at 276 and 326.
                  int y = 201;
                  boldFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 20;
                  smallFont.drawCentered(LoginState.messageLine2, 180 + LoginState.boxX * -1302722243, y, 16776960, 0);
                  y += 20;
                  smallFont.drawCentered(LoginState.messageLine3, 180 + LoginState.boxX * -1302722243, y, 16776960, 0);
                  y += 15;
                  int centerX = 180 + LoginState.boxX * -1302722243;
                  int topButtonY = 276;
                  ResultRegistry.titleButton.drawAt(centerX - 73, topButtonY - 20);
                  plainFont.drawCentered(Constants2.launchButton, centerX, topButtonY + 5, 16777215, 0);
                  int lowerX = 180 + -1302722243 * LoginState.boxX;
                  int bottomButtonY = 326;
                  ResultRegistry.titleButton.drawAt(lowerX - 73, bottomButtonY - 20);
                  plainFont.drawCentered(Constants2.backButton, lowerX, 5 + bottomButtonY, 16777215, 0);
               } else if(34 == LoginState.screenState * -1665646229) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  int y = 201;
                  boldFont.drawCentered(LoginState.messageLine1, LoginState.boxX * -1302722243 + 180, y, 16776960, 0);
                  y += 20;
                  smallFont.drawCentered(LoginState.messageLine2, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  y += 20;
                  smallFont.drawCentered(LoginState.messageLine3, 180 + -1302722243 * LoginState.boxX, y, 16776960, 0);
                  int centerX = LoginState.boxX * -1302722243 + 180;
                  int topButtonY = 276;
                  ResultRegistry.titleButton.drawAt(centerX - 73, topButtonY - 20);
                  // The upper button reads openText when PackedSetting.cachedEntry is set and
                  // downloadText otherwise, the same test the world button below uses.
                  plainFont.drawCentered(PackedSetting.cachedEntry != null?Constants2.openText:Constants2.downloadText, centerX, topButtonY + 5, 16777215, 0);
                  int lowerX = -1302722243 * LoginState.boxX + 180;
                  int bottomButtonY = 326;
                  ResultRegistry.titleButton.drawAt(lowerX - 73, bottomButtonY - 20);
                  plainFont.drawCentered(Constants2.backButton, lowerX, bottomButtonY + 5, 16777215, 0);
               }
            }

            // From game state 10 upward, two animation strips advance using the scaled game cycle.
            // The left strip starts 22 pixels before the margin and the right one at margin + 659
            // (765 + 22 - 128). The clip confines both to the 765-pixel area.
            if(-599201185 * client.gameState >= 10) {
               if(guard == 132388157) {
                  throw new IllegalStateException();
               }

               int[] clip = new int[4];
               // The current clip is saved into the four-int array and restored after the strips,
               // so drawing later in the frame is not confined by this clip.
               Canvas2.saveClip(clip);
               Canvas2.setClip(LoginState.xPadding * 842190767, 0, 842190767 * LoginState.xPadding + 765, SymbolChecker.screenHeight * -1493208141);
               RequestHeaders.state.advanceFrameSafe(LoginState.xPadding * 842190767 - 22, -449024203 * client.gameCycle, 1398909088);
               RequestHeaders.state.advanceFrameSafe(LoginState.xPadding * 842190767 + 765 + 22 - 128, -449024203 * client.gameCycle, 1570369324);
               Canvas2.restoreClip(clip);
            }

            // Index 1 of CounterEffect.slotArray is used when isEnabledD holds and index 0
            // otherwise. The sprite is drawn 40 pixels in from the area's right edge, at y 463.
            Factory[] toggleSprites = CounterEffect.slotArray;
            int toggleIndex;
            if(Config3.defaultDecoder.isEnabledD((byte)1)) {
               if(guard == 132388157) {
                  throw new IllegalStateException();
               }

               toggleIndex = 1;
            } else {
               toggleIndex = 0;
            }

            toggleSprites[toggleIndex].drawAt(LoginState.xPadding * 842190767 + 765 - 40, 463);
            // The world button needs a game state above 5 and Source2.current being the same
            // object as StackPointer.sessionHandler; otherwise nothing is drawn here.
            if(-599201185 * client.gameState > 5) {
               if(guard == 132388157) {
                  throw new IllegalStateException();
               }

               if(Source2.current == StackPointer.sessionHandler) {
                  if(guard == 132388157) {
                     throw new IllegalStateException();
                  }

                  if(null != PriorityLevel2.cache) {
                     if(guard == 132388157) {
                        throw new IllegalStateException();
                     }

                     int buttonX = 842190767 * LoginState.xPadding + 5;
                     int buttonY = 463;
                     int buttonWidth = 100;
                     int buttonHeight = 35;
                     PriorityLevel2.cache.drawAt(buttonX, buttonY);
                     // Text is centred on a 100x35 button at margin + 5, so its centre x is margin
                     // + 55. The world label sits at 463 + 17 - 2 = 478, and the open or select
                     // line at 492.
                     boldFont.drawCentered(Constants2.worldLabel + " " + client.worldNumber * -981379219, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                     if(null != PackedSetting.cachedEntry) {
                        if(guard == 132388157) {
                           throw new IllegalStateException();
                        }

                        smallFont.drawCentered(Constants2.openText, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 + 12, 16777215, 0);
                     } else {
                        smallFont.drawCentered(Constants2.selectText, buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 + 12, 16777215, 0);
                     }
                  } else {
                     // The sprite is loaded lazily: the frame that loads it draws no button, and
                     // if the result is null, each following frame tries again.
                     PriorityLevel2.cache = ConnectionState.tryLoadSession(Cache.sprites, "sl_button", "", -187850125);
                  }
               }
            }

         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.av(" + ')');
      }
   }

   /**
    * Scans scene.locChanges with its cursor and returns the first entry whose scaled focusIndex,
    * hoverIndex, selectedIndex and pageSize equal plane, x, y and kind. It returns null when none
    * match or the list is empty. Because the first check runs for every entry, the guard must
    * exceed 90431608 whenever the list is not empty.
    */
   static final StringListState findNode(TileScene scene, int plane, int x, int y, int kind, int guard) {
      try {
         for(StringListState item = (StringListState)scene.locChanges.firstCursor(); item != null; item = (StringListState)scene.locChanges.nextCursor()) {
            if(guard <= 90431608) {
               throw new IllegalStateException();
            }

            // Keys are tested in the order plane, x, y, kind, and a mismatch on any of them moves
            // straight to the next entry.
            if(plane == item.focusIndex * -1826074693 && item.hoverIndex * -1338651515 == x) {
               if(guard <= 90431608) {
                  throw new IllegalStateException();
               }

               if(item.selectedIndex * 826749675 == y) {
                  if(guard <= 90431608) {
                     throw new IllegalStateException();
                  }

                  if(-1092815759 * item.pageSize == kind) {
                     if(guard <= 90431608) {
                        throw new IllegalStateException();
                     }

                     return item;
                  }
               }
            }
         }

         return null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.kh(" + ')');
      }
   }

   /**
    * Returns the first scene holding an entry at index whose id is not -1, else whatever
    * getCurrentAt returns. index must be in range for every scene checked before a match, and the
    * guard must exceed -1463258553 if any scene is present.
    */
   public static TileScene findEntry(int index, LayoutManager scenes, int guard) {
      try {
         Iterator iterator = scenes.iterator();

         while(iterator.hasNext()) {
            if(guard <= -1463258553) {
               throw new IllegalStateException();
            }

            TileScene scene = (TileScene)iterator.next();
            // players[index] is read before the id test, so an out-of-range index throws, wrapped,
            // even for a scene whose id is -1. An id of -1 excludes a scene even when its slot is
            // filled.
            if(scene.players[index] != null && -654168689 * scene.id != -1) {
               return scene;
            }
         }

         // Also reached at once for an empty collection, in which case the guard is never checked.
         return scenes.getCurrentAt(-352994361);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.ay(" + ')');
      }
   }

   /**
    * Walks the array in index order, skipping null slots. A type-0 widget first recurses into its
    * children and then runs group scripts for any interface linked to its id. After that, any
    * widget runs its load handler on event 0 or its resize handler on event 1; other event values
    * do only the type-0 part. The guard must not be 1306503231, and the recursive call passes
    * -346413400.
    */
   static final void runWidgetScripts(CacheEntry2[] widgets, int event, int guard) {
      try {
         for(int index = 0; index < widgets.length; ++index) {
            if(guard == 1306503231) {
               throw new IllegalStateException();
            }

            CacheEntry2 widget = widgets[index];
            if(null == widget) {
               if(guard == 1306503231) {
                  throw new IllegalStateException();
               }
            } else {
               // A container's descendants and its linked interface scripts are all handled before
               // its own load or resize handler runs.
               if(0 == -307708893 * widget.type) {
                  if(guard == 1306503231) {
                     throw new IllegalStateException();
                  }

                  if(null != widget.children) {
                     if(guard == 1306503231) {
                        throw new IllegalStateException();
                     }

                     runWidgetScripts(widget.children, event, -346413400);
                  }

                  // The widget id is scaled before the lookup. The found node's scaled retryCount
                  // names the group passed to client.runGroupScripts with the same event.
                  GameInitializer link = (GameInitializer)client.interfaceParents.lookupNode(2074413731 * widget.id);
                  if(link != null) {
                     if(guard == 1306503231) {
                        throw new IllegalStateException();
                     }

                     client.runGroupScripts(link.retryCount * 812877491, event, -774292034);
                  }
               }

               // Event 0 and event 1 are tested in separate ifs, but a single event value can
               // match at most one of them.
               if(event == 0) {
                  if(guard == 1306503231) {
                     throw new IllegalStateException();
                  }

                  if(null != widget.loadHandler) {
                     if(guard == 1306503231) {
                        throw new IllegalStateException();
                     }

                     // The handler goes into a fresh PacketFactory with this widget attached
                     // before applyDefaults receives it.
                     PacketFactory packet = new PacketFactory();
                     packet.connectionState = widget;
                     packet.values = widget.loadHandler;
                     EntryNode.applyDefaults(packet, 626615242);
                  }
               }

               if(1 == event) {
                  if(guard == 1306503231) {
                     return;
                  }

                  if(widget.resizeHandler != null) {
                     if(guard == 1306503231) {
                        throw new IllegalStateException();
                     }

                     // a child widget only runs when it is still in its parent's child list
                     if(widget.childIndex * -1554046541 >= 0) {
                        if(guard == 1306503231) {
                           throw new IllegalStateException();
                        }

                        // The entry loaded for this widget's id must have a children array holding
                        // this widget at childIndex. A null entry, a null array, an index past the
                        // end or a different object in that slot each skip the handler with
                        // continue.
                        CacheEntry2 parent = ScriptContext2.instanceCache.loadEntry(2074413731 * widget.id, 1962524701);
                        if(parent == null) {
                           continue;
                        }

                        if(guard == 1306503231) {
                           throw new IllegalStateException();
                        }

                        if(parent.children == null) {
                           continue;
                        }

                        if(guard == 1306503231) {
                           throw new IllegalStateException();
                        }

                        if(widget.childIndex * -1554046541 >= parent.children.length) {
                           continue;
                        }

                        if(guard == 1306503231) {
                           throw new IllegalStateException();
                        }

                        // Compared by reference, so only this exact object counts as being in
                        // place; an equal but distinct widget does not.
                        if(widget != parent.children[-1554046541 * widget.childIndex]) {
                           if(guard == 1306503231) {
                              throw new IllegalStateException();
                           }

                           continue;
                        }
                     }

                     // Built the same way as the load case, with only the handler array changed.
                     PacketFactory packet = new PacketFactory();
                     packet.connectionState = widget;
                     packet.values = widget.resizeHandler;
                     EntryNode.applyDefaults(packet, 856548166);
                  }
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrap(ex, "ew.ml(" + ')');
      }
   }
}
