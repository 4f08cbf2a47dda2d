/*
 * Static helpers for the engine. assertNotNull turns a null into a JScaLiteException whose message
 * is the given token. isDeployed and getConfigFileNameFromToken cast the token to
 * WebLogicJScaLiteApplication, so they need a token of that class.
 */
package weblogic.jscalite.engine.util;

import java.util.StringTokenizer;

import weblogic.jscalite.api.JScaLiteComponentModel;
import weblogic.jscalite.api.JScaLiteComponentToken;
import weblogic.jscalite.api.JScaLiteException;
import weblogic.jscalite.engine.WebLogicJScaLiteApplication;

public class WebLogicJScaLiteUtils {

	public static void assertNotNull (Object in, String token) throws JScaLiteException {
		
		if (null == in) {
			throw new JScaLiteException( token );
		}
		
	}
	
	public static boolean isDeployed (JScaLiteComponentToken token)
	{
		return ( (WebLogicJScaLiteApplication)token).isDeployed();
	}
	
	/**
	 * For "/x/app.war!/WEB-INF/sca.xml" the loop appends only "app.war-", because "x" and
	 * "WEB-INF" match neither test. The last segment then gives "app.war-sca.xml".
	 */
	public static String getConfigFileNameFromToken(JScaLiteComponentToken token)
	{
		StringBuffer sb = new StringBuffer();
		
		JScaLiteComponentModel model = (JScaLiteComponentModel)token;
		
		String s = ( (WebLogicJScaLiteApplication)model).getConfigFile().getFile();
		
		//parse the config file path
		StringTokenizer st = new StringTokenizer( s, "/" );
		
		while ( st.hasMoreElements() )
		{
			String token1 = st.nextToken();
			
			//expand WAR and/or JAR name.
			if (token1.endsWith("!"))
			{
				sb.append( token1.substring( 0, token1.indexOf("!")) + "-" );
			}
			else if ( token1.toLowerCase().indexOf("war") > 0 )
			{
				sb.append( token1 + "_");
			}
		}
		
		//finally add on the last path segment (the config file name)
		sb.append( s.substring( s.lastIndexOf("/")+1 ) );
		
		return sb.toString();
	}
	
}
