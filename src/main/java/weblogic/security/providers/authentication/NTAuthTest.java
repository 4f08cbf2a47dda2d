/*
 * Drives an NTAuthenticatorDelegate from whitespace-separated text commands, read either from
 * standard input or from a QA input stream. getNewArgs reads a line, substitutes QA placeholders
 * and tokenizes it. executeCommand strips an optional QA control token through parseQAArgs, maps
 * the rest to a CMD_ code through parseArgs and its per-verb helpers, and dispatches to one action
 * method. The parse helpers store operands in instance fields, and the action methods then read
 * those fields. Action methods time each delegate call, print through printOutput and, in QA mode,
 * feed the checkQAMode helpers, which clear qaTestSuccess and append to the failure text. SET
 * commands only write system properties, which reach the delegate when setNewConfig or resetConfig
 * calls updateConfigSettings.
 */
package weblogic.security.providers.authentication;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This is a test application for WindowsNT Authentication. Use
 * it to test connectivity to MS Windows Domain and DomainControllers.
 * Use it to Logon (authenticate) users by their unencrypted password.
 * Check for users and groups.
 *
 * This application supports three modes: (1) interactive (default), (2) unit autotest,
 * and (3) level 1 QA unit test
 *
 * Interactive mode allows the user to manually enter commands to test configuration,
 * authenticate, and otherwise test the delegate capabilities. Commands can also
 * be piped to System.in to emulate a user. All messages are sent System.out.
 *
 * Unit autotest mode presumes your domain and target DC are setup and properly working
 * and that a number of usernames and passwords already exist.
 * This mode indicates failures, and success along with duration times.
 *
 * Level 1 QA test mode is invoked through the getInstance functions. Input command strings
 * may start with one of the QA commands to control how the failures are reported or handled.
 * Failures are reported back with getQAFailureResult().
 *
 * See the usage method for a list of commands.
 */
public final class NTAuthTest {

    // Data members

    // Test driving data
    private NTAuthenticatorDelegate ntAuthDelegate;
    /**
     * Number of autotest checks whose outcome differed from what shouldWork or shouldFail
     * required; autoTest prints it at the end, and a nonzero count suppresses the timing report.
     */
    private int failures;
    /**
     * Read from the "verbose" system property only in run, so QA instances keep it false; when
     * true the autotest check helpers print one line per check.
     */
    private boolean verbose = false;
    /**
     * When false, reportDuration prints "XXX" in place of each millisecond value, so command
     * output carries no timing numbers.
     */
    private boolean reportTimes = true;
    /**
     * When true, getNewArgs prints every input line after placeholder substitution and before it
     * is tokenized.
     */
    private boolean echoCommands = false;

    // QA test mode data. If test supplies an expected outcome, it
    // must deal with what is in a set for the return (all users, or
    // all groups) because the unit tester is not performing any other
    // query on the returned results
    private boolean qaTestMode = false;
    /**
     * Starts true and is set false by any recorded QA failure; executeCommand then returns false,
     * which ends the command loop, and qaRun returns this value.
     */
    private boolean qaTestSuccess = true;
    /**
     * Set by a QAFAIL prefix and reset by parseQAArgs at the start of every command, so it inverts
     * the checks for the command on that same line only.
     */
    private boolean qaTestExpectFailure = false;
    /**
     * Toggled by each QADEBUG token; printOutput prints in QA mode only while this is true.
     */
    private boolean qaDebugOn = false;
    /**
     * Name taken from a QAEXPECT(name) prefix and compared case-insensitively with results;
     * parseQAArgs resets it to null for every command.
     */
    private String qaExpectedName = null;
    /**
     * Set by the listing and string-check methods when a result equals qaExpectedName; if it is
     * still false after the command, executeCommand records a failure unless QAFAIL was given.
     */
    private boolean qaExpectedNameFound = false; // not supported for all operations
    /**
     * Failure messages joined with newlines by addQAFailureResult; null until the first failure.
     */
    private String qaTestFailureInformation = null;

    // Place holders data used in QA mode
    private Hashtable placeHolders = new Hashtable();



    // Message data - use to set command strings for parseArgs()
    //
    static final int CMD_USAGE = 0;
    /**
     * These codes are returned by parseArgs and switched on in executeCommand; CMD_USAGE is also
     * what every malformed or unknown command maps to.
     */
    static final int CMD_GETUSER = 1;
    static final int CMD_GETGROUP = 2;
    static final int CMD_GETDC = 3;
    static final int CMD_GETUSERDESC = 4;
    static final int CMD_GETUSERGROUPS = 5;
    static final int CMD_GETGROUPDESC = 6;
    static final int CMD_GETUSERINGROUP = 7;
    static final int CMD_GETCONTROLLER = 8;
    static final int CMD_GETISMEMBER = 9;
    static final int CMD_SHOWALL = 10;
    static final int CMD_SHOWUSERS = 11;
    static final int CMD_SHOWGROUPS = 12;
    static final int CMD_SHOWDCS = 13;
    static final int CMD_SHOWCONFIG = 14;
    /**
     * Returning this code ends the command loop after autoTest finishes, and it is refused
     * outright in QA mode.
     */
    static final int CMD_AUTOTEST = 20;
    static final int CMD_LOGON = 30;
    static final int CMD_ASSERT = 31;
    static final int CMD_SETDCS = 40;
    static final int CMD_SETDCRETRY = 41;
    static final int CMD_SETMAPUPN = 42;
    static final int CMD_SETLOGONTYPE = 44;
    static final int CMD_SETTIMES = 45;
    static final int CMD_SETECHO = 46;
    static final int CMD_SETDCLIST = 47;
    static final int CMD_SETDCRETRYINTERVAL = 48;
    static final int CMD_SETMAPNTDOMAIN = 49;
    /**
     * Produced for any first token beginning with "#", which lets scripts carry comment lines that
     * do nothing.
     */
    static final int CMD_COMMENT = 50;
    static final int CMD_ECHO = 51;
    static final int CMD_RESETCONFIG = 52;
    /**
     * Produced for QUIT or EXIT in any letter case; executeCommand returns false on it.
     */
    static final int CMD_QUIT = 100;


    // Test values
    int numUsers = 63000;  // Must start at 1
    /**
     * Autotest checks testgroup1 through testgroup numGroups and spreads users over them; the
     * success report divides the time totals by numUsers and numGroups, so both must stay
     * positive.
     */
    int numGroups = 1000;  // Must start at 1

    /**
     * Millisecond totals summed by the autotest check helpers across every iteration and divided
     * into averages in the success report of autoTest.
     */
    long checkGroupTime = 0;
    long checkUserTime = 0;
    long checkUserGoodPassTime = 0;
    long checkUserBadPassTime = 0;
    long checkUserInGroupTime = 0;
    long checkUserInGroupBadTime = 0;

    // Input strings
    private String wildCard = null;
    /**
     * Operand fields such as this are written by the parse helpers and read by the action methods;
     * they keep their last value between commands until a later parse overwrites them.
     */
    private String userName = null;
    private String password = null;
    private String groupName = null;

    // isMember values
    private String memberName = null;

    // Remaining
    private String domainControllerName = null;
    /**
     * Domain passed to getDCName by GET CONTROLLER.
     */
    private String domainName = null;
    /**
     * Reset to true by every ISMEMBER command that omits the fourth operand, so a false value does
     * not carry over to the next ISMEMBER.
     */
    private boolean isRecursive = true;

    /**
     * Standard input in standalone mode, the supplied stream in QA mode, and null when the QA
     * stream was missing or construction failed, in which case qaRun returns before reading.
     */
    private BufferedReader instr = null;


    /** Test driver */
    public static void main(String[] args) throws Exception {

	// The command-line arguments form the first command, so "SHOW USERS" on the command line lists
	// users before any input line is read, while no arguments yield CMD_USAGE and print the usage
	// text first.
	NTAuthTest test = new NTAuthTest();
	test.run(args);

    }  // main


    /** Constructor for running in standalone mode. All messages are sent to System.out */
    public NTAuthTest() {
	// Standalone construction leaves qaTestMode false, so printOutput prints every message and
	// each checkQAMode helper returns at once.
	failures = 0;
	ntAuthDelegate = NTAuthenticatorDelegate.getInstance(null);
        instr = new BufferedReader(new InputStreamReader(System.in));
    }  // NTAuthTest


    /**
     * Lists users and then groups, both filtered by the current wildCard value.
     */
    private void show() {

        showUsers();
	showGroups();

    }


