package weblogic.security.providers.authentication;

import java.util.Enumeration;

/**
 * This class implements a name list of users from the NT security domains.
 *
 */
public final class NTAuthenticatorUsersNameList
	extends NTAuthenticatorNameList
{

	public NTAuthenticatorUsersNameList(
		NTAuthenticatorDelegate	ntDelegate,
		Enumeration				usersEnum,
		int						maxElements)
		throws Exception
	{
		super("Users", ntDelegate, usersEnum, maxElements);

		// Advances to the first entry only when the enumeration has one. An empty enumeration is
		// never advanced.
		if( usersEnum.hasMoreElements() )
		{
			advance();
		}
	}


	/*
	 * Return the user name for the current entry.
	 */
	public String getCurrentName()
		throws Exception
	{
		// Returns null when there is no current entry.
		if( currEntry == null )
		{
			return(null);
		}
		else
		{
			NTAuthenticatorNTNameInfo	userInfo = (NTAuthenticatorNTNameInfo)currEntry;
			return(userInfo.getProcessedName());
		}
	}
}
