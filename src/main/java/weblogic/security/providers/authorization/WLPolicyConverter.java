/*
 * Rewrites the names under which authorization policies and roles are stored in a WebLogic
 * domain's default authorizers and role mappers, so that each name matches the string the matching
 * security resource class builds. main checks the arguments. The constructor parses the server URL
 * and opens a JMX connection to fetch the domain configuration. convert then walks every realm and
 * runs each resource converter over each default authorizer and default role mapper. A converter
 * parses a stored name into field values and rebuilds the resource; when the rebuilt name differs,
 * an update method moves the policy or role to the new name, prompting on the console unless a
 * flag says otherwise.
 */
package weblogic.security.providers.authorization;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.jmx.MBeanServerInvocationHandler;
import weblogic.management.mbeanservers.edit.EditServiceMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authorization.AuthorizerMBean;
import weblogic.management.security.authorization.RoleMapperMBean;
import weblogic.security.service.AdminResource;
import weblogic.security.service.ApplicationResource;
import weblogic.security.service.COMResource;
import weblogic.security.service.EISResource;
import weblogic.security.service.EJBResource;
import weblogic.security.service.JDBCResource;
import weblogic.security.service.JMSResource;
import weblogic.security.service.JNDIResource;
import weblogic.security.service.ServerResource;
import weblogic.security.service.URLResource;
import weblogic.security.service.WebServiceResource;
import weblogic.security.service.WorkContextResource;
import weblogic.security.spi.SelfDescribingResource;

public final class WLPolicyConverter {

	/**
	 * When true, the two convert methods of each converter print every name they visit; nothing
	 * here ever changes it.
	 */
	private static boolean DEBUG = false;

	private static final String USAGE = new StringBuffer()
			.append("\nUsage: java ").append(WLPolicyConverter.class.getName())
			.append("\n\t\t[-n|-y] <serverUrl> <userName> <userPassword>")
			.append("\nWhere:").append(
					"\n\t The -n flag would cause converter not to update policies,")
			.append(
					"\n\t but display resources that would normally be updated")
			.append(
					"\n\t The -y flag would cause converter to update all the resources")
			.append("\n\t and roles without prompting for confirmation")
			.toString();

	private static final int CANCEL = 0;

	private static final int NO = 1;

	private static final int YES = 2;

	/**
	 * Evaluates to 3 (0 | 2 | 1), which differs from the other three answers; confirm returns it
	 * for the answer "a".
	 */
	private static final int YES_TO_ALL = CANCEL | YES | NO;

	/**
	 * JMX object name of the edit service MBean that getDomainMBean proxies to reach the domain
	 * configuration.
	 */
	private static final String EDIT_SERVICE = 
		"com.bea:Name=EditService,Type=weblogic.management.mbeanservers.edit.EditServiceMBean";

	/**
	 * Path part of the JMX service URL; the protocol, host and port come from the parsed server
	 * URL.
	 */
	private static final String EDIT_SERVICE_URI = 
		"/jndi/weblogic.management.mbeanservers.edit";
	
	/**
	 * Each converter handles one resource type; for every realm, convert runs all twelve in this
	 * order against each default authorizer, then against each default role mapper.
	 */
	private ResourceConverter[] converters = { new JDBCResourceConverter(),
			new JMSResourceConverter(), new ServerResourceConverter(),
			new JNDIResourceConverter(), new AdminResourceConverter(),
			new ApplicationResourceConverter(), new COMResourceConverter(),
			new EISResourceConverter(), new EJBResourceConverter(),
			new WebServiceResourceConverter(), new WorkContextResourceConverter(),
			new URLResourceConverter() };

	private DomainMBean domain;

	/**
	 * In a dry run the update methods only print the planned replacement and count it as skipped.
	 */
	private boolean dryRun;

	/**
	 * Set by a yes-to-all answer to an overwrite prompt, after which existing targets are
	 * overwritten without asking.
	 */
	private boolean overwriteAll = false;