    /**
     * Keywords are matched ignoring case; bracketed words are optional operands, as parseShowArgs
     * and parseGetArgs accept them.
     */
    private void usage() {

	printOutput("usage:");
	printOutput("    SET  DCS Local|LocalAndDomain|Domain (Domain controllers)");
	printOutput("         DCLIST domaincontrollerlist     (Domain controller list to use, implies list setting)");
	printOutput("         DCRETRY Never|Always            (never retry, always retry)");
	printOutput("         DCRETRYINT interval             (n millis before retry, implies delay setting)");
	printOutput("         MAPUPN First|Last|Never|Always  (How UPN names mapped)");
	printOutput("         LOGONTYPE Interactive|Network   (LogonUser with LOGON_INTERACTIVE or LOGON_NETWORK)");
	printOutput("         MAPNTDOMAIN Never|UPN|OldUPN    (Whether NT domain names are retained and how)");
	printOutput("         TIMES true|false            (controls unit tester duration output)");
	printOutput("         ECHO true|false             (controls echo of command inputs, useful for scripts)");
	printOutput("    GET  CONTROLLER domain           (Finds domain controller for domain");
	printOutput("         DC domaincontroller         (Checks if domain controller can be accessed");
	printOutput("         USER username               (Checks if user can be found)");
	printOutput("         USERDESC username           (Returns description for user)");
	printOutput("         USERGROUPS username         (Returns the groups the user belongs to)");
	printOutput("         GROUP groupname             (Checks if group can be found)");
	printOutput("         GROUPDESC groupname         (Returns description for group)");
	printOutput("         USERINGROUP username groupname       (Checks if user is in group)");
	printOutput("         ISMEMBER member parent [isrecursive] (Checks if user/group is in group)");
	printOutput("    SHOW [ALL]");
	printOutput("         [CONFIG]                   (Displays config settings retrieved from delegate)");
	printOutput("         [USERS] [wildcard]         (Displays all users, or filtered by optional wildcard)");
	printOutput("         [GROUPS] [wildcard]        (Displays all groups, or filtered by optional wildcard)");
	printOutput("         [DCS]                      (Displays domain controller list and status)");
        printOutput("    ECHO [info to echo]             (Displays information, useful for test scripts)");
        printOutput("    RESETCONFIG                     (Resets configuration to defaults)");
        printOutput("    LOGON username password         (Authenticates the user)");
        printOutput("    ASSERT username                 (IdentityAssertion for a user)");
	printOutput("    AUTOTEST [numusers [numgroups]] (Runs autotester, requires prior setup)");
	printOutput("    USAGE");
	printOutput("    QUIT|EXIT");

    }  // usage


    /**
     * Needs exactly the three tokens LOGON, user and password; anything else maps to usage and
     * leaves the previous operands untouched.
     */
    private int parseLogonArgs(String[] args) {

	if (args.length != 3) {
	    return CMD_USAGE;
	}

        userName = args[1];
        password = args[2];

	return CMD_LOGON;

    }  // parseLogonArgs


    /**
     * Needs exactly the two tokens ASSERT and user; no password is stored.
     */
    private int parseAssertArgs(String[] args) {

	if (args.length != 2) {
	    return CMD_USAGE;
	}

        userName = args[1];

	return CMD_ASSERT;

    }  // parseAssertArgs




    /**
     * A bare SHOW, or SHOW ALL, lists domain controllers, users and groups; for example "SHOW
     * USERS test*" stores "test*" as wildCard, while ALL, DCS and CONFIG ignore a third token.
     */
    private int parseShowArgs(String[] args) {


	// Cheat, show all the way
	if (args.length < 2) {
	    return CMD_SHOWALL;
	}

	// More than three tokens map to usage for every SHOW subcommand.
	if (args.length > 3) {
	    return CMD_USAGE;
	}

	if (args[1].equalsIgnoreCase("ALL")) {
	    return CMD_SHOWALL;
	}

	if (args[1].equalsIgnoreCase("DCS")) {
	    return CMD_SHOWDCS;
	}

	if (args[1].equalsIgnoreCase("CONFIG")) {
	    return CMD_SHOWCONFIG;
	}

	if (args[1].equalsIgnoreCase("USERS")) {
	    // The filter is optional, and executeCommand has already reset wildCard to null, so a
	    // filter from an earlier command does not carry over.
	    if (args.length == 3) {
		wildCard = args[2];
	    }
	    return CMD_SHOWUSERS;
	}

	if (args[1].equalsIgnoreCase("GROUPS")) {
	    if (args.length == 3) {
		wildCard = args[2];
	    }
	    return CMD_SHOWGROUPS;
	}

	return CMD_USAGE;


    }  // parseShowArgs


    /**
     * Every SET needs exactly three tokens; the delegate settings are only written into system
     * properties here, and executeCommand then calls setNewConfig so the delegate re-reads them.
     */
    private int parseSetArgs(String[] args) {

	if (args.length != 3) {
	    return CMD_USAGE;
	}

	if (args[1].equalsIgnoreCase("DCS")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllers", args[2]);
	    return CMD_SETDCS;
	}

	// Choosing an explicit list also forces the DomainControllers property to "List", so the list
	// takes effect without a separate SET DCS.
	if (args[1].equalsIgnoreCase("DCLIST")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllers", "List");
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllerList", args[2]);
	    return CMD_SETDCLIST;
	}

	if (args[1].equalsIgnoreCase("DCRETRY")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetry", args[2]);
	    return CMD_SETDCRETRY;
	}

	// The interval form forces retry mode "Delay" and returns the same code as DCRETRY, so both
	// lead to setNewConfig.
	if (args[1].equalsIgnoreCase("DCRETRYINT")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetry", "Delay");
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetryInterval", args[2]);
	    return CMD_SETDCRETRY;
	}

	if (args[1].equalsIgnoreCase("MAPUPN")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.mapUPNNames", args[2]);
	    return CMD_SETMAPUPN;
	}

	if (args[1].equalsIgnoreCase("LOGONTYPE")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.logonType", args[2]);
	    return CMD_SETLOGONTYPE;
	}

	if (args[1].equalsIgnoreCase("MAPNTDOMAIN")) {
	    System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.mapNTDomainName", args[2]);
	    return CMD_SETMAPNTDOMAIN;
	}

	if (args[1].equalsIgnoreCase("TIMES")) {
	    // Boolean.valueOf yields true only for "true" in any letter case, so a value such as "yes"
	    // turns timings back on as false; TIMES and ECHO change only local flags and need no
	    // delegate call.
	    reportTimes = Boolean.valueOf(args[2]).booleanValue();
	    return CMD_SETTIMES;
	}

	if (args[1].equalsIgnoreCase("ECHO")) {
	    echoCommands = Boolean.valueOf(args[2]).booleanValue();
	    return CMD_SETECHO;
	}

	return CMD_USAGE;

    }  // parseSetArgs


    /**
     * The outer check accepts three to five tokens, and each subcommand then enforces its own
     * count; for example "GET USER a b" has four tokens, passes here and fails the USER check.
     */
    private int parseGetArgs(String[] args) {

        if (args.length < 3 || args.length > 5) {
            return CMD_USAGE;
        }

        if (args[1].equalsIgnoreCase("USER")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            userName = args[2];
            return CMD_GETUSER;

        }

        if (args[1].equalsIgnoreCase("USERDESC")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            userName = args[2];
            return CMD_GETUSERDESC;

        }

        if (args[1].equalsIgnoreCase("USERGROUPS")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            userName = args[2];
            return CMD_GETUSERGROUPS;

        }

        if (args[1].equalsIgnoreCase("GROUP")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            groupName = args[2];
            return CMD_GETGROUP;

        }

        if (args[1].equalsIgnoreCase("GROUPDESC")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            groupName = args[2];
            return CMD_GETGROUPDESC;

        }

        // USERINGROUP is the one subcommand taking two names, user first and group second.
        if (args[1].equalsIgnoreCase("USERINGROUP")) {

            if (args.length != 4) {
  		return CMD_USAGE;
	    }

            userName = args[2];
            groupName = args[3];
   	    return CMD_GETUSERINGROUP;

        }

        if (args[1].equalsIgnoreCase("DC")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            // This field is also overwritten by getUserGroups and getUserInGroup when they resolve
            // a controller.
            domainControllerName = args[2];
     	    return CMD_GETDC;

        }

        if (args[1].equalsIgnoreCase("CONTROLLER")) {

            if (args.length != 3) {
                return CMD_USAGE;
            }

            domainName = args[2];
     	    return CMD_GETCONTROLLER;

        }

	// ISMEMBER takes the member first and the parent group second, plus an optional recursion flag
	// parsed like the SET booleans.
	if (args[1].equalsIgnoreCase("ISMEMBER")) {

	    if (args.length < 4 || args.length > 5) {
		return CMD_USAGE;
	    }

	    memberName = args[2];
	    groupName = args[3];
	    if (args.length == 5) {
		isRecursive  = Boolean.valueOf(args[4]).booleanValue();
	    }
	    else {
		isRecursive = true;  // default
	    }
	    return CMD_GETISMEMBER;
	}

        return CMD_USAGE;

    }  // parseGetArgs


