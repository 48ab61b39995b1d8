/*
 * Holds a name together with a cleaned form of it, nameHash, produced by RestRequest.cleanName,
 * and treats nameHash as the key's identity. equals, hashCode and the comparison methods look only
 * at nameHash. getName, toString and the other name getters return the name as passed in. A null
 * nameHash is handled throughout: two such keys are equal, each hashes to 0 and sorts after any
 * key with a cleaned name.
 */
package unnamed;

public class CacheKey implements Comparable {
   /**
    * The text given to the constructor, returned as is by the name getters; it plays no part in
    * equality or ordering.
    */
   String name;
   /**
    * Cleaned form of name and the only field that equality, hashing and ordering consult; every
    * reader checks it for null first.
    */
   String nameHash;
   static final int NAME_TYPE = 2;

   public String getName() {
      return this.getNameValue(-1472413528);
   }

   /**
    * Cleans name with the given resolver type; a RuntimeException from cleanName is rethrown
    * through ErrorWrapper.wrap.
    */
   public CacheKey(String name, NodeResolver type) {
      try {
         this.name = name;
         this.nameHash = RestRequest.cleanName(name, type, 512695713);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.<init>(" + ')');
      }
   }

   public String getNameValue(int guard) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.ay(" + ')');
      }
   }

   public String getRawName() {
      return this.name;
   }

   /**
    * The hash codes are compared first as a quick reject; both come from nameHash, so keys with
    * equal nameHash strings always pass it. A null nameHash equals only another null nameHash, and
    * any object that is not a CacheKey gives false.
    */
   public boolean equals(Object other) {
      try {
         if(other instanceof CacheKey) {
            CacheKey key = (CacheKey)other;
            if(this.nameHash == null) {
               return key.nameHash == null;
            } else if(key.nameHash == null) {
               return false;
            } else if(this.hashCode() != key.hashCode()) {
               return false;
            } else {
               return this.nameHash.equals(key.nameHash);
            }
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.equals(" + ')');
      }
   }

   /**
    * Same value as hashCode; hashOrZeroAlt, hashOrZeroB, hashOrZeroC and hashOrZeroD repeat the
    * same expression.
    */
   public int hashOrZero() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   /**
    * Agrees with equals: keys that are equal there share a nameHash and so this value, which is 0
    * for a null nameHash.
    */
   public int hashCode() {
      try {
         return this.nameHash == null?0:this.nameHash.hashCode();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.hashCode(" + ')');
      }
   }

   public String toString() {
      try {
         return this.getNameValue(1230145962);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.toString(" + ')');
      }
   }

   /**
    * A null nameHash sorts after any non-null one, and two nulls compare as 0. When this nameHash
    * is null, guard must not be -1924166928, or this throws.
    */
   public int compareKeys(CacheKey other, int guard) {
      try {
         if(this.nameHash == null) {
            if(guard == -1924166928) {
               throw new IllegalStateException();
            }

            if(null == other.nameHash) {
               if(guard == -1924166928) {
                  throw new IllegalStateException();
               }

               return 0;
            }

            return 1;
         } else {
            // A non-null nameHash against a null one gives -1, which puts null keys last;
            // otherwise this is plain String order of the cleaned names, so "abc" comes before
            // "abd".
            return other.nameHash == null?-1:this.nameHash.compareTo(other.nameHash);
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.ao(" + ')');
      }
   }

   /**
    * The cast makes a non-CacheKey argument fail with ClassCastException, rethrown through
    * ErrorWrapper.wrap. The guard passed here never equals the value that makes compareKeys throw,
    * so null nameHash values compare without error.
    */
   public int compareTo(Object other) {
      try {
         return this.compareKeys((CacheKey) other, -449735377);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.compareTo(" + ')');
      }
   }

   /**
    * Same as the two-argument constructor with NodeResolver.ZERO as the type, so keys built either
    * way are equal when cleanName yields the same string.
    */
   public CacheKey(String name) {
      try {
         this.name = name;
         this.nameHash = RestRequest.cleanName(name, NodeResolver.ZERO, -619097183);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.<init>(" + ')');
      }
   }

   /**
    * Same test as equals, without the exception wrapping; equalsBase repeats it.
    */
   public boolean equalsObject(Object other) {
      if(other instanceof CacheKey) {
         CacheKey key = (CacheKey)other;
         if(this.nameHash == null) {
            return key.nameHash == null;
         } else if(key.nameHash == null) {
            return false;
         } else if(this.hashCode() != key.hashCode()) {
            return false;
         } else {
            return this.nameHash.equals(key.nameHash);
         }
      } else {
         return false;
      }
   }

   /**
    * Returns nameHash, which may be null; guard is not read.
    */
   public String getHash(int guard) {
      try {
         return this.nameHash;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.ah(" + ')');
      }
   }

   public int hashOrZeroAlt() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   /**
    * True when a cleaned name is present; hasHashAlt and hasHashAlt2 return the same.
    */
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

   /**
    * Reports whether nameHash is present. With a present hash, a guard of 1416 or more throws
    * instead of returning true; a null hash returns false whatever the guard.
    */
   public boolean hasHashFlag(short guard) {
      try {
         boolean present;
         if(null != this.nameHash) {
            if(guard >= 1416) {
               throw new IllegalStateException();
            }

            present = true;
         } else {
            present = false;
         }

         return present;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "wb.az(" + ')');
      }
   }

   public String getNameAlt2() {
      return this.getNameValue(795231003);
   }

   public int hashOrZeroD() {
      return this.nameHash == null?0:this.nameHash.hashCode();
   }

   /**
    * Same ordering as compareTo, without the wrapping; the guard passed here never triggers the
    * throw in compareKeys, and the same holds for compareAsObject and compareWith.
    */
   public int compareAs(Object other) {
      return this.compareKeys((CacheKey)other, 34228943);
   }

   public int compareAsObject(Object other) {
      return this.compareKeys((CacheKey)other, -903704433);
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

   public int compareWith(Object other) {
      return this.compareKeys((CacheKey)other, -1142296025);
   }

   public boolean hasHashAlt2() {
      return null != this.nameHash;
   }

   public boolean equalsBase(Object other) {
      if(other instanceof CacheKey) {
         CacheKey key = (CacheKey)other;
         if(this.nameHash == null) {
            return key.nameHash == null;
         } else if(key.nameHash == null) {
            return false;
         } else if(this.hashCode() != key.hashCode()) {
            return false;
         } else {
            return this.nameHash.equals(key.nameHash);
         }
      } else {
         return false;
      }
   }
}
