/*
 * Drives client startup as a step machine and holds a few helpers that startup and the interface
 * code call. Each call to processLoadingStep reads client.loadingStep, runs or polls the matching
 * stage, reports progress through LoadingScreen.setProgress, and moves on with Events.setStep only
 * when that stage's data is ready, so it must be called repeatedly. The stages keep their results
 * in static fields of many other classes, and later stages read what earlier ones stored.
 * Instances count how many groups of one Registry are either empty or flagged. The static helpers
 * align and clamp interface widgets, pick a colour tag from a level difference and test action
 * codes.
 */
package unnamed;

import java.util.ArrayList;

public class ResourceLoader {

	public static final int EIGHT = 8;
	static final int TEN_THOUSAND = 10000;
	final int groupCount;
	static final int TWO = 2;
	static final int ONE_HUNDRED_SIX = 106;
	/**
	 * Filled once during the LOAD_SPRITES stage from the glyph sprite group; while it is still
	 * null, that stage tries to load it again on the next call.
	 */
	static Frame[] glyphSprites;
	/**
	 * Working counter shared by isLoaded, allGroupsLoaded and allGroupsAvailable; each resets it
	 * and recounts, so it only holds the result of the most recent pass.
	 */
	int loadedCount;
	/**
	 * Registry whose groups the counting methods inspect; it is fixed at construction.
	 */
	final Registry archive;

	/**
	 * The group count is read from the archive once here, so the counting methods loop over that
	 * snapshot and not over any later count.
	 */
	ResourceLoader(Registry archive, String name) {
		try {
			this.loadedCount = 0;
			this.archive = archive;
			this.groupCount = archive.groupCountRaw(1013330448) * 2046798959;
		} catch (RuntimeException e) {
			// A runtime failure is rethrown through ErrorWrapper.wrap with a short tag string, the
			// same wrapping used by the other methods in this class.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.<init>(").append(')').toString());
		}
	}