    /**
     * Both counts are optional and persist for later AUTOTEST commands; tokens beyond the third
     * are ignored, and Integer.valueOf throws NumberFormatException for a non-numeric count, which
     * no caller here catches.
     */
    private int parseAutoArgs(String[] args) {

        if (args.length >= 2) {
            numUsers = Integer.valueOf(args[1]).intValue();
	}

        if (args.length >= 3) {
            numGroups = Integer.valueOf(args[2]).intValue();
	}

        return CMD_AUTOTEST;

    }  // parseAutoArgs


    /**
     * The first token alone selects the verb, ignoring case, and the verb helpers inspect the
     * rest; any unrecognised verb falls through to usage.
     */
    private int parseArgs(String[] args) {

	// A blank input line tokenizes to an empty array and a QA line holding only a QA token yields
	// null, so both print usage rather than fail.
	if (args == null || args.length == 0) {
	    return CMD_USAGE;
	}

	// Any token starting with "#" counts, so "#note" with no following space is still a comment.
	if (args[0].startsWith("#")) {
	    return CMD_COMMENT;  // So comments can be scripted into the test
	}

	if (args[0].equalsIgnoreCase("USAGE")) {
	    return CMD_USAGE;
	}

	if (args[0].equalsIgnoreCase("QUIT") || args[0].equalsIgnoreCase("EXIT")) {
	    return CMD_QUIT;
	}

	if (args[0].equalsIgnoreCase("LOGON")) {
	    return parseLogonArgs(args);
	}

	if (args[0].equalsIgnoreCase("ASSERT")) {
	    return parseAssertArgs(args);
	}

	if (args[0].equalsIgnoreCase("SHOW")) {
	    return parseShowArgs(args);
	}

	if (args[0].equalsIgnoreCase("GET")) {
	    return parseGetArgs(args);
	}

	if (args[0].equalsIgnoreCase("SET")) {
	    return parseSetArgs(args);
	}

	if (args[0].equalsIgnoreCase("AUTOTEST")) {
	    return parseAutoArgs(args);
	}

	// No operands are parsed here; executeCommand rebuilds the text to echo from the tokens.
	if (args[0].equalsIgnoreCase("ECHO")) {
	    return CMD_ECHO;
	}

	if (args[0].equalsIgnoreCase("RESETCONFIG")) {
	    return CMD_RESETCONFIG;
	}

	return CMD_USAGE;

    }  // parseArgs


    /** Reads the next command line from the input and splits it into args. Null at end of input. */
    private String[] getNewArgs() {

	// An IOException on read is treated the same as end of input, returning null and so ending the
	// command loop.
	String inputLine = null;
	try {
	    inputLine = instr.readLine();
	} catch (IOException ioe) {
	    return null;
	}

	if (inputLine == null) {
	    return null;
	}

	// Substitution happens before tokenizing, so a placeholder value containing spaces becomes
	// several tokens; for example a placeholder "%U%" with value "testuser1" turns "GET USER %U%"
	// into "GET USER testuser1".
	inputLine = applyPlaceHolderValues(inputLine);


	// The echoed line shows the text after placeholder substitution.
	if (echoCommands) {
	    System.out.println(inputLine);
	}


	// StringTokenizer with default delimiters splits on spaces, tabs and line breaks and collapses
	// runs of them, so "GET   USER x" gives three tokens; there is no quoting, so a name
	// containing a space cannot be one token.
	StringTokenizer tokens = new StringTokenizer(inputLine);
	int args = tokens.countTokens();
	String[] returnArgs = new String[args];
	for (int i = 0; i < args; i++) {
	    returnArgs[i] = tokens.nextToken();
	}

	return returnArgs;

    }  // getNewArgs


    /** Parses out any QA control command at the front of the args.
     * Returns the remaining args with the QA control command removed, or the
     * original args if there is no QA control command. Safe to call for all modes.
     */
    public String[] parseQAArgs(String[] args) {

	// The QA state is cleared before any early return, so a comment line or a line without a QA
	// prefix also clears QAFAIL and QAEXPECT left over from the previous command.
	qaTestExpectFailure = false;
	qaExpectedName = null; // Make sure set to null between commands
	qaExpectedNameFound = false;

	if (args == null || args.length == 0) {
	    return args;
	}

	// Comment lines are returned before the QA prefix test, so parseArgs can still classify them
	// as CMD_COMMENT.
	if (args[0].startsWith("#")) { // always check for comments
	    return args;  // So comments can be scripted into the test
	}


	// Basic control commands and setup. If not in QA mask, return the original args
	if (!args[0].toUpperCase().startsWith("QA")) {
	    // Any first token whose upper-cased form does not begin with "QA" leaves the command
	    // untouched.
	    return args;
	}

	// Remove first parseable element so return in new (sub) args
	final int newLength = args.length - 1;
	// When the QA token is the only token, newArgs stays null and parseArgs maps it to usage, so
	// the QA flags set below have no command to apply to.
	String[] newArgs = null;
	if (newLength > 0) {
	    newArgs = new String[newLength];
	    for (int i = 0; i < newLength; i++) {
		newArgs[i] = args[i + 1];
	    }
	}

	// All variables first
	if (args[0].equalsIgnoreCase("QAFAIL")) {
	    // Marks only this line's command as expected to fail; the checkQAMode helpers then record
	    // a failure if it succeeds.
	    qaTestExpectFailure = true;
	}
	else if (args[0].toUpperCase().startsWith("QAEXPECT(")) {
	    // The first nine characters, "QAEXPECT(", are dropped along with the last character
	    // whatever it is; for example "QAEXPECT(DOMAIN1)" stores "DOMAIN1".
	    qaExpectedName = args[0].substring(9, args[0].length()-1); // Keep name only without (or ending paren)
	}
	else if (args[0].equalsIgnoreCase("QADEBUG")) {
	    // The rest of the line is replaced by a lone "#", so "QADEBUG GET USER x" only toggles
	    // debug output and runs no command.
	    qaDebugOn = !qaDebugOn;
	    // Need to return a valid command that does nothing
	    newArgs = new String[1];
	    newArgs[0] = "#";
	}

	// A token such as "QAFOO" that starts with QA but matches no control word is dropped with no
	// flag set, and the rest of the line runs as a normal command.
	return newArgs;

    } // parseQAArgs



