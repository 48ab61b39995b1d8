/*
 * Gathers the buffers, read and write positions, bit-buffer counters and per-group Huffman tables
 * that a bzip2 block decoder works on. The constructor fixes the size constants and allocates each
 * array to match them, so the six groups of 258-entry tables line up with nGroups and alphaSize,
 * and the selector arrays line up with maxSelectors.
 */
package unnamed;

public final class Bzip2State {
	
	/**
	 * The compressed input, read from nextIn on.
	 */
	byte[] input;
    /**
     * The output, written from nextOut on.
     */
    byte[] output;
    int nextIn;
    int nextOut;
    /**
     * One row of code lengths per group: nGroups rows of alphaSize entries each.
     */
    byte[][] lengthTable;
	 
	 
    boolean[] inUse;
    boolean[] inUse16;
	 
    final int bufferSize;
    final int rangeCount;
    final int alphaSize;
    final int nGroups;
    byte[] seqToUnseq;
    int origPtr;
    final int groupSize;
    int nblock;
    int blockSize;
    int[] unzftab;
    int streamCrc;
    int[] cftab;
    /**
     * Static, so it is shared by every instance, and the constructor leaves it unallocated.
     */
    static int[] scratch;
    int nInUse;
    
    int bsLive;
    
    int[] rangeStarts;
    int crcPos;
    int bsBuff;
    int lastSelector;
    int nSelectorsUsed;
    int nSelectors;
    int ensureCount;
    int bsCount;
    final int maxSelectors;
    byte[] selectorMtf;
    byte[] buffer;
    byte[] selector;
    byte lastByte;
    int[] minLengths;
    int[][] baseTable;
    int currentTable;
    int[][] limitTable;
    int[][] permTable;
    int nMTF;
	 
	 Bzip2State() {
		try {
			   bufferSize = 4096;
				 rangeCount = 16;
				 alphaSize = 258;
				 nGroups = 6;
				 groupSize = 50;
				 maxSelectors = 18002;
				 this.origPtr = 0;
				 this.nblock = 0;
				 this.unzftab = new int[256];
				 this.cftab = new int[257];
				 this.inUse = new boolean[256];
				 this.inUse16 = new boolean[16];
				 this.seqToUnseq = new byte[256];
				 // Sized to match bufferSize.
				 this.buffer = new byte[4096];
				 this.rangeStarts = new int[16];
				 this.selectorMtf = new byte[18002];
				 this.selector = new byte[18002];
				 this.lengthTable = new byte[6][258];
				 this.limitTable = new int[6][258];
				 this.baseTable = new int[6][258];
				 this.permTable = new int[6][258];
				 this.minLengths = new int[6];
		} catch (RuntimeException e) {
				// Any runtime failure during allocation is rethrown wrapped with this
				// constructor's tag.
				throw ErrorWrapper.wrap(e, "va.<init>(" + ')');
		}
	 }
	 
}