	/**
	 * Set by -y or by a yes-to-all answer to a modify prompt; once true, it stays true for the
	 * rest of the run.
	 */
	private boolean modifyAll = false;

	/**
	 * Totals for the whole run, kept across all realms and converters and printed by main at the
	 * end or on cancel.
	 */
	private int resCount = 0;

	private int roleCount = 0;

	private int resSkipped = 0;

	private int rolesSkipped = 0;

	/**
	 * Defaults that apply when setServerURL leaves them unchanged; the port is only replaced when
	 * the URL contains one.
	 */
	private String protocol = "t3";

	private String host = "localhost";

	private int port = 80;

	/**
	 * One reader for every prompt, so answers piped in ahead are not lost.
	 */
	private final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

	/**
	 * setServerURL must run first, because getDomainMBean reads the protocol, host and port that
	 * it fills in.
	 */
	public WLPolicyConverter(String serverURL, String user, String pwd,
			boolean modifyAll, boolean dryRun) throws IOException,
			MalformedURLException, MalformedObjectNameException {
		this.modifyAll = modifyAll;
		this.dryRun = dryRun;
		setServerURL(serverURL);
		domain = getDomainMBean(user, pwd);
	}

	public void setServerURL(String serverURL) throws MalformedURLException {
		int startIndex = serverURL.indexOf("://");
		if (startIndex < 0) {
			throw new MalformedURLException(
					"Invalid format of server URL: " + serverURL);
		}
		protocol = serverURL.substring(0, startIndex);
		startIndex += 3;
		// A colon after the scheme separator marks a port; the search starts past "://", so the
		// scheme's own colon is not found.
		int endIndex = serverURL.indexOf(':', startIndex);
		if (endIndex >= 0) {
			host = serverURL.substring(startIndex, endIndex);
			startIndex = endIndex + 1;
			// The port runs to the first slash or to the end of the string; a non-numeric port is
			// reported as a MalformedURLException.
			endIndex = serverURL.indexOf('/', startIndex);
			if (endIndex < 0) {
				endIndex = serverURL.length();
			}
			try {
				port = Integer.parseInt(serverURL.substring(startIndex,
						endIndex));
			} catch (NumberFormatException ex) {
				throw new MalformedURLException(
						"Cannot parse port number in server URL: " + serverURL);
			}
		} else {
			// No port number, check for the remote context
			endIndex = serverURL.indexOf('/', startIndex);
			if (endIndex < 0) {
				endIndex = serverURL.length();
			}
			host = serverURL.substring(startIndex, endIndex);
		}
	}

	public DomainMBean getDomainMBean(String user, String pwd)
			throws IOException, MalformedURLException,
			MalformedObjectNameException {

		JMXServiceURL serviceURL = new JMXServiceURL(protocol, host, port, EDIT_SERVICE_URI);
		// The credentials travel under the JNDI security keys, and the provider package lets
		// JMXConnectorFactory find WebLogic's handler for protocols such as t3.
		Hashtable h = new Hashtable();
		h.put(Context.SECURITY_PRINCIPAL, user);
		h.put(Context.SECURITY_CREDENTIALS, pwd);
		h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
				"weblogic.management.remote");
		JMXConnector connector = JMXConnectorFactory.connect(serviceURL, h);
		MBeanServerConnection conn = connector.getMBeanServerConnection();