	// Counts the groups that are either absent or already loaded.
	boolean isLoaded(int guard) {
		try {
			// Resetting first makes the count reflect only this pass, not leftovers from an
			// earlier call or from the sibling counting methods.
			this.loadedCount = 0;
			for (int group = 0; group < this.groupCount * 806302351; ++group) {
				// A group with data but without the flag is skipped and not counted; a group with
				// no data is counted as done, because there is nothing to wait for.
				if(this.archive.hasData(group, -1818002973)) {
					if(!this.archive.hasFlag(group, -1285921286)) {
						continue;
					}

					if(guard == -630593581) {
						throw new IllegalStateException();
					}
				}

				this.loadedCount += 1677647061;
			}

			boolean loaded;
			// The result is true once the counted groups reach the group total; if the bound is
			// zero the loop never runs, and 0 against 0 gives true.
			if(-1027900291 * this.loadedCount >= this.groupCount * 806302351) {
				if(guard == -630593581) {
					throw new IllegalStateException();
				}

				loaded = true;
			} else {
				loaded = false;
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.ay(").append(')').toString());
		}
	}

	// Advances the loading sequence by one step and reports its progress on the loading screen.
	static void processLoadingStep(int guard) {
		try {
			if(client.loadingStep == Assets.OPEN_CORE_ARCHIVES) {
				// When the guard does not match, the branch throws or returns before it changes
				// any state; which of the two it does differs from branch to branch.
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// Each core archive gets its registry here, before WAIT_CORE_ARCHIVES reads their
				// progress; the boolean flags passed to buildRegistry differ per archive and are
				// kept as they stand.
				Chat.soundEffects = UpdateStage.buildRegistry(-1138452907 * Category2.SOUND_EFFECTS.value, false, true, true, false, 2090910213);
				Config3.musicTracks = UpdateStage.buildRegistry(Category2.MUSIC_TRACKS.value * -1138452907, true, true, true, false, 2099820755);
				Cache.sprites = UpdateStage.buildRegistry(Category2.SPRITES.value * -1138452907, false, true, true, false, 2028322528);
				ListenerRegistry.sharedStore = UpdateStage.buildRegistry(-1138452907 * Category2.MISC_DATA.value, false, true, true, false, 2033876609);
				FontStore.fonts = UpdateStage.buildRegistry(-1138452907 * Category2.FONTS.value, true, false, true, false, 2045411113);
				SampleStore.musicSamples = UpdateStage.buildRegistry(-1138452907 * Category2.MUSIC_SAMPLES.value, false, true, true, false, 2129234137);
				PatchStore.musicPatches = UpdateStage.buildRegistry(-1138452907 * Category2.MUSIC_PATCHES.value, false, true, true, false, 2137492645);
				ObjectLoader.spriteIds = UpdateStage.buildRegistry(Category2.SPRITE_IDS.value * -1138452907, true, true, true, false, 2128577222);
				LoadingScreen.setProgress(20, Constants.openingArchives, 2082786972);
				Events.setStep(Assets.WAIT_CORE_ARCHIVES, (byte) 74);
				return;
			}

			if(Assets.WAIT_CORE_ARCHIVES == client.loadingStep) {
				if(guard != 688799447) {
					return;
				}

				// Weighted sum of per-archive progress, with integer division applied to each
				// term. If every getProgress returned 100, the seven terms would add to
				// 53+5+36+1+1+2+1 = 99. The sprite-id archive supplies the last point below, so
				// the total reaches 100 only when it is fully fetched as well. For example, sound
				// effects at 50 contribute 50*53/100 = 26.
				int percent = 0 + Chat.soundEffects.getProgress((byte) 0) * 53 / 100 + Config3.musicTracks.getProgress((byte) 0) * 5 / 100 + Cache.sprites.getProgress((byte) 0) * 36 / 100 + ListenerRegistry.sharedStore.getProgress((byte) 0) * 1 / 100 + FontStore.fonts.getProgress((byte) 0) * 1 / 100 + SampleStore.musicSamples.getProgress((byte) 0) * 2 / 100 + PatchStore.musicPatches.getProgress((byte) 0) * 1 / 100;
				int spriteIdPercent;
				// The sprite-id archive counts as 1 only when it is complete and
				// fetchGroupsChecked also succeeds; otherwise it counts as 0.
				if(ObjectLoader.spriteIds.isComplete(-1720456553)) {
					if(guard != 688799447) {
						return;
					}

					if(ObjectLoader.spriteIds.fetchGroupsChecked(-2039184779)) {
						if(guard != 688799447) {
							throw new IllegalStateException();
						}

						spriteIdPercent = 1;
					} else {
						spriteIdPercent = 0;
					}
				} else {
					spriteIdPercent = 0;
				}

				int total = percent + spriteIdPercent;
				// The stage stays here until the total is exactly 100. A total of 0 leaves the
				// previous message on screen, and any partial total is shown as the
				// checking-archives text at progress 30.
				if(total != 100) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					if(0 != total) {
						if(guard != 688799447) {
							throw new IllegalStateException();
						}

						LoadingScreen.setProgress(30, Constants.checkingArchives + total + "%", 1903288233);
					}

					return;
				}

				// Only these five archives are registered with GameApplet under display names;
				// fonts, misc data and sprite ids are not.
				GameApplet.addClientEntry(Chat.soundEffects, "Sound FX", (byte) 0);
				GameApplet.addClientEntry(Config3.musicTracks, "Music Tracks", (byte) 0);
				GameApplet.addClientEntry(Cache.sprites, "Sprites", (byte) 0);
				GameApplet.addClientEntry(SampleStore.musicSamples, "Music Samples", (byte) 0);
				GameApplet.addClientEntry(PatchStore.musicPatches, "Music Patches", (byte) 0);
				// The sprite group ids are parsed from the sprite-id archive now, because
				// LOAD_SPRITES later reads every sprite group id from Download.spriteGroups.
				Download.spriteGroups = new SpriteGroupIds();
				Download.spriteGroups.load(ObjectLoader.spriteIds, -1380656931);
				LoadingScreen.setProgress(40, Constants.archivesReady, 2023249032);
				Events.setStep(Assets.INIT_AUDIO, (byte) 106);
				return;
			}

			if(Assets.INIT_AUDIO == client.loadingStep) {
				if(guard != 688799447) {
					return;
				}

				// Low detail turns stereo output off; the mixer sample rate and audio mode are set
				// before the output buffer is created on the next lines.
				boolean stereo = !client.lowDetail;
				SampleStreamMixer.sampleRate = 1827642098;
				SampleStreamMixer.stereo = stereo;
				Menus.audioMode = -243686630;
				ArrayList players = new ArrayList(3);
				Menus.audio = FrameOffsetsBuffer.createBuffer(GameApplet.appletHost, 0, 2048, (byte) 0);
				// The shared Context is added to the main mixer first, ahead of the three players.
				NodeTable2.sharedRegistry = new Context();
				Context mainMixer = new Context();
				mainMixer.addSink(NodeTable2.sharedRegistry);

				// Three WorkScheduler players share the audio buffer; each is a sink of the main
				// mixer and also goes into the list that PlayerState2.setArchives receives along
				// with the patch, sample and sound archives.
				for (int index = 0; index < 3; ++index) {
					WorkScheduler player = new WorkScheduler(Menus.audio);
					player.setChannelProgram(9, 128, -1971479199);
					mainMixer.addSink(player);
					players.add(player);
				}

				Menus.audio.setOutputWithFlag(mainMixer, 238570419);
				PlayerState2.setArchives(PatchStore.musicPatches, SampleStore.musicSamples, Chat.soundEffects, players, 311867327);
				// The resampler converts from 22050 to the mixer's sample rate, which was set at
				// the start of this stage.
				CacheEntry.defaultFont = new AudioResampler(22050, SampleStreamMixer.sampleRate * 323263577);
				LoadingScreen.setProgress(60, Constants.audioReady, 1740248917);
				Events.setStep(Assets.LOAD_FONTS, (byte) 113);
				return;
			}

			if(Assets.LOAD_FONTS == client.loadingStep) {
				if(guard != 688799447) {
					return;
				}

				// The pool is created only once and then kept, so the repeated calls made while
				// fonts are still loading reuse it.
				if(null == Priority.pool) {
					if(guard != 688799447) {
						return;
					}

					Priority.pool = new Pool(Cache.sprites, FontStore.fonts);
				}

				int fontCount = FontName.values(-1551767491).length;
				// loadAllGuarded may return fewer fonts than are named. The stage retries on each
				// call until the map holds every font; for example, 2 of 3 fonts shows 2*100/3 =
				// 66%.
				client.fonts = Priority.pool.loadAllGuarded(FontName.values(-576578484), -455222829);
				if(client.fonts.size() < fontCount) {
					if(guard != 688799447) {
						return;
					}

					LoadingScreen.setProgress(80, Constants.loadingFonts + client.fonts.size() * 100 / fontCount + "%", 2068500574);
					return;
				}

				// The three fonts kept in static fields are taken from the loaded map by key;
				// later stages use the primary font for the session and the tertiary one for the
				// world map.
				FontName.primaryFont = (ClippedSprite) client.fonts.get(FontName.PRIMARY);
				Ui.secondaryFont = (ClippedSprite) client.fonts.get(FontName.SECONDARY);
				SequencePlayer.defaultSink = (ClippedSprite) client.fonts.get(FontName.TERTIARY);
				Globals.component = client.componentProvider.get(-2112494538);
				LoadingScreen.setProgress(80, Constants.fontsReady, 1731361218);
				Events.setStep(Assets.LOAD_TITLE_FILES, (byte) 34);
				return;
			}

			if(client.loadingStep == Assets.LOAD_TITLE_FILES) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// Counts title files that are already present: each misc file in the misc archive,
				// each required sprite file, and each optional sprite file, but only when the
				// sprite archive has a group by that name.
				Archive miscArchive = ListenerRegistry.sharedStore;
				Archive spriteArchive = Cache.sprites;
				int loaded = 0;
				String[] miscFiles = TitleFiles.miscFiles;

				for (int index = 0; index < miscFiles.length; ++index) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					if(miscArchive.hasFileByNames(miscFiles[index], "", 1876404966)) {
						++loaded;
					}
				}

				String[] spriteFiles = TitleFiles.spriteFiles;

				for (int index = 0; index < spriteFiles.length; ++index) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					if(spriteArchive.hasFileByNames(spriteFiles[index], "", 1641906645)) {
						if(guard != 688799447) {
							throw new IllegalStateException();
						}

						++loaded;
					}
				}

				String[] optionalFiles = TitleFiles.optionalSpriteFiles;

				for (int index = 0; index < optionalFiles.length; ++index) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					String file = optionalFiles[index];
					if(spriteArchive.groupIndexOf(file, (byte) -104) != -1) {
						if(guard != 688799447) {
							throw new IllegalStateException();
						}

						if(spriteArchive.hasFileByNames(file, "", 2126509484)) {
							if(guard != 688799447) {
								throw new IllegalStateException();
							}

							++loaded;
						}
					}
				}

