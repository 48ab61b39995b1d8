/*
 * Builds the right-click menu for whatever lies under the cursor. addClickOptions walks the
 * entries counted by WorldConstants.getWorldIndex and decodes each into scene coordinates, a type,
 * an id and a view index, then resolves the view to either GameApplet.cacheHolder or the context
 * of one of its worldEntities. Entries are added per type: through ClientUtil2.addWorldRequest for
 * locs (type 2) and ground items (type 3), through ClickDispatcher.dispatchNpc for NPCs (type 1),
 * and through LazyNodeRef.buildInteractionMenu for players (type 0). Which entries appear depends
 * on shared client state read throughout: the item-selection state, the sceneTargeting flag with
 * its action, name and target flags, and the ObjectMenuFlags and ActorMenuFlags switches. The
 * player matching client.priorityPlayerIndex is held back and added once every other entry is in.
 */
package unnamed;

public class MenuActions {
   static final int unusedZeroFlag = 0;
   static final int unusedZeroCode = 0;

   /**
    * Constructing this class always fails: the Error thrown next is not a RuntimeException, so the
    * catch below does not match it and the Error reaches the caller unwrapped.
    */
   MenuActions() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ow.<init>(" + ')');
      }
   }

   // Adds the right-click menu options for every entity under the cursor.
   static final void addClickOptions(int mouseX, int mouseY, int offsetX, int offsetY, int checkValue) {
      // Any RuntimeException from the body is caught at the end and rethrown through
      // ErrorWrapper.wrap. This includes the IllegalStateException thrown by the checkValue guards
      // and any null or index failure from the lookups.
      try {
         // Markers are drawn only when clickMode is 0 and sceneTargeting is off, at the cursor
         // relative to the offset; for example mouseX 300 with offsetX 100 gives 200.
         if(client.itemSelectionState * -1064135721 == 0 && !client.sceneTargeting) {
            // Every comparison of checkValue with 1738710057 in this method leaves it when true,
            // by return or by an IllegalStateException that the catch wraps. A caller must pass a
            // smaller value for any marker or entry to be produced.
            if(checkValue >= 1738710057) {
               return;
            }

            MinimapMarkers.drawMarkers(mouseX - offsetX, mouseY - offsetY, -1027046531);
         }

         // deferredTag stays -1 unless the priority player is met; the final block tests for -1 to
         // decide whether that player's entries are added. deferredView holds the view index that
         // goes with it.
         long deferredTag = -1L;
         int deferredView = 0;
         // lastTag drops an entry whose tag equals the one just before it. Only adjacent repeats
         // are dropped, so tags A, A, B, A process indexes 0, 2 and 3.
         long lastTag = -1L;

         // The bound is fetched again through WorldConstants.getWorldIndex on every pass rather
         // than held in a local.
         for(int index = 0; index < WorldConstants.getWorldIndex(1501922780); ++index) {
            if(checkValue >= 1738710057) {
               throw new IllegalStateException();
            }

            long tag = AnimThreadFactory.getLongAt(index, (byte)111);
            if(lastTag == tag) {
               if(checkValue >= 1738710057) {
                  return;
               }
            } else {
               lastTag = tag;
               // Coordinates, type, id and view index all come from the same ViewMatrix entry
               // (sceneY through its index), so they describe one entity. The type picks which of
               // the four blocks below builds entries.
               int sceneX = SettingsData.truncateLong(ViewMatrix.entries[index]);
               int sceneY = StringLongSetting.getLevelFromPacked(index, (byte)37);
               int type = ViewMatrix.getEntryMode(index);
               int id = ViewMatrix.unpackOffset(ViewMatrix.entries[index]);
               int viewIndex = ConnectionFactory.extractBits(ViewMatrix.entries[index]);
               // 2047 becomes -1, which selects GameApplet.cacheHolder as the view below.
               if(viewIndex == 2047) {
                  if(checkValue >= 1738710057) {
                     return;
                  }

                  viewIndex = -1;
               }

               Chat chat = null;
               TileScene view = null;
               // resolveView leaves view null for a non-negative index whose worldEntities slot is
               // empty, and for any negative index other than -1; such entries are skipped at the
               // null check below. chat stays null whenever view is cacheHolder.
               resolveView: {
                  if(viewIndex >= 0) {
                     if(checkValue >= 1738710057) {
                        return;
                     }

                     if(GameApplet.cacheHolder.worldEntities[viewIndex] != null) {
                        if(checkValue >= 1738710057) {
                           throw new IllegalStateException();
                        }

                        chat = GameApplet.cacheHolder.worldEntities[viewIndex];
                        view = chat.context;
                        break resolveView;
                     }
                  }

                  if(viewIndex == -1) {
                     if(checkValue >= 1738710057) {
                        throw new IllegalStateException();
                     }

                     chat = null;
                     view = GameApplet.cacheHolder;
                  }
               }

               if(null == view) {
                  if(checkValue >= 1738710057) {
                     return;
                  }
               } else {
                  // selectedPlane is chosen from how this entity's view relates to
                  // TileScene.activeSceneId. If none of the cases below sets it, it stays -1 and
                  // the entity adds nothing.
                  int selectedPlane = -1;
                  // Case one: the entity is in the active scene, so that view's own plane is used;
                  // with both at -1 this takes cacheHolder's plane.
                  if(viewIndex == TileScene.activeSceneId * 851312265) {
                     if(checkValue >= 1738710057) {
                        throw new IllegalStateException();
                     }

                     selectedPlane = 2049252501 * view.plane;
                  } else if(851312265 * TileScene.activeSceneId == -1) {
                     if(checkValue >= 1738710057) {
                        throw new IllegalStateException();
                     }

                     selectedPlane = -1131649629 * chat.tickStamp;
                  } else {
                     // Case three: the active scene is another world entity. A plane is chosen
                     // only when that entity's tickStamp equals its context's plane.
                     Chat currentChat = GameApplet.cacheHolder.worldEntities[TileScene.activeSceneId * 851312265];
                     TileScene currentView = currentChat.context;
                     if(currentChat.tickStamp * -1131649629 == 2049252501 * currentView.plane) {
                        if(checkValue >= 1738710057) {
                           throw new IllegalStateException();
                        }

                        if(-1 == viewIndex) {
                           if(checkValue >= 1738710057) {
                              throw new IllegalStateException();
                           }

                           // Entities in cacheHolder take the active entity's getOffsetX value as
                           // their plane, while other world entities use their own tickStamp.
                           selectedPlane = GameApplet.cacheHolder.worldEntities[851312265 * TileScene.activeSceneId].getOffsetX((byte)21);
                        } else {
                           selectedPlane = -1131649629 * chat.tickStamp;
                        }
                     }
                  }

                  int plane = selectedPlane;
                  if(plane == -1) {
                     if(checkValue >= 1738710057) {
                        throw new IllegalStateException();
                     }
                  } else {
                     // Type 2, a loc: built only when the scene graph reports non-negative flags
                     // for its tag at this plane and tile.
                     if(2 == type) {
                        if(checkValue >= 1738710057) {
                           throw new IllegalStateException();
                        }

                        if(view.sceneGraph.getFlagsAt(plane, sceneX, sceneY, tag) >= 0) {
                           if(checkValue >= 1738710057) {
                              return;
                           }

                           // The loaded definition is swapped for its transformed form when it has
                           // multiLocIds. A null result skips the entity through continue on the
                           // outer loop.
                           LocType def = ClientUtil.loadDefinition(id, 898086968);
                           if(null != def.multiLocIds) {
                              if(checkValue >= 1738710057) {
                                 throw new IllegalStateException();
                              }

                              def = def.resolveTransform(-1458429807);
                           }

                           if(def == null) {
                              if(checkValue >= 1738710057) {
                                 return;
                              }

                              continue;
                           }

                           // The while loop both scans view.locChanges and acts as the block that
                           // the breaks below leave. A change matches only when its plane, sceneX,
                           // sceneY and id all equal this entity's, and the first match becomes
                           // override. With no match the cursor reaches null and override stays
                           // null.
                           StringListState override = null;
                           StringListState candidate = (StringListState)view.locChanges.firstCursor();

                           while(true) {
                              if(candidate != null) {
                                 if(candidate.focusIndex * -1826074693 != plane || sceneX != candidate.hoverIndex * -1338651515) {
                                    candidate = (StringListState)view.locChanges.nextCursor();
                                    continue;
                                 }

                                 if(checkValue >= 1738710057) {
                                    throw new IllegalStateException();
                                 }

                                 if(sceneY != 826749675 * candidate.selectedIndex) {
                                    candidate = (StringListState)view.locChanges.nextCursor();
                                    continue;
                                 }

                                 if(checkValue >= 1738710057) {
                                    throw new IllegalStateException();
                                 }

                                 if(candidate.mode * 1755676369 != id) {
                                    candidate = (StringListState)view.locChanges.nextCursor();
                                    continue;
                                 }

                                 if(checkValue >= 1738710057) {
                                    throw new IllegalStateException();
                                 }

                                 override = candidate;
                              }

                              // With ObjectMenuFlags off and an item-selection state of 1, only
                              // one entry is added: opcode 1, with the selected name, the
                              // separator and the loc name. The break then skips targeting, the
                              // default entry and the actions.
                              if(!ObjectMenuFlags.enabled) {
                                 if(checkValue >= 1738710057) {
                                    throw new IllegalStateException();
                                 }

                                 if(client.itemSelectionState * -1064135721 == 1) {
                                    ClientUtil2.addWorldRequest(Constants2.ACTION_TARGET_A, client.sceneSelectedName + " " + WidgetHolder.separator + " " + LayoutManager.colorTag(65535, (byte)97) + def.name, 1, id, sceneX, sceneY, -1, false, viewIndex, 414685391);
                                    break;
                                 }
                              }

                              // Targeting adds at most the alternate targeting entry, when bit 4
                              // of optionFlags is set, and never the normal actions or the default
                              // entry.
                              if(client.sceneTargeting) {
                                 if(checkValue >= 1738710057) {
                                    return;
                                 }

                                 if(!ObjectMenuFlags.enabled) {
                                    if(checkValue >= 1738710057) {
                                       throw new IllegalStateException();
                                    }

                                    if(4 == (1925365391 * WidgetHolder.targetFlags & 4)) {
                                       if(checkValue >= 1738710057) {
                                          throw new IllegalStateException();
                                       }

                                       // Opcode 2, labelled with sceneTargetAction, the target
                                       // name and the loc name. With ObjectMenuFlags on nothing is
                                       // added, but the break below still runs.
                                       ClientUtil2.addWorldRequest(client.sceneTargetAction, client.sceneTargetName + " " + WidgetHolder.separator + " " + LayoutManager.colorTag(65535, (byte)59) + def.name, 2, id, sceneX, sceneY, -1, false, viewIndex, 1163234217);
                                    }
                                 }

                                 break;
                              }

                              // The examine entry comes before the actions, so option 0 is the
                              // menu's top entry (the left click); it carries the loc type's id.
                              ClientUtil2.addWorldRequest(Constants2.ACTION_DEFAULT, LayoutManager.colorTag(65535, (byte)117) + def.name, 1002, def.locId * 2086113935, sceneX, sceneY, -1, false, viewIndex, 205395964);
                              // The default entry above is added whenever selection and targeting
                              // are ruled out, even when ObjectMenuFlags is on or actions is null.
                              // Its identifier is the definition's scaled locId, which may differ
                              // from id after a multiLoc transform.
                              String[] actions = def.actions;
                              if(actions != null) {
                                 if(checkValue >= 1738710057) {
                                    return;
                                 }

                                 // Options run from 4 down to 0 and map to opcodes 3, 4, 5, 6 and
                                 // 1001 for options 0 to 4; for example, an action at index 2 is
                                 // added with opcode 5. The loop reads actions at indexes 0 to 4.
                                 for(int option = 4; option >= 0; --option) {
                                    if(checkValue >= 1738710057) {
                                       throw new IllegalStateException();
                                    }

                                    if(!ObjectMenuFlags.enabled) {
                                       if(checkValue >= 1738710057) {
                                          throw new IllegalStateException();
                                       }

                                       // With an override, an option whose flag is not enabled is
                                       // skipped, and an option the override supplies replaces the
                                       // definition's text. With no override, every non-null
                                       // action is used as it stands.
                                       if(null != override && !override.isFlagEnabledChecked(option, -294999815)) {
                                          if(checkValue >= 1738710057) {
                                             throw new IllegalStateException();
                                          }
                                       } else {
                                          String action = actions[option];
                                          if(null != override) {
                                             if(checkValue >= 1738710057) {
                                                throw new IllegalStateException();
                                             }

                                             if(override.hasOption(option, 1765665857)) {
                                                if(checkValue >= 1738710057) {
                                                   throw new IllegalStateException();
                                                }

                                                action = override.getOptionAt(option, -1743349630);
                                             }
                                          }

                                          // A null action, whether from the definition or from the
                                          // override, adds nothing for that option.
                                          if(action != null) {
                                             if(checkValue >= 1738710057) {
                                                throw new IllegalStateException();
                                             }

                                             int opcode = 0;
                                             if(0 == option) {
                                                if(checkValue >= 1738710057) {
                                                   throw new IllegalStateException();
                                                }

                                                opcode = 3;
                                             }

                                             if(option == 1) {
                                                if(checkValue >= 1738710057) {
                                                   throw new IllegalStateException();
                                                }

                                                opcode = 4;
                                             }

                                             if(option == 2) {
                                                opcode = 5;
                                             }

                                             if(3 == option) {
                                                if(checkValue >= 1738710057) {
                                                   return;
                                                }

                                                opcode = 6;
                                             }

                                             if(option == 4) {
                                                if(checkValue >= 1738710057) {
                                                   return;
                                                }

                                                opcode = 1001;
                                             }

                                             // Each action entry carries the decoded id, unlike
                                             // the default entry; loc names are tagged with colour
                                             // 65535 in every loc entry.
                                             ClientUtil2.addWorldRequest(action, LayoutManager.colorTag(65535, (byte)82) + def.name, opcode, id, sceneX, sceneY, -1, false, viewIndex, 290338539);
                                          }
                                       }
                                    }
                                 }
                              }

                              // Leaves the search loop once the loc's entries are in, whether a
                              // change matched or the cursor ran out.
                              break;
                           }
                        }
                     }

                     // Type 1, an NPC from view.npcs: an empty slot skips the entity through
                     // continue.
                     if(type == 1) {
                        if(checkValue >= 1738710057) {
                           throw new IllegalStateException();
                        }

                        Npc npc = view.npcs[id];
                        if(npc == null) {
                           continue;
                        }

                        // Stacking is checked only for a size-1 NPC whose worldX and worldY both
                        // have 64 in their low seven bits; for example, worldX 192 gives 192 & 127
                        // = 64. Then every other size-1 NPC and every listed player at exactly the
                        // same world position gets entries before this NPC's own.
                        if(544480039 * npc.type.size == 1 && 64 == (1044338629 * npc.worldX & 127) && (-44433783 * npc.worldY & 127) == 64) {
                           if(checkValue >= 1738710057) {
                              throw new IllegalStateException();
                           }

                           for(int slot = 0; slot < 1239693991 * view.npcCount; ++slot) {
                              if(checkValue >= 1738710057) {
                                 throw new IllegalStateException();
                              }

                              // The NPC loop walks view.npcIndices up to the scaled npcCount,
                              // skipping empty slots and the clicked NPC itself.
                              Npc other = view.npcs[view.npcIndices[slot]];
                              if(other != null) {
                                 if(checkValue >= 1738710057) {
                                    return;
                                 }

                                 if(npc != other) {
                                    if(checkValue >= 1738710057) {
                                       return;
                                    }

                                    if(1 == 544480039 * other.type.size) {
                                       if(checkValue >= 1738710057) {
                                          return;
                                       }

                                       if(npc.worldX * 1044338629 == other.worldX * 1044338629) {
                                          if(checkValue >= 1738710057) {
                                             throw new IllegalStateException();
                                          }

                                          if(other.worldY * -44433783 == npc.worldY * -44433783) {
                                             ClickDispatcher.dispatchNpc(other, view.npcIndices[slot], sceneX, sceneY, viewIndex, 1175800730);
                                          }
                                       }
                                    }
                                 }
                              }
                           }

                           // Players come from client.playerList's active ids but are looked up in
                           // this view's players array, and a null slot is skipped. This loop does
                           // not leave out the priority player.
                           int playerCount = -424710833 * client.playerList.activeCount;
                           int[] playerIndices = client.playerList.activeIds;

                           for(int slot = 0; slot < playerCount; ++slot) {
                              if(checkValue >= 1738710057) {
                                 throw new IllegalStateException();
                              }

                              ActorState player = view.players[playerIndices[slot]];
                              if(null != player) {
                                 if(checkValue >= 1738710057) {
                                    throw new IllegalStateException();
                                 }

                                 if(player.worldX * 1044338629 == npc.worldX * 1044338629) {
                                    if(checkValue >= 1738710057) {
                                       throw new IllegalStateException();
                                    }

                                    if(-44433783 * npc.worldY == -44433783 * player.worldY) {
                                       if(checkValue >= 1738710057) {
                                          throw new IllegalStateException();
                                       }

                                       LazyNodeRef.buildInteractionMenu(player, playerIndices[slot], sceneX, sceneY, viewIndex, 721871720);
                                    }
                                 }
                              }
                           }
                        }

                        // The clicked NPC's own entries are added last, whether or not the
                        // stacking test passed.
                        ClickDispatcher.dispatchNpc(npc, id, sceneX, sceneY, viewIndex, 406804930);
                     }

                     // Type 0, a player: the same low-bit position test decides whether NPCs and
                     // other players on its exact spot are added first.
                     if(0 == type) {
                        if(checkValue >= 1738710057) {
                           throw new IllegalStateException();
                        }

                        ActorState player = view.players[id];
                        if(player == null) {
                           if(checkValue >= 1738710057) {
                              throw new IllegalStateException();
                           }

                           continue;
                        }

                        if(64 == (1044338629 * player.worldX & 127)) {
                           if(checkValue >= 1738710057) {
                              throw new IllegalStateException();
                           }

                           if(64 == (player.worldY * -44433783 & 127)) {
                              if(checkValue >= 1738710057) {
                                 throw new IllegalStateException();
                              }

                              // Only size-1 NPCs count here, and their entries use their index
                              // from npcIndices.
                              for(int slot = 0; slot < view.npcCount * 1239693991; ++slot) {
                                 if(checkValue >= 1738710057) {
                                    return;
                                 }

                                 Npc npc = view.npcs[view.npcIndices[slot]];
                                 if(null != npc && npc.type.size * 544480039 == 1) {
                                    if(checkValue >= 1738710057) {
                                       return;
                                    }

                                    if(1044338629 * npc.worldX == 1044338629 * player.worldX) {
                                       if(checkValue >= 1738710057) {
                                          return;
                                       }

                                       if(npc.worldY * -44433783 == -44433783 * player.worldY) {
                                          ClickDispatcher.dispatchNpc(npc, view.npcIndices[slot], sceneX, sceneY, viewIndex, 391062620);
                                       }
                                    }
                                 }
                              }

                              int playerCount = client.playerList.activeCount * -424710833;
                              int[] playerIndices = client.playerList.activeIds;

                              for(int slot = 0; slot < playerCount; ++slot) {
                                 if(checkValue >= 1738710057) {
                                    throw new IllegalStateException();
                                 }

                                 ActorState other = view.players[playerIndices[slot]];
                                 if(null != other) {
                                    if(checkValue >= 1738710057) {
                                       throw new IllegalStateException();
                                    }

                                    // The clicked player is excluded by identity, so its own
                                    // entries are added once, below.
                                    if(player != other) {
                                       if(checkValue >= 1738710057) {
                                          throw new IllegalStateException();
                                       }

                                       if(other.worldX * 1044338629 == 1044338629 * player.worldX) {
                                          if(checkValue >= 1738710057) {
                                             throw new IllegalStateException();
                                          }

                                          if(-44433783 * player.worldY == other.worldY * -44433783) {
                                             if(checkValue >= 1738710057) {
                                                throw new IllegalStateException();
                                             }

                                             LazyNodeRef.buildInteractionMenu(other, playerIndices[slot], sceneX, sceneY, viewIndex, 296864504);
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }

                        // A player whose id equals priorityPlayerIndex is not added here.
                        if(client.priorityPlayerIndex * -242142319 != id) {
                           if(checkValue >= 1738710057) {
                              return;
                           }

                           LazyNodeRef.buildInteractionMenu(player, id, sceneX, sceneY, viewIndex, -1942620275);
                        } else {
                           // The selected player's own options are added after all other entities.
                           deferredTag = lastTag;
                           // A later priority-player entity overwrites these values, so only the
                           // last one seen is added at the end.
                           deferredView = viewIndex;
                        }
                     }

                     // Type 3, a ground-item tile list at plane, sceneX and sceneY; a null list
                     // adds nothing. Each node is handled in turn, and its scaled itemId is the
                     // identifier of every entry it adds.
                     if(3 == type) {
                        NodeList tileList = view.groundItems[plane][sceneX][sceneY];
                        if(tileList != null) {
                           if(checkValue >= 1738710057) {
                              return;
                           }

                           for(TileNode node = (TileNode)tileList.firstCursor(); node != null; node = (TileNode)tileList.nextCursor()) {
                              if(checkValue >= 1738710057) {
                                 throw new IllegalStateException();
                              }

                              ActorDef actorDef = ObjectLoader.loadActor(node.itemId * 993264681, (short)-566);
                              // The three branches exclude each other. Selection mode adds opcode
                              // 16; targeting adds opcode 17 when bit value 1 of targetFlags is
                              // set; otherwise the option loop and the default entry run. With
                              // ActorMenuFlags on, a selection state of 1 does not take the first
                              // branch.
                              if(!ActorMenuFlags.enabled && client.itemSelectionState * -1064135721 == 1) {
                                 if(checkValue >= 1738710057) {
                                    return;
                                 }

                                 ClientUtil2.addWorldRequest(Constants2.ACTION_TARGET_A, client.sceneSelectedName + " " + WidgetHolder.separator + " " + LayoutManager.colorTag(16748608, (byte)18) + actorDef.name, 16, 993264681 * node.itemId, sceneX, sceneY, -1, false, viewIndex, 1926065469);
                              } else if(client.sceneTargeting) {
                                 if(checkValue >= 1738710057) {
                                    return;
                                 }

                                 if(!ActorMenuFlags.enabled && 1 == (1925365391 * WidgetHolder.targetFlags & 1)) {
                                    if(checkValue >= 1738710057) {
                                       throw new IllegalStateException();
                                    }

                                    ClientUtil2.addWorldRequest(client.sceneTargetAction, client.sceneTargetName + " " + WidgetHolder.separator + " " + LayoutManager.colorTag(16748608, (byte)1) + actorDef.name, 17, node.itemId * 993264681, sceneX, sceneY, -1, false, viewIndex, 81565853);
                                 }
                              } else {
                                 String[] options = actorDef.groundOptions;

                                 // Options 4 down to 0 map to opcodes 18 to 22 in order, so option
                                 // 3 gives 21. An option is considered only when the node's flag
                                 // for it is set.
                                 for(int option = 4; option >= 0; --option) {
                                    if(checkValue >= 1738710057) {
                                       return;
                                    }

                                    if(!ActorMenuFlags.enabled) {
                                       if(checkValue >= 1738710057) {
                                          throw new IllegalStateException();
                                       }

                                       if(!node.isFlagSetChecked(option, (byte)49)) {
                                          if(checkValue >= 1738710057) {
                                             throw new IllegalStateException();
                                          }
                                       } else {
                                          // An option with text is added, and continue moves on to
                                          // the next option. The fallback below therefore runs
                                          // only for option 2 without text, including when
                                          // groundOptions is null.
                                          if(options != null) {
                                             if(checkValue >= 1738710057) {
                                                throw new IllegalStateException();
                                             }

                                             if(options[option] != null) {
                                                if(checkValue >= 1738710057) {
                                                   throw new IllegalStateException();
                                                }

                                                int opcode = 0;
                                                if(option == 0) {
                                                   if(checkValue >= 1738710057) {
                                                      return;
                                                   }

                                                   opcode = 18;
                                                }

                                                if(option == 1) {
                                                   if(checkValue >= 1738710057) {
                                                      throw new IllegalStateException();
                                                   }

                                                   opcode = 19;
                                                }

                                                if(option == 2) {
                                                   if(checkValue >= 1738710057) {
                                                      return;
                                                   }

                                                   opcode = 20;
                                                }

                                                if(3 == option) {
                                                   if(checkValue >= 1738710057) {
                                                      throw new IllegalStateException();
                                                   }

                                                   opcode = 21;
                                                }

                                                if(option == 4) {
                                                   if(checkValue >= 1738710057) {
                                                      throw new IllegalStateException();
                                                   }

                                                   opcode = 22;
                                                }

                                                // Item names use colour 16748608 in every item
                                                // entry.
                                                ClientUtil2.addWorldRequest(options[option], LayoutManager.colorTag(16748608, (byte)4) + actorDef.name, opcode, node.itemId * 993264681, sceneX, sceneY, -1, false, viewIndex, -269118165);
                                                continue;
                                             }
                                          }

                                          if(2 == option) {
                                             if(checkValue >= 1738710057) {
                                                throw new IllegalStateException();
                                             }

                                             // The option-2 fallback uses Constants2.ACTION_NPC
                                             // with the same opcode 20 as a named option 2.
                                             ClientUtil2.addWorldRequest(Constants2.ACTION_NPC, LayoutManager.colorTag(16748608, (byte)20) + actorDef.name, 20, 993264681 * node.itemId, sceneX, sceneY, -1, false, viewIndex, 547120255);
                                          }
                                       }
                                    }
                                 }

                                 // Every node that reaches the else branch gets this opcode-1004
                                 // entry, even when ActorMenuFlags suppresses the options.
                                 ClientUtil2.addWorldRequest(Constants2.ACTION_DEFAULT, LayoutManager.colorTag(16748608, (byte)39) + actorDef.name, 1004, 993264681 * node.itemId, sceneX, sceneY, -1, false, viewIndex, 1513665432);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         // The selected player's entries go in after every other entity. They always read from
         // cacheHolder's players, whatever deferredView is.
         if(-1L != deferredTag) {
            if(checkValue >= 1738710057) {
               throw new IllegalStateException();
            }

            // sceneX comes from truncateLong of the tag, while sceneY is bits 7 to 13 of it; for
            // example, a tag of 8064 gives 8064 >>> 7 = 63, and 63 & 127 = 63.
            int sceneX = SettingsData.truncateLong(deferredTag);
            // deferredView is still passed, so the entries carry the view index the player was
            // found under.
            LazyNodeRef.buildInteractionMenu(GameApplet.cacheHolder.players[-242142319 * client.priorityPlayerIndex], client.priorityPlayerIndex * -242142319, sceneX, (int)(deferredTag >>> 7 & 127L), deferredView, -1177802429);
         }

         return;
      } catch (RuntimeException e) {
         // Rethrows the result of ErrorWrapper.wrap for the caught exception with this method's
         // tag. Errors are not caught here.
         throw ErrorWrapper.wrap(e, "ow.lc(" + ')');
      }
   }
}
