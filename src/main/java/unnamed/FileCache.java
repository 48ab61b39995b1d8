/*
 * Maps file names to File objects under one static directory and keeps each result in a Hashtable.
 * Before a File is handed out, the file is opened read-write once to show it can be written. One
 * of the four directory setters must succeed before getFile is called, or getFile throws. The
 * setters, getFile and the five clearing methods all share the static directory and cache, so a
 * name cached earlier keeps its old File after the directory changes. A script opcode handler that
 * pushes a definition's name onto the string stack also lives here.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {

	static boolean initialized = false;
	static File directory;

	/**
	 * The four setters behave the same way. A directory that does not exist throws
	 * RuntimeException with an empty message, and initialized is set only after that check passes.
	 */
	static void setBaseDirectory(File dir) {
		directory = dir;
		if (!directory.exists())
			throw new RuntimeException("");
		initialized = true;
	}

	static void setCacheDirectory(File dir) {
		directory = dir;
		if (!directory.exists())
			throw new RuntimeException("");
		initialized = true;
	}

	static void setDataDirectory(File dir) {
		directory = dir;
		if (!directory.exists())
			throw new RuntimeException("");
		initialized = true;
	}

	static void setTempDirectory(File dir) {
		directory = dir;
		if (!directory.exists())
			throw new RuntimeException("");
		initialized = true;
	}

	static Hashtable cache = new Hashtable(16);

	static File getFile(String filename) {
		if (!initialized) {
			throw new RuntimeException("");
		}
		// A cached name returns at once with no further disk check.
		File file = (File) cache.get(filename);
		if (null != file) {
			return file;
		}
		file = new File(directory, filename);
		RandomAccessFile raf = null;
		try {
			// The parent folder is never created here, so a file in a missing folder fails the
			// lookup.
			File parent = new File(file.getParent());
			if (!parent.exists()) {
				throw new RuntimeException("");
			}
			// Rewrite the first byte to make sure the file is writable.
			raf = new RandomAccessFile(file, "rw");
			// On an empty file read returns -1, and write stores its low 8 bits as the byte 0xFF,
			// which is then truncated away so the file keeps its length.
			int firstByte = raf.read();
			// Seeking back makes the write replace the byte just read rather than the one after
			// it.
			raf.seek(0L);
			raf.write(firstByte);
			if (firstByte == -1)
				raf.setLength(0L);
			raf.seek(0L);
			raf.close();
			// Only a File that passed the write check is cached, so a name that failed is checked
			// again on its next lookup.
			cache.put(filename, file);
			return file;
		} catch (Exception e) {
			try {
				if (raf != null) {
					raf.close();
					raf = null;
				}
			} catch (Exception ignored) {
			}

			throw new RuntimeException();
		}
	}

	/**
	 * These five methods each empty the name-to-File cache, but directory and initialized are left
	 * unchanged.
	 */
	public static void clearAll() {
		cache.clear();
	}

	public static void emptyCache() {
		cache.clear();
	}

	public static void dropCache() {
		cache.clear();
	}

	public static void flushAll() {
		cache.clear();
	}

	public static void resetCache() {
		cache.clear();
	}

	/**
	 * Opcode 6809 pops an int id, loads its definition through ClientUtil.loadDefinition, and
	 * stores the definition's name on the string stack, or an empty string when the load returns
	 * null. Handled opcodes return 1, and any other opcode returns 2 with both stacks untouched.
	 */
	static int pushStringResult(int opcode, ScriptContext context,
			boolean serverSide, byte guard) {
		try {
			if (opcode == 6809) {
				if (guard <= 0)
					throw new IllegalStateException();
				LocType loc = ClientUtil.loadDefinition(
						ScriptStack.intStack[(StackPointer.intStackSize -= -1315466009)
								* 688799447], 646952524);
				String[] stringStack = ScriptStack.stringStack;
				int index = (OperandStack.stringStackSize -= 594909621)
						* -899894429 - 1;
				String name;
				if (null != loc) {
					if (guard <= 0)
						throw new IllegalStateException();
					name = loc.name;
				} else
					name = "";
				stringStack[index] = name;
				return 1;
			}
			return 2;
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"id.bj(" + ')');
		}
	}

	/**
	 * The constructor throws an Error, which escapes the RuntimeException handler, so the class
	 * cannot be instantiated.
	 */
	FileCache() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException localRuntimeException) {
			throw ErrorWrapper.wrap(localRuntimeException,
					"id.<init>(" + ')');
		}
	}
}
