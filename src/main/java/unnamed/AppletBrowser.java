/*
 * Opens web pages for an applet-hosted program in one of four ways chosen by a mode number, and
 * also holds a few static lookups for preferences files, colours and model definitions. init
 * stores the applet and OS name in static fields that every opener reads, so it should run first;
 * until then the null applet makes modes 1 to 3 fail inside their catch blocks and return false.
 * openBrowser picks between Desktop.browse and a mode passed on to ShellBrowser or SelectionView,
 * depending on the session flag, the prompt flag and the OS name.
 */
package unnamed;

import java.applet.Applet;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;

import netscape.javascript.JSObject;

/**
 * Static-only holder; the constructor throws, so it is never instantiated.
 */
public class AppletBrowser {
	
	final static int MAX_RETRIES = 8;
	
	/**
	 * Stays empty until init receives a non-null name; it is tested with startsWith("win") and
	 * startsWith("mac"), so only a lowercase prefix matches.
	 */
	static String osName = "";
	/**
	 * Null until init runs; modes 1 to 3 resolve relative URLs against its code base.
	 */
	static Applet applet = null;
	final static int DEFAULT_MODE = 1;
	static int sequence = 0;
	
	/**
	 * Modes: 0 starts the Windows shell on an absolute http(s) URL, 1 passes the resolved URL to
	 * the page script function functionName, 2 shows it in a new window, 3 calls the page's
	 * loggedout function and then replaces the whole page. Every failure returns false; only an
	 * unknown mode throws, as IllegalArgumentException.
	 */
	static boolean openUrlC(String url, int mode, String functionName) {
		if (0 == mode) {
			try {
				// Any non-Windows OS name sends mode 0 straight to the catch, so it returns false.
				if(!osName.startsWith("win")) {
					throw new Exception();
				}
				// Relative or non-web URLs are refused here. The other modes resolve url against the
				// code base instead.
				if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String validchars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for(int a = 0; a < url.length(); a++) {
					if(validchars.indexOf(url.charAt(a)) == -1) {
						throw new Exception();
					}
				}
				// start takes its first quoted argument as a window title, so "j" fills that slot
				// and the quoted URL becomes the target.
				Runtime.getRuntime().exec("cmd /c start \"j\" \""+url+"\"");
				return true;
			} catch(Throwable t) {
				return false;
			}
		} else if(1 == mode){
			try {
				return JsBridge.callJsChecked(applet, functionName, new Object[] {new URL(applet.getCodeBase(), url).toString()}, 387699247) != null;
			} catch(Throwable t) {
				return false;
			}
		} else if(2 == mode) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				return true;
			} catch(Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				// A missing or failing loggedout function is ignored so the page change below is
				// still attempted.
				JsBridge.getWindow(applet).call("loggedout", null);
			} catch(Throwable t) {
				
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				return true;
			} catch(Exception e) {
			}
			return false;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	/**
	 * Forwards to SelectionView.openUrl with the script function name openjs.
	 */
	static boolean openViaScriptC(String url, int mode) {
		return SelectionView.openUrl(url, mode, "openjs", -71588071);
	}
	
	/**
	 * Same mode handling as openUrlC; only the integer passed to callJsChecked in mode 1 differs.
	 */
	static boolean openUrlB(String url, int mode, String functionName) {
		if (0 == mode) {
			try {
				if(!osName.startsWith("win")) {
					throw new Exception();
				}
				if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String validchars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for(int a = 0; a < url.length(); a++) {
					if(validchars.indexOf(url.charAt(a)) == -1) {
						throw new Exception();
					}
				}
				Runtime.getRuntime().exec("cmd /c start \"j\" \""+url+"\"");
				return true;
			} catch(Throwable t) {
				return false;
			}
		} else if(1 == mode){
			try {
				return JsBridge.callJsChecked(applet, functionName, new Object[] {new URL(applet.getCodeBase(), url).toString()}, 1420322912) != null;
			} catch(Throwable t) {
				return false;
			}
		} else if(2 == mode) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				return true;
			} catch(Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				JsBridge.getWindow(applet).call("loggedout", null);
			} catch(Throwable t) {
				
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				return true;
			} catch(Exception e) {
			}
			return false;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	static boolean openViaScriptB(String url, int mode) {
		return SelectionView.openUrl(url, mode, "openjs", -71588071);
	}
	
