/*
 * Loads object definitions and their models through two shared 64-entry caches. getObject,
 * getObjectAlt and loadObject return a cached entry for an id, or read readFile(33, id) from
 * indexStoreA and decode it as opcodes ended by 0. The new object is cached even when no data was
 * found, so a missing id keeps its defaults. The getModel variants key modelCache by modelId or
 * colorIndex and build a Frame from indexStoreB on a miss. Both archives are static, so a
 * setStores method must run before any load.
 */
package unnamed;

public class ObjectType extends CacheNode {

	/**
	 * Most int fields are written multiplied by one constant and read multiplied by another; for
	 * example, modelId is set with 1443934063 and read with 683773839. Compare the read form, not
	 * the raw field.
	 */
	public int	ambient;
	public int	animId;
	int	colorIndex;
	public int	height;
	public int offsetX;
	public int	offsetY;
	public int	offsetZ;
	public int	scale;

	/**
	 * Frames found by modelId and by colorIndex share modelCache, so equal values from the two
	 * fields hit the same entry.
	 */
	static BoundedCache objectCache=new BoundedCache(64);
	static BoundedCache	modelCache=new BoundedCache(64);

	public int	typeId;
	static Archive indexStoreA;
	static Archive indexStoreB;

	int	modelId;
	static int[] tempArray;
	static final int DEFAULT_FLAG=1;

	/**
	 * Reads one-byte opcodes until a 0 and passes each to decodeOpcode with guard -42, which is
	 * not 50, so every field is read.
	 */
	void decodeBody(ByteStream stream){
		while(true){
			int opcode=stream.readUByte((byte)-113);
			if(0==opcode)break;
			decodeOpcode(stream,opcode,(byte)-42);
		}
	}

	/**
	 * At the terminating 0 the guard must be below 1994283552 or the call throws. Every caller
	 * shown passes a lower value.
	 */
	void decodeBodyChecked(ByteStream stream,int guard){
		try{
			while(true){
				int opcode=stream.readUByte((byte)-26);
				if(0==opcode){
					if(1994283552<=guard)throw new IllegalStateException();
					break;
				}
				// Guard -95 is not 50, so decodeOpcode reads each field in full.
				decodeOpcode(stream,opcode,(byte)-95);
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"jc.az("+')');
		}
	}

	/**
	 * Opcodes 1 and 6 read and discard their value so the next opcode starts at the right byte.
	 * Opcode 4 reads nothing and clears scale. A guard of 50 makes most opcodes throw or return
	 * before reading.
	 */
	void decodeOpcode(ByteStream stream,int opcode,byte guard){
		try{
			// An opcode not listed here reads no bytes, so any payload it has is taken as the next
			// opcode.
			if(1==opcode){
				if(50==guard)throw new IllegalStateException();
				stream.readUShort((byte)75);
			}else if(2==opcode){
				if(50==guard)return;
				offsetY=stream.readUByte((byte)-36)*-856786963;
			}else if(3==opcode){
				if(50==guard)throw new IllegalStateException();
				offsetZ=stream.readUByte((byte)-74)*-1139287923;
			}else if(4==opcode){
				if(50==guard)return;
				scale=0;
			}else if(5==opcode){
				if(50==guard)throw new IllegalStateException();
				height=stream.readUShort((byte)123)*1105188731;
			}else if(6==opcode){
				if(50==guard)throw new IllegalStateException();
				stream.readUByte((byte)-47);
			}else if(7==opcode){
				// Opcodes 7, 8 and 14 have no guard check and read even when the guard is 50.
				modelId=stream.readSmartNullableChecked(595450576)*1443934063;
			}else if(8==opcode){
				colorIndex=stream.readSmartNullableChecked(82714807)*-554320655;
			}else if(11==opcode){
				if(50==guard)throw new IllegalStateException();
				scale=stream.readUShort((byte)80)*657647209;
			}else if(14==opcode){
				ambient=stream.readUByte((byte)-4)*1180032703;
			}else if(15==opcode){
				if(50==guard)throw new IllegalStateException();
				animId=stream.readUByte((byte)-14)*-753512253;
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"jc.ao("+')');
		}
	}

	/**
	 * A negative read-form modelId means no model: null is returned and the cache is not touched.
	 * A null Frame from loadTexture is not cached, so the load is retried on each call.
	 */
	public Frame getModel(){
		if(modelId*683773839<0)return null;
		Frame cached=(Frame)modelCache.getNodeA(modelId*683773839);
		if(null!=cached)return cached;
		Frame built=ObjectList.loadTexture(indexStoreB,modelId*683773839,0,437889605);
		if(built!=null)modelCache.putNodeC(built,modelId*683773839);
		return built;
	}

