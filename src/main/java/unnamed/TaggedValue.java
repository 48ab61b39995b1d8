/*
 * Holds an id scaled by a constant multiplier and a mutable value, with equals and hashCode built
 * on both. equals, equalsKey and equalsKeyAlt apply the same test: values must be both null or
 * equal, and the stored ids must match.
 */
package unnamed;

/**
 * Pairs an int id with an optional value. Equality and hashCode look at both, while the
 * identityHash methods here return the Object identity hash.
 */
public class TaggedValue {

   /**
    * Like identityHashB to E, this returns Object's identity hash, so it ignores id
    * and value.
    */
   public int identityHashA() {
	return super.hashCode();
   }

   static final double RATIO = 2607.5945876176133D;
   /**
    * Stores the constructor argument times -1410246325 with int wraparound, not the argument
    * itself; an argument of 1 stores -1410246325.
    */
   public final int id;
   public int identityHashC() {
	return super.hashCode();
   }

   public Object value;

   public TaggedValue(int id) {
try {
	   this.id = id * -1410246325;
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, new StringBuilder().append("vm.<init>(").append(')').toString());
}
   }

   @Override
   public int hashCode() {
try {
	   // Built from the stored id and the value's hash, with null counting as 0; a stored id of 2
	   // with a null value gives 62. Changing value after the object is put in a hash set changes
	   // this hash.
	   return 31 * this.id + (this.value == null ? 0 : this.value.hashCode());
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, new StringBuilder().append("vm.hashCode(").append(')').toString());
}
   }

   public int identityHashB() {
	return super.hashCode();
}

   @Override
   public boolean equals(Object o) {
try {
	   if (!(o instanceof TaggedValue)) {
		   return false;
	   }
	   TaggedValue other = (TaggedValue) o;
	   if (other.value == null && null != this.value) {
		   return false;
	   }
	   if (null == this.value && null != other.value) {
		   return false;
	   }
	   // Both sides are scaled by the same odd constant, which maps distinct ints to distinct
	   // ints, so this holds exactly when the stored ids are equal; by this point both values are
	   // null or both non-null.
	   return 95184995 * other.id == 95184995 * this.id && (other.value == null || other.value.equals(this.value));
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, new StringBuilder().append("vm.equals(").append(')').toString());
}
   }
   public boolean equalsKey(Object o) {
	if (!(o instanceof TaggedValue)) {
		return false;
	}
	TaggedValue other = (TaggedValue) o;
	if (other.value == null && null != this.value) {
		return false;
	}
	if (null == this.value && null != other.value) {
		return false;
	}
	return 95184995 * other.id == 95184995 * this.id && (other.value == null || other.value.equals(this.value));
}
public boolean equalsKeyAlt(Object o) {
	if (!(o instanceof TaggedValue)) {
		return false;
	}
	TaggedValue other = (TaggedValue) o;
	if (other.value == null && null != this.value) {
		return false;
	}
	if (null == this.value && null != other.value) {
		return false;
	}
	return 95184995 * other.id == 95184995 * this.id && (other.value == null || other.value.equals(this.value));
}

   public int identityHashD() {
	return super.hashCode();
}

   public TaggedValue(int id, Object value) {
try {
	   this.id = id * -1410246325;
	   this.value = value;
} catch (RuntimeException e) {
throw ErrorWrapper.wrap(e, new StringBuilder().append("vm.<init>(").append(')').toString());
}
   }

   public int identityHashE() {
	return super.hashCode();
}
}
