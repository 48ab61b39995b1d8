/*
 * Loads size settings by id. getConfig and loadConfig return a cached SettingsType, or read
 * readFile(14, id) from FormattedException.logger, decode it and cache the result even when no
 * data was found. Decoding reads one-byte opcodes until a 0, and only opcode 1 sets sizeX, sizeY
 * and sizeZ. bitMasks is filled once, when the class loads.
 */
package unnamed;

public class SettingsType extends CacheNode {

	static final int	TYPE_BASE=2;
	static final int	TYPE_COUNT=3;

	static BoundedCache	cache=new BoundedCache(64);
	static final int[]	bitMasks=new int[32];

	public int	sizeX;
	public int	sizeY;
	public int	sizeZ;

	static {
		// bitMasks[index] has the low (index + 1) bits set
		int value=2;
		for(int index=0;index<32;++index){
			bitMasks[index]=value-1;
			// At index 30 the doubling reaches Integer.MIN_VALUE, so minus 1 wraps to
			// Integer.MAX_VALUE. value then becomes 0, so at index 31 the mask is -1, with all 32
			// bits set.
			value+=value;
		}
	}

	void decodeAll(ByteStream stream){
		while(true){
			int code=stream.readUByte((byte)-57);
			if(0==code)break;
			// -1149562142 is the only guard decodeOpcode accepts; decodeAll, decodeFully,
			// decodeRest and decodeLoop all pass it.
			decodeOpcode(stream,code,-1149562142);
		}
	}

	/**
	 * A missing file still caches a SettingsType with all sizes 0, so later lookups of that id
	 * skip the read.
	 */
	public static SettingsType getConfig(int id){
		SettingsType cached=(SettingsType)cache.getNodeA(id);
		if(null!=cached)return cached;
		byte[]data=FormattedException.logger.readFile(14,id,(byte)0);
		cached=new SettingsType();
		if(null!=data)cached.decodeLoop(new ByteStream(data),1841591021);
		cache.putNodeC(cached,id);
		return cached;
	}

	/**
	 * Same as getConfig; the guard differs, but decodeLoop gives the same result for any guard.
	 */
	public static SettingsType loadConfig(int id){
		SettingsType cached=(SettingsType)cache.getNodeA(id);
		if(null!=cached)return cached;
		byte[]data=FormattedException.logger.readFile(14,id,(byte)0);
		cached=new SettingsType();
		if(null!=data)cached.decodeLoop(new ByteStream(data),1020055116);
		cache.putNodeC(cached,id);
		return cached;
	}

	/**
	 * clearCacheAll and clearConfigCache empty the same cache, so every id is read again on its
	 * next lookup.
	 */
	public static void clearCacheAll(){
		cache.clearA();
	}

	public static void clearConfigCache(){
		cache.clearA();
	}

	void decodeFully(ByteStream stream){
		while(true){
			int code=stream.readUByte((byte)-10);
			if(0==code)break;
			decodeOpcode(stream,code,-1149562142);
		}
	}

	/**
	 * decodeFlagged, decodeFlaggedAlt, decodeSized, decodeTyped and decodeTypedAlt decode opcode 1
	 * the same way decodeOpcode does, with no guard; other opcodes read nothing.
	 */
	void decodeFlagged(ByteStream stream,int opcode){
		if(1==opcode){
			sizeX=stream.readUShort((byte)11)*738561947;
			sizeY=stream.readUByte((byte)14)*-1845887257;
			sizeZ=stream.readUByte((byte)12)*-714150281;
		}
	}

	void decodeRest(ByteStream stream){
		while(true){
			int code=stream.readUByte((byte)-44);
			if(0==code)break;
			decodeOpcode(stream,code,-1149562142);
		}
	}

	void decodeFlaggedAlt(ByteStream stream,int opcode){
		if(1==opcode){
			sizeX=stream.readUShort((byte)88)*738561947;
			sizeY=stream.readUByte((byte)-58)*-1845887257;
			sizeZ=stream.readUByte((byte)-85)*-714150281;
		}
	}

	void decodeSized(ByteStream stream,int opcode){
		if(1==opcode){
			sizeX=stream.readUShort((byte)67)*738561947;
			sizeY=stream.readUByte((byte)-69)*-1845887257;
			sizeZ=stream.readUByte((byte)-79)*-714150281;
		}
	}

	void decodeLoop(ByteStream stream,int guard){
		try{
			while(true){
				int code=stream.readUByte((byte)12);
				if(0==code){
					// Both branches return, so any guard ends decoding at the zero byte.
					if(-899894429==guard)return;
					return;
				}
				decodeOpcode(stream,code,-1149562142);
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ja.ah("+')');
		}
	}

	void decodeTyped(ByteStream stream,int opcode){
		if(1==opcode){
			sizeX=stream.readUShort((byte)53)*738561947;
			sizeY=stream.readUByte((byte)-15)*-1845887257;
			sizeZ=stream.readUByte((byte)10)*-714150281;
		}
	}

	void decodeTypedAlt(ByteStream stream,int opcode){
		if(1==opcode){
			sizeX=stream.readUShort((byte)100)*738561947;
			sizeY=stream.readUByte((byte)6)*-1845887257;
			sizeZ=stream.readUByte((byte)0)*-714150281;
		}
	}

	/**
	 * Only opcode 1 carries data: an unsigned short, then two unsigned bytes, for sizeX, sizeY and
	 * sizeZ in that order. guard must be -1149562142.
	 */
	void decodeOpcode(ByteStream stream,int opcode,int guard){
		try{
			// Any other opcode reads no bytes, so the byte after it is taken as the next opcode.
			if(1==opcode){
				if(-1149562142!=guard)throw new IllegalStateException();
				sizeX=stream.readUShort((byte)112)*738561947;
				sizeY=stream.readUByte((byte)-43)*-1845887257;
				sizeZ=stream.readUByte((byte)-55)*-714150281;
			}
		}catch(RuntimeException e){
			throw ErrorWrapper.wrap(e,"ja.az("+')');
		}
	}

	SettingsType() {
		super();
	}

}
