/*
 * Carries out one script opcode from the friends, ignore and channel list family. Each branch pops
 * its arguments from the static ScriptStack.intStack and ScriptStack.stringStack, whose tops are
 * tracked by StackPointer.intStackSize and OperandStack.stringStackSize. It then reads or changes
 * SocialManager.instance (its friendList and ignoreList) or the current channel held in
 * ActiveSong.styleCache, and pushes any result back. Because the two counters are shared static
 * state, a branch that pops or pushes the wrong number of values shifts the stack for every later
 * opcode. The caller must have pushed the expected operands before calling.
 */
package unnamed;

public class ScriptCommands {

	static final int HASH_SEED = 1076101378;
	public static final int NO_RESULT = -1;
	public static final int ERROR_RESULT = -2;
	static final int MAX_ARG_COUNT = 6;

	/**
	 * Constructing always fails: the Error thrown inside is not a RuntimeException, so the catch
	 * below never runs and the Error reaches the caller unwrapped. All useful work is in the
	 * static method.
	 */
	ScriptCommands() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			// The tag passed to ErrorWrapper.wrap is the text "ot.<init>()". It is built from a
			// string and a char.
			throw ErrorWrapper.wrap(e, "ot.<init>("+')');
		}
	}

	/**
	 * Runs the list script opcodes 3600-3657 against the encoded int and string stacks.
	 * Returns 1 when the opcode was handled and 2 otherwise; guard must be 8.
	 */
	static int runScriptOp(int opcode, ScriptContext context, boolean dotOp, byte guard) {
		// Every RuntimeException from a branch leaves this method wrapped by ErrorWrapper under
		// the tag below, never raw. That includes the IllegalStateException from a failed
		// guard check.
		try {
			// Holds the string popped by whichever branch runs. Branches 3609 and 3623 overwrite
			// it again with the prefix-stripped form before using it.
			String command;
			if(3600 == opcode) {
				// The state field is multiplied by 1560136083 and the product is compared. A
				// product of 0 pushes -2, a product of 1 pushes -1, and any other value pushes the
				// friend count. For example, with a product of 2 and three friends, the script
				// receives 3.
				if(1560136083 * SocialManager.instance.state == 0) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// This is the push form used throughout: the counter is moved by the positive
					// constant, and the product minus one is the new top slot being written. Pops
					// use the negated constant and no minus one.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -2;
				} else if(1 == 1560136083 * SocialManager.instance.state) {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = SocialManager.instance.friendList.getCount(-1657712133);
				}

				return 1;
			} else if(3601 == opcode) {
				// Pop form: the counter moves back by one entry, and the slot it leaves is read as
				// the friend index.
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// A friend entry is read only when isActiveChecked is true and 0 <= entry < friend
				// count. For example, with 5 friends, index 5 or -1 falls through to the two empty
				// strings below.
				if(SocialManager.instance.isActiveChecked(1622484082)) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(entry >= 0) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						if(entry < SocialManager.instance.friendList.getCount(-1657712133)) {
							if(guard != 8) {
								throw new IllegalStateException();
							}

							// The node returned by getNode is cast to EntryNode. A node of any
							// other class would raise ClassCastException, which the outer catch
							// wraps.
							EntryNode entryNode = (EntryNode) SocialManager.instance.friendList.getNode(entry, -194587924);
							// The label is pushed first and the alternate name second, so a script
							// popping strings receives the alternate name first.
							ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entryNode
									.getLabel(-1878291951);
							// The early return skips the fallback pushes, so the success path and
							// the fallback each push exactly two strings.
							ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = entryNode
									.getAltName((byte) -45);
							return 1;
						}
					}
				}

				// Fallback for an inactive manager or an index out of range. It pushes the same
				// two-string shape as a found entry, so scripts can pop unconditionally.
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				return 1;
			} else if(opcode == 3602) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3602 pops a friend index and pushes one int: the world value of that entry, or
				// 0.
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				if(SocialManager.instance.isActiveChecked(1982570708) && entry >= 0) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(entry < SocialManager.instance.friendList.getCount(-1657712133)) {
						// The stored world field is multiplied by -609922555 to give the pushed
						// value. The node is cast to SizedNode for this.
						ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ((SizedNode) SocialManager.instance.friendList
								.getNode(entry, -194587924)).world
								* -609922555;
						return 1;
					}
				}

				// Reached when isActiveChecked is false, the index is negative, or the index is at
				// least the friend count. In each case exactly one int is still pushed.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			} else if(3603 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3603 follows the same bounds rules as 3602 but pushes the entry's rank, or 0.
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				if(SocialManager.instance.isActiveChecked(1931307569) && entry >= 0) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(entry < SocialManager.instance.friendList.getCount(-1657712133)) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						// The rank is the stored rank field times 364975233. The channel branch
						// 3615 uses the same expression.
						ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ((SizedNode) SocialManager.instance.friendList.getNode(entry, -194587924)).rank
								* 364975233;
						return 1;
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			} else if(opcode == 3604) {
				// 3604 pops from both stacks: the string stack gives the name and the int stack
				// gives the number. The stacks are independent, so each counter drops by one. This
				// branch never checks guard.
				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// Nothing is pushed back. Whatever sendCommand does with the pair is its only
				// effect.
				ObjectDefinition2.sendCommand(command, entry, -728355894);
				return 1;
			} else if(3605 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3605-3608 each pop one string and pass it to a different SocialManager method.
				// None of them pushes a result.
				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				SocialManager.instance.handleFriendCommand(command, (byte) -85);
				return 1;
			} else if(opcode == 3606) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				// Pops one name and hands it to removeFriend. The friend list is changed there,
				// not here.
				SocialManager.instance.removeFriend(command, 866716320);
				return 1;
			} else if(opcode == 3607) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				SocialManager.instance.handleChatInput(command, 1315844068);
				return 1;
			} else if(opcode == 3608) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				// The true argument is passed for every call from this opcode.
				SocialManager.instance.setFriendNote(command, true, (byte) -90);
				return 1;
			} else if(3609 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				// stripWorldPrefix runs on the popped name before the lookup key is built. The
				// comparison therefore uses the stripped form, not the raw script string.
				command = ComponentCanvas.stripWorldPrefix(command, 1261539671);
				int[] stack = ScriptStack.intStack;
				// The push slot is claimed before isOnList runs. If the lookup throws, the int
				// counter has already moved past a slot that was never written.
				int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				// The key wraps the stripped name together with Mode.registry. isOnList is called
				// with false as its second argument.
				if(SocialManager.instance.isOnList(new CacheKey(command, Mode.registry), false, (byte) 0)) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					result = 1;
				} else {
					result = 0;
				}

				stack[slot] = result;
				// 3610 has no branch, so that opcode reaches the final else and returns 2.
				return 1;
			} else if(opcode == 3611) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// Exactly one string is always pushed: the channel name, or an empty string when no
				// channel is joined.
				if(null != ActiveSong.styleCache) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// The channel's name field is pushed as is. A null name would be placed on the
					// string stack unchanged.
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = ActiveSong.styleCache.name;
				} else {
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				}

				return 1;
			} else if(3612 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				if(null != ActiveSong.styleCache) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// Pushes the number of channel members from getCount, or 0 with no channel. A
					// script cannot tell an empty channel from no channel by this value.
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ActiveSong.styleCache.getCount(-1657712133);
				} else {
					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				}

				return 1;
			} else if(3613 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3613 pops a member index. The name is found by walking from node to key to
				// getNameValue.
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				// Only the upper bound against getCount is tested before getNode is called.
				if(null != ActiveSong.styleCache && entry < ActiveSong.styleCache.getCount(-1657712133)) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = ActiveSong.styleCache.getNode(entry, -194587924)
							.getKey(1843067598).getNameValue(2100362400);
				} else {
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
				}

				return 1;
			} else if(3614 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3614 pops a member index and pushes the SizedNode's getValue result when a
				// channel exists and the index is below the member count. Otherwise it pushes 0.
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				if(null != ActiveSong.styleCache) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(entry < ActiveSong.styleCache.getCount(-1657712133)) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						// The early return keeps this path from also pushing the 0 below, so
						// exactly one int results.
						ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ((SizedNode) ActiveSong.styleCache.getNode(entry, -194587924))
								.getValue((byte) 102);
						return 1;
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			} else if(3615 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3615 is the channel counterpart of 3603. It uses the same rank expression and
				// the same 0 fallback.
				int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
				if(null != ActiveSong.styleCache) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(entry < ActiveSong.styleCache.getCount(-1657712133)) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = ((SizedNode) ActiveSong.styleCache.getNode(entry, -194587924)).rank
								* 364975233;
						return 1;
					}
				}

				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
				return 1;
			} else if(3616 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// With no channel joined this pushes 0 in place of the kick rank.
				ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = (null != ActiveSong.styleCache
						? (int) ActiveSong.styleCache.kickRank
						: 0);
				return 1;
			} else if(3617 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3617 pops one name and passes it to TextUtil.sendNameRequest. It pushes nothing.
				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				TextUtil.sendNameRequest(command, -1110094328);
				return 1;
			} else if(opcode == 3618) {
				// 3618 claims its push slot before the channel check. Guard is tested only when a
				// channel exists, so with no channel and a wrong guard it still pushes 0 and
				// returns 1.
				int[] stack = ScriptStack.intStack;
				int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
				int result;
				if(null != ActiveSong.styleCache) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// localRank is multiplied by 1655402779 to give the pushed value.
					result = 1655402779 * ActiveSong.styleCache.localRank;
				} else {
					result = 0;
				}

				stack[slot] = result;
				return 1;
			} else if(3619 == opcode) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				// 3619 pops a channel name and passes it to IndexComparator.sendJoinChannel. It
				// pushes nothing.
				command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
				IndexComparator.sendJoinChannel(command, -1194165105);
				return 1;
			} else {
				if(3620 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					} else {
						// 3620 neither pops nor pushes. The call is its only effect.
						IndexComparator.sendLogoutPacket((short) -3927);
						return 1;
					}
				} else if(opcode == 3621) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3621 pushes -1 when isActiveChecked is false and otherwise the ignore count.
					// Unlike 3600 it has no -2 case.
					if(!SocialManager.instance.isActiveChecked(1930294873)) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = -1;
					} else {
						ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = SocialManager.instance.ignoreList.getCount(-1657712133);
					}

					return 1;
				} else if(3622 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3622 mirrors 3601 for the ignore list. It uses the same bounds test and
					// pushes label then alternate name, or two empty strings.
					int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
					if(SocialManager.instance.isActiveChecked(2105372836)) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						if(entry >= 0) {
							if(guard != 8) {
								throw new IllegalStateException();
							}

							if(entry < SocialManager.instance.ignoreList.getCount(-1657712133)) {
								if(guard != 8) {
									throw new IllegalStateException();
								}

								// The ignore node is used as a Bounds2 directly, with no cast to
								// EntryNode as in the friend branch.
								Bounds2 node = SocialManager.instance.ignoreList.getNode(entry, -194587924);
								ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = node.getLabel(-1878291951);
								ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = node.getAltName((byte) -57);
								return 1;
							}
						}
					}

					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
					return 1;
				} else if(3623 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3623 pops a name, strips it and pushes 1 or 0 for ignore-list membership.
					command = ScriptStack.stringStack[(OperandStack.stringStackSize -= -594909621) * -899894429];
					command = ComponentCanvas.stripWorldPrefix(command, 1841233214);
					int[] stack = ScriptStack.intStack;
					// As in 3609, the slot is claimed before the lookup runs.
					int slot = (StackPointer.intStackSize -= 1315466009) * 688799447 - 1;
					int result;
					// Unlike 3609, which checks the friend list with isOnList, this checks the
					// ignore list with isOnIgnoreList. Both push 1 for a match and 0 otherwise.
					if(SocialManager.instance.isOnIgnoreList(new CacheKey(command, Mode.registry), 874350860)) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						result = 1;
					} else {
						result = 0;
					}

					stack[slot] = result;
					return 1;
				} else if(3624 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3624 pops a member index and pushes 1 only when that member's key equals
					// PlayerState.sharedState.key. Any failed step pushes 0.
					int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						if(entry < ActiveSong.styleCache.getCount(-1657712133)) {
							if(guard != 8) {
								throw new IllegalStateException();
							}

							// equals is called on the member's key, so PlayerState.sharedState.key
							// may be null and the result is then 0. The member's own key must be
							// non-null.
							if(ActiveSong.styleCache.getNode(entry, -194587924).getKey(607755153)
									.equals(PlayerState.sharedState.key)) {
								if(guard != 8) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					return 1;
				} else if(3625 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						// The empty string stands for both a missing channel and a channel with no
						// owner name set.
						if(ActiveSong.styleCache.ownerName != null) {
							if(guard != 8) {
								throw new IllegalStateException();
							}

							ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = ActiveSong.styleCache.ownerName;
							return 1;
						}
					}

					ScriptStack.stringStack[(OperandStack.stringStackSize -= 594909621) * -899894429 - 1] = "";
					return 1;
				} else if(3626 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3626 pops a member index and pushes 1 when the node, cast to Slot2, reports
					// isMarked. Otherwise it pushes 0.
					int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						if(entry < ActiveSong.styleCache.getCount(-1657712133)) {
							if(guard != 8) {
								throw new IllegalStateException();
							}

							if(((Slot2) ActiveSong.styleCache.getNode(entry, -194587924)).isMarked(-274373997)) {
								if(guard != 8) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					return 1;
				} else if(3627 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3627 has the same shape as 3626 but tests isEnabled instead of isMarked.
					int entry = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447];
					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						if(entry < ActiveSong.styleCache.getCount(-1657712133)) {
							if(guard != 8) {
								throw new IllegalStateException();
							}

							if(((Slot2) ActiveSong.styleCache.getNode(entry, -194587924)).isEnabled((byte) 4)) {
								if(guard != 8) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(StackPointer.intStackSize -= 1315466009) * 688799447 - 1] = 0;
					return 1;
				} else if(3628 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3628 pops nothing and only calls clearComparator on the friend list.
					SocialManager.instance.friendList.clearComparator(1045943049);
					return 1;
				} else if(3629 == opcode) {
					// 3629 turns the popped int into a flag only when it is exactly 1. For
					// example, 0 or 2 both give false. This branch never checks guard.
					boolean sortFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
					// Opcodes 3629 to 3638 differ only in the comparator class passed to
					// setSortOrder on the friend list. Each pops exactly one int as its flag.
					SocialManager.instance.friendList.setSortOrder(new ReverseComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3630) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					// The same "equals 1" test written as if/else. Guard is checked only on the
					// true path, so a popped 0 never tests it.
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new OrderComparator2(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3631) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new DepthComparator(sortFlag), -589206410);
					return 1;
				} else if(3632 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new IndexComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3633) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new FlagComparator(sortFlag), -589206410);
					return 1;
				} else if(3634 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean sortFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
					SocialManager.instance.friendList.setSortOrder(new KeyComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3635) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new OrderComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3636) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new ClientDepthComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3637) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new ChildDepthComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3638) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.friendList.setSortOrder(new ActorComparator(sortFlag), -589206410);
					return 1;
				} else if(3639 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3639 pops nothing. Within this method it is the only opcode that calls
					// sortNodes on the friend list.
					SocialManager.instance.friendList.sortNodes((byte) 104);
					return 1;
				} else if(opcode == 3640) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3640 to 3643 offer the ignore list a smaller set: clear, two comparator
					// choices, and sort.
					SocialManager.instance.ignoreList.clearComparator(-2013851046);
					return 1;
				} else if(opcode == 3641) {
					boolean isSet;
					// In 3641, guard is tested only when the popped value is 1.
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.ignoreList.setSortOrder(new ReverseComparator(sortFlag), -589206410);
					return 1;
				} else if(opcode == 3642) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					SocialManager.instance.ignoreList.setSortOrder(new OrderComparator2(sortFlag), -589206410);
					return 1;
				} else if(3643 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// 3643 sorts the ignore list, matching 3639 for friends and 3655 for the
					// channel.
					SocialManager.instance.ignoreList.sortNodes((byte) 104);
					return 1;
				} else if(3644 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// With no channel, 3644 does nothing and still returns 1, so scripts get no
					// signal that nothing was cleared.
					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.clearComparator(-594507087);
					}

					return 1;
				} else if(opcode == 3645) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					// The flag is popped before the channel check, so the int stack shrinks by one
					// even when no channel exists. Opcodes 3645 to 3654 and 3657 all follow this
					// order.
					boolean sortFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						// 3645 to 3654 repeat the friend-list comparator choices of 3629 to 3638
						// for the channel, each guarded by the null check on styleCache.
						ActiveSong.styleCache.setSortOrder(new ReverseComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(3646 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new OrderComparator2(sortFlag), -589206410);
					}

					return 1;
				} else if(3647 == opcode) {
					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new DepthComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(opcode == 3648) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(ActiveSong.styleCache != null) {
						// 3648 has no inner guard test. Only the check at the top of the branch
						// applies.
						ActiveSong.styleCache.setSortOrder(new IndexComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(opcode == 3649) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(null != ActiveSong.styleCache) {
						ActiveSong.styleCache.setSortOrder(new FlagComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(3650 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new KeyComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(3651 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new OrderComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(opcode == 3652) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean isSet;
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new ClientDepthComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(3653 == opcode) {
					// 3653 tests guard only after confirming a channel exists. With no channel,
					// any guard value passes.
					boolean sortFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new ChildDepthComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(opcode == 3654) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean sortFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
					if(null != ActiveSong.styleCache) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						ActiveSong.styleCache.setSortOrder(new ActorComparator(sortFlag), -589206410);
					}

					return 1;
				} else if(3655 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					if(ActiveSong.styleCache != null) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						// 3655 is the channel counterpart of 3639 and 3643. It is a no-op, still
						// returning 1, when there is no channel.
						ActiveSong.styleCache.sortNodes((byte) 104);
					}

					return 1;
				} else if(3656 == opcode) {
					if(guard != 8) {
						throw new IllegalStateException();
					}

					boolean sortFlag = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1;
					// 3656 and 3657 both use IntMath as the comparator, for the friend list and
					// the channel respectively.
					SocialManager.instance.friendList.setSortOrder(new IntMath(sortFlag), -589206410);
					return 1;
				} else if(3657 == opcode) {
					boolean isSet;
					// 3657 pops its flag before the channel check. Guard is tested only when the
					// value is 1.
					if(ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009) * 688799447] == 1) {
						if(guard != 8) {
							throw new IllegalStateException();
						}

						isSet = true;
					} else {
						isSet = false;
					}

					boolean sortFlag = isSet;
					if(null != ActiveSong.styleCache) {
						ActiveSong.styleCache.setSortOrder(new IntMath(sortFlag), -589206410);
					}

					return 1;
				} else {
					// Any opcode without a branch, including 3610 and values outside 3600-3657,
					// returns 2 and touches neither stack.
					return 2;
				}
			}
		} catch (RuntimeException e) {
			// The tag passed to ErrorWrapper.wrap is "ot.bb()". Errors and other non-runtime
			// throwables pass through unwrapped.
			throw ErrorWrapper.wrap(e, "ot.bb(" + ')');
		}
	}

}