    /** Execute the command. Takes in its own command context.
     * Handles both standalone containing System.out and System.in and QA test mode.
     * Return true unless the test is finished and main loop should end. */
    public boolean executeCommand(String[] args) {

	// getNewArgs gives null at the end of the input, which ends the run.
	if (args == null) {
	    // Null comes from getNewArgs at end of input or on a read error.
	    return false;
	}

	// wildCard is reset here because only parseShowArgs sets it, so "SHOW USERS" with no filter
	// lists everything even after a filtered command.
	wildCard = null; // Make sure reset for each command

 	// parseQAArgs runs in both modes; outside QA mode the prefix is still stripped, but the
 	// checkQAMode helpers ignore the flags it sets.
 	String[] newArgs = parseQAArgs(args);
	// This label is used only in the message built after the switch when QAEXPECT found no match.
	String qaCommand = "UNKNOWN";

	 switch (parseArgs(newArgs)) {
        case CMD_USAGE:
	    usage();
	    qaCommand = "Usage";
	    break;
        case CMD_GETUSER:
	    getUser();
	    qaCommand = "Get User";
	    // getUser, getGroup, getUserInGroup and getIsMember produce only a boolean, so this clears
	    // any QAEXPECT name, and the check after the switch cannot then fail on it.
	    qaInformExpectedNameNotSupported(qaCommand);
	    break;
        case CMD_GETGROUP:
	    getGroup();
	    qaCommand = "Get Group";
	    qaInformExpectedNameNotSupported(qaCommand);
	    break;
        case CMD_GETDC:
	    getDomainController();
	    qaCommand = "Get Domain Controller ";
	    break;
        case CMD_GETUSERDESC:
	    getUserDesc();
	    qaCommand = "Get User Description";
	    break;
        case CMD_GETUSERGROUPS:
	    getUserGroups();
	    qaCommand = "Get User Groups";
	    break;
        case CMD_GETGROUPDESC:
	    getGroupDesc();
	    qaCommand = "Get Group Description";
	    break;
        case CMD_GETUSERINGROUP:
	    getUserInGroup();
	    qaCommand = "Get User In Group";
	    qaInformExpectedNameNotSupported(qaCommand);
	    break;
        case CMD_GETCONTROLLER:
	    getController();
	    qaCommand = "Get Controller";
	    break;
        case CMD_GETISMEMBER:
	    getIsMember();
	    qaCommand = "Get IsMember";
	    qaInformExpectedNameNotSupported(qaCommand);
	    break;
        case CMD_SHOWALL:
	    showDomainControllers();
	    showUsers();
	    showGroups();
	    qaCommand = "Show All";
	    break;
        case CMD_SHOWUSERS:
	    showUsers();
	    qaCommand = "Show Users";
	    break;
        case CMD_SHOWGROUPS:
	    showGroups();
	    qaCommand = "Show Groups";
	    break;
        case CMD_SHOWDCS:
	    showDomainControllers();
	    qaCommand = "Show Domain Controllers";
	    break;
        case CMD_SHOWCONFIG:
	    showConfig();
	    qaCommand = "Show Config";
	    break;
        case CMD_AUTOTEST:

	    // Autotest is refused in QA mode and recorded as a test problem; returning false ends
	    // qaRun at once.
	    if (qaTestMode) {
		qaTestSuccess = false;
		addQAFailureResult("TEST PROBLEM: Autotest not supported in QA test mode");
		return false;
	    }

	    // The command loop ends after autotest, whatever it reports.
	    autoTest();
	    // won't bother printing out the duration for autotest, left to each iteration
	    return false;

        case CMD_LOGON:
	    logon();
	    qaCommand = "Logon";
	    break;
        case CMD_ASSERT:
	    assertIdentity();
	    qaCommand = "Assert";
	    break;
        // Each SET that writes a delegate property leads here, so the delegate re-reads its
        // configuration right after the property is written.
        case CMD_SETDCS:
        case CMD_SETDCRETRY:
        case CMD_SETMAPUPN:
        case CMD_SETLOGONTYPE:
        case CMD_SETDCLIST:
        case CMD_SETDCRETRYINTERVAL:
        case CMD_SETMAPNTDOMAIN:
	    setNewConfig();
	    qaCommand = "Change config setting";
	    break;
        case CMD_SETTIMES:
        case CMD_SETECHO:
        case CMD_COMMENT:
	    qaCommand = "Unit test setter";
	    break;
	// The block keeps echoStr local to this case.
	case CMD_ECHO:
	    {  // limit vars to inner block only
		// Prints through System.out rather than printOutput, so the text also appears in QA mode
		// without QADEBUG; each token is followed by one space, so runs of blanks collapse to one.
		String echoStr = "";
		for (int i = 1; i < args.length; i++) {
		    echoStr += (args[i] + " ");
		}
		System.out.println(echoStr);
		qaCommand = "Echo";
	    }
            break;
	case CMD_RESETCONFIG:
	    resetConfig();
	    qaCommand = "Reset Config";
	    break;
        // Returns before the QA checks below, so QUIT cannot record an unmet QAEXPECT.
        case CMD_QUIT:
	    return false;
        default:

	    if (qaTestMode) {
		qaTestSuccess = false;
		addQAFailureResult("TEST PROBLEM: Unrecognized command given to the unit tester: ");
		for (int i = 0; i < args.length; i++) {
		    addQAFailureResult("    " + args[i]);
		}
		return false;
	    }

            usage();
       }

	// Covering all the known commands, lastly check for an expected string.
	// Do this before resetting the expect.
	if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound && !qaTestExpectFailure) {
	    // can get here for unsupported expects
	    checkQAModeFailure(qaCommand +
			       " was expected to return " + qaExpectedName +
			       " in the result set, but it was not found" +
			       " (or was a DCS marked invalid)");
	}


	// make sure when returning, last command state has been handled
	if (qaTestMode && !qaTestSuccess) {
	    // A failure recorded by this or any earlier command stops the loop, so a QA run ends on
	    // its first failing command.
	    return false;
	}

