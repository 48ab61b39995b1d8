package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Callable that waits for a REST query to finish and returns its result, or an HttpResponse
 * carrying the error message.
 */
public class RestQueryTask implements Callable {
    final RestQuery query;
    final CoordState outerHost;
    public static final int DEFAULT_CAPACITY = 16;

    /**
     * Runs one script opcode against a cache entry. Returns 1 when the opcode was handled and 2
     * when it is not one of these. Opcodes 1002 and 1004 are not handled here and also return 2.
     */
    static int executeScriptOp(int opcode, ScriptContext ctx, boolean dotOp, byte guard) {
		try {
			int slot = -1;
			
			CacheEntry2 entry;
			// Opcodes of 2000 and above reuse the 1000-range handlers. Their target entry comes
			// from a slot popped off the int stack instead of the default entries.
			if (opcode >= 2000) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// For example, 2001 becomes 1001 with the target taken from the slot.
				opcode -= 1000;
				slot = ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447];
				entry = ScriptContext2.instanceCache.loadEntry(slot, 1962524701);
			} else if (dotOp) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				entry = PriorityLevel.target;
			} else {
				entry = ArrayClamper.current;
			}
			
			// Reads four consecutive stack ints from the adjusted pointer: x, y, x alignment and y
			// alignment.
			if (1000 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				StackPointer.intStackSize -= -966896740;
				entry.rawX = 138555803 * ScriptStack.intStack[688799447
						* StackPointer.intStackSize];
				entry.rawY = -1158291755 * ScriptStack.intStack[1 + 688799447
						* StackPointer.intStackSize];
				entry.xAlignment = ((-1811080083) * ScriptStack.intStack[2 + StackPointer.intStackSize
						* 688799447]);
				entry.yAlignment = (-1430085051 * ScriptStack.intStack[3 + StackPointer.intStackSize
						* 688799447]);
				// The entry is marked dirty and relaid out after all four fields are set, so the
				// layout never sees a half-updated position.
				ClientDepthComparator.markRegionDirty(entry, 1034774525);
				client.revalidate(entry, 2129707454);
				// Only slot-addressed entries of type 0 re-render their group. The group index is
				// the high half of the slot (slot >> 16).
				if (-1 != slot) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					if (0 == -307708893 * entry.type) {
						if (guard == 2) {
							throw new IllegalStateException();
						}
						GroupUnpacker
								.renderLocation(
										ScriptContext2.instanceCache.entries[slot >> 16],
										entry, false, -1971741037);
					}
				}
				
				return 1;
			}
			if (1001 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				// Same stack layout as 1000, but it sets the size fields.
				StackPointer.intStackSize -= -966896740;
				entry.rawWidth = 1096085261 * ScriptStack.intStack[StackPointer.intStackSize
						* 688799447];
				entry.rawHeight = (1364948773 * ScriptStack.intStack[688799447
						* StackPointer.intStackSize + 1]);
				entry.widthMode = (-1334958937 * ScriptStack.intStack[2 + 688799447
						* StackPointer.intStackSize]);
				entry.heightMode = (1874052907 * ScriptStack.intStack[3 + StackPointer.intStackSize
						* 688799447]);
				ClientDepthComparator.markRegionDirty(entry, 1034774525);
				client.revalidate(entry, 2137272139);
				if (-1 != slot) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					if (0 == entry.type * -307708893) {
						if (guard == 2) {
							throw new IllegalStateException();
						}
						GroupUnpacker
								.renderLocation(
										ScriptContext2.instanceCache.entries[slot >> 16],
										entry, false, -993672297);
					}
				}
				
				return 1;
			}
			if (1003 == opcode) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				boolean value = (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447] == 1);
				// The region is marked dirty only when the visibility actually changes, so pushing
				// the current value costs no redraw.
				if (entry.hidden != value) {
					if (guard == 2) {
						throw new IllegalStateException();
					}
					entry.hidden = value;
					ClientDepthComparator.markRegionDirty(entry, 1034774525);
				}
				
				return 1;
			}
			// Input flags only; nothing is marked dirty because nothing visible changes.
			if (opcode == 1005) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				entry.noClickThrough = (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447] == 1);
				return 1;
			}
			if (opcode == 1006) {
				if (guard == 2) {
					throw new IllegalStateException();
				}
				entry.noScrollThrough = (ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
						* 688799447] == 1);
				return 1;
			}
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder()
							.append("aw.an(").append(')')
							.toString());
		}
    }
    static Widgets cacheSlot;
    // The texture provider the start-up loader creates (ResourceLoader, INIT_TEXTURES).
    static ResourceLoader2 textureProvider;

    RestQueryTask(CoordState outerHost, RestQuery query) {
		try {
			this.outerHost = outerHost;
			this.query = query;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("aw.<init>(").append(')')
							.toString());
		}
    }

    @Override
    public Object call() throws Exception {
		try {
			try {
				// Polls every 10 ms; the thread is held until the query stops pending.
				while (this.query.isPending(-1407153734)) {
					ClockUtil.sleepMillis(10L);
				}
			} catch (IOException ioexception) {
				return new HttpResponse(new StringBuilder()
						.append("Error servicing REST query: ").append(
								ioexception.getMessage()).toString());
			}
			
			return this.query.getResult((short) -252);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("aw.call(").append(')')
							.toString());
		}
    }

    public Object runQuery() throws Exception {
        try {
            while (query.isPending(1218147654))
                ClockUtil.sleepMillis(10L);
        } catch (IOException ex) {
            return new HttpResponse("Error servicing REST query: " + ex.getMessage());
        }
        return query.getResult((short) -24860);
    }

    static final void sendMessage(int guard) {
		try {
			Constants2 constants = null;
			ConfigRegistry.addMessage(30, "", Constants2.noticeText,
					904552635);
			
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("aw.aa(").append(')')
							.toString());
		}
    }

    /**
     * Takes a buffer from the pool if it has one, otherwise allocates. A pooled buffer is returned
     * as stored, with no reset here.
     */
    static PooledBuffer obtainBuffer(int guard) {
		try {
			if (PooledBuffer.poolCount * 790177349 == 0) {
				// When the pool is empty, a guard at or below this bound throws instead of
				// allocating.
				if (guard <= 158432435) {
					throw new IllegalStateException();
				}
				return new PooledBuffer();
			}
			return PooledBuffer.pool[(PooledBuffer.poolCount -= (-1003291507))
					* 790177349];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("aw.ay(").append(')')
							.toString());
		}
    }

    public Object pollQuery() throws Exception {
        try {
            while (query.isPending(-866147309))
                ClockUtil.sleepMillis(10L);
        } catch (IOException ex) {
            return new HttpResponse("Error servicing REST query: " + ex.getMessage());
        }
        return query.getResult((short) -12280);
    }

}
