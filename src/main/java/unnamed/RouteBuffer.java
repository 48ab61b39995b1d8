/*
 * Holds up to eight entries as parallel arrays, an int id and a short flag per slot. The
 * constructor fills the slots from a definition's icon archive ids and icon indexes when it has
 * icons, and sets every other slot to -1 in both arrays. The setters write one slot or replace
 * both arrays, and the getters return the stored arrays themselves.
 */
package unnamed;

public class RouteBuffer {

   int[] ids;
   short[] flags;
   static int[] sortKeys;

   /**
    * Writes both arrays at the same index so the pair stays aligned; an index outside the arrays
    * throws ArrayIndexOutOfBoundsException, and ids is written first.
    */
   public void setEntry(int index, int id, short flag) {	
		ids[index] = id;
		flags[index] = flag;
	}

public int[] getIds(int guard) {
try {
	   return this.ids;
} catch (RuntimeException runtimeexception) {
throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vn.ay(").append(')').toString());
}
   }

   public short[] getFlags(byte guard) {
try {
	   return this.flags;
} catch (RuntimeException runtimeexception) {
throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vn.ah(").append(')').toString());
}
   }
   public void setEntryAlt(int index, int id, short flag) {	
		ids[index] = id;
		flags[index] = flag;
	}

   /**
    * Stores the given references without copying, so later writes through the caller's arrays show
    * up here; the two arrays need matching lengths for the slot setters to work on every index.
    */
   public void setArrays(int[] ids, short[] flags, int guard) {
try {
	   this.ids = ids;
	   this.flags = flags;
} catch (RuntimeException runtimeexception) {
throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vn.ao(").append(')').toString());
}
   }
   public void setEntryChecked(int index, int id, short flag, int guard) {
try {
	   ids[index] = id;
	   flags[index] = flag;
} catch (RuntimeException runtimeexception) {
throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vn.az(").append(')').toString());
}
   }

   public RouteBuffer(ObjectDefinition definition) {
try {
	   // Both arrays start at length 8 whatever the icon count.
	   this.ids = new int[8];
	   this.flags = new short[8];
	   int count = 0;
	   // With no icons count stays 0, so the loop below fills all eight slots.
	   if(definition.hasIcons((byte) 53)) {
		   count = definition.getIconArchiveIds(-1580797982).length;
		   // count must be at most 8, and the icon index array needs at least count entries.
		   // Otherwise arraycopy throws IndexOutOfBoundsException, which is rethrown through
		   // ExceptionWrapper.wrap.
		   System.arraycopy(definition.getIconArchiveIds(-302687039), 0, this.ids, 0, count);
		   System.arraycopy(definition.getIconIndexes(829641065), 0, this.flags, 0, count);
	   }

	   // unused slots are marked with -1
	   for(int index = count; index < 8; ++index) {
		   this.ids[index] = -1;
		   this.flags[index] = -1;
	   }
} catch (RuntimeException runtimeexception) {
throw ErrorWrapper.wrap(runtimeexception, new StringBuilder().append("vn.<init>(").append(')').toString());
}
   }
public int[] getIdsA() {
	return this.ids;
}

public short[] getFlagsA() {
	return this.flags;
}

public short[] getFlagsB() {
	return this.flags;
}

public int[] getIdsB() {
	return this.ids;
}

public int[] getIdsC() {
	return this.ids;
}

/**
 * assignArraysA to E each store both references as setArrays does, without its exception wrapping.
 */
public void assignArraysA(int[] ids, short[] flags) {
	this.ids = ids;
	this.flags = flags;
}
public void assignArraysB(int[] ids, short[] flags) {
	this.ids = ids;
	this.flags = flags;
}
public void assignArraysC(int[] ids, short[] flags) {
	this.ids = ids;
	this.flags = flags;
}
public void assignArraysD(int[] ids, short[] flags) {
	this.ids = ids;
	this.flags = flags;
}
public void assignArraysE(int[] ids, short[] flags) {
	this.ids = ids;
	this.flags = flags;
}
}