	return true;

    }  // executeCommand


    /**
     * Executed for main test driver only, not called by the QA driver.
     */
    private void run(String[] args) {

	// Only the standalone entry reads this property, for example -Dverbose=true on the java
	// command line.
	verbose = Boolean.getBoolean("verbose");
 	String[] useArgs = args;

	// The first command is the command-line arguments; each later one is a line from standard
	// input, until executeCommand returns false.
	while(executeCommand(useArgs)) {
	    useArgs = getNewArgs();
	}

    }  // run

    /**
     * Returns the milliseconds as text, or "XXX" after SET TIMES false, so scripted output need
     * not contain timing values.
     */
    private String reportDuration(long timeIn) {

	if (!reportTimes) {
	    return "XXX";
	}

	return String.valueOf(timeIn);

    }


    /**
     * A null result from nativeCheckDomainController prints "failed" and, in QA mode, counts as a
     * failure unless QAFAIL was given; otherwise the returned domain is checked against any
     * QAEXPECT name.
     */
    private void getDomainController() {

	long start = System.currentTimeMillis();
	String domain = ntAuthDelegate.nativeCheckDomainController(domainControllerName);
	long duration = System.currentTimeMillis() - start;

	printOutput("nativeCheckDomainController(" + domainControllerName + ") : " +
	    (domain == null ? "failed" : domain) +
	    " (" + reportDuration(duration) + " ms)");

	checkQAModeStringResult("getDomainController(" + domainControllerName + ")", domain);

    }  // getDomainController

    /**
     * Any Exception from getDCName is discarded and leaves the result null, which prints "<null>"
     * and is handled as a failed lookup by checkQAModeStringResult.
     */
    private void getController() {

	String domainControllerFound = null;
	long start = System.currentTimeMillis();
	try {
	    domainControllerFound = ntAuthDelegate.getDCName(domainName);
	} catch (Exception exc) {
	}

	long duration = System.currentTimeMillis() - start;

	printOutput("nativeGetDCName(" + domainName + ") : " +
	     (domainControllerFound == null ? "<null>" : domainControllerFound) +
	     " (" + reportDuration(duration) + " ms)");

	checkQAModeStringResult("getController(" + domainName + ")", domainControllerFound);

    }  // getController


    /**
     * Lists each controller with its domain and validity; the delegate call is the only part
     * timed.
     */
    private void showDomainControllers() {

	long start = System.currentTimeMillis();
	NTAuthenticatorDomainController[] domainControllers =
	    ntAuthDelegate.getDomainControllers();
	long duration = System.currentTimeMillis() - start;

	if (domainControllers == null || domainControllers.length == 0) {
	    printOutput("No DomainControllers found" +
			" (" + reportDuration(duration) + " ms)");
	    return;
	}

	printOutput("DomainControllers: (" + reportDuration(duration) + " ms)");
	for (int i = 0; i < domainControllers.length; i++) {
	    // An invalid controller counts as a QA failure unless QAFAIL was given, and it cannot
	    // satisfy QAEXPECT; its remaining retry time also passes through reportDuration, so SET
	    // TIMES false hides it.
	    if (!domainControllers[i].getIsValid()) {
		printOutput("    " +
			domainControllers[i].getName() +
			"  (" + domainControllers[i].getDomainName() + ") " +
			"  INVALID, can retry in (" +
			reportDuration(domainControllers[i].getRetryRemaining()) + " ms)");
		if (qaTestMode && !qaTestExpectFailure) {
		    qaTestSuccess = false;
		    addQAFailureResult("showDomainControllers() : domain controller " +
			domainControllers[i].getName() +
			"  (" + domainControllers[i].getDomainName() + ") INVALID");
		}
	    }
	    else {
		// valid
		printOutput("    " +
			domainControllers[i].getName() +
			"  (" + domainControllers[i].getDomainName() + ") " +
			"  VALID");
		// The first valid controller whose name matches QAEXPECT, ignoring case, satisfies the
		// expectation, and later entries are not compared.
		if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
		    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase(domainControllers[i].getName());
		}
	    }
	}

    } // showDomainControllers


    /**
     * Prints the controller list and then each setting read back from the delegate; QAEXPECT is
     * matched against "Key=Value" strings, so QAEXPECT(LogonType=Network) passes when the delegate
     * reports the network logon type.
     */
    private void showConfig() {

	showDomainControllers();
	String value = null;


	int logonType = ntAuthDelegate.getLogonType();
	// A code matching no known constant is shown as INVALID with its number, for example
	// "INVALID(7)", so an unexpected value is visible rather than hidden.
	switch (logonType) {
	case NTAuthenticatorDelegate.LogonTypeInteractive:
	    value = "Interactive";
	    break;
	case NTAuthenticatorDelegate.LogonTypeNetwork:
	    value = "Network";
	    break;
	default:
	    value = "INVALID(" + logonType + ")";
	}
	printOutput("LogonType is " + value);
	// Each later block compares only while no earlier block has matched, so one match anywhere in
	// the config, or in the controller list, satisfies QAEXPECT.
	if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
	    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase("LogonType=" + value);
	}

	long interval = ntAuthDelegate.getRetryInterval();
	// A retry interval of -1 is printed as Never and 0 as Always; any other value is printed as
	// is, so QAEXPECT(RetryInterval=60000) matches a 60000 interval.
	if (interval == -1) {
	    printOutput("Never retry bad domain controllers");
	    value = "Never";
	}
	else if (interval == 0) {
	    printOutput("Always retry bad domain controllers");
	    value = "Always";
	}
	else {
	    printOutput("Retry interval is " + interval);
	    value = String.valueOf(interval);
	}
	if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
	    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase("RetryInterval=" + value);
	}


	int mapUPNNames = ntAuthDelegate.getMapUPNNames();
	switch (mapUPNNames) {
	case NTAuthenticatorDelegate.MapUPNNamesFirst:
	    value ="First"; break;
	case NTAuthenticatorDelegate.MapUPNNamesLast:
	    value ="Last"; break;
	case NTAuthenticatorDelegate.MapUPNNamesNever:
	    value ="Never"; break;
	case NTAuthenticatorDelegate.MapUPNNamesAlways:
	    value ="Always"; break;
	default:
	    value = "INVALID(" + mapUPNNames + ")";
	}
	printOutput("Map UPN names is " + value);
	if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
	    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase("MapUPNNames=" + value);
	}


	int mapNTDomainName = ntAuthDelegate.getMapNTDomainName();
	switch (mapNTDomainName) {
	case NTAuthenticatorDelegate.MapNTDomainNameOld:
	    value = "OldUPN"; break;
	case NTAuthenticatorDelegate.MapNTDomainNameUPN:
	    value = "UPN"; break;
	case NTAuthenticatorDelegate.MapNTDomainNameNever:
	    value = "Never"; break;
	default:
	    value = "INVALID(" + mapNTDomainName + ")";
	}
	printOutput("Map NT Domain Name is " + value);
	if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
	    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase("MapNTDomainName=" + value);
	}

    }  // showConfig


    /**
     * Makes the delegate re-read the system properties written by SET; without this call those
     * properties would not change the delegate's behaviour.
     */
    private void setNewConfig() {

	  long start = System.currentTimeMillis();
	  ntAuthDelegate.updateConfigSettings();
	  long duration = System.currentTimeMillis() - start;

	  printOutput("Config settings update done in (" + reportDuration(duration) + " ms)");


    }  // setNewConfig


    /**
     * Writes the default value for every property SET can change and then reloads, so a QA run
     * starts from the same settings whatever earlier runs left; the properties are JVM-wide.
     */
    private void resetConfig() {

	 long start = System.currentTimeMillis();
	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllers", "LocalAndDomain");
	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.DomainControllerList", "[LocalAndDomain]");
	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetry", "Delay");
	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.badDomainControllerRetryInterval", "60000");
	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.mapUPNNames", "First");
  	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.logonType", "Interactive");
  	 System.setProperty("weblogic.security.providers.authentication.WindowsNTAuthenticator.mapNTDomainName", "Never");
 	 ntAuthDelegate.updateConfigSettings();
	  long duration = System.currentTimeMillis() - start;

	  printOutput("Reset config settings done in (" + reportDuration(duration) + " ms)");


    }  // resetConfig


    /**
     * Any Throwable from authenticate is caught and printed, leaving result null, so both a thrown
     * error and a rejected password print "failed" and are treated the same by the QA check.
     */
    private void logon() {

	long start = System.currentTimeMillis();
	NTAuthenticatorNTNameInfo result = null;

	try {
	    result = ntAuthDelegate.authenticate(userName, password);
	} catch (Throwable th) {
	    printOutput("logon(" + userName + ") : exception " + th.getMessage());
	}

	long duration = System.currentTimeMillis() - start;
	if (result != null) {
	    printOutput("logon(" + userName + ") : successfully logged on " +
		result.getProcessedName() + " DC: " +
		result.getControllerName() + " DOMAIN: " + result.getDomain() +
		" (" + reportDuration(duration) + " ms)");
	}
	else {
	    printOutput("logon(" + userName + ") : failed" +
		" (" + reportDuration(duration) + " ms)");
	}

	// In QA mode the processed name from the result is compared with any QAEXPECT name.
	checkQAModeStringResult("logon(" + userName + ")",
	    (result == null ? null : result.getProcessedName()));

    }  // logon


    /**
     * Same flow as logon but asserts the identity without a password, so QA scripts can check
     * which processed name an asserted user maps to.
     */
    private void assertIdentity() {

	long start = System.currentTimeMillis();
	NTAuthenticatorNTNameInfo result = null;

	try {
	    result = ntAuthDelegate.assertIdentity(userName);
	} catch (Throwable th) {
	    printOutput("assertIdentity(" + userName + ") : exception " + th.getMessage());
	}

	long duration = System.currentTimeMillis() - start;
	if (result != null) {
	    printOutput("assertIdentity(" + userName +") : successfully asserted " +
		result.getProcessedName() + " DC: " +
		result.getControllerName() + " DOMAIN: " + result.getDomain() +
		" (" + reportDuration(duration) + " ms)");
	}
	else {
	    printOutput("assertIdentity(" + userName +") : failed" +
		" (" + reportDuration(duration) + " ms)");
	}

	checkQAModeStringResult("assertIdentity(" + userName +")",
	    (result == null ? null : result.getProcessedName()));

    }  // assertIdentity

    /**
     * A Throwable from getUser is printed and leaves exists false, so the user is reported as not
     * existing.
     */
    private void getUser() {

	long start = System.currentTimeMillis();
	boolean exists = false;
	try {
	    exists = ntAuthDelegate.getUser(userName);
	} catch (Throwable th) {
	    printOutput("getUser(" + userName + ") : exception " + th.getMessage());
	}

	long duration = System.currentTimeMillis() - start;

	printOutput("getUser(" + userName + ") : " +
		    (exists ? "exists" : "doesn't exist") +
		    " (" + reportDuration(duration) + " ms)");

	checkQAModeBooleanResult("getUser(" + userName + ")", exists);

    }  // getUser


    /**
     * The not-found and invalid-parameter exceptions each print a message and take the
     * checkQAModeFailure path, which QAFAIL turns into a pass.
     */
    private void getUserDesc() {


	String desc = null;
        long start = System.currentTimeMillis();
        try {
            desc = ntAuthDelegate.getUserDescription(userName);
	} catch (NTAuthenticatorNotFoundException nfe) {
            long duration = System.currentTimeMillis() - start;
	    printOutput("getUserDescription(" + userName + ") : doesn't exist" +
			" (" + reportDuration(duration) + " ms)");
	    checkQAModeFailure("getUserDesc(" + userName + ") : doesn't exist");
            return;
        } catch (NTAuthenticatorInvalidParameterException ipe) {
	    printOutput("getUserDescription invalid user name");
	    checkQAModeFailure("getUserDesc(" + userName + ") : invalid user name");
            return;
        }

        long duration = System.currentTimeMillis() - start;

	printOutput("getUserDescription(" + userName + ") : \"" +
	     (desc != null ? desc : "<null>") + "\" (" + reportDuration(duration) + " ms)");

	// A null description prints "<null>" and in QA mode counts as a failure unless QAFAIL was
	// given.
	checkQAModeStringResult("getUserDesc(" + userName + ")", desc);

    } // getUserDesc


    /**
     * Resolves the user to a domain and controller, then lists the groups returned for that name;
     * it records no QA failure itself, so a missing QAEXPECT group is reported only by the check
     * after the switch in executeCommand.
     */
    private void getUserGroups() {

	NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(ntAuthDelegate, userName);
	String parsedDomain = null;
	String parsedUser = null;
	// When the parser finds no UPN form, the domain is the local machine name without its first
	// two characters and the user name is used as typed.
	if (!parser.getMatchedUPN()) {
	    printOutput("User is not in UPN format, defaulting domain to local machine");
	    parsedDomain = ntAuthDelegate.getLocalMachineName().substring(2); // strip off "\\" from front
	    parsedUser = userName;

	    printOutput("User is not in UPN format, defaulting domain to local machine: " +
		parsedUser  + "\\" + parsedDomain);

	}
	else {
	    parsedDomain = parser.getParsedDomain();
	    parsedUser = parser.getParsedUser();
	}

	// A domain equal to the local machine name uses that name as the controller; any other domain
	// is resolved through getDCName, overwriting the controller name stored by GET DC.
	if (parsedDomain.equals(ntAuthDelegate.getLocalMachineName())) {
	    domainControllerName = ntAuthDelegate.getLocalMachineName();
	}
	else {
	    domainControllerName = ntAuthDelegate.getDCName(parsedDomain);
	}

	NTAuthenticatorNTNameInfo nameInfo = new NTAuthenticatorNTNameInfo(
	    ntAuthDelegate.getMapNTDomainName(), parsedDomain, domainControllerName, parsedUser);

	long start = System.currentTimeMillis();
	// Only the delegate call is timed, not the name resolution before it.
	Enumeration groups = ntAuthDelegate.getGroupsForUser(nameInfo, true);
	long duration = System.currentTimeMillis() - start;

        if (groups != null) {
	    printOutput("GroupsForUser " + userName + ": (" + reportDuration(duration) + " ms)");
	    String processedName;
	    int i = 0;
	    while (groups.hasMoreElements()) {
		i++;
		processedName = ((NTAuthenticatorNTNameInfo)groups.nextElement()).getProcessedName();
		printOutput("    " + processedName);
		if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
		    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase(processedName);
		}
	     }
	     // An empty enumeration is reported separately from a null one, since it may just mean the
	     // user was not found.
	     if (i == 0) {
	 	 printOutput("No groups found for user " + userName + ", user may not exist");
	     }
	}
	else {
	    printOutput("No groups found for user " + userName + " (" + reportDuration(duration) + " ms)");
	}


    }


    /**
     * A Throwable from getGroup is printed and leaves exists false, reporting the group as
     * missing.
     */
    private void getGroup() {

	long start = System.currentTimeMillis();
	boolean exists = false;
	try {
	    exists = ntAuthDelegate.getGroup(groupName);
	} catch (Throwable th) {
	    printOutput("getGroup(" + groupName + ") : exception " + th.getMessage());
	}

	long duration = System.currentTimeMillis() - start;

	printOutput("getGroup(" + groupName + ") : " +
		    (exists ? "exists" : "doesn't exist") +
		    " (" + reportDuration(duration) + " ms)");

	checkQAModeBooleanResult("getGroup(" + groupName + ")", exists);

    } // getGroup


    /**
     * Resolves the user's domain and controller the same way as getUserGroups and then asks the
     * delegate whether that user is in groupName.
     */
    private void getUserInGroup() {

	NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(ntAuthDelegate, userName);
	String parsedDomain = null;
	String parsedUser = null;

	if (!parser.getMatchedUPN()) {
	    printOutput("User is not in UPN format, defaulting domain to local machine");
	    parsedDomain = ntAuthDelegate.getLocalMachineName().substring(2); // strip off "\\" from front
	    parsedUser = userName;
	}
	else {
	    parsedDomain = parser.getParsedDomain();
	    parsedUser = parser.getParsedUser();
	}

        if (parsedDomain.equals(ntAuthDelegate.getLocalMachineName())) {
	    domainControllerName = ntAuthDelegate.getLocalMachineName();
	}
	else {
	    domainControllerName = ntAuthDelegate.getDCName(parsedDomain);
	}

	long start = System.currentTimeMillis();
	boolean exists = ntAuthDelegate.isUserInGroup(parsedUser, parsedDomain,
	    domainControllerName, groupName, true);
	long duration = System.currentTimeMillis() - start;

	printOutput("getUserInGroup(" + userName +
		    (exists ? " is in " : " is not in ") +
		    groupName + " ) (" + reportDuration(duration) + " ms)");

	// Only the boolean is checked; executeCommand has already arranged for any QAEXPECT name to be
	// cleared for this command.
	checkQAModeBooleanResult("getUserInGroup(" + userName + ", " + groupName + ")", exists);

    } // getUserInGroup



    /**
     * Passes the parent group first and the member second, with the recursion flag from ISMEMBER.
     */
    private void getIsMember() {

	long start = System.currentTimeMillis();
	boolean exists = false;
	try {
	    exists = ntAuthDelegate.isMember(groupName, memberName, isRecursive);
	} catch (Exception exc) {
	    // Any Exception is printed with its message and elapsed time and recorded through
	    // checkQAModeFailure, so QAFAIL makes it a pass.
	    long duration = System.currentTimeMillis() - start;
	    printOutput("getIsMember() failed: " + exc.getMessage() + " " +
		    reportDuration(duration) + " ms)");
	    checkQAModeFailure("getIsMember(" + memberName + ", " + groupName + ") failed: " + exc.getMessage());
	    return;
	}

	long duration = System.currentTimeMillis() - start;

	printOutput("getIsMember(" + memberName +
		    (exists ? " is in " : " is not in ") +
		    groupName + " ) (" + reportDuration(duration) + " ms)");

	checkQAModeBooleanResult("getIsMember(" +
				 memberName + ", " +
				 groupName + ")",
				 exists);

    } // getIsMember



    /**
     * Mirrors getUserDesc for groups: not-found and invalid-parameter exceptions go to
     * checkQAModeFailure, and a null description fails the string check.
     */
    private void getGroupDesc() {

        String desc = null;
        long start = System.currentTimeMillis();
        try {
            desc = ntAuthDelegate.getGroupDescription(groupName);
	} catch (NTAuthenticatorNotFoundException nfe) {
            long duration = System.currentTimeMillis() - start;
	    printOutput("getGroupDescription(" + groupName + ") : doesn't exist" +
			" (" + reportDuration(duration) + " ms)");
	    checkQAModeFailure("getGroupDesc(" + groupName + ") : doesn't exist");
            return;
        } catch (NTAuthenticatorInvalidParameterException ipe) {
	    printOutput("getGroupDescription invalid group name");
	    checkQAModeFailure("getGroupDesc(" + groupName + ") : invalid group name");
            return;
        }

        long duration = System.currentTimeMillis() - start;

	printOutput("getGroupDescription(" + groupName + ") : \"" +
	     (desc != null ? desc : "<null>") + "\" (" + reportDuration(duration) + " ms)");

	checkQAModeStringResult("getGroupDesc(" + groupName + ")", desc);

    } // getGroupDesc


    /** Presumes group system tables and setup correctly. */
    private void autoTest() {

	// check the groups first
	int i;
	// Each group testgroup1 through testgroup numGroups must be found by exact name.
	for (i = 1; i <= numGroups; i++) {
	    String groupname = "testgroup" + i;
	    shouldWork (checkGroup(groupname));
	}

	String badpassword = "badpassword";
	String badgroup = "badgroup";
	int group = 1;
	// Users are spread round-robin over the groups; with numGroups 3, testuser1 goes to
	// testgroup1, testuser3 to testgroup3 and testuser4 back to testgroup1.
	for (i = 1; i <= numUsers; i++) {
	    String username = "testuser" + i;
	    String password = "password" + i;
	    String groupname = "testgroup" + group;

	    shouldWork (checkUser(username));
	    shouldWork (checkUserPassword(username, password));
	    // Wrong-password and wrong-group checks must fail, so a delegate that accepts everything
	    // still shows failures.
	    shouldFail (checkUserPassword(username, badpassword)); // make sure doesn't always succeed
	    shouldWork (checkUserInGroup (username, groupname));
	    shouldFail (checkUserInGroup (username, badgroup)); // make sure doesn't always succeed
	    if (group == numGroups) {
	        group = 1;
	    }
	    else {
	        group++;
	    }
	}

	// The timing report appears only when every check passed, so the bad-path totals then hold
	// only the deliberate negative checks.
	if (failures != 0) {
	    printOutput("There were " + failures + " FAILURES");
	}
	else {
	   printOutput("All tests succeeded" );
	   printOutput(" Number of users = " + numUsers + ", Number of groups = " + numGroups);
	   // The averages use integer division; for example 630000 ms over 63000 users reports 10.
	   printOutput(" checkUser time:            " + checkUserTime + " (ms)  avg: " + reportDuration(checkUserTime/numUsers) + " (ms)");
	   printOutput(" checkGroup time:           " + checkGroupTime + " (ms)  avg: " + reportDuration(checkGroupTime/numGroups) + " (ms)");
	   printOutput(" checkUserPass Good time:   " + checkUserGoodPassTime + " (ms)  avg: " + reportDuration(checkUserGoodPassTime/numUsers) + " (ms)");
	   printOutput(" checkUserPass Bad time:    " + checkUserBadPassTime + " (ms)  avg: " + reportDuration(checkUserBadPassTime/numUsers) + " (ms)");
	   printOutput(" checkUserInGroup time:     " + checkUserInGroupTime + " (ms)  avg: " + reportDuration(checkUserInGroupTime/numUsers) + " (ms)");
	   printOutput(" checkUserInGroup bad time: " + checkUserInGroupBadTime + " (ms)  avg: " + reportDuration(checkUserInGroupBadTime/numUsers) + " (ms)");
	}


    }

    /**
     * Counts a failure when a check that must pass returned false.
     */
    private void shouldWork(boolean result) {

	if (!result) {
	    failures++;
	}

    } // shouldWork


    /**
     * Counts a failure when a check that must fail returned true.
     */
    private void shouldFail(boolean result) {

	if (result) {
	    failures++;
	}

    } // shouldFail


    /**
     * The time is added to checkUserTime whether or not the user exists.
     */
    private boolean checkUser(String name) {

       long start = System.currentTimeMillis();
       boolean exists = ntAuthDelegate.getUser(name);
       checkUserTime +=  System.currentTimeMillis() - start;

       if (verbose) {
           printOutput("getUser(" + name + ") : " +
	      (exists ? "exists" : "doesn't exist"));
       }

       return exists;

    } // checkUser


    /** Assumes we have a domain controller up running, user domains will work, etc. */
    private boolean checkUserInGroup(String user, String group) {

	// Resolves the domain and controller the same way as getUserInGroup; the "not in UPN format"
	// line prints on each call for a plain name, even without verbose.
	NTAuthenticatorUPNParser parser = new NTAuthenticatorUPNParser(ntAuthDelegate, user);
	String parsedDomain = null;
	String parsedUser = null;

	boolean ingroup = false;

	if (!parser.getMatchedUPN()) {
	    printOutput("User is not in UPN format, defaulting domain to local machine");
	    parsedDomain = ntAuthDelegate.getLocalMachineName().substring(2); // strip off "\\" from front
	    parsedUser = user;
	}
	else {
	    parsedDomain = parser.getParsedDomain();
	    parsedUser = parser.getParsedUser();
	}

        if (parsedDomain.equals(ntAuthDelegate.getLocalMachineName())) {
	    domainControllerName = ntAuthDelegate.getLocalMachineName();
	}
	else {
	    domainControllerName = ntAuthDelegate.getDCName(parsedDomain);
	}

	long start = System.currentTimeMillis();
	ingroup = ntAuthDelegate.isUserInGroup(parsedUser, parsedDomain,
	    domainControllerName, group, true);

	// Time for a found membership goes to the good total and time for a miss to the bad total, so
	// the two averages measure different code paths.
	if (ingroup) {
	    checkUserInGroupTime += System.currentTimeMillis() - start;
       }
	else {
	    checkUserInGroupBadTime += System.currentTimeMillis() - start;
	}
	if (verbose) {
	    printOutput("isUserInGroup(" + user + ", " + group + ") : " +
			(ingroup ? "in group" : "not in group"));
	}

	return ingroup;

    } // checkUserInGroup


    /** Assumes we have a domain controller up running, user domains will work, etc. */
    private boolean checkUserPassword(String name, String passwd) {

	boolean authenticated = false;
	long start = System.currentTimeMillis();
	// A null result counts as not authenticated, and the time goes to the good or bad total
	// according to that result.
	NTAuthenticatorNTNameInfo result = ntAuthDelegate.authenticate(name, passwd);
	long duration = System.currentTimeMillis() - start;

	if (result != null) {
	    checkUserGoodPassTime += System.currentTimeMillis() - start;
	    authenticated = true;
	}
	else {
	    checkUserBadPassTime += System.currentTimeMillis() - start;
	}

	if (verbose) {
 	    printOutput("autheticate(" + name + ") : " +
	  	(authenticated ? "authenticated" : "didn't authenticate"));
	}

	return authenticated;

    } // checkUserPassword


    /**
     * Fetches the group list filtered by the name itself and requires an exact, case-sensitive
     * match on a processed name, so a filter returning only similar names does not count.
     */
    private boolean checkGroup(String groupName) {

	boolean exists = false;
	long start = System.currentTimeMillis();
	Enumeration groups = ntAuthDelegate.getGroupNames(groupName, -1);
	checkGroupTime +=  System.currentTimeMillis() - start;
	if (groups != null) {
	    String otherGroupName;
	    while (groups.hasMoreElements()) {
	         otherGroupName = ((NTAuthenticatorNTNameInfo)groups.nextElement()).getProcessedName();
	         if(otherGroupName.equals(groupName)) {
		     exists = true;
		     break;
		 }
	    }
	}

	if (verbose) {
	  printOutput("checkGroup(" + groupName + ") : " +
	      (exists ? "exists" : "doesn't exist"));
	}

	return exists;

    } // checkGroup




    private void showGroups() {

	// Passes wildCard, which stays null unless SHOW GROUPS had a third token, and prints both the
	// raw and the processed name of each group.
	Enumeration groups = ntAuthDelegate.getGroupNames(wildCard, -1);
        if (groups != null) {
	    NTAuthenticatorNTNameInfo info = null;
	    printOutput("Groups:");
	    while (groups.hasMoreElements()) {
		info = (NTAuthenticatorNTNameInfo)groups.nextElement();
		printOutput("    " + info.getName() + " : " + info.getProcessedName());
		// QAEXPECT is matched against processed names only, ignoring case.
		if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
		    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase(info.getProcessedName());
		}
	     }
	}
	else {
	    printOutput("No groups found");
	}

    } // showGroups



    private void showUsers() {


	// Mirrors showGroups for users, with the same wildCard and QAEXPECT matching on processed
	// names.
	Enumeration users = ntAuthDelegate.getUserNames(wildCard, -1);

        if (users != null) {
	    NTAuthenticatorNTNameInfo info = null;
	    printOutput("Users:");
	    while (users.hasMoreElements()) {
		info = (NTAuthenticatorNTNameInfo)users.nextElement();
		printOutput("    " + info.getName() + " : " + info.getProcessedName());
		if (qaTestMode && qaExpectedName != null && !qaExpectedNameFound) {
		    qaExpectedNameFound = qaExpectedName.equalsIgnoreCase(info.getProcessedName());
		}
	     }
	}
	else {
	    printOutput("No users found");
	}


    } // showUsers

    /** Add line to qa result text */
    private void addQAFailureResult(String moreInfo) {
	// Joins messages with newline characters, so getQAFailureResult returns one line per recorded
	// failure.
	if (qaTestFailureInformation == null) {
	    qaTestFailureInformation = moreInfo;
	}
	else {
	    qaTestFailureInformation = qaTestFailureInformation + "\n" + moreInfo;
	}
    }


    /**
     * Used on error paths: records the message only in QA mode, and QAFAIL turns the error into a
     * pass.
     */
    private void checkQAModeFailure(String failureInfo) {

	if (!qaTestMode || qaTestExpectFailure) {
	    return;
	}
	else {
	    qaTestSuccess = false;
	    addQAFailureResult(failureInfo);
	    return;
	}

    } // checkQAModeFailure


    /** Passed in information will be used if test failed */
    private void checkQAModeStringResult(String methodName, String methodResult) {

	// A null result fails, a result differing from QAEXPECT fails, and a success under QAFAIL
	// fails; QAFAIL suppresses the first two cases.
	if (!qaTestMode) {
	    return;
	}

	if (methodResult == null) {
	    if (qaTestExpectFailure) {
		return;
	    }
	    qaTestSuccess = false;
	    addQAFailureResult(methodName + " failed");
	}

	else if (qaExpectedName != null && !qaExpectedName.equalsIgnoreCase(methodResult)) {
	    if (qaTestExpectFailure) {
		return;
	    }
	    qaTestSuccess = false;
	    addQAFailureResult(methodName +
			       " failed, expected " + qaExpectedName + " but found " + methodResult);
	}
	else if (qaTestExpectFailure) {  // success when marked as expected to fail
	    qaTestSuccess = false;
	    addQAFailureResult(methodName + " failed, the test succeeded when it was marked as expected to fail");
	}

	// A match sets the found flag even under QAFAIL; for example QAEXPECT(DOMAIN1) and the result
	// "domain1" match, so the check after the switch stays quiet.
	if (qaExpectedName != null && qaExpectedName.equalsIgnoreCase(methodResult)) {
	    qaExpectedNameFound = true;
	}

    } // checkQAModeStringResult


    /** Passed in information will be used if test failed */
    private void checkQAModeBooleanResult(String methodName, boolean methodResult) {

	// Boolean counterpart of checkQAModeStringResult without QAEXPECT handling: false fails unless
	// QAFAIL was given, and true under QAFAIL fails.
	if (!qaTestMode) {
	    return;
	}

	if (!methodResult) {
	    if (qaTestExpectFailure) {
		return;
	    }
	    qaTestSuccess = false;
	    addQAFailureResult(methodName + " failed");
	}

	else if (qaTestExpectFailure) {  // success when marked as expected to fail
	    qaTestSuccess = false;
	    addQAFailureResult(methodName + " succeed when it was marked as expected to fail");
	}

    } // checkQAModeBooleanResult


    /** Passed in information will be used if test failed */
    private void checkQAModeBooleanResult(String methodFailureInfo) {

	// Single-argument overload that records the message unless the run is standalone or QAFAIL was
	// given.
	if (!qaTestMode || qaTestExpectFailure) {
	    return;
	}

	qaTestSuccess = false;
	addQAFailureResult(methodFailureInfo);

    } // checkQAModeBooleanResult




    /**
     * Clears the expectation so the check after the switch skips commands that cannot produce a
     * name, and prints an INFO line directly so it shows in QA mode too.
     */
    private void qaInformExpectedNameNotSupported(String msg) {

	if (qaTestMode && qaExpectedName != null) {
	    System.out.println("INFO: Expected string not supported for " + msg);
	    qaExpectedName = null;
	}

    }  // qaInformExpectedNameNotSupported


    /**
     * In QA mode output is silent unless QADEBUG has toggled debug on; standalone output always
     * prints.
     */
    private void printOutput(String msg) {

	if (!qaTestMode || qaDebugOn) {
	    System.out.println(msg);
	}

    }  // printOutput


    /** Returns supplied original string with any place holder string in it
     * substituted with the given placeholder value. If value is null, it
     * will just be replaced by the empty string. If the original or the
     * place holder is empty, the original is returned. */
    private String substitute(String original, String placeHolder, String placeHolderValue) {

	// A null or empty original, or an empty placeholder, is returned unchanged, which also avoids
	// endless matching at the same index for an empty placeholder.
	if (original == null || original.length() == 0 ||
	    placeHolder == null || placeHolder.length() == 0) {
	    return original;
	}

	// The loop copies the text between matches and appends the value for each match; for example
	// "a%X%b%X%" with placeholder "%X%" and value "1" becomes "a1b1", stopping once the index
	// reaches the end.
	String retVal = new String();
	int currentIndex = 0;
	int matchIndex = 0;
	int placeHolderLen = placeHolder.length();
	while(true) {

	    matchIndex = original.indexOf(placeHolder, currentIndex);
	    if (matchIndex == -1) {
		retVal += original.substring(currentIndex, original.length());
		break;
	    }
	    if (matchIndex > currentIndex) {
		retVal += original.substring(currentIndex, matchIndex);
	    }
	    // A null or empty value simply drops each placeholder from the text.
	    if (placeHolderValue != null && placeHolderValue.length() != 0) {
		retVal += placeHolderValue;
	    }
	    // Searching resumes after the replaced placeholder in the original, so a value that
	    // contains the placeholder is not substituted again.
	    currentIndex = matchIndex + placeHolderLen;
	    // When the last match ends the string nothing remains to append; otherwise the next pass
	    // copies the tail.
	    if (currentIndex >= original.length()) {
		break;
	    }
	}
	return retVal;

    }  // substitute


    private String applyPlaceHolderValues(String original) {

	// With no placeholders registered, the line passes through unchanged, which is the case in
	// standalone mode.
	if (placeHolders.isEmpty()) {
	    return original;
	}

	String retVal = new String(original);
	// Hashtable key order is unspecified, so if one placeholder's value contains another
	// placeholder, whether it is replaced depends on that order.
	Enumeration keys = placeHolders.keys();
	String placeHolderName;
	String placeHolderValue;
	while(keys.hasMoreElements()) {

	    placeHolderName = (String)keys.nextElement();
	    placeHolderValue = (String)placeHolders.get(placeHolderName);
	    retVal = substitute(retVal, placeHolderName, placeHolderValue);

	}

	return retVal;

    }  // applyPlaceHolderValues



    // ################## QA Level 1 test mode methods below #######################


    /** Factory method for QA tests. Will run their test in QA mode. A null input is
     * reported as a test failure. No testing for "verbose" in QA level 1 */
    public static NTAuthTest getInstance(InputStream qaTestData) {

	// Delegates to the QA constructor, which records a null stream as a failure instead of
	// throwing.
	return new NTAuthTest(qaTestData);

    }  // getInstance


    /** Factory method for QA tests. Will run their test in QA mode. A null input is
     * reported as a test failure. No testing for "verbose" in QA level 1 */
    public static NTAuthTest getInstance(FileInputStream qaTestData) {

	// Same as the InputStream factory; this overload is chosen when the caller's static type is
	// FileInputStream.
	return new NTAuthTest(qaTestData);

    }  // getInstance


    /** Constructor for QA. Failures are collected in a buffer for the QA
     * interfaces to report. Will attempt to reset the configuration. */
    public NTAuthTest(InputStream qaTestData) {

	// All construction errors are caught and recorded, so the constructor does not throw and qaRun
	// then returns false at once.
	try {
	    qaTestMode = true;
	    qaTestSuccess = true;
	    failures = 0;
	    ntAuthDelegate = NTAuthenticatorDelegate.getInstance(null);
	    // The configuration is reset only when a delegate was obtained, so each QA run starts from
	    // the default settings.
	    if (ntAuthDelegate != null) {
		resetConfig();
	    }
	    if (qaTestData != null) {
		instr = new BufferedReader(new InputStreamReader(qaTestData));
	    }
	    else {
		// A missing stream leaves the reader null and fails the test before any command runs.
		instr = null;
		qaTestSuccess = false;
		addQAFailureResult("TEST PROBLEM: QA test didn't supply a valid inputstream to unit tester");
	    }
	} catch (Throwable th) {
	    instr = null;
	    qaTestSuccess = false;
	    addQAFailureResult("Unexpected exception during construction " + th);
	}


    }  // NTAuthTest


    /** Sets the place holder value substituted into the input commands. No checking
     * is done for capitalization or formatting. If the value is null, the place holder
     * will be replaced by the empty string.
     */
    public void qaSetPlaceHolder(String placeHolder, String value) {

	// A null or empty placeholder name is ignored, matching substitute's refusal to replace an
	// empty placeholder.
	if (placeHolder == null || placeHolder.length() ==0) {
	    return;
	}

	if (value == null) {
	    value = new String("");
	}

	// remove then re-add
	placeHolders.remove(placeHolder);
	// Each call replaces any earlier value for the same placeholder, and the new value applies to
	// lines read after this call.
	placeHolders.put(placeHolder, value);

    }  // qaSetPlaceHolder


    /** Runs the commands from the QA input and returns whether the test succeeded. */
    public Boolean qaRun() {

	// A failure during construction is returned before any input is read, which also avoids
	// reading from a null reader.
	if (qaTestSuccess == false) {
	    return new Boolean(false);
	}

	// Unlike run, the first command comes from the stream; the loop ends at end of input, on QUIT,
	// or on the first QA failure.
	String[] useArgs = getNewArgs();

	// Will run through all the commands
	while(executeCommand(useArgs)) {
	    useArgs = getNewArgs();
	}

	// Reports whether every command met its QA expectations; details come from getQAFailureResult.
	return new Boolean(qaTestSuccess);

    }  // qaRun


    /** Returns the collected failure information, null if there was no failure. */
    public String getQAFailureResult() {

	// Holds every recorded failure message, newline-separated, including construction problems.
	return qaTestFailureInformation;

    }

} // NTAuthTest




//  Command grammar
//
// Comment
// #
//
// QA control commands, placed in front of a command
// QAFAIL
// QAEXPECT(name)
// QADEBUG
//
// All other commands are listed by the usage method.
//