	/**
	 * Same mode handling as openUrlC; in mode 3 a failed showDocument returns false from the
	 * catch, which gives the same result.
	 */
	static boolean openUrlA(String url, int mode, String functionName) {
		if (0 == mode) {
			try {
				if(!osName.startsWith("win")) {
					throw new Exception();
				}
				if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String validchars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for(int a = 0; a < url.length(); a++) {
					if(validchars.indexOf(url.charAt(a)) == -1) {
						throw new Exception();
					}
				}
				Runtime.getRuntime().exec("cmd /c start \"j\" \""+url+"\"");
				return true;
			} catch(Throwable t) {
				return false;
			}
		} else if(1 == mode) {
			try {
				return JsBridge.callJsChecked(applet, functionName, new Object[] {new URL(applet.getCodeBase(), url).toString()}, 546547428) != null;
			} catch(Throwable t) {
				return false;
			}
		} else if(2 == mode) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				return true;
			} catch(Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				JsBridge.getWindow(applet).call("loggedout", null);
			} catch(Throwable t) {
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				return true;
			} catch(Exception e) {
				return false;
			}
		} else {
			throw new IllegalArgumentException();
		}
	}

	static boolean openViaScriptA(String url, int mode) {
		return SelectionView.openUrl(url, mode, "openjs", -71588071);
	}
	
	/**
	 * Follows the same decision steps as openBrowser.
	 */
	public static void openBrowserAlt(String url, boolean willClearSession, boolean promptUser) {
		if(willClearSession) {
			if(!promptUser && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					// A malformed URL makes new URI throw; the exception is swallowed and the
					// OS-based path below runs instead.
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch(Exception e) {}
			}
			if(osName.startsWith("win") && !promptUser) {
				ShellBrowser.launch(url, 0, 1669839859);
			} else if(osName.startsWith("mac")) {
				SelectionView.openUrl(url, 1, "openjs", -71588071);
			} else {
				ShellBrowser.launch(url, 2, 1669839859);
			}
		} else {
			ShellBrowser.launch(url, 3, 1669839859);
		}
	}
	
	/**
	 * With willClearSession false it always passes mode 3 to ShellBrowser.launch. Otherwise
	 * Desktop.browse is tried first unless promptUser is set; then Windows without a prompt uses
	 * mode 0, a Mac name goes through SelectionView in mode 1, and anything else uses mode 2. E.g.
	 * promptUser true on "windows 10" skips Desktop and mode 0 and ends in mode 2.
	 */
	public static void openBrowser(String url, boolean willClearSession, boolean promptUser) {
		if(willClearSession) {
			if(!promptUser && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				try {
					Desktop.getDesktop().browse(new URI(url));
					return;
				} catch(Exception e) {}
			}
			if(osName.startsWith("win") && !promptUser) {
				ShellBrowser.launch(url, 0, 1669839859);
			} else if(osName.startsWith("mac")) {
				SelectionView.openUrl(url, 1, "openjs", -71588071);
			} else {
				ShellBrowser.launch(url, 2, 1669839859);
			}
		} else {
			ShellBrowser.launch(url, 3, 1669839859);
		}
	}
	
	/**
	 * Same mode handling as openUrlC; only the integer passed to callJsChecked in mode 1 differs.
	 */
	static boolean openUrlD(String url, int mode, String functionName) {
		if (0 == mode) {
			try {
				if(!osName.startsWith("win")) {
					throw new Exception();
				}
				if(!url.startsWith("http://") && !url.startsWith("https://")) {
					throw new Exception();
				}
				String validchars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
				for(int a = 0; a < url.length(); a++) {
					if(validchars.indexOf(url.charAt(a)) == -1) {
						throw new Exception();
					}
				}
				Runtime.getRuntime().exec("cmd /c start \"j\" \""+url+"\"");
				return true;
			} catch(Throwable t) {
				return false;
			}
		} else if(1 == mode){
			try {
				return JsBridge.callJsChecked(applet, functionName, new Object[] {new URL(applet.getCodeBase(), url).toString()}, 189187347) != null;
			} catch(Throwable t) {
				return false;
			}
		} else if(2 == mode) {
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_blank");
				return true;
			} catch(Exception e) {
				return false;
			}
		} else if(mode == 3) {
			try {
				JsBridge.getWindow(applet).call("loggedout", null);
			} catch(Throwable t) {
				
			}
			try {
				applet.getAppletContext().showDocument(new URL(applet.getCodeBase(), url), "_top");
				return true;
			} catch(Exception e) {
			}
			return false;
		} else {
			throw new IllegalArgumentException();
		}
	}
	
	AppletBrowser()
	{
		throw new Error();
	}
	
	/**
	 * Tries, in order, the existing per-suffix file in Sound.directory, then the existing
	 * game-named file in MediaType.defaultLabel unless skipGameFile is set, then opens the
	 * per-suffix file again as the last resort. An open failure there becomes a RuntimeException,
	 * which, like the IllegalStateException thrown when check is 1, leaves wrapped by
	 * ErrorWrapper.
	 */
	public static FileStore openPreferences(String suffix, String game, boolean skipGameFile, byte check) {
	    try {
	    	// The per-suffix file in Sound.directory takes priority, e.g. suffix = "2" opens
	    	// "preferences2.dat". An open failure falls through to the alternatives.
	    	File preferences = new File(Sound.directory, "preferences" + suffix + ".dat");
	    	if(preferences.exists()) {
	    		if(check == 1)
	    			throw new IllegalStateException();
	    		try {
	    			return new FileStore(preferences, "rw", 10000L);
	    		} catch (IOException e) {
	    			
	    		}
	    	}
	    	String folder = MediaType.defaultLabel;
	    	String beta = "";
	    	// Two particular values of this product add a "_rc" or "_wip" tag; any other adds
	    	// nothing, e.g. game "x", suffix "" and "_rc" give "security_x_preferences_rc.dat".
	    	if(EntryGroup.tileCounter * 1413723299 == 33) {
				if(check == 1)
					throw new IllegalStateException();
				beta = "_rc";
			} else if(34 == 1413723299 * EntryGroup.tileCounter) {
				if(check == 1)
					throw new IllegalStateException();
				beta = "_wip";
			}
	    	File prefs = new File(folder, "security_" + game + "_preferences" + suffix + beta + ".dat");
	    	// When skipGameFile is true, the game-named file is never consulted.
	    	if(!skipGameFile) {
	    		if(check == 1)
					throw new IllegalStateException();
    			if(prefs.exists()) {
    				if(check == 1)
    					throw new IllegalStateException();
    				try {
    					return new FileStore(prefs, "rw", 10000L);
    				} catch(IOException e) {
    					
    				}
    			}
    		}
	    	try {
    			return new FileStore(preferences, "rw", 10000L);
    		} catch (IOException e) {
    			throw new RuntimeException();
    		}
	    } catch (RuntimeException runtimeexception) {
	        // Adds this method's context string to any runtime failure before rethrowing.
	        throw ErrorWrapper.wrap(runtimeexception, "bd.ao(" + ')');
	    }
	}
	
	/**
	 * Returns 2 whatever the arguments are.
	 */
	static int getStatusCode(int opcode, ScriptContext context, boolean flag, int check) {
		try {
		    return 2;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "bd.bo(" + ')');
		}
	}


	/**
	 * Returns an opaque ARGB colour for a colour definition. The checks run in order: a
	 * non-negative transparentColor uses the hueOut, satOut and lightOut values; else a
	 * non-negative textureId uses that texture's entry from the loader; else one particular rgb
	 * value yields defaultColor; else hue, saturation and lightness are used. A check of 0 or
	 * below throws on most paths.
	 */
	static int lookupColor(int id, int defaultColor, byte check) {
	    try {
	        // cached definition, else decoded from archive group 4 and cached
	        ColorDefinition cached = (ColorDefinition) ColorDefinition.cache.getNodeA(id);
	        ColorDefinition definition;
	        if (cached != null) {
	            if (check <= 0)
	                throw new IllegalStateException();
	            definition = cached;
	        } else {
	            byte[] data = ColorDefinition.fileStore.readFile(4, id, (byte) 0);
	            // A missing archive file still yields a default definition, and it is cached.
	            // Later lookups for id then skip the archive.
	            ColorDefinition loaded = new ColorDefinition();
	            if (data != null) {
	                if (check <= 0)
	                    throw new IllegalStateException();
	                loaded.readAll(new ByteStream(data), id, (byte) 30);
	            }
	            // apply runs on every newly built definition, whether or not archive data was
	            // read, before it is cached.
	            loaded.apply((byte) 26);
	            ColorDefinition.cache.putNodeA(loaded, id);
	            definition = loaded;
	        }
	        if (null == definition) {
	            if (check <= 0)
	                throw new IllegalStateException();
	            return defaultColor;
	        }
	        if (1188899257 * definition.transparentColor >= 0) {
	            if (check <= 0)
	                throw new IllegalStateException();
	            int level
	                = Sink.scaleLevel((ListenerRegistry.packCoordinates((1813568943
	                                                                * (definition
	                                                                   .hueOut)),
	                                                               (-756026487
	                                                                * (definition
	                                                                   .satOut)),
	                                                               (-1827749161
	                                                                * (definition
	                                                                   .lightOut)),
	                                                               (byte) -1)),
	                                  96, 1266692188);
	            // The scaled level indexes the shared palette, and OR-ing 0xff000000 forces the
	            // alpha byte to fully opaque.
	            return Rasterizer.colorPalette[level] | 0xff000000;
	        }
	        if (-1608774715 * definition.textureId >= 0) {
	            if (check <= 0)
	                throw new IllegalStateException();
	            int level
	                = Sink.scaleLevel((Rasterizer.state.loader.getEntryAt
	                                   (-1608774715 * definition.textureId,
	                                    -1332216667)),
	                                  96, 1526555119);
	            return Rasterizer.colorPalette[level] | 0xff000000;
	        }
	        // This rgb value means the definition gives no colour of its own, so the caller's
	        // default is used.
	        if (16711935 == 723339769 * definition.rgb) {
	            if (check <= 0)
	                throw new IllegalStateException();
	            return defaultColor;
	        }
	        int level
	            = Sink.scaleLevel((ListenerRegistry.packCoordinates((1268256995
	                                                            * (definition
	                                                               .hue)),
	                                                           (1591346701
	                                                            * (definition
	                                                               .saturation)),
	                                                           (790799761
	                                                            * (definition
	                                                               .lightness)),
	                                                           (byte) -1)),
	                              96, 1677663916);
	        return Rasterizer.colorPalette[level] | 0xff000000;
	    } catch (RuntimeException runtimeexception) {
	        throw ErrorWrapper.wrap(runtimeexception, "bd.ay(" + ')');
	    }
	}

	/**
	 * A null os keeps the earlier osName, while the applet is always replaced.
	 */
	public static void init(Applet application, String os) {
		applet = application;
		if(null != os) {
			osName = os;
		}
	}
	
	/**
	 * Returns the stored instance only when i is within the instances array and that slot is
	 * filled; a negative, too large or empty index gets a new ModelDefinition2(i) that is not
	 * stored, e.g. i = -1. A check of 2 or more throws only when i is non-negative.
	 */
	public static ModelDefinition2 getCachedEntry(int i, byte check) {
	    try {
		    if (i >= 0) {
		        if (check >= 2)
		            throw new IllegalStateException();
		        if (i < ModelDefinition2.instances.length) {
		            if (check >= 2)
		                throw new IllegalStateException();
		            if (null != ModelDefinition2.instances[i])
		                return ModelDefinition2.instances[i];
		        }
		    }
	        return new ModelDefinition2(i);
	    } catch (RuntimeException runtimeexception) {
	        throw ErrorWrapper.wrap(runtimeexception, "bd.ah("
	    					       + ')');
	    }
	}
}