	/**
	 * A guard of -359516772 throws on every path.
	 */
	public Frame getModelChecked(int guard){
		try{
			// Same lookup as getModelFromIndex, keyed by colorIndex.
			if(colorIndex*-1171934191<0){
				if(-359516772==guard)throw new IllegalStateException();
				return null;
			}
			Frame cached=(Frame)modelCache.getNodeA(colorIndex*-1171934191);
			if(null!=cached){
				if(-359516772==guard)throw new IllegalStateException();
				return cached;
			}
			Frame built=ObjectList.loadTexture(indexStoreB,colorIndex*-1171934191,0,437889605);
			if(built!=null){
				if(-359516772==guard)throw new IllegalStateException();
				modelCache.putNodeC(built,(colorIndex*-1171934191));
			}
			return built;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"jc.an("+')');
		}
	}

	/**
	 * Same opcode layout as decodeOpcode with no guard, but it writes opcodes 3, 8 and 15 with
	 * other multipliers than decodeOpcode does.
	 */
	void decodeOpcodeLite(ByteStream stream,int opcode){
		if(1==opcode)stream.readUShort((byte)34);
		else if(2==opcode)offsetY=stream.readUByte((byte)-120)*-856786963;
		else if(3==opcode)offsetZ=stream.readUByte((byte)14)*-1828339733;
		else if(4==opcode)scale=0;
		else if(5==opcode)height=stream.readUShort((byte)80)*1105188731;
		else if(6==opcode)stream.readUByte((byte)-127);
		else if(7==opcode)modelId=stream.readSmartNullableChecked(-1709961988)*1443934063;
		else if(8==opcode)colorIndex=stream.readSmartNullableChecked(-372188583)*1369514266;
		else if(11==opcode)scale=stream.readUShort((byte)103)*657647209;
		else if(14==opcode)ambient=stream.readUByte((byte)-122)*1180032703;
		else if(15==opcode)animId=stream.readUByte((byte)-10)*-427246726;
	}

	/**
	 * setStores, setStoresAlt and setStoresB do the same thing: each replaces both static archives
	 * used by every instance.
	 */
	public static void setStores(Archive storeA,Archive storeB){
		indexStoreA=storeA;
		indexStoreB=storeB;
	}

	public static void setStoresAlt(Archive storeA,Archive storeB){
		indexStoreA=storeA;
		indexStoreB=storeB;
	}

	/**
	 * Example: id 5 with no file still yields a default ObjectType cached under 5, so later calls
	 * never read the archive for it again. Guard -1228705288 is below 1994283552, so decoding
	 * never throws on it.
	 */
	public static ObjectType getObject(int id){
		ObjectType cached=(ObjectType)objectCache.getNodeA(id);
		if(cached!=null)return cached;
		byte[]data=indexStoreA.readFile(33,id,(byte)0);
		cached=new ObjectType();
		cached.typeId=id*1487937181;
		if(null!=data)cached.decodeBodyChecked(new ByteStream(data),-1228705288);
		objectCache.putNodeC(cached,id);
		return cached;
	}

	public static void clearAllCaches(){
		objectCache.clearA();
		modelCache.clearA();
	}

	public static void clearAllCachesAlt(){
		objectCache.clearA();
		modelCache.clearA();
	}

	/**
	 * Differs from getObject only in the typeId multiplier and the guard, which is also below the
	 * limit. Both methods fill objectCache, so whichever runs first for an id decides the cached
	 * typeId.
	 */
	public static ObjectType getObjectAlt(int id){
		ObjectType cached=(ObjectType)objectCache.getNodeA(id);
		if(cached!=null)return cached;
		byte[]data=indexStoreA.readFile(33,id,(byte)0);
		cached=new ObjectType();
		cached.typeId=id*725488901;
		if(null!=data)cached.decodeBodyChecked(new ByteStream(data),1462115515);
		objectCache.putNodeC(cached,id);
		return cached;
	}

	/**
	 * Any guard other than 1179546533 throws, unless loadTexture returns null; in that case null
	 * is returned whatever the guard.
	 */
	public Frame getModelStrict(int guard){
		try{
			if(modelId*683773839<0){
				if(1179546533!=guard)throw new IllegalStateException();
				return null;
			}
			Frame cached=(Frame)modelCache.getNodeA(modelId*683773839);
			if(null!=cached){
				if(1179546533!=guard)throw new IllegalStateException();
				return cached;
			}
			Frame built=ObjectList.loadTexture(indexStoreB,modelId*683773839,0,437889605);
			if(built!=null){
				if(1179546533!=guard)throw new IllegalStateException();
				modelCache.putNodeC(built,modelId*683773839);
			}
			return built;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"jc.ad("+')');
		}
	}

	public static void clearObjectCache(){
		objectCache.clearA();
		modelCache.clearA();
	}

	/**
	 * Same layout and multipliers as decodeOpcode, with no guard.
	 */
	void decodeOpcodeAlt(ByteStream stream,int opcode){
		if(1==opcode)stream.readUShort((byte)8);
		else if(2==opcode)offsetY=stream.readUByte((byte)-97)*-856786963;
		else if(3==opcode)offsetZ=stream.readUByte((byte)-23)*-1139287923;
		else if(4==opcode)scale=0;
		else if(5==opcode)height=stream.readUShort((byte)37)*1105188731;
		else if(6==opcode)stream.readUByte((byte)-62);
		else if(7==opcode)modelId=stream.readSmartNullableChecked(-1955749408)*1443934063;
		else if(8==opcode)colorIndex=stream.readSmartNullableChecked(2125143237)*-554320655;
		else if(11==opcode)scale=stream.readUShort((byte)111)*657647209;
		else if(14==opcode)ambient=stream.readUByte((byte)-64)*1180032703;
		else if(15==opcode)animId=stream.readUByte((byte)-99)*-753512253;
	}

	/**
	 * Same as getObject, but passes guard 919791871.
	 */
	public static ObjectType loadObject(int id){
		ObjectType cached=(ObjectType)objectCache.getNodeA(id);
		if(cached!=null)return cached;
		byte[]data=indexStoreA.readFile(33,id,(byte)0);
		cached=new ObjectType();
		cached.typeId=id*1487937181;
		if(null!=data)cached.decodeBodyChecked(new ByteStream(data),919791871);
		objectCache.putNodeC(cached,id);
		return cached;
	}

	/**
	 * Same lookup as getModel.
	 */
	public Frame getModelDefault(){
		if(modelId*683773839<0)return null;
		Frame cached=(Frame)modelCache.getNodeA(modelId*683773839);
		if(null!=cached)return cached;
		Frame built=ObjectList.loadTexture(indexStoreB,modelId*683773839,0,437889605);
		if(built!=null)modelCache.putNodeC(built,modelId*683773839);
		return built;
	}

	/**
	 * Keyed by colorIndex; if its read form equals some modelId, this method and getModel return
	 * the same cached Frame.
	 */
	public Frame getModelFromIndex(){
		if(colorIndex*-1171934191<0)return null;
		Frame cached=(Frame)modelCache.getNodeA(colorIndex*-1171934191);
		if(null!=cached)return cached;
		Frame built=ObjectList.loadTexture(indexStoreB,colorIndex*-1171934191,0,437889605);
		if(built!=null)modelCache.putNodeC(built,(colorIndex*-1171934191));
		return built;
	}

	public static void setStoresB(Archive storeA,Archive storeB){
		indexStoreA=storeA;
		indexStoreB=storeB;
	}

	/**
	 * Handles script opcodes 8000 and 8001 against the shared int stack and the script arrays. It
	 * returns 1 when it handles the opcode and 2 for any other opcode.
	 */
	static int runScriptOp(int opcode,ScriptContext ctx,boolean flag,byte guard){
		try{
			if(8000==opcode){
				if(guard<=1)throw new IllegalStateException();
				// Pops the array id, which then sits at the new read-form stack size.
				StackPointer.intStackSize-=-1315466009;
				int arrayId=ScriptStack.intStack[688799447*StackPointer.intStackSize];
				int length=ScriptStack.arraySizes[arrayId];
				// Sorts the whole array, from index 0 to length-1, and passes a new int array of
				// the same length.
				IntArraySorter.sortRange(ScriptStack.arrays[arrayId],new int[length],0,length-1,-773819736);
				return 1;
			}
			if(8001==opcode){
				// Pops three values: the array id at the new top, then start and end in the two
				// slots above it.
				StackPointer.intStackSize-=348569269;
				int arrayId=ScriptStack.intStack[688799447*StackPointer.intStackSize];
				int start=ScriptStack.intStack[1+688799447*StackPointer.intStackSize];
				int end=ScriptStack.intStack[StackPointer.intStackSize*688799447+2];
				int size=ScriptStack.arraySizes[arrayId];
				// Arrays of size 0 or 1 are left untouched. Here and in 8000, the guard must be
				// greater than 1.
				if(size<=1){
					if(guard<=1)throw new IllegalStateException();
					return 1;
				}
				ArrayCopier.copyRange(ScriptStack.arrays[arrayId],size,start,end);
				return 1;
			}
			return 2;
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"jc.cc("+')');
		}
	}

	/**
	 * Defaults are written in stored form: modelId, colorIndex and scale hold what opcodes 7, 8
	 * and 11 would store for a value of -1.
	 */
	ObjectType() {
		super();
		offsetY=562656531;
		offsetZ=1539355763;
		scale=-657647209;
		offsetX=-396095695;
		height=53799842;
		modelId=-1443934063;
		colorIndex=554320655;
		ambient=1041242722;
		animId=0;
	}

}
