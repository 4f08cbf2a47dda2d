package weblogic.security.providers.saml;

import javax.resource.spi.security.GenericCredential;

/**
 * The Class <CODE> SAMLAssertionCredential</CODE>
 * implements the GenericCredential credential entry.
 */
public class SAMLAssertionCredential implements GenericCredential {

        /*-------------------------------------
        |   C O N S T A N T S    S E C T I O N |
        +------------------------------------*/
        private String OID                 = null;
        /**
         * Set by every constructor, so each instance carries its own mech type and name.
         */
        private String CRED_NAME           = null;
        
        /*-------------------------------------
        | M E M B E R    V A R I A B L E S    |
        +------------------------------------*/
	/** SAML assertion. */
        private String _assertion          = null;
        /**
         * Filled only by the byte[] constructor; when set, getCredentialData returns it in place
         * of _assertion.
         */
        private byte []_data               = null;

        /*-----------------------------------------
        |  C O N S T R U C T O R    S E C T I O N  |
        +----------------------------------------*/

        /**
         * SAMLAssertionCredential constructor.
         * @param assertion String SAML assertion.
         */
	public SAMLAssertionCredential(String assertion)
        {
                _assertion   = assertion;
		// Fixed mech type and name for callers that supply only the assertion text.
		OID          = new String( "222.222" );
		CRED_NAME    = new String( "SAML.Assertion" );
        }

        /**
         * SAMLAssertionCredential constructor.
         * @param assertion String SAML assertion.
         * @param OID String OID.
         * @param credname String credential Name.
         */
	public SAMLAssertionCredential(String assertion, String OID, 
				       String credname)
        {
                _assertion   = assertion;
		this.OID = OID;
		CRED_NAME = credname;
        }

	/**
	 * Constructor with base 64 encoded assertion.
	 * @param assertion64 byte[] base 64 encoded assertion.
	 * @param OID String OID.
	 * @param credname String credential Name.
	 */
	public SAMLAssertionCredential(byte[] assertion64, String OID, 
				       String credname)
       	{
              // Only the bytes are kept here, so _assertion stays null until equals or hashcode
              // builds it from them.
              _data        = assertion64;
	      this.OID     = OID;
	      CRED_NAME    = credname;
     	}
		
	/*--------------------------------------------
	|     M E T H O D      S E C T I O N	     |
	+-------------------------------------------*/
	
	/**
	 * This method gets the name of the credential.
	 */
     	public String getName()
	{
             return( CRED_NAME );
      	}

	/**
	 * This method retrieves the mech type field OID associated with credential.
	 */
	public String getMechType()
	{
		return OID;
	}
	
	/**
	 * This method gets the credential data associated with the credential.
	 */
	public byte[] getCredentialData()
	{
		// Bytes given at construction win. Otherwise the assertion is encoded with the platform
		// default charset. With neither set, this throws NullPointerException.
		if ( _data != null )
     			return( _data );
  		else
     			return( _assertion.getBytes() );
	}
	
	/*---------------------------------------------
	| M E T H O D   O V E R R I D E   S E C T I O N
	+--------------------------------------------*/	
	
	/**
	 * Returns true if the object passed in significantly equals the current
	 * credential, returns false if it does not.
	 */
        public boolean equals(Object credential)
	{
     		// Equality looks only at assertion content; mech type and name are ignored. Null or
     		// any other type gives false.
     		if ( credential instanceof SAMLAssertionCredential ) 
		{
                	SAMLAssertionCredential cred = 
			   (SAMLAssertionCredential)credential;
                	// Decodes the stored bytes with the default charset and caches the result, so
                	// later calls reuse the string form.
                	if ( _assertion == null )
                     		_assertion = new String( _data );
                	if ( _assertion.equals(new String(cred.getCredentialData())) )
                     		return( true );
        	}
        	return( false );
	}

     	/**
      	 * Return hash for that credential entry.
      	 */
     	public int hashCode()
	{
        	// Same lazy fill as equals, so both methods use the same string.
        	if ( _assertion == null )
           		_assertion = new String( _data );
        	return(_assertion.hashCode() );
     	}
}
