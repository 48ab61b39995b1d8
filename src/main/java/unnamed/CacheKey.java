package unnamed;

/**
 * Key whose equality, hash and order depend only on nameHash, the cleaned form of name. Two names
 * that clean to the same string are equal keys.
 */
public class CacheKey implements Comparable {
   String name;
   String nameHash;
   static final int NAME_TYPE = 2;

   public String getName() {
      return this.getNameValue(-1472413528);
   }

   public CacheKey(String name, NodeResolver type) {
      try {
         this.name = name;
         // The cleaned form decides equality, so changing cleanName changes which keys match.
         this.nameHash = RestRequest.cleanName(name, type, 512695713);
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "wb.<init>(" + ')');
      }
   }

   public String getNameValue(int var1) {
      try {
         return this.name;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "wb.ay(" + ')');
      }
   }

   public String getRawName() {
      return this.name;
   }

   /**
    * Two keys with a null nameHash are equal to each other and to no other key. Comparing hashes
    * first skips the string compare when they differ.
    */
   public boolean equals(Object var1) {
      try {
         if(var1 instanceof CacheKey) {
            CacheKey var2 = (CacheKey)var1;
            if(this.nameHash == null) {
               return var2.nameHash == null;
            } else if(var2.nameHash == null) {
               return false;
            } else if(this.hashCode() != var2.hashCode()) {
               return false;
            } else {
               return this.nameHash.equals(var2.nameHash);
            }
         } else {
            return false;
         }
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "wb.equals(" + ')');
      }
   }

   public int hashOrZero() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   /**
    * A null nameHash hashes to 0, matching equals.
    */
   public int hashCode() {
      try {
         return this.nameHash == null?0:this.nameHash.hashCode();
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "wb.hashCode(" + ')');
      }
   }

   public String toString() {
      try {
         return this.getNameValue(1230145962);
      } catch (RuntimeException var2) {
         throw ErrorWrapper.wrap(var2, "wb.toString(" + ')');
      }
   }

   /**
    * A null nameHash sorts after any non-null one, and two nulls compare as 0. When this nameHash
    * is null, var2 must not be -1924166928, or this throws.
    */
   public int compareKeys(CacheKey var1, int var2) {
      try {
         if(this.nameHash == null) {
            if(var2 == -1924166928) {
               throw new IllegalStateException();
            }

            if(null == var1.nameHash) {
               if(var2 == -1924166928) {
                  throw new IllegalStateException();
               }

               return 0;
            }

            return 1;
         } else {
            return var1.nameHash == null?-1:this.nameHash.compareTo(var1.nameHash);
         }
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "wb.ao(" + ')');
      }
   }

   /**
    * Objects that are not CacheKey fail the cast and are rethrown through ErrorWrapper.
    */
   public int compareTo(Object var1) {
      try {
         return this.compareKeys((CacheKey) var1, -449735377);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "wb.compareTo(" + ')');
      }
   }

   /**
    * Cleans the name with NodeResolver.ZERO.
    */
   public CacheKey(String name) {
      try {
         this.name = name;
         this.nameHash = RestRequest.cleanName(name, NodeResolver.ZERO, -619097183);
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "wb.<init>(" + ')');
      }
   }

   public boolean equalsObject(Object var1) {
      if(var1 instanceof CacheKey) {
         CacheKey var2 = (CacheKey)var1;
         if(this.nameHash == null) {
            return var2.nameHash == null;
         } else if(var2.nameHash == null) {
            return false;
         } else if(this.hashCode() != var2.hashCode()) {
            return false;
         } else {
            return this.nameHash.equals(var2.nameHash);
         }
      } else {
         return false;
      }
   }

   public String getHash(int var1) {
      try {
         return this.nameHash;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "wb.ah(" + ')');
      }
   }

   public int hashOrZeroAlt() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   public boolean hasHash() {
      return null != this.nameHash;
   }

   public int hashOrZeroB() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   public int hashOrZeroC() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   public String getNameText() {
      return this.getNameValue(1479067231);
   }

   public boolean hasHashFlag(short var1) {
      try {
         boolean var2;
         if(null != this.nameHash) {
            if(var1 >= 1416) {
               throw new IllegalStateException();
            }

            var2 = true;
         } else {
            var2 = false;
         }

         return var2;
      } catch (RuntimeException var4) {
         throw ErrorWrapper.wrap(var4, "wb.az(" + ')');
      }
   }

   public String getNameAlt2() {
      return this.getNameValue(795231003);
   }

   public int hashOrZeroD() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   public int compareAs(Object var1) {
      return this.compareKeys((CacheKey)var1, 34228943);
   }

   public int compareAsObject(Object var1) {
      return this.compareKeys((CacheKey)var1, -903704433);
   }

   public String getNameAlt() {
      return this.name;
   }

   public boolean hasHashAlt() {
      return null != this.nameHash;
   }

   public String getNameCopy() {
      return this.name;
   }

   public String getHashValue() {
      return this.nameHash;
   }

   public int compareWith(Object var1) {
      return this.compareKeys((CacheKey)var1, -1142296025);
   }

   public boolean hasHashAlt2() {
      return null != this.nameHash;
   }

   public boolean equalsBase(Object var1) {
      if(var1 instanceof CacheKey) {
         CacheKey var2 = (CacheKey)var1;
         if(this.nameHash == null) {
            return var2.nameHash == null;
         } else if(var2.nameHash == null) {
            return false;
         } else if(this.hashCode() != var2.hashCode()) {
            return false;
         } else {
            return this.nameHash.equals(var2.nameHash);
         }
      } else {
         return false;
      }
   }
}