		ObjectName on = new ObjectName(EDIT_SERVICE);
		// The proxy forwards each call over the connection, so the returned domain MBean is a live
		// view of the edit server's configuration.
		EditServiceMBean esm = (EditServiceMBean) MBeanServerInvocationHandler
				.newProxyInstance(conn, on);
		return esm.getDomainConfiguration();
	}

	/**
	 * Providers that are not the default authorizer or default role mapper types are passed over.
	 * A RuntimeException "Cancel" thrown by a prompt ends the whole walk, but changes already made
	 * remain in place.
	 */
	public void convert() throws Exception {
		SecurityConfigurationMBean secConf = domain.getSecurityConfiguration();
		RealmMBean[] realms = secConf.getRealms();
		for (int r = 0; (realms != null) && (r < realms.length); r++) {
			AuthorizerMBean[] authorizers = realms[r].getAuthorizers();
			for (int i = 0; (authorizers != null) && (i < authorizers.length); i++) {
				if (authorizers[i] instanceof DefaultAuthorizerMBean) {
					DefaultAuthorizerMBean authorizer = (DefaultAuthorizerMBean) authorizers[i];
					for (int j = 0; j < converters.length; j++) {
						converters[j].convertResources(authorizer);
					}
				}
			}
			RoleMapperMBean[] roleMappers = realms[r].getRoleMappers();
			for (int i = 0; (roleMappers != null) && (i < roleMappers.length); i++) {
				if (roleMappers[i] instanceof DefaultRoleMapperMBean) {
					DefaultRoleMapperMBean roleMapper = (DefaultRoleMapperMBean) roleMappers[i];
					for (int j = 0; j < converters.length; j++) {
						converters[j].convertRoles(roleMapper);
					}
				}
			}
		}
	}

	/**
	 * Moves one policy from oldRes to newRes. Each path adds exactly one to either resCount or
	 * resSkipped.
	 */
	private void update(String oldRes, String newRes,
			DefaultAuthorizerMBean atz) throws Exception {
		String msg = new StringBuffer().append(
				"\nReplacing resource: ").append(oldRes).append(
				"\n     with resource: ").append(newRes).toString();
		System.out.println(msg);
		if (dryRun) {
			resSkipped++;
		} else {
			// With a null message, confirm prints only the prompt line, which follows the
			// replacement text printed just above.
			if (modifyAll || confirmModify(null)) {
				boolean exists = atz.policyExists(newRes);
				// An existing target is replaced only after confirmation; refusing counts as
				// skipped and leaves both policies untouched.
				if (exists && !overwriteAll) {
					msg = new StringBuffer().append(
							"Resource ").append(newRes).append(
							" already exists. Overwrite?").toString();
					if (!confirmOverwrite(msg)) {
						resSkipped++;
						return;
					}
				}
				// The expression must be read before removePolicy, since it is no longer available
				// under oldRes afterwards.
				String policy = atz.getPolicyExpression(oldRes);
				atz.removePolicy(oldRes);
				// An existing target is updated in place; otherwise a new policy is created under
				// newRes.
				if (exists) {
					atz.setPolicyExpression(newRes, policy);
				} else {
					atz.createPolicy(newRes, policy);
				}
				resCount++;
			} else {
				resSkipped++;
			}
		}
	}

	/**
	 * Moves one role from oldRes to newRes, keeping the role name, expression and auxiliary value.
	 * The counting and prompting follow the policy variant.
	 */
	private void update(String oldRes, String newRes, String role,
			DefaultRoleMapperMBean rmp) throws Exception {
		String msg = new StringBuffer().append(
				"\nReplacing role: ").append(oldRes).append("::").append(role)
				.append("\n     with role: ").append(newRes).append("::")
				.append(role).toString();
		System.out.println(msg);
		if (dryRun) {
			rolesSkipped++;
		} else {
			if (modifyAll || confirmModify(null)) {
				boolean exists = rmp.roleExists(newRes, role);
				if (exists && !overwriteAll) {
					msg = new StringBuffer().append(
							"Role ").append(newRes).append("::").append(role)
							.append(" already exists. Overwrite?").toString();
					if (!confirmOverwrite(msg)) {
						rolesSkipped++;
						return;
					}
				}
				// The expression and auxiliary value are both read before removeRole, which
				// discards them under oldRes.
				String policy = rmp.getRoleExpression(oldRes, role);
				String aux = rmp.getRoleAuxiliary(oldRes, role);
				rmp.removeRole(oldRes, role);
				if (exists) {
					rmp.setRoleExpression(newRes, role, policy);
					rmp.setRoleAuxiliary(newRes, role, aux);
				} else {
					rmp.createRole(newRes, role, policy, aux);
				}
				roleCount++;
			} else {
				rolesSkipped++;
			}
		}
	}

	/**
	 * A cancel answer raises RuntimeException("Cancel"), which main recognises by its message;
	 * yes-to-all also returns true.
	 */
	private boolean confirmModify(String msg) throws IOException {
		if (modifyAll) {
			return true;
		}
		int choice = confirm(msg);
		if (choice == YES_TO_ALL) {
			modifyAll = true;
		}
		if (choice == CANCEL) {
			throw new RuntimeException("Cancel");
		}
		return ((choice == YES) || (choice == YES_TO_ALL));
	}

	/**
	 * Separate from confirmModify, so a yes-to-all answer here only silences overwrite prompts,
	 * not modify prompts.
	 */
	private boolean confirmOverwrite(String msg) throws IOException {
		if (overwriteAll) {
			return true;
		}
		int choice = confirm(msg);
		if (choice == YES_TO_ALL) {
			overwriteAll = true;
		}
		if (choice == CANCEL) {
			throw new RuntimeException("Cancel");
		}
		return ((choice == YES) || (choice == YES_TO_ALL));
	}

	/**
	 * Repeats until a recognised answer is given. Answers are trimmed and case-insensitive, and an
	 * empty answer, or the end of the input, means no.
	 */
	private int confirm(String message) throws IOException {
		if (message != null) {
			System.out.println(message);
		}
		// -1 means no recognised answer yet; unrecognised input leaves it at -1 and repeats the
		// prompt.
		int choice = -1;
		do {
			System.out
					.print("Please confirm (yes (y), yes to all (a), cancel (c), no (n)) [n]: ");
			String line = in.readLine();
			// At end of input readLine returns null, which is treated as an empty answer and so as
			// no; the loop therefore ends.
			String answer = (line == null) ? "" : line.trim();
			if (answer.length() == 0 || answer.equalsIgnoreCase("n")) {
				choice = NO;
			} else if (answer.equalsIgnoreCase("y")) {
				choice = YES;
			} else if (answer.equalsIgnoreCase("a")) {
				choice = YES_TO_ALL;
			} else if (answer.equalsIgnoreCase("c")) {
				choice = CANCEL;
			}
		} while (choice < 0);
		return choice;
	}

	/**
	 * Exits quietly after printing usage when the arguments are invalid; otherwise it runs the
	 * conversion and prints the totals.
	 */
	public static void main(String[] args) throws Exception {
		if (!checkParameters(args)) {
			return;
		}
		boolean dryRun = false;
		boolean modifyAll = false;
		// checkParameters has already ensured that a four-argument call starts with -n or -y.
		if (args.length == 4) {
			if (args[0].equalsIgnoreCase("-n")) {
				dryRun = true;
			} else if (args[0].equalsIgnoreCase("-y")) {
				modifyAll = true;
			}
		}
		// With a flag present, the URL, user and password are shifted one position to the right.
		int i = (args.length == 4) ? 1 : 0;
		String url = args[i++];
		String user = args[i++];
		String pwd = args[i];
		WLPolicyConverter converter = null;
		try {
			converter = new WLPolicyConverter(url, user, pwd, modifyAll, dryRun);
			converter.convert();
			System.out.println(new StringBuffer().append(
					"\nSuccessfully updated ").append(converter.resCount)
					.append(" resources, and ").append(converter.roleCount)
					.append(" roles").toString());
			if (converter.resSkipped > 0 || converter.rolesSkipped > 0) {
				System.out.println(new StringBuffer().append(
						"Skipped ").append(converter.resSkipped).append(
						" resources, and ").append(converter.rolesSkipped)
						.append(" roles").toString());
			}
		} catch (Exception ex) {
			// "Cancel" is thrown only by the prompt helpers during convert, so converter is
			// already set in this branch.
			if (ex instanceof RuntimeException
					&& "Cancel".equals(ex.getMessage())) {
				System.err
						.println(new StringBuffer().append(
								"\nUpdate cancelled after updating ").append(
								converter.resCount).append(
								" resources, and ").append(converter.roleCount)
								.append(" roles").toString());
			} else {
				// A null converter means the constructor failed, which covers both URL parsing and
				// the JMX connection.
				String action = (converter == null) ? "connect to the server"
						: "convert policies";
				System.err.println(new StringBuffer().append(
						"\nFailed to ").append(action).toString());
				String msg = ex.getMessage();
				if (msg != null) {
					System.err.println(msg);
				} else {
					System.err.println();
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Accepts three arguments whose first does not start with "-", or four arguments whose first
	 * is -n or -y. Example: "-n url user" is treated as a flag call that lacks a password.
	 */
	private static boolean checkParameters(String[] args) {
		boolean valid = false;
		if (args.length > 4) {
			error("Too many parameters specified");
		} else if (args.length < 3) {
			error("Too few parameters specified");
		} else if (args.length == 4 || args[0].startsWith("-")) {
			if (args.length == 3) {
				error("Please specify password");
			} else {
				if (args[0].equalsIgnoreCase("-n")
						|| args[0].equalsIgnoreCase("-y")) {
					valid = true;
				} else {
					error(new StringBuffer().append(
							"Unknown flag: ").append(args[0]).toString());
				}
			}
		} else {
			valid = true;
		}
		return valid;
	}

	private static void error(String msg) {
		System.err.println();
		if (msg != null) {
			System.err.println(msg);
		}
		System.err.println(USAGE);
	}

	/**
	 * Maps a stored resource name onto field values and rebuilds it through make(Object[]), so
	 * that the rebuilt toString can be compared with the stored name.
	 */
	private abstract class ResourceConverter {
		/**
		 * A template resource built from all-null fields; it supplies the type, the keys and the
		 * field types. It is created through the subclass's make while each converter is being
		 * constructed.
		 */
		private SelfDescribingResource myResource = make(NULL_PARAMS);

		/**
		 * Subclasses read params by position, so each position must match the order of getKeys for
		 * that type.
		 */
		public abstract SelfDescribingResource make(Object[] fields);

		public SelfDescribingResource make(String resName) {
			Object[] params = getValues(resName);
			return make(params);
		}

		/**
		 * Expects "type=T" followed by ", key=value" pairs, with keys in getKeys order and some
		 * possibly absent. Example: keys a, b, c and the name "type=T, a=x, c=z" give {x, null,
		 * z}.
		 */
		private Object[] getValues(String resName) {
			// First, parse the name to find first attribute
			String typeStr = new StringBuffer().append("type=").append(
					myResource.getType()).toString();
			if (!resName.startsWith(typeStr)) {
				throw new RuntimeException(
						"Unexpected resource type: "
								+ resName);
			}
			if (resName.length() == typeStr.length()) {
				// No attributes in the name
				return NULL_PARAMS;
			}
			String keys[] = myResource.getKeys();
			Object values[] = new Object[keys.length];
			int index = typeStr.length();
			int valIndex = -1;
			int valStart = -1;
			for (int i = 0; i < keys.length; i++) {
				String attrName = new StringBuffer().append(", ").append(
						keys[i]).append("=").toString();
				// The first present key must start right after the type prefix; if none matches
				// there, the name is rejected.
				if (resName.indexOf(attrName, index) == index) {
					// Found the first attr
					valIndex = i;
					valStart = index + attrName.length();
					break;
				}
			}
			if (valIndex == -1) {
				throw new RuntimeException(
						"Unexpected resource format: "
								+ resName);
			}
			// Now, find all other attributes present
			for (int i = valIndex + 1; i < keys.length; i++) {
				String attrName = new StringBuffer().append(", ").append(
						keys[i]).append("=").toString();
				// Find next occurence of the attribute name
				int valEnd = resName.indexOf(attrName, valStart);
				// When the next key is found, the current value ends where that key starts; keys
				// that are not found are skipped, and their slots stay null.
				if (valEnd >= valStart) {
					String valStr = resName.substring(valStart, valEnd);
					// Parse the value
					values[valIndex] = parseValue(valStr, keys[valIndex]);
					// Start the next loop
					valIndex = i;
					valStart = valEnd + attrName.length();
				}
			}
			// Parse the last value
			values[valIndex] = parseValue(resName.substring(valStart),
					keys[valIndex]);
			// The last key found takes the rest of the string as its value.
			return values;
		}

		/**
		 * An empty value becomes null. Array fields are split on commas that are not preceded by a
		 * backslash, and each element is then unescaped.
		 */
		private Object parseValue(String valueStr, String attrName) {
			if (valueStr.length() == 0) {
				return null;
			}
			int fieldType = myResource.getFieldType(attrName);
			// Array-valued field, written as {a,b,...}
			if (fieldType == 3) {
				// An array value must be wrapped in braces; "{}" gives an empty array.
				if (!valueStr.startsWith("{") || !valueStr.endsWith("}")) {
					throw new RuntimeException(
							"Unknown resource array value format: "
									+ valueStr);
				}
				if (valueStr.equals("{}")) {
					return new String[0];
				}
				ArrayList list = new ArrayList();
				int start = 1;
				int end = valueStr.indexOf(',', start);
				// Example: "{a,b\,c}" adds "a" at the first comma. The next comma follows a
				// backslash, so the search moves past it, finds no more commas, and ends the loop.
				while (end >= start) {
					// Empty elements, where two commas meet (end == start), are dropped rather
					// than added as empty strings.
					if (end > start && valueStr.charAt(end - 1) == '\\') {
						end = valueStr.indexOf(',', end + 1);
						continue;
					} else if (end > start) {
						list.add(valueStr.substring(start, end));
					}
					start = end + 1;
					end = valueStr.indexOf(',', start);
				}
				// The closing brace ends the last element; in the example this is "b\,c", which
				// unescape turns into "b,c".
				end = valueStr.length() - 1;
				if (end > start) {
					list.add(valueStr.substring(start, end));
				}
				String[] valList = (String[]) list.toArray(new String[list
						.size()]);
				for (int i = 0; i < valList.length; i++) {
					valList[i] = unescape(valList[i]);
				}
				return valList;
			} else {
				return unescape(valueStr);
			}
		}

		/**
		 * Removes each backslash that precedes a comma, a brace or a backslash. Example: "a\,b"
		 * becomes "a,b", and "x\\y" becomes "x\y".
		 */
		private String unescape(String value) {
			int index = -1;
			// If no escaping backslash is found, the original string is returned without copying.
			do {
				index = value.indexOf('\\', index + 1);
				if (index < 0 || index >= value.length() - 1) {
					return value;
				}
			} while (!isSpecial(value.charAt(index + 1)));
			int lastIndex = value.length() - 1;
			StringBuffer buf = new StringBuffer(lastIndex);
			buf.append(value.substring(0, index));
			int start = index + 1;
			// The search restarts two characters on, so the character after an escape, including
			// an escaped backslash, is never treated as a new escape.
			while ((index = value.indexOf('\\', index + 2)) >= 0
					&& (index < lastIndex)) {
				if (isSpecial(value.charAt(index + 1))) {
					buf.append(value.substring(start, index));
					start = index + 1;
				}
			}
			buf.append(value.substring(start));
			return buf.toString();
		}

		private boolean isSpecial(char c) {
			return (c == ',') || (c == '{') || (c == '}') || (c == '\\');
		}

		/**
		 * Names whose rebuilt form equals the stored one are left alone; any other name is handed
		 * to update.
		 */
		public void convertResources(DefaultAuthorizerMBean atz) throws Exception {
			String names[] = atz.getResourceNames(myResource.getType());
			if (DEBUG) {
				System.out.println(new StringBuffer()
						.append("Converting ")
						.append(names.length)
						.append(" policies of type ")
						.append(myResource.getType()).toString());
			}
			for (int i = 0; i < names.length; i++) {
				String oldRes = names[i];
				if (DEBUG) {
					System.out.println(new StringBuffer()
							.append("Resource: ")
							.append(oldRes).toString());
				}
				// A name that does not match this converter's format throws a RuntimeException,
				// which ends the whole run.
				String newRes = make(oldRes).toString();
				if (!oldRes.equals(newRes)) {
					update(oldRes, newRes, atz);
				}
			}
		}

		public void convertRoles(DefaultRoleMapperMBean rmp) throws Exception {
			// Each entry holds the resource name at position 0 and the role name at position 1.
			String names[][] = rmp.getRoleNames(myResource.getType());
			if (DEBUG) {
				System.out.println(new StringBuffer()
						.append("Converting ")
						.append(names.length)
						.append(" roles of type ")
						.append(myResource.getType()).toString());
			}
			for (int i = 0; i < names.length; i++) {
				String oldRes = names[i][0];
				String role = names[i][1];
				if (DEBUG) {
					System.out.println(new StringBuffer()
							.append("Role: ")
							.append(oldRes).append("::")
							.append(role).toString());
				}
				String newRes = make(oldRes).toString();
				if (!oldRes.equals(newRes)) {
					update(oldRes, newRes, role, rmp);
				}
			}
		}

	}

	/**
	 * Six slots cover the highest position any make reads, index 5 in the EJB converter.
	 */
	private static final int MAX_PARAM_COUNT = 6;

	/**
	 * Shared by all converters as the all-null template input and as the result for a name with no
	 * attributes.
	 */
	private static final Object[] NULL_PARAMS = new Object[MAX_PARAM_COUNT];

	/**
	 * The five JDBC fields, read in template key order.
	 */
	private class JDBCResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new JDBCResource((String) params[0], (String) params[1],
					(String) params[2], (String) params[3], (String) params[4]);
		}
	}

	private class JMSResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new JMSResource((String) params[0], (String) params[1],
					(String) params[2], (String) params[3], (String) params[4]);
		}
	}

	private class ServerResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new ServerResource((String) params[0], (String) params[1],
					(String) params[2]);
		}
	}

	/**
	 * The second field is array-valued, so parseValue must produce a String[] for it.
	 */
	private class JNDIResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new JNDIResource((String) params[0],
					(String[]) params[1], (String) params[2]);
		}
	}

	private class AdminResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new AdminResource((String) params[0], (String) params[1],
					(String) params[2]);
		}
	}

	private class ApplicationResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new ApplicationResource((String) params[0]);
		}
	}

	private class COMResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new COMResource((String) params[0], (String) params[1]);
		}
	}

	private class EISResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new EISResource((String) params[0], (String) params[1],
					(String) params[2]);
		}
	}

	/**
	 * The sixth field is array-valued, which is why MAX_PARAM_COUNT is six.
	 */
	private class EJBResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new EJBResource((String) params[0], (String) params[1],
					(String) params[2], (String) params[3], (String) params[4],
					(String[]) params[5]);
		}
	}

	/**
	 * The fifth field is array-valued.
	 */
	private class WebServiceResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new WebServiceResource((String) params[0], (String) params[1],
					(String) params[2], (String) params[3], (String[]) params[4]);
		}
	}

	/**
	 * The first field is array-valued.
	 */
	private class WorkContextResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new WorkContextResource((String[]) params[0], (String) params[1]);
		}
	}

	private class URLResourceConverter extends ResourceConverter {
		public SelfDescribingResource make(Object[] params) {
			return new URLResource((String) params[0], (String) params[1],
					(String) params[2], (String) params[3], (String) params[4]);
		}
	}
}
