/*
 * Wraps one scheme name string, with two shared instances, Basic and Bearer, built once in the
 * static initializer; every getter returns that same stored string.
 */
package unnamed;

public class AuthScheme {
	
	static final AuthScheme BASIC;
	
	static final AuthScheme BEARER;
	
	static final int CODE_LENGTH = 9;
	
	static final int CODE_LIMIT = 585;
	
	final String scheme;

	String getScheme() {
		return this.scheme;
	}

   /**
    * The int argument is not read, so the result is always the same as getScheme().
    */
   String getSchemeAt(int unused) {
      try {
         return this.scheme;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rt.ay(" + ')');
      }
   }

   static {
      BASIC = new AuthScheme("Basic");
      BEARER = new AuthScheme("Bearer");
   }
   AuthScheme(String scheme) {
      try {
         this.scheme = scheme;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "rt.<init>(" + ')');
      }
   }

	String getSchemeName() {
		return this.scheme;
	}
}
