/*
 * Runs a background worker that fetches queued URL requests one at a time, plus helpers for HTTP
 * connections and a static builder for interaction packets. The constructor creates the pending
 * queue and starts a low-priority thread whose run loop polls that queue under this object's
 * monitor and waits when it is empty. The enqueue methods wrap a URL in a Source, add it under the
 * same monitor and notify the worker. Each polled Source goes to the subclass's handleRequest, and
 * any exception is logged. stop and shutdown set the volatile flag, wake the worker and join it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedList;
import java.util.Queue;

public abstract class Fetcher implements Runnable {

	/**
	 * Queue of Source objects waiting for the worker; it is only touched inside synchronized
	 * (this) blocks, and that monitor is also the one the worker waits on.
	 */
	Queue pending;
	/**
	 * Volatile so the worker sees it at the top of its loop without taking the lock.
	 */
	volatile boolean stopped;
	final Thread worker;
	static int instanceCount;
	static Archive callbackSink;
	/**
	 * Stored already multiplied by a constant in the constructor, and multiplied by another
	 * constant when it is put into the User-Agent header.
	 */
	int userAgentVersion;

	/**
	 * Returns the HTTP status when the connection is an HttpURLConnection; for a null connection,
	 * any other connection type, or an IOException from getResponseCode, it returns the fallback
	 * derived from Source.sessionCounter.
	 */
	int fetchResponseCodeA(URLConnection connection) {
		int code = Source.sessionCounter * -757318905;
		if (connection != null) {
			try {
				if (connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection) connection).getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}

		return code;
	}

	abstract void process(Source source) throws IOException;

	/**
	 * Splits interactionType into a high-16-bit category and a low-16-bit code, checks the target
	 * entry, then queues one packet of targetId (int), subId and opIndex (shorts). Example:
	 * interactionType 0x00020005 gives category 2 and code 5, and bit 4 of the entry value must be
	 * set. Because the equality checks below compare the whole int, 131077 matches none of 1 to
	 * 10, so only the category packet goes out, with bytes 5 and 1.
	 */
	static void sendInteractionPacket(int interactionType, int targetId, int subId, int opIndex, String opName, byte dummy) {
		try {
			int interactionCategory = interactionType >>> 16;
			int interactionCode = interactionType & 0xffff;
			// A missing entry for the targetId/subId pair ends the method without sending
			// anything.
			CacheEntry2 cacheEntry = ScriptContext2.instanceCache.getChildEntry(targetId, subId, -1107392999);
			if (cacheEntry == null)
				if (dummy >= 0)
					throw new IllegalStateException();
				else
					return;
			// An entry with a payload also gets a PacketFactory that holds the entry, code,
			// category, opName and payload, and applyDefaults is applied to it.
			if (cacheEntry.payload != null) {
				if (dummy >= 0)
					return;
				PacketFactory packetCreator = new PacketFactory();
				packetCreator.connectionState = cacheEntry;
				packetCreator.count = 667022915 * interactionCode;
				packetCreator.slot = -565459163 * interactionCategory;
				packetCreator.label = opName;
				packetCreator.values = cacheEntry.payload;
				EntryNode.applyDefaults(packetCreator, 1995043444);
			}
			// A positive scaled contentType hands the decision to WorldObjectList.handleSpecialOp;
			// a false result stops the method before any packet.
			boolean hasSpecialHandler = true;
			if (-1863322819 * cacheEntry.contentType > 0) {
				if (dummy >= 0)
					throw new IllegalStateException();
				hasSpecialHandler = WorldObjectList.handleSpecialOp(cacheEntry, -1721141643);
			}
			if (!hasSpecialHandler)
				if (dummy >= 0)
					throw new IllegalStateException();
				else
					return;
			// The operation must be enabled: bit (interactionCode - 1) of the entry's value must
			// be set, so code 1 tests bit 0.
			if (!StringSorter.isBitSet(TextCodec.getEntityValue(cacheEntry, 1620642938), interactionCode - 1, -572190979))
				if (dummy >= 0)
					throw new IllegalStateException();
				else
					return;
			PooledBuffer packetBuffer;
			// Cases 1 to 10 can only match when the category is 0, and each sends a different
			// packet type with the same three fields.
			if (interactionType == 1) {
				if (dummy >= 0)
					return;
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_7, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -1157028498);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 791314772);
			}
			if (2 == interactionType) {
				if (dummy >= 0)
					return;
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_33, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -4155930);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1992628789);
			}
			if (3 == interactionType) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_60, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -414851389);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 2117486043);
			}
			if (4 == interactionType) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_30, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, 433958382);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1702286884);
			}
			if (5 == interactionType) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_22, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -706138114);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1837303961);
			}
			if (interactionType == 6) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_15, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, 1368024975);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1915990093);
			}
			if (7 == interactionType) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_10, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -1874804172);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1188936477);
			}
			if (interactionType == 8) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_13, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, 923081924);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1220249791);
			}
			if (interactionType == 9) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_11, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -384106132);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1659650614);
			}
			if (10 == interactionType) {
				if (dummy >= 0)
					return;
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_54, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -30912044);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				client.packetWriter.enqueueWithFlag(packetBuffer, 1504103212);
			}
			// Any nonzero category sends one extra packet carrying the code and category minus 1
			// as bytes after the common fields.
			if (interactionCategory != 0) {
				if (dummy >= 0)
					throw new IllegalStateException();
				packetBuffer = PacketFactory.createReader(PacketType.ITEM_97, client.packetWriter.outKeys, (byte) 18);
				packetBuffer.buffer.writeInt(targetId, -933259623);
				packetBuffer.buffer.writeShort(subId, 1680087208);
				packetBuffer.buffer.writeShort(opIndex, 1680087208);
				packetBuffer.buffer.writeByte(interactionCode, (short) -24677);
				packetBuffer.buffer.writeByte(interactionCategory - 1, (short) -1101);
				client.packetWriter.enqueueWithFlag(packetBuffer, 2112320857);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.lf(" + ')');
		}
	}

	/**
	 * Same lookup as fetchResponseCodeA, wrapped so that runtime errors pass through ErrorWrapper;
	 * readResponseBody uses this one to fill Source.flags.
	 */
	int fetchResponseCodeChecked(URLConnection connection, byte dummy) {
		try {
			int code = Source.sessionCounter * -757318905;
			if (connection != null) {
				if (dummy == 0)
					throw new IllegalStateException();
				try {
					if (connection instanceof HttpURLConnection) {
						if (dummy == 0)
							throw new IllegalStateException();
						code = ((HttpURLConnection) connection).getResponseCode();
					}
				} catch (IOException ignored) {
				}
			}

			return code;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.ah(" + ')');
		}
	}

	/**
	 * Must run before the connection is opened, because URLConnection rejects request properties
	 * once connected. It sets 5000 ms connect and read timeouts, turns caching off and asks the
	 * server to close the connection after the reply.
	 */
	void configureConnectionChecked(URLConnection connection, byte dummy) {
		try {
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "close");
			connection.setRequestProperty("User-Agent", "Security/" + -731538215 * userAgentVersion);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.az(" + ')');
		}
	}

	void configureConnection(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "Security/" + -731538215 * userAgentVersion);
	}

	/**
	 * Returns the new Source at once; the worker fills it later. notify wakes the worker if it is
	 * blocked in wait on this monitor.
	 */
	public Source enqueueUrlChecked(URL url, byte dummy) {
		try {
			Source source = new Source(url);
			synchronized (this) {
				pending.add(source);
				notify();
			}

			return source;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.ad(" + ')');
		}
	}

	abstract void handleRequest(Source source, int dummy) throws IOException;

	/**
	 * Same loop as run; if called on a second thread, it competes with the worker for queue
	 * entries.
	 */
	public void drainQueue() {
		while (!stopped) {
			try {
				Source source;
				synchronized (this) {
					source = (Source) pending.poll();
					if (source == null) {
						try {
							wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				// handleRequest runs outside the lock, so new requests can be queued while one is
				// being fetched.
				handleRequest(source, -1815011981);
			} catch (Exception e) {
				// A failed request is logged and the loop moves on, so one bad URL does not end
				// the worker.
				ErrorLogger.log(null, e, -2079556531);
			}
		}
	}

	public void drainQueueAgain() {
		while (!stopped) {
			try {
				Source source;
				synchronized (this) {
					source = (Source) pending.poll();
					if (source == null) {
						try {
							wait();
						} catch (InterruptedException ignored) {
						}
						continue;
					}
				}

				handleRequest(source, -1220579510);
			} catch (Exception e) {
				ErrorLogger.log(null, e, -857893569);
			}
		}
	}

	public Source enqueueRequest(URL url) {
		Source source = new Source(url);
		synchronized (this) {
			pending.add(source);
			notify();
		}

		return source;
	}

	abstract void handleResponse(Source source) throws IOException;

	/**
	 * Setting stopped before notify matters: a worker woken from wait loops back, sees the flag
	 * and exits, and join then returns. An interrupted join returns without waiting for the thread
	 * to end.
	 */
	public void shutdown(int dummy) {
		try {
			stopped = true;
			try {
				synchronized (this) {
					notify();
				}

				worker.join();
			} catch (InterruptedException ignored) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.an(" + ')');
		}
	}

	/**
	 * Stores the archive in FlagDefinition's static field; the callbackSink field here is not
	 * written.
	 */
	public static void setCallbackSink(Archive archive, int dummy) {
		try {
			FlagDefinition.archive = archive;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.ay(" + ')');
		}
	}

	/**
	 * Same as fetchResponseCodeA.
	 */
	int fetchResponseCodeB(URLConnection connection) {
		int code = Source.sessionCounter * -757318905;
		if (connection != null) {
			try {
				if (connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection) connection).getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}

		return code;
	}

	int fetchResponseCodeC(URLConnection connection) {
		int code = Source.sessionCounter * -757318905;
		if (connection != null) {
			try {
				if (connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection) connection).getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}

		return code;
	}

	/**
	 * Same as fetchResponseCodeA except that the fallback uses a different multiplier.
	 */
	int fetchResponseCodeD(URLConnection connection) {
		int code = Source.sessionCounter * -1625195935;
		if (connection != null) {
			try {
				if (connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection) connection).getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}

		return code;
	}

	public Source createRequest(URL url) {
		Source source = new Source(url);
		synchronized (this) {
			pending.add(source);
			notify();
		}

		return source;
	}

	void configureHeaders(URLConnection connection) {
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setUseCaches(false);
		connection.setRequestProperty("Connection", "close");
		connection.setRequestProperty("User-Agent", "Security/" + -731538215 * userAgentVersion);
	}

	@Override
	public void run() {
		try {
			while (!stopped) {
				try {
					Source source;
					synchronized (this) {
						source = (Source) pending.poll();
						if (source == null) {
							try {
								wait();
							} catch (InterruptedException ignored) {
							}
							continue;
						}
					}

					handleRequest(source, -1821014649);
				} catch (Exception e) {
					ErrorLogger.log(null, e, -88496187);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.run(" + ')');
		}
	}

	/**
	 * The queue must exist before start, since Thread.start makes earlier writes visible to run,
	 * which polls it at once. Priority 1 is Thread.MIN_PRIORITY.
	 */
	Fetcher(int userAgentVersion) {
		try {
			pending = new LinkedList();
			worker = new Thread(this);
			worker.setPriority(1);
			worker.start();
			this.userAgentVersion = userAgentVersion * -464968855;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.<init>(" + ')');
		}
	}

	public void stop() {
		stopped = true;
		try {
			synchronized (this) {
				notify();
			}

			worker.join();
		} catch (InterruptedException ignored) {
		}
	}

	/**
	 * Fills source.data with the response body, or null on any IOException, and sets source.flags
	 * to the response code on both the normal path and the exception path.
	 */
	void readResponseBody(URLConnection connection, Source source, int dummy) {
		try {
			DataInputStream stream = null;

			try {
				try {
					byte[] data = null;
					int contentLength = connection.getContentLength();
					stream = new DataInputStream(connection.getInputStream());
					// With a known length the array is sized exactly, and readFully fails with an
					// IOException if the body is shorter, leaving data null.
					if (contentLength >= 0) {
						if (dummy <= 989922805) {
							return;
						}

						data = new byte[contentLength];
						stream.readFully(data);
					} else {
						// Length unknown: read in chunks and grow the array each time
						data = new byte[0];
						// With an unknown length, each read grows data by copying. Reads of 3000
						// then 2000 bytes go 0 to 3000 to 5000 bytes, so long bodies cost repeated
						// copies.
						byte[] chunk = OutputBuffer2.readResource(5000, 167109404);

						for (int read = stream.read(chunk); read > -1; read = stream.read(chunk)) {
							if (dummy <= 989922805) {
								return;
							}

							byte[] grown = new byte[data.length + read];
							System.arraycopy(data, 0, grown, 0, data.length);
							System.arraycopy(chunk, 0, grown, data.length, read);
							data = grown;
						}

						// The chunk buffer is handed back only after a loop that completes; an
						// exception from read skips this line.
						Tiles.releaseBuffer(chunk);
					}

					source.data = data;
				} catch (IOException e) {
					source.data = null;
				}
			} catch (Throwable t) {
				// The status is stored even when reading failed, and the throwable is then
				// rethrown unchanged.
				source.flags = fetchResponseCodeChecked(connection, (byte) -1) * -741849003;
				throw t;
			}
			source.flags = fetchResponseCodeChecked(connection, (byte) -1) * -741849003;

			// The stream is closed only on the normal path; an error while closing is ignored.
			if (stream != null) {
				if (dummy <= 989922805) {
					throw new IllegalStateException();
				}

				try {
					stream.close();
				} catch (IOException ignored) {
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ez.ao(" + ')');
		}
	}

	/**
	 * Same as fetchResponseCodeA except that the fallback uses a different multiplier.
	 */
	int fetchResponseCodeE(URLConnection connection) {
		int code = Source.sessionCounter * 242511727;
		if (connection != null) {
			try {
				if (connection instanceof HttpURLConnection) {
					code = ((HttpURLConnection) connection).getResponseCode();
				}
			} catch (IOException ignored) {
			}
		}

		return code;
	}

}
