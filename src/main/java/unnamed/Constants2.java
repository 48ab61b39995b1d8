package unnamed;

/**
 * Texts the client shows: login-screen boxes and buttons, chat notices of the social lists,
 * menu words and placeholders. Several names stand for the same text where callers use both.
 */
public class Constants2 {

	/** Action text that marks an empty action slot in a definition, in any letter case. */
	static final String hidden = "hidden";
	static final String NULL_NAME = "null";
	/** Name of a definition that gives none. */
	static final String defaultName = "null";
	static final String DEFAULT_NAME = "null";
	static final String defaultItemName = "null";
	static final String emptyString = "";

	// Chat notices of the friend and ignore lists.
	static final String MSG_ONLINE = " has logged in.";
	static final String MSG_OFFLINE = " has logged out.";
	static final String MSG_SELF = "You can't add yourself to your own list.";
	static final String MSG_FRIEND_PREFIX = "Please remove ";
	static final String MSG_FRIEND_SUFFIX = " from your friend list first.";
	static final String MSG_IGNORE_PREFIX = "Please remove ";
	static final String MSG_IGNORE_SUFFIX = " from your ignore list first.";
	static final String MSG_ERROR = "Unable to update the list. Please try again.";
	static final String MSG_SUFFIX = " is already on your list.";
	static final String MSG_PLAIN = " is not on your list.";
	static final String MSG_HELP = "Type the name of a player to add them to the list.";
	static final String MESSAGE_PREFIX = "";
	static final String MESSAGE_SUFFIX = "";
	static final String messageSuffix = "";
	static final String defaultMessage = "";
	static final String defaultEntry = "That link could not be opened.";
	static final String warningText = "Warning: the request could not be completed.";
	static final String noticeText = "Your request has been received.";

	// Menu words.
	static final String ACTION_TARGET_A = "Use";
	static final String ACTION_DEFAULT = "Examine";
	static final String ACTION_NPC = "Walk here";
	static final String useLabel = "Use";
	static final String priorityAction = "Attack";
	static final String skillLabel = "skill-";
	static final String levelLabel = "level-";
	static final String defaultMenuAction = "Cancel";
	static final String defaultLabel = "Ok";
	static final String extraLabel = "Continue";
	static final String continueText = "Click here to continue";

	// Login screen.
	static final String loadingTitle = "Loading...";
	static final String loadingLabel = "Loading - please wait.";
	static final String loginLabel = "Login: ";
	static final String passwordLabel = "Password: ";
	static final String welcomeTitle = "Welcome";
	static final String leftChoiceText = "New User";
	static final String rightChoiceText = "Existing User";
	static final String loginButton = "Login";
	static final String continueButton = "Continue";
	static final String cancelButton = "Cancel";
	static final String okButton = "Ok";
	static final String backButton = "Back";
	static final String confirmButton = "Confirm";
	static final String retryButton = "Try again";
	static final String acceptButton = "Accept";
	static final String declineButton = "Decline";
	static final String secondaryButton = "Cancel";
	static final String launchButton = "Launch";
	static final String appealButton = "Appeal";
	static final String supportButton = "Support";
	static final String firstOptionLabel = "Remember username";
	static final String secondOptionLabel = "Hide username";
	static final String optionHint = "Remember this computer";
	static final String optionLabel = "Trust this computer";
	static final String linkText = "Forgotten your password? Click here.";
	static final String specialLinkText = "Trouble logging in? Click here.";
	static final String otherLinkText = "Click here for more options.";
	static final String noticeTitle = "Notice";
	static final String noticeLine1 = "Please check your messages";
	static final String noticeLine2 = "before you continue.";
	static final String notice = "Please wait...";
	static final String authTitle = "Authenticator";
	static final String codeLabel = "Code: ";
	static final String inputTitle = "Enter your details";
	static final String inputLabel = "Email: ";
	static final String blockedTitle = "Blocked";
	static final String blockedLine1 = "Your login has been blocked";
	static final String blockedLine2 = "for a short while.";
	static final String blockedButton = "Help";
	static final String warningTitle = "Warning";
	static final String warningLine1 = "You are about to leave";
	static final String warningLine2 = "this screen.";
	static final String warningButton = "Continue";
	static final String infoLine1 = "Please read and accept";
	static final String infoLine2 = "the terms of use";
	static final String infoLine3 = "before you continue";
	static final String infoLine4 = "to play.";
	static final String closedLine1 = "This world is closed.";
	static final String closedLine2 = "Please choose another world.";
	static final String restrictionTitle = "Account restricted";
	static final String restrictionLine1 = "Your account has been restricted.";
	static final String restrictionLine2 = "Please check your messages.";
	static final String suspensionTitle = "Account suspended";
	static final String suspensionLine1 = "Your account has been suspended.";
	static final String suspensionLine2 = "Please check your messages.";
	static final String disabledTitle = "Account disabled";
	static final String disabledLine1 = "Your account has been disabled.";
	static final String disabledLine2 = "Please check your messages.";
	static final String worldLabel = "World";
	static final String openText = "Open";
	static final String selectText = "Select";
	static final String downloadText = "Download";
	/** The notice while a region change loads (SceneRenderer.shiftScene). */
	static final String resetMessage = "Loading - please wait.";
	/** The notice while the client tries to re-establish a lost connection (game state 40). */
	static final String connectionLostMessage = "Connection lost - attempting to reestablish";
	static final String sessionFirst = "";
	static final String sessionSecond = "Your session has expired.";
	static final String sessionThird = "Please log in again.";
	static final String emptyUsernameLine1 = "";
	static final String emptyUsernameLine2 = "Please enter your username.";
	static final String emptyUsernameLine3 = "";
	static final String emptyPasswordLine1 = "";
	static final String emptyPasswordLine2 = "Please enter your password.";
	static final String emptyPasswordLine3 = "";
	static final String connectingLine1 = "";
	static final String connectingLine2 = "Connecting to server...";
	static final String connectingLine3 = "";
	static final String LOGIN_TITLE = "";
	static final String LOGIN_MESSAGE = "Enter your username and password.";
	static final String LOGIN_ERROR = "";
	static final String WELCOME_TITLE = "Welcome";
	static final String WELCOME_BODY = "";
	static final String WELCOME_BUTTON = "";
}