				// The required total is the two required lists plus the optional names that exist
				// as groups, so an optional name that is absent never blocks progress. For
				// example, 3 sprite files, 2 misc files and 1 present optional file make 6; with 4
				// loaded the screen shows 66%.
				int loadedFiles = loaded;
				Archive sprites = Cache.sprites;
				int required = TitleFiles.spriteFiles.length + TitleFiles.miscFiles.length;
				String[] optionalNames = TitleFiles.optionalSpriteFiles;

				for (int index = 0; index < optionalNames.length; ++index) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					if(sprites.groupIndexOf(optionalNames[index], (byte) -98) != -1) {
						if(guard != 688799447) {
							return;
						}

						++required;
					}
				}

				int requiredFiles = required;
				if(loadedFiles < requiredFiles) {
					if(guard != 688799447) {
						return;
					}

					LoadingScreen.setProgress(90, Constants.loadingTitle + loadedFiles * 100 / requiredFiles + "%", 1921229328);
					return;
				}

				LoadingScreen.setProgress(100, Constants.titleReady, 1822983593);
				// In deferred mode the client switches to game state 5 and parks in WAITING;
				// otherwise it goes straight on to open the game archives.
				if(LoadOptions.deferred) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					client.setGameState(5, (byte) 48);
					Events.setStep(Assets.WAITING, (byte) 96);
				} else {
					Events.setStep(Assets.OPEN_GAME_ARCHIVES, (byte) 43);
				}

				return;
			}

			// This branch sets game state 10 on every call and never changes loadingStep itself.
			if(client.loadingStep == Assets.WAITING) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				client.setGameState(10, (byte) 89);
				return;
			}

			// The game archives are opened here, and their registries must exist before
			// WAIT_GAME_ARCHIVES polls their progress.
			if(Assets.OPEN_GAME_ARCHIVES == client.loadingStep) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				SpriteGroupIds.animations = UpdateStage.buildRegistry(-1138452907 * Category2.ANIMATIONS.value, false, true, true, false, 2059290471);
				SkeletonStore.skeletons = UpdateStage.buildRegistry(-1138452907 * Category2.SKELETONS.value, false, true, true, false, 2028010621);
				ConfigStore.config = UpdateStage.buildRegistry(Category2.CONFIG.value * -1138452907, true, false, true, false, 2106719158);
				InterfaceStore.interfaces = UpdateStage.buildRegistry(Category2.INTERFACES.value * -1138452907, false, true, true, false, 2053361216);
				MapStore.maps = UpdateStage.buildRegistry(-1138452907 * Category2.MAPS.value, true, true, true, false, 2136385147);
				ModelStore.models = UpdateStage.buildRegistry(Category2.MODELS.value * -1138452907, false, true, true, false, 2077379200);
				TextureStore.textures = UpdateStage.buildRegistry(Category2.TEXTURES.value * -1138452907, false, true, true, false, 2079001477);
				JingleStore.musicJingles = UpdateStage.buildRegistry(-1138452907 * Category2.MUSIC_JINGLES.value, false, true, true, false, 2067623498);
				VersionStore.versionData = UpdateStage.buildRegistry(Category2.VERSION_DATA.value * -1138452907, false, true, true, false, 2111468950);
				GeographyStore.worldMapGeography = UpdateStage.buildRegistry(-1138452907 * Category2.WORLD_MAP_GEOGRAPHY.value, false, true, true, false, 2040383075);
				WorldMapStore.worldMap = UpdateStage.buildRegistry(-1138452907 * Category2.WORLD_MAP.value, false, true, true, false, 2120200369);
				GroundStore.worldMapGround = UpdateStage.buildRegistry(Category2.WORLD_MAP_GROUND.value * -1138452907, false, true, true, false, 2052564889);
				ExtraStore.extraConfig = UpdateStage.buildRegistry(Category2.EXTRA_CONFIG.value * -1138452907, false, true, true, false, 2125672561);
				int preloadedId = Category2.PRELOADED.value * -1138452907;
				BlockCache indexFile = null;
				// The preloaded archive is built as a Registry directly. It gets a BlockCache
				// index only when Sound.dataFile exists; otherwise a null index file is passed.
				if(null != Sound.dataFile) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					indexFile = new BlockCache(preloadedId, Sound.dataFile, IndexComparator.typeTable[preloadedId], 1000000);
				}

				PreloadedStore.archive = new Registry(indexFile, Clock.sharedState, LocationDefinition.sharedBuffer, preloadedId, false, true, true, true, true);
				LoadingScreen.setProgress(20, Constants.openingArchives, 1665780449);
				Events.setStep(Assets.WAIT_GAME_ARCHIVES, (byte) 42);
				return;
			}

			if(client.loadingStep == Assets.WAIT_GAME_ARCHIVES) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// The fourteen weights add up to exactly 100, so the sum can reach 100 only when
				// every archive reports full progress. As in the core stage, a total of 0 leaves
				// the screen unchanged, and a partial total is shown at progress 30.
				int percent = 0 + SpriteGroupIds.animations.getProgress((byte) 0) * 5 / 100 + SkeletonStore.skeletons.getProgress((byte) 0) * 2 / 100 + ConfigStore.config.getProgress((byte) 0) * 1 / 100 + InterfaceStore.interfaces.getProgress((byte) 0) * 1 / 100 + MapStore.maps.getProgress((byte) 0) * 10 / 100 + ModelStore.models.getProgress((byte) 0) * 65 / 100 + TextureStore.textures.getProgress((byte) 0) * 1 / 100 + JingleStore.musicJingles.getProgress((byte) 0) * 1 / 100 + VersionStore.versionData.getProgress((byte) 0) * 6 / 100 + WorldMapStore.worldMap.getProgress((byte) 0) * 1 / 100 + GeographyStore.worldMapGeography.getProgress((byte) 0) * 2 / 100 + GroundStore.worldMapGround.getProgress((byte) 0) * 2 / 100 + ExtraStore.extraConfig.getProgress((byte) 0) * 1 / 100 + PreloadedStore.archive.getProgress((byte) 0) * 2 / 100;
				if(100 != percent) {
					if(guard != 688799447) {
						return;
					}

					if(percent != 0) {
						if(guard != 688799447) {
							throw new IllegalStateException();
						}

						LoadingScreen.setProgress(30, Constants.checkingArchives + percent + "%", 1764618617);
					}

					return;
				}

				// Only the archives named here are registered for display; config, interfaces,
				// textures, version data, extra config and the preloaded archive are left out.
				GameApplet.addClientEntry(SpriteGroupIds.animations, "Animations", (byte) 0);
				GameApplet.addClientEntry(SkeletonStore.skeletons, "Skeletons", (byte) 0);
				GameApplet.addClientEntry(MapStore.maps, "Maps", (byte) 0);
				GameApplet.addClientEntry(ModelStore.models, "Models", (byte) 0);
				GameApplet.addClientEntry(JingleStore.musicJingles, "Music Jingles", (byte) 0);
				GameApplet.addClientEntry(WorldMapStore.worldMap, "World Map", (byte) 0);
				GameApplet.addClientEntry(GeographyStore.worldMapGeography, "World Map Geography", (byte) 0);
				GameApplet.addClientEntry(GroundStore.worldMapGround, "World Map Ground", (byte) 0);
				LoadingScreen.setProgress(30, Constants.archivesReady, 1862461791);
				Events.setStep(Assets.INIT_SCENE, (byte) 14);
				return;
			}

			if(Assets.INIT_SCENE == client.loadingStep) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// The scene is created at 104 × 104; it is both the main world view
				// (GameApplet.cacheHolder) and the scene zone updates go to (InfoEntry.currentScene).
				GameApplet.cacheHolder = client.scenes.createCurrent(104, 104, Config3.defaultDecoder.getTimer(1062681713), 1069529031);
				InfoEntry.currentScene = GameApplet.cacheHolder;
				// A 512 by 512 frame is allocated here for ImageStore.buffer.
				ImageStore.buffer = new Frame(512, 512);
				LoadingScreen.setProgress(30, Constants.sceneReady, 2006644540);
				Events.setStep(Assets.INIT_CONFIG, (byte) 85);
				return;
			}

			if(Assets.INIT_CONFIG == client.loadingStep) {
				// Config has to fetch all of its groups first; until then the stage shows the
				// archive's own percent and returns without moving on.
				if(!ConfigStore.config.fetchGroupsChecked(-2055721629)) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(40, Constants.loadingConfig + ConfigStore.config.getPercent(187981839) + "%", 2044562835);
					return;
				}

				if(!ExtraStore.extraConfig.isComplete(-1289710578)) {
					if(guard != 688799447) {
						return;
					}

					// Shown as 80 plus a sixth of the percent; for example, 60 is displayed as
					// 90%.
					LoadingScreen.setProgress(40, Constants.loadingConfig + (80 + VersionStore.versionData.getPercent(951890728) / 6) + "%", 2046230815);
					return;
				}

				// From here on the config archive is handed to many subsystems. ModelDefinition's
				// resolvers are set before its counter is computed from the file count of group 3
				// in the secondary resolver, so these two lines must stay in this order.
				InfoEntry.setConfig(ConfigStore.config, 798078430);
				ColorHsl.archive = ConfigStore.config;
				Registry configArchive = ConfigStore.config;
				Registry modelArchive = ModelStore.models;
				ModelDefinition.secondaryResolver = configArchive;
				ModelDefinition.resolver = modelArchive;
				ModelDefinition.counter = ModelDefinition.secondaryResolver.fileCountChecked(3, -242629885) * -178896811;
				Curve.setGlobals(ConfigStore.config, ModelStore.models, client.lowDetail, -533189619);
				ObjectDefinition.setArchives(ConfigStore.config, ModelStore.models);
				Definition.archive = ConfigStore.config;
				// initSession takes FontName.primaryFont, which LOAD_FONTS set, so this stage
				// depends on the fonts stage having finished earlier.
				ConnectionState.initSession(ConfigStore.config, ModelStore.models, client.itemSetting, FontName.primaryFont, (byte) -66);
				ArchiveSetup.setStores(ConfigStore.config, SpriteGroupIds.animations, SkeletonStore.skeletons, 390023160);
				PageMode.setHandlers(ConfigStore.config, ModelStore.models, -1410969698);
				FormattedException.logger = ConfigStore.config;
				OnDemandRequester.setClient(ConfigStore.config, 92155993);
				// One ResourceCache combines the interfaces, models, sprites, fonts and preloaded
				// archives for ScriptContext2.
				ScriptContext2.instanceCache = new ResourceCache(InterfaceStore.interfaces, ModelStore.models, Cache.sprites, FontStore.fonts, PreloadedStore.archive);
				ResourceDefinition.store = ConfigStore.config;
				DigitChecker.setSink(ConfigStore.config, (byte) 53);
				ObjectDefinition2.setStore(ConfigStore.config, -1781265223);
				Registry configCopy = ConfigStore.config;
				TupleStore.setStore(ConfigStore.config);
				StringDefinition.archive = ConfigStore.config;
				Fetcher.setCallbackSink(ConfigStore.config, (byte) 88);
				// Two lookup tables are built over the same pool, source and config archive; they
				// differ only by the int argument.
				PrimaryLookup.table = new ConfigTable(GeographyStore.sharedPool, 54, Source2.current, ConfigStore.config);
				SecondaryLookup.table = new ConfigTable(GeographyStore.sharedPool, 47, Source2.current, ConfigStore.config);
				Rendering.cache = new RenderCache();
				LocationDefinition.setArchives(ConfigStore.config, Cache.sprites, FontStore.fonts);
				GameInitializer.assignSessionPlayers(ConfigStore.config, Cache.sprites, -1285017470);
				ModelDefinition2.loadDefinitions(ConfigStore.config, Cache.sprites);
				MinimapRenderer.loadColourTables(ConfigStore.config, 0);
				LoadingScreen.setProgress(50, Constants.configReady, 2068833835);
				Events.setStep(Assets.LOAD_SPRITES, (byte) 99);
				return;
			}

			if(client.loadingStep == Assets.LOAD_SPRITES) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// Each sprite slot is loaded only while it is null and is counted only if it was
				// already non-null when the call began. A slot loaded in this call is therefore
				// counted on the next call, and the stage needs at least two calls to pass.
				int loaded = 0;
				if(null == RangeList.sharedBuffer) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					RangeList.sharedBuffer = ObjectList.loadTexture(Cache.sprites, Download.spriteGroups.mainSpriteId * 1995491485, 0, 437889605);
				} else {
					++loaded;
				}

				if(null == MapRegionLoader.sharedCache) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					MapRegionLoader.sharedCache = ObjectList.loadTexture(Cache.sprites, -874753849 * Download.spriteGroups.overlaySpriteId, 0, 437889605);
				} else {
					++loaded;
				}

				if(TintedSprites.sprites == null) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					TintedSprites.sprites = SpriteSetLoader.collectRecords(Cache.sprites, -1285545511 * Download.spriteGroups.tintedSpritesId, 0, 591347831);
				} else {
					++loaded;
				}

				if(IntMath.pools == null) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					IntMath.pools = SocketStream.loadModels(Cache.sprites, 1636138719 * Download.spriteGroups.iconSpritesId, 0, (byte) 34);
				} else {
					++loaded;
				}

				if(null == OverheadIcons.sprites) {
					if(guard != 688799447) {
						return;
					}

					OverheadIcons.sprites = SocketStream.loadModels(Cache.sprites, 673540619 * Download.spriteGroups.markerSpritesId, 0, (byte) -38);
				} else {
					++loaded;
				}

				if(null == TaskRunner.handlers) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					TaskRunner.handlers = SocketStream.loadModels(Cache.sprites, -819112465 * Download.spriteGroups.symbolSpritesId, 0, (byte) -26);
				} else {
					++loaded;
				}

				if(ClientUtils.regions == null) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					ClientUtils.regions = SocketStream.loadModels(Cache.sprites, -1424382797 * Download.spriteGroups.badgeSpritesId, 0, (byte) -39);
				} else {
					++loaded;
				}

				if(glyphSprites == null) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					glyphSprites = SocketStream.loadModels(Cache.sprites, 612064461 * Download.spriteGroups.glyphSpritesId, 0, (byte) -8);
				} else {
					++loaded;
				}

				if(TimeComparator.frameSets == null) {
					TimeComparator.frameSets = SocketStream.loadModels(Cache.sprites, -1264433171 * Download.spriteGroups.emblemSpritesId, 0, (byte) -65);
				} else {
					++loaded;
				}

				if(MapBounds.cachedEntries == null) {
					if(guard != 688799447) {
						return;
					}

					MapBounds.cachedEntries = SpriteSetLoader.collectRecords(Cache.sprites, -386319745 * Download.spriteGroups.frameSpritesId, 0, -1342085846);
				} else {
					++loaded;
				}

				if(SocialManager.sprites == null) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					SocialManager.sprites = SpriteSetLoader.collectRecords(Cache.sprites, Download.spriteGroups.panelSpritesId * -2093006963, 0, 1845001809);
				} else {
					++loaded;
				}

				// The stage moves on only when all eleven slots were filled before this call. The
				// progress text divides by 12; for example, 6 filled slots shows 6*100/12 = 50%.
				if(loaded < 11) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(70, Constants.loadingSprites + loaded * 100 / 12 + "%", 1821220708);
					return;
				}

				// The active sprites share the panel sprite array, and the overlay sprite set is
				// prepared once it exists.
				ActiveSprites.sprites = SocialManager.sprites;
				MapRegionLoader.sharedCache.prepare();
				// Each colour channel gets its own shift from -10 to 10 plus a common shift from
				// -20 to 20, so each channel moves by -30 to 30. For example, red -4 and common 15
				// give 11. Only the first tinted sprite is recoloured.
				int redShift = (int) (Math.random() * 21.0D) - 10;
				int greenShift = (int) (Math.random() * 21.0D) - 10;
				int blueShift = (int) (Math.random() * 21.0D) - 10;
				int commonShift = (int) (Math.random() * 41.0D) - 20;
				TintedSprites.sprites[0].tint(redShift + commonShift, greenShift + commonShift, commonShift + blueShift);
				LoadingScreen.setProgress(60, Constants.spritesReady, 2121945774);
				Events.setStep(Assets.INIT_TEXTURES, (byte) 44);
				return;
			}

			if(Assets.INIT_TEXTURES == client.loadingStep) {
				if(guard != 688799447) {
					return;
				}

				// The textures archive must be complete before the provider is built; until then
				// the screen shows 0%.
				if(!TextureStore.textures.isComplete(-869872832)) {
					if(guard != 688799447) {
						return;
					}

					LoadingScreen.setProgress(70, Constants.loadingTextures + "0%", 1885034140);
					return;
				}

				Registry textureArchive = TextureStore.textures;
				Registry spriteArchive = Cache.sprites;
				double brightness = Config3.defaultDecoder.getScaleB((byte) -92);
				int textureSize;
				// Low detail uses 64 for the texture size and otherwise 128; the brightness comes
				// from the default decoder's getScaleB.
				if(client.lowDetail) {
					if(guard != 688799447) {
						return;
					}

					textureSize = 64;
				} else {
					textureSize = 128;
				}

				RestQueryTask.textureProvider = new ResourceLoader2(textureArchive, spriteArchive, 20, brightness, textureSize);
				// The rasterizer gets the new provider and a brightness read again from the same
				// decoder.
				Rasterizer.setTextureProvider(RestQueryTask.textureProvider);
				Rasterizer.setBrightness(Config3.defaultDecoder.getScaleB((byte) -118));
				Events.setStep(Assets.WAIT_TEXTURES, (byte) 34);
				return;
			}

			if(Assets.WAIT_TEXTURES == client.loadingStep) {
				// This stage is polled until the provider reports 100 percent loaded, with the
				// current percent shown at progress 80.
				int percent = RestQueryTask.textureProvider.getLoadedPercent((byte) -70);
				if(percent < 100) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(80, Constants.loadingTextures + percent + "%", 1944055927);
					return;
				}

				LoadingScreen.setProgress(90, Constants.texturesReady, 1710184300);
				Events.setStep(Assets.START_TASK, (byte) 49);
				return;
			}

			if(Assets.START_TASK == client.loadingStep) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// The background task is created and handed to the applet host's scheduler with
				// the value 10 before the Huffman stage begins.
				WorkerState.task = new BackgroundTask();
				GameApplet.appletHost.schedule(WorkerState.task, 10, (byte) 2);
				LoadingScreen.setProgress(92, Constants.taskStarted, 2141853782);
				Events.setStep(Assets.LOAD_HUFFMAN, (byte) 19);
				return;
			}

			if(client.loadingStep == Assets.LOAD_HUFFMAN) {
				// The Huffman table is read from the misc archive; until that file is available
				// the stage shows 0% and retries.
				if(!ListenerRegistry.sharedStore.hasFileByNames("huffman", "", 2068472196)) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(94, Constants.loadingHuffman + 0 + "%", 1736391444);
					return;
				}

				// The codec is built from the file's bytes and installed with PacketCodec.setSink.
				PacketCodec.setSink(new HuffmanCodec(ListenerRegistry.sharedStore.readFileByNames("huffman", "", -10375944)));
				LoadingScreen.setProgress(94, Constants.huffmanReady, 1756463240);
				Events.setStep(Assets.WAIT_INTERFACES, (byte) 109);
				return;
			}

			if(client.loadingStep == Assets.WAIT_INTERFACES) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// Four archives are checked in order, and the first incomplete one reports and
				// returns. Interfaces and preloaded data are scaled by 4/5 into 0 to 80, version
				// data maps to 80 plus a sixth, and fonts map to 96 plus a fiftieth. For example,
				// interfaces at 50 shows 40%.
				if(!InterfaceStore.interfaces.isComplete(-1430606582)) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(96, Constants.loadingInterfaces + InterfaceStore.interfaces.getPercent(1746296890) * 4 / 5 + "%", 1709431097);
					return;
				}

				if(!PreloadedStore.archive.isComplete(-746480545)) {
					if(guard != 688799447) {
						return;
					}

					LoadingScreen.setProgress(96, Constants.loadingInterfaces + PreloadedStore.archive.getPercent(-1247894018) * 4 / 5 + "%", 1891083287);
					return;
				}

				if(!VersionStore.versionData.isComplete(-1383373918)) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(96, Constants.loadingInterfaces + (80 + VersionStore.versionData.getPercent(-1526976692) / 6) + "%", 1806954923);
					return;
				}

				if(!FontStore.fonts.isComplete(-3502276)) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					LoadingScreen.setProgress(96, Constants.loadingInterfaces + (96 + FontStore.fonts.getPercent(1209684733) / 50) + "%", 1898579726);
					return;
				}

				LoadingScreen.setProgress(98, Constants.interfacesReady, 1781196170);
				if(VersionStore.versionData.hasFileByNamesChecked("version.dat", "", (short) -20842)) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					new ByteStream(VersionStore.versionData.readFileByNames("version.dat", "", -1716012216)).readUShort((byte) 30);
				}

				Events.setStep(Assets.LOAD_WORLD_MAP, (byte) 23);
				return;
			}

			if(client.loadingStep == Assets.LOAD_WORLD_MAP) {
				if(guard != 688799447) {
					throw new IllegalStateException();
				}

				// The wait for the details group applies only when the world map archive has
				// groups. The readiness score divided by 10 is shown until the group is ready.
				if(WorldMapStore.worldMap.groupCountRaw(1013330448) > 0) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					if(!WorldMapStore.worldMap.isGroupReady(MapDataFile.detailsFile.groupId, 1088736701)) {
						LoadingScreen.setProgress(100, Constants.loadingWorldMap + WorldMapStore.worldMap.groupReadyScore(MapDataFile.detailsFile.groupId) / 10 + "%", 1886534538);
						return;
					}
				}

				// The world map loader is created and initialised only once, with the tertiary
				// font, all fonts and the tinted sprites from the earlier stages.
				if(WorldMapHolder.worldMap == null) {
					WorldMapHolder.worldMap = new WorldMapLoader();
					WorldMapHolder.worldMap.init(WorldMapStore.worldMap, GeographyStore.worldMapGeography, GroundStore.worldMapGround, SequencePlayer.defaultSink, client.fonts, TintedSprites.sprites, -384875908);
				}

				LoadingScreen.setProgress(100, Constants.worldMapReady, 1960551382);
				// After the world map, deferred mode goes on to FINISH and the non-deferred path
				// parks in WAITING, the opposite of the choice made after the title files. In both
				// cases loadingInProgress is cleared here.
				if(LoadOptions.deferred) {
					if(guard != 688799447) {
						throw new IllegalStateException();
					}

					Events.setStep(Assets.FINISH, (byte) 3);
				} else {
					Events.setStep(Assets.WAITING, (byte) 87);
				}

				client.loadingInProgress = false;
				return;
			}

			// The final stage clears startPending, sets game state 20 and applies defaults to the
			// map start event; it does not change loadingStep.
			if(Assets.FINISH == client.loadingStep) {
				if(guard != 688799447) {
					return;
				}

				client.startPending = false;
				client.setGameState(20, (byte) 106);
				EntryNode.applyDefaults(MapStore.startEvent, 286253951);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.gk(").append(')').toString());
		}
	}

	boolean allGroupsLoaded() {
		this.loadedCount = 0;
		for (int group = 0; group < this.groupCount * 806302351; ++group) {
			if(!this.archive.hasData(group, -1818002973) || this.archive.hasFlag(group, -1746942206)) {
				this.loadedCount += 1677647061;
			}
		}

		return -1027900291 * this.loadedCount >= this.groupCount * 806302351;
	}

	boolean allGroupsAvailable() {
		this.loadedCount = 0;
		for (int group = 0; group < this.groupCount * 806302351; ++group) {
			if(!this.archive.hasData(group, -1818002973) || this.archive.hasFlag(group, -1290156263)) {
				this.loadedCount += 1677647061;
			}
		}

		return -1027900291 * this.loadedCount >= this.groupCount * 806302351;
	}

	// Picks a colour tag from red to green depending on the level difference.
	static final String getLevelColor(int ownLevel, int otherLevel, int guard) {
		try {
			// The difference is the other level minus your own. Below zero it falls into bands
			// under -9, -9 to -7, -6 to -4 and -3 to -1; above zero into bands over 9, 7 to 9, 4
			// to 6 and 1 to 3. Zero has its own tag. For example, own 50 and other 45 give -5,
			// which falls in the -6 to -4 band.
			int difference = otherLevel - ownLevel;
			if(difference < -9) {
				if(guard <= -342780285) {
					throw new IllegalStateException();
				}

				return LayoutManager.colorTag(16711680, (byte) 61);
			}

			if(difference < -6) {
				return LayoutManager.colorTag(16723968, (byte) 30);
			}

			if(difference < -3) {
				if(guard <= -342780285) {
					throw new IllegalStateException();
				}

				return LayoutManager.colorTag(16740352, (byte) 97);
			}

			if(difference < 0) {
				return LayoutManager.colorTag(16756736, (byte) 61);
			}

			if(difference > 9) {
				if(guard <= -342780285) {
					throw new IllegalStateException();
				}

				return LayoutManager.colorTag(65280, (byte) 15);
			}

			if(difference > 6) {
				if(guard <= -342780285) {
					throw new IllegalStateException();
				}

				return LayoutManager.colorTag(4259584, (byte) 67);
			}

			if(difference > 3) {
				if(guard <= -342780285) {
					throw new IllegalStateException();
				}

				return LayoutManager.colorTag(8453888, (byte) 82);
			}

			if(difference > 0) {
				if(guard <= -342780285) {
					throw new IllegalStateException();
				}

				return LayoutManager.colorTag(12648192, (byte) 39);
			}

			return LayoutManager.colorTag(16776960, (byte) 78);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.le(").append(')').toString());
		}
	}

	/**
	 * Run once the map regions are built into the scene (MapRegionLoader): clears the caches that
	 * a scene build fills and EventType also clears around its build, the loc type and loc model
	 * caches and EntityUpdater.cache. The guard is not read.
	 */
	static void resetRegionCaches(byte guard) {
		LocType.flushCaches();
		EntityUpdater.clearCache();
	}

	/**
	 * Sets the widget's x and y from its alignment modes and raw offsets. Mode 0 uses the raw
	 * offset as it is, mode 1 centres and adds the offset, and mode 2 right-aligns and subtracts
	 * it. Modes 3 to 5 do the same with a proportional offset, parent size times offset shifted
	 * right by 14, so 16384 means the full parent size. For example, a parent width of 400 with an
	 * offset of 4096 in mode 3 gives x = 100.
	 */
	static void alignPosition(CacheEntry2 widget, int parentWidth, int parentHeight, byte guard) {
		try {
			if(-1878831771 * widget.xAlignment == 0) {
				widget.x = -655561707 * widget.rawX;
			} else if(1 == -1878831771 * widget.xAlignment) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				widget.x = ((parentWidth - 238570419 * widget.width) / 2 + widget.rawX * -238891885) * 906818999;
			} else if(-1878831771 * widget.xAlignment == 2) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				widget.x = (parentWidth - 238570419 * widget.width - -238891885 * widget.rawX) * 906818999;
			} else if(3 == widget.xAlignment * -1878831771) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				widget.x = (parentWidth * (-238891885 * widget.rawX) >> 14) * 906818999;
			} else if(4 == widget.xAlignment * -1878831771) {
				if(guard <= 0) {
					return;
				}

				widget.x = ((parentWidth - widget.width * 238570419) / 2 + (parentWidth * (-238891885 * widget.rawX) >> 14)) * 906818999;
			} else {
				widget.x = (parentWidth - widget.width * 238570419 - (parentWidth * (widget.rawX * -238891885) >> 14)) * 906818999;
			}

			// The y axis repeats the x rules with parent height, widget height and the raw y
			// offset; any mode outside 0 to 4 falls to the last branch, bottom-aligned with a
			// proportional offset.
			if(0 == widget.yAlignment * -827055987) {
				widget.y = widget.rawY * -1128178753;
			} else if(1 == -827055987 * widget.yAlignment) {
				if(guard <= 0) {
					return;
				}

				widget.y = 1312552939 * (737569405 * widget.rawY + (parentHeight - -1528330031 * widget.height) / 2);
			} else if(2 == -827055987 * widget.yAlignment) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				widget.y = (parentHeight - widget.height * -1528330031 - widget.rawY * 737569405) * 1312552939;
			} else if(3 == widget.yAlignment * -827055987) {
				if(guard <= 0) {
					return;
				}

				widget.y = (parentHeight * (737569405 * widget.rawY) >> 14) * 1312552939;
			} else if(-827055987 * widget.yAlignment == 4) {
				if(guard <= 0) {
					throw new IllegalStateException();
				}

				widget.y = ((737569405 * widget.rawY * parentHeight >> 14) + (parentHeight - widget.height * -1528330031) / 2) * 1312552939;
			} else {
				widget.y = (parentHeight - widget.height * -1528330031 - (parentHeight * (widget.rawY * 737569405) >> 14)) * 1312552939;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.mt(").append(')').toString());
		}
	}

	static SharedInstances[] optionKinds(int guard) {
		try {
			// A new array is built on each call, in the fixed order primary, secondary, tertiary,
			// quaternary, so a caller may change its copy without affecting any other caller.
			return new SharedInstances[]{SharedInstances.primary, SharedInstances.secondary, SharedInstances.tertiary, SharedInstances.quaternary};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.ay(").append(')').toString());
		}
	}

	static final boolean isKnownAction(int action, byte guard) {
		try {
			int basic;
			// Actions 14, 15 and 44 to 51 count as known right away, without calling the other
			// checks.
			if(14 != action) {
				if(guard != 0) {
					throw new IllegalStateException();
				}

				if(15 != action) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					if(action < 44 || action > 51) {
						basic = 0;
					} else {
						if(guard != 0) {
							throw new IllegalStateException();
						}

						basic = 1;
					}
				} else {
					basic = 1;
				}
			} else {
				basic = 1;
			}

			boolean known;
			if(basic == 0) {
				if(guard != 0) {
					throw new IllegalStateException();
				}

				// Other codes are tried against ConnectionHandler.isValidCode,
				// AppearanceState.isSpecialSize and Config3.isSpecialTag in that order, and the
				// first check that accepts stops the chain.
				if(!ConnectionHandler.isValidCode(action, 1891123145)) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					if(!AppearanceState.isSpecialSize(action, (short) 180)) {
						if(guard != 0) {
							throw new IllegalStateException();
						}

						if(!Config3.isSpecialTag(action, (byte) 119)) {
							known = false;
						} else {
							if(guard != 0) {
								throw new IllegalStateException();
							}

							known = true;
						}
					} else {
						known = true;
					}
				} else {
					known = true;
				}
			} else {
				known = true;
			}

			if(!known) {
				if(guard != 0) {
					throw new IllegalStateException();
				}

				boolean special;
				// As a last resort, 1002, 1003 and 1004 are accepted. For example, 1003 returns
				// true even when all three checks above reject it.
				if(action != 1002 && action != 1003) {
					if(guard != 0) {
						throw new IllegalStateException();
					}

					special = 1004 == action;
				} else {
					special = true;
				}

				known = special;
			}

			return known;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.ao(").append(')').toString());
		}
	}

	// Repositions every child of the given parent and clamps its scroll offsets.
	static void updateWidgets(CacheEntry2[] widgets, int parentId, int parentWidth, int parentHeight, boolean resized, int guard) {
		try {
			for (int index = 0; index < widgets.length; ++index) {
				if(guard <= 1078117213) {
					throw new IllegalStateException();
				}

				CacheEntry2 widget = widgets[index];
				// Null slots are skipped, and only widgets whose parent id matches are laid out,
				// so one call handles a single level of the tree.
				if(widget == null) {
					if(guard <= 1078117213) {
						throw new IllegalStateException();
					}
				} else if(2112209473 * widget.parentId == parentId) {
					// This runs before alignPosition, so alignment reads whatever width and height
					// the position update leaves.
					EntityOrderComparator.updateEntityPosition(widget, parentWidth, parentHeight, resized, 6964837);
					alignPosition(widget, parentWidth, parentHeight, (byte) 94);
					// scrollX is clamped to the range 0 to scrollWidth minus width, upper bound
					// first. When the content is narrower than the widget the upper clamp goes
					// negative and the lower clamp then sets 0. For example, scrollWidth 300,
					// width 200 and scrollX 150 give 100.
					if(widget.scrollX * 1838023813 > 575245429 * widget.scrollWidth - widget.width * 238570419) {
						if(guard <= 1078117213) {
							throw new IllegalStateException();
						}

						widget.scrollX = -227368143 * widget.scrollWidth - widget.width * -1443856169;
					}

					if(widget.scrollX * 1838023813 < 0) {
						if(guard <= 1078117213) {
							return;
						}

						widget.scrollX = 0;
					}

					// scrollY is clamped the same way with scrollHeight and height.
					if(850529927 * widget.scrollY > widget.scrollHeight * -1895978207 - -1528330031 * widget.height) {
						widget.scrollY = -1656685801 * widget.scrollHeight - widget.height * -2063176729;
					}

					if(850529927 * widget.scrollY < 0) {
						if(guard <= 1078117213) {
							throw new IllegalStateException();
						}

						widget.scrollY = 0;
					}

					// Widgets of type 0 are passed to GroupUnpacker.renderLocation together with
					// the full array.
					if(widget.type * -307708893 == 0) {
						if(guard <= 1078117213) {
							throw new IllegalStateException();
						}

						GroupUnpacker.renderLocation(widgets, widget, resized, -1953433334);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("dl.mk(").append(')').toString());
		}
	}
}
