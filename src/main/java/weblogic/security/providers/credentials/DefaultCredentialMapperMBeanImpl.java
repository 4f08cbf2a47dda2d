package weblogic.security.providers.credentials;

import java.io.Serializable;
import java.util.Properties;

import javax.management.InvalidAttributeValueException;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.beangen.StringHelper;
import weblogic.descriptor.internal.AbstractDescriptorBean;
import weblogic.descriptor.internal.AbstractSchemaHelper;
import weblogic.descriptor.internal.AbstractSchemaHelper2;
import weblogic.descriptor.internal.Munger;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.configuration.LegalHelper;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.credentials.DeployableCredentialMapperMBeanImpl;
import weblogic.management.utils.InvalidCursorException;

public class DefaultCredentialMapperMBeanImpl extends DeployableCredentialMapperMBeanImpl implements DefaultCredentialMapperMBean, Serializable {

	private String _CompatibilityObjectName;
	private String _Description;
	private String _Name;
	private String _ProviderClassName;
	private RealmMBean _Realm;
	private String[] _SupportedExportConstraints;
	private String[] _SupportedExportFormats;
	private String[] _SupportedImportConstraints;
	private String[] _SupportedImportFormats;
	private String _Version;
	private DefaultCredentialMapperImpl _customizer;

	private static SchemaHelper2 _schemaHelper;

	/**
	 * The root bean is initialised before the customizer is built around this instance. Defaults
	 * are filled in last. A checked exception from building the customizer is rethrown as
	 * UndeclaredThrowableException; runtime exceptions pass through unchanged.
	 */
	public DefaultCredentialMapperMBeanImpl() {
		_initializeRootBean(getDescriptor());
		try {
			_customizer = new DefaultCredentialMapperImpl(new RequiredModelMBeanWrapper(this));
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException) e;
			else throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
		_initializeProperty(-1);
	}

	/**
	 * Same order as the no-argument constructor, after the superclass has taken the descriptor and
	 * initial state.
	 */
	public DefaultCredentialMapperMBeanImpl(DescriptorBean descriptor, int initialState) {
		super(descriptor, initialState);
		_initializeRootBean(getDescriptor());
		try {
			_customizer = new DefaultCredentialMapperImpl(new RequiredModelMBeanWrapper(this));
		} catch (Exception e) {
			if (e instanceof RuntimeException) throw (RuntimeException) e;
			else throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
		_initializeProperty(-1);
	}

	// Methods

	/**
	 * Gets the provider class name that is associated with the Mapper
	 * MBean
	 * 
	 * @return Provider class name for the Mapper MBean
	 */
	public String getProviderClassName(){
		return _ProviderClassName;
	}

	/**
	 * Ask the mapper for a remote user name for the desired WebLogic User
	 * for the specified ResourceID.
	 * 
	 * @param resourceID    the name of the resource (SAF destination, JDBC
	 *  DataSource, EIS factory) as specified by the admin
	 * @param wlsUserName the WebLogic User Name
	 * 
	 * 
	 * @return  the String that represents the remote user name for the
	 * desired WebLogic User for the specified ResourceID.
	 * 
	 * @throws NotFoundException  "not found" exception
	 * 
	 * 
	 */
	public String getRemoteUserName(String resourceID, String wlsUserName) throws weblogic.management.utils.NotFoundException{
		// MBeanException from the customizer is wrapped in UndeclaredThrowableException.
		// NotFoundException is declared and reaches the caller unchanged. The other delegating
		// methods below follow the same pattern.
		try {
			return _customizer.getRemoteUserName(resourceID, wlsUserName);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Formats supported by this provider for export
	 * 
	 * @return the export format
	 * 
	 * @see #setSupportedExportFormats
	 */
	public String[] getSupportedExportFormats(){
		return _SupportedExportFormats;
	}

	/**
	 * Get the supported import formats.
	 * 
	 * @return The supported import formats.
	 * 
	 * @see #setSupportedImportFormats
	 */
	public String[] getSupportedImportFormats(){
		return _SupportedImportFormats;
	}

	/**
	 * Tells whether the bookmark is still current.
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * @return  true if the bookmark is still current; false otherwise
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public boolean haveCurrent(String bookmark) throws InvalidCursorException{
		try {
			// InvalidCursorException from the customizer passes through unchanged. Only
			// MBeanException is wrapped.
			return _customizer.haveCurrent(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Return true if the ProviderClassName is set
	 */
	public boolean isProviderClassNameSet(){
		// Property indexes run from 2 to 12 without 8. Indexes 0, 1 and 8 belong to the
		// superclass. Every switch in this file must use the same numbers for the same property.
		return _isSet(2);
	}

	/**
	 * The export format
	 * 
	 * @return true if the export format is set
	 * 
	 * @see #setSupportedExportFormats
	 */
	public boolean isSupportedExportFormatsSet(){
		return _isSet(11);
	}

	/**
	 * Return true if the SupportedImportFormats is set
	 */
	public boolean isSupportedImportFormatsSet(){
		return _isSet(9);
	}

	/**
	 * Returns a cursor of DefaultCredentials
	 * 
	 * @param pattern  the pattern to match
	 * @param cursorSize  the size of the cursor
	 * @return the list of credentials
	 */
	public String listMappingsByPattern(String pattern, int cursorSize){
		try {
			// The returned string is whatever the customizer produces for the pattern and cursor
			// size. It is passed back without checks.
			return _customizer.listMappingsByPattern(pattern, cursorSize);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Sets the provider class name of the Mapper MBean.
	 * 
	 * @param value  the provider class name
	 * 
	 */
	public void setProviderClassName(String value) throws InvalidAttributeValueException {
		{
			// The stored value is the result of LegalHelper.checkClassName, not the raw argument.
			// It runs before the field changes, so a rejected name leaves the old value in place.
			value = LegalHelper.checkClassName(value);
		}
		String _oldVal = _ProviderClassName;
		_ProviderClassName = value;
	}

	/**
	 * The export format
	 * 
	 * @param value  the export format
	 * 
	 * @see #getSupportedExportFormats
	 */
	public void setSupportedExportFormats(String[] value) throws InvalidAttributeValueException {
		{
			// Null becomes an empty array, so once set the getter never returns null. Null
			// elements are checked before the field changes. The caller's array is stored as is,
			// so later changes to it show through the getter.
			value = (value == null) ? new String[0] : value;
		}
		_getHelper()._ensureNonNullElements(value);
		String[] _oldVal = _SupportedExportFormats;
		_SupportedExportFormats = value;
	}

	/**
	 * Set the supported import formats.
	 * 
	 * @param value  The supported Import Formats.
	 * 
	 * @see #getSupportedImportFormats
	 */
	public void setSupportedImportFormats(String[] value) throws InvalidAttributeValueException {
		{
			// Same rules as the export formats: null becomes an empty array, elements are checked
			// before assignment, and the array is kept by reference.
			value = (value == null) ? new String[0] : value;
		}
		_getHelper()._ensureNonNullElements(value);
		String[] _oldVal = _SupportedImportFormats;
		_SupportedImportFormats = value;
	}

	/**
	 * Set the user-password credential for this principal for this destination.
	 * If such a credential already exists, this method must replace the existing
	 * credential with the new remote password specified.
	 * 
	 * @param resourceID    the name of the resource (SAF destination, JDBC
	 * DataSource, EIS factory) as specified by the admin
	 * @param wlsUserName the name of the WebLogic User in the Domain's
	 * Security Realm
	 * @param wlsPassword the password to use when setting the
	 * user-password credential for the specified remote user name
	 * 
	 * 
	 */
	public void setUserPasswordCredential(String resourceID, String wlsUserName, String wlsPassword){
		try {
			_customizer.setUserPasswordCredential(resourceID, wlsUserName, wlsPassword);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Moves to the next mapping of principal to user-password credential.
	 * Note that the Mapper MBean must do something sensible when this method is
	 * called for a cursor that has not yet been fully used.  That is, if a
	 * listMappings call retrieved only the first 10 users in the security
	 * realm, this operation must move to the 11th user.
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public void advance(String bookmark) throws InvalidCursorException{
		try {
			_customizer.advance(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Returns the currentMappingResourceID
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * @return the String for the current  mapping Resource ID
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public String getCurrentMappingResourceID(String bookmark) throws InvalidCursorException{
		try {
			return _customizer.getCurrentMappingResourceID(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Gets the description of this Mapper
	 * 
	 * @return The description of the MBean
	 */
	public String getDescription(){
		return _Description;
	}

	/**
	 * Get the remote password for the desired WebLogic User for the specified
	 * ResourceID.
	 * 
	 * @param resourceID    the name of the resource (SAF destination, JDBC
	 *  DataSource, EIS factory) as specified by the admin
	 * @param wlsUserName the WebLogic User Name
	 * 
	 * 
	 * @return  the String that represents the remote password for the
	 * desired WebLogic User for the specified ResourceID.
	 * 
	 * @throws NotFoundException  "not found" exception
	 * 
	 * 
	 */
	public String getRemotePassword(String resourceID, String wlsUserName) throws weblogic.management.utils.NotFoundException{
		try {
			return _customizer.getRemotePassword(resourceID, wlsUserName);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Retrieve the supported export constraints.
	 * 
	 * @return The supported export constraints.
	 * 
	 * @see #setSupportedExportConstraints
	 */
	public String[] getSupportedExportConstraints(){
		return _SupportedExportConstraints;
	}

	/**
	 * Retrieve the supported import constraints.
	 * 
	 * @return The supported import constraints.
	 * 
	 * @see #setSupportedImportConstraints
	 */
	public String[] getSupportedImportConstraints(){
		return _SupportedImportConstraints;
	}

	/**
	 * Return true if the Description is set
	 */
	public boolean isDescriptionSet(){
		return _isSet(3);
	}

	/**
	 * Return true if the SupportedExportConstraints is set
	 * 
	 * @see #getSupportedExportConstraints
	 */
	public boolean isSupportedExportConstraintsSet(){
		return _isSet(12);
	}

	/**
	 * Return true if the SupportedImportConstraints is set
	 */
	public boolean isSupportedImportConstraintsSet(){
		return _isSet(10);
	}

	/**
	 * Sets the description of this Mapper
	 * 
	 * @param value  the description of this MBean
	 */
	public void setDescription(String value) throws InvalidAttributeValueException {
		String _oldVal = _Description;
		_Description = value;
	}

	/**
	 * Set the supported export constraints.
	 * 
	 * @param value  The supported Export Constraints.
	 * 
	 * @see #getSupportedExportConstraints
	 */
	public void setSupportedExportConstraints(String[] value) throws InvalidAttributeValueException {
		{
			// Null becomes an empty array, and null elements are checked before the field is
			// replaced.
			value = (value == null) ? new String[0] : value;
		}
		_getHelper()._ensureNonNullElements(value);
		String[] _oldVal = _SupportedExportConstraints;
		_SupportedExportConstraints = value;
	}

	/**
	 * Set the supported import constraints.
	 * 
	 * @param value  The supported Import Constraints.
	 * 
	 * @see #getSupportedImportConstraints
	 */
	public void setSupportedImportConstraints(String[] value) throws InvalidAttributeValueException {
		{
			// Null becomes an empty array, and null elements are checked before the field is
			// replaced.
			value = (value == null) ? new String[0] : value;
		}
		_getHelper()._ensureNonNullElements(value);
		String[] _oldVal = _SupportedImportConstraints;
		_SupportedImportConstraints = value;
	}

	/**
	 * Sets a new WebLogic User name mapping onto a remote user name for
	 * the specified ResourceID.  Where one already exists, it is
	 * replaced with the value specified in remoteUser
	 * 
	 * @param resourceID    specifies an SAF Destination, Data Source, or
	 * Connection Factory
	 * @param wlsUser   the name of the WebLogic User in the Domain's
	 * Security Realm
	 * @param remoteUser    the name of the remote user for which the mapping
	 * is valid.
	 * 
	 * 
	 */
	public void setUserPasswordCredentialMapping(String resourceID, String wlsUser, String remoteUser) throws weblogic.management.utils.NotFoundException{
		try {
			_customizer.setUserPasswordCredentialMapping(resourceID, wlsUser, remoteUser);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Destroys this mapping cursor.  The MBean implementation may do something
	 * useful with every cursor obtained, but it may do nothing.  Those
	 * implementations that do nothing with cursors should not maintain enough
	 * state that forgetting a cursor would cause a leak.
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public void close(String bookmark) throws InvalidCursorException{
		try {
			_customizer.close(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Exports the credentials applicable to a given ResourceID.
	 * 
	 * @param resourceID    specifies an SAF Destination, Data Source, or
	 * Connection Factory
	 * @param uri  describes a location to which credentials must be exported.
	 * @param options   supplied as name,value pairs.
	 * 
	 * 
	 * 
	 * @throws ErrorCollectionException  Thrown when a component of the operation failed,
	 * but other components of the operation may have succeeded.
	 * 
	 * 
	 */
	public void exportData(String resourceID, String uri, Properties options) throws weblogic.management.utils.InvalidParameterException, weblogic.management.utils.ErrorCollectionException{
		try {
			_customizer.exportData(resourceID, uri, options);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Gets the provider version of this MBean
	 * 
	 * @return The asserted provider version
	 */
	public String getVersion(){
		return _Version;
	}

	/**
	 * Import data from a configuration file.
	 * 
	 * @param resourceID specific resource, which is applicable, if not applicable
	 * admin passes null
	 * @param uri   the location of the data to import
	 * @param options  supplied as name,value pairs.
	 * 
	 * 
	 * @throws ErrorCollectionException  Thrown when a component of the operation failed,
	 * but other components of the operation may have succeeded.
	 * 
	 * 
	 */
	public void importData(String resourceID, String uri, Properties options) throws weblogic.management.utils.InvalidParameterException, weblogic.management.utils.ErrorCollectionException{
		try {
			_customizer.importData(resourceID, uri, options);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Return true if the Version is set
	 */
	public boolean isVersionSet(){
		return _isSet(4);
	}

	/**
	 * Lists all of the User Mappings in the service.
	 * 
	 * @param callerSubjectName  Subject intending to perform administration function
	 * 
	 * 
	 * @return  a String serving as a bookmark.
	 * 
	 * 
	 */
	public String listCredentials(String callerSubjectName){
		try {
			return _customizer.listCredentials(callerSubjectName);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Remove the remote user name associated with this WebLogic User in the
	 * specified ResourceID.
	 * 
	 * @param resourceID    specifies an SAF Destination, Data Source, or
	 * Connection Factory 
	 * @param wlsUserName the name of the WebLogic User in the Domain's
	 * Security Realm
	 * 
	 * 
	 * 
	 * @throws NotFoundException  if a mapping for this user does not exist
	 * 
	 * 
	 */
	public void removeUserPasswordCredential(String resourceID, String wlsUserName) throws weblogic.management.utils.NotFoundException{
		try {
			_customizer.removeUserPasswordCredential(resourceID, wlsUserName);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Sets the provider version of this MBean
	 * 
	 * @param value  The provider version
	 */
	public void setVersion(String value) throws InvalidAttributeValueException {
		String _oldVal = _Version;
		_Version = value;
	}

	/**
	 * Returns the current CredentialRemoteUserName
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * @return the String for the current  Remote User Name
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public String getCurrentCredentialRemoteUserName(String bookmark) throws InvalidCursorException{
		try {
			return _customizer.getCurrentCredentialRemoteUserName(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Realm in which this MBean is defined
	 * 
	 * @return The realm in which this MBean is defined
	 */
	public RealmMBean getRealm(){
		return _customizer.getRealm();
	}

	/**
	 * Return true if the Realm is set
	 */
	public boolean isRealmSet(){
		return _isSet(5);
	}

	/**
	 * Removes a WebLogic User name mapping onto a remote user name for the
	 * specified ResourceID.
	 * 
	 * @param resourceID    specifies an SAF Destination, Data Source, or
	 * Connection Factory 
	 * @param wlsUserName the name of the WebLogic User in the Domain's
	 * Security Realm
	 * 
	 * 
	 * 
	 * @throws NotFoundException  if a mapping for this WebLogic User name
	 * does not exists.
	 * 
	 * 
	 */
	public void removeUserPasswordCredentialMapping(String resourceID, String wlsUserName) throws weblogic.management.utils.NotFoundException{
		try {
			_customizer.removeUserPasswordCredentialMapping(resourceID, wlsUserName);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Sets the realm in which this MBean is defined
	 * 
	 * @param value  The realm in which the MBean is defined
	 */
	public void setRealm(RealmMBean value) throws InvalidAttributeValueException {
		RealmMBean _oldVal = _Realm;
		_Realm = value;
	}

	/**
	 * Returns the current CredentialRemotePassword
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * @return the String for the current  Remote Password
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public String getCurrentCredentialRemotePassword(String bookmark) throws InvalidCursorException{
		try {
			return _customizer.getCurrentCredentialRemotePassword(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Return the Name of this Mapper
	 * 
	 * @return The name of the MBean
	 */
	public String getName(){
		return _Name;
	}

	/**
	 * Return true if the Name is set
	 */
	public boolean isNameSet(){
		return _isSet(6);
	}

	/**
	 * Returns a cursor of DefaultCredentials
	 * 
	 * @param pattern  the pattern to match
	 * 
	 * 
	 * @return the list of credentials
	 */
	public String listMappings(String pattern){
		try {
			return _customizer.listMappings(pattern);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Set the Name of this MBean
	 * 
	 * @param value  The name of the MBean
	 */
	public void setName(String value) throws InvalidAttributeValueException {
		{
			// Surrounding whitespace is dropped, so " Mapper " is stored as "Mapper". A null name
			// stays null.
			value = (value == null) ? null : value.trim();
		}
		String _oldVal = _Name;
		_Name = value;
		// Index 6 must match the index that getPropertyIndex gives for "Name". Otherwise the set
		// flag lands on a different property.
		_postSet(6, _oldVal, _Name);
	}

	/**
	 * Return the compatibility object name.
	 * 
	 * @return The object name
	 */
	public String getCompatibilityObjectName(){
		return _customizer.getCompatibilityObjectName();
	}

	/**
	 * Returns the current WLSUserName
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * @return the String for the current  WebLogic User Name
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public String getCurrentMappingWLSUserName(String bookmark) throws InvalidCursorException{
		try {
			return _customizer.getCurrentMappingWLSUserName(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	/**
	 * Return true if the CompatibilityObjectName is set
	 */
	public boolean isCompatibilityObjectNameSet(){
		return _isSet(7);
	}

	/**
	 * Sets the CompatibilityObjectName
	 * 
	 * @param value  value to set the object name to
	 */
	public void setCompatibilityObjectName(String value) throws InvalidAttributeValueException {
		{
			// Trimmed the same way as the name. A null value stays null.
			value = (value == null) ? null : value.trim();
		}
		String _oldVal = _CompatibilityObjectName;
		_CompatibilityObjectName = value;
		// Index 7 must match the index that getPropertyIndex gives for "CompatibilityObjectName".
		_postSet(7, _oldVal, _CompatibilityObjectName);
	}

	/**
	 * Returns the current MappingRemoteUserName
	 * 
	 * @param bookmark  a bookmark for a set of username userpassword mappings
	 * 
	 * 
	 * @return the String for the current  Remote User Name
	 * 
	 * @throws InvalidCursorException  if the cursor has a format error
	 * 
	 * 
	 */
	public String getCurrentMappingRemoteUserName(String bookmark) throws InvalidCursorException{
		try {
			return _customizer.getCurrentMappingRemoteUserName(bookmark);
		} catch (javax.management.MBeanException e) {
			throw new java.lang.reflect.UndeclaredThrowableException(e);
		}
	}

	public Object _getKey() {
		return super._getKey();
	}

	public void _validate() throws IllegalArgumentException {
		super._validate();
	}

	/**
	 * Unsetting a property restores its default. If this class owns the index, the value is reset
	 * here and the property is marked not set. Otherwise the call goes to the superclass.
	 */
	protected void _unSet(int prop) {
		if (!_initializeProperty(prop)) super._unSet(prop);
		else _markSet(prop, false);
	}

	protected weblogic.descriptor.internal.AbstractDescriptorBeanHelper _createHelper() {
		return new Helper(this);
	}

	public boolean _isAnythingSet() {
		return super._isAnythingSet();
	}

	// With prop == -1 every property gets its default; otherwise only the given one.
	private boolean _initializeProperty(int prop){
		boolean assigned = prop > -1;
		// Case 7 must stay the first label in the switch. With -1 the switch enters there and
		// falls through every case down to the break under case 4. A new property whose case sits
		// outside that run would never get a default from the constructors.
		if (!assigned) prop = 7;
		try {
			// Each case returns on its own when a single index was asked for, so the fall-through
			// only happens for the -1 call.
			switch (prop) {
			case 7:
				{
					_CompatibilityObjectName = null;
					if (assigned) return true;
				}
			case 3:
				{
					_Description = "WebLogic Credential Mapping Provider";
					if (assigned) return true;
				}
			case 6:
				{
					_Name = "DefaultCredentialMapper";
					if (assigned) return true;
				}
			case 2:
				{
					_ProviderClassName = "weblogic.security.providers.credentials.DefaultCredentialMapperProviderImpl";
					if (assigned) return true;
				}
			case 5:
				{
					_Realm = null;
					if (assigned) return true;
				}
			case 12:
				{
					// Defaults for the array properties are built by splitting these strings with
					// StringHelper.split.
					_SupportedExportConstraints = StringHelper.split( "passwords" );
					if (assigned) return true;
				}
			case 11:
				{
					_SupportedExportFormats = StringHelper.split( "DefaultCreds" );
					if (assigned) return true;
				}
			case 10:
				{
					_SupportedImportConstraints = StringHelper.split( "" );
					if (assigned) return true;
				}
			case 9:
				{
					_SupportedImportFormats = StringHelper.split( "DefaultCreds" );
					if (assigned) return true;
				}
			case 4:
				{
					_Version = "1.0";
					if (assigned) return true;
					// This is the only break on the fall-through path. The default label is
					// reached only for indexes this class does not own, and then the method
					// returns false.
					break;
				}
			default:
				{
					break;
				}
			}
		} catch (RuntimeException re) {
			throw(re);
		} catch (Exception e) {
			// The switch only assigns fields, so a checked exception here is not expected. Runtime
			// exceptions pass through unchanged; anything else becomes an AssertionError.
			throw (Error)new AssertionError( "Impossible Exception" ).initCause(e);
		}
		return !assigned;
	}

	/**
	 * A new SchemaHelper is created on each call, while _getSchemaHelper2 returns the one static
	 * instance built when the class loads.
	 */
	public Munger.SchemaHelper _getSchemaHelper() {
		return (new SchemaHelper());
	}

	/**
	 * Maps an index to its XML element name. This must agree with SchemaHelper2.getElementName and
	 * with both getPropertyIndex switches.
	 */
	public String _getElementName(int propIndex) {
		switch (propIndex) {
			case 2:
				return "provider-class-name";
			case 3:
				return "description";
			case 4:
				return "version";
			case 5:
				return "realm";
			case 6:
				return "name";
			case 7:
				return "compatibility-object-name";
			case 9:
				return "supported-import-format";
			case 10:
				return "supported-import-constraint";
			case 11:
				return "supported-export-format";
			case 12:
				return "supported-export-constraint";
			default:
				return super._getElementName(propIndex);
		}
	}

	protected String getSchemaLocation() {
		return "http://xmlns.oracle.com/weblogic/security/wls/1.0/wls.xsd";
	}

	protected String getTargetNamespace() {
		return "http://xmlns.oracle.com/weblogic/security/wls";
	}

	public weblogic.descriptor.internal.SchemaHelper _getSchemaHelper2() {
		return _schemaHelper;
	}

	public String wls_getInterfaceClassName() {
		return "weblogic.security.providers.credentials.DefaultCredentialMapperMBean";
	}

	public static class SchemaHelper2 extends AbstractSchemaHelper2 implements weblogic.descriptor.internal.SchemaHelper {

		/**
		 * Switching on length first narrows the lookup to at most two equals calls. For example,
		 * both "supported-export-format" and "supported-import-format" are 23 characters long. A
		 * name that does not match falls to the superclass. A null name throws
		 * NullPointerException at length().
		 */
		public int getPropertyIndex(String name) {
			switch (name.length()) {
				case 4:
					if (name.equals("name")) { return 6; }
					break;
				case 5:
					if (name.equals("realm")) { return 5; }
					break;
				case 7:
					if (name.equals("version")) { return 4; }
					break;
				case 11:
					if (name.equals("description")) { return 3; }
					break;
				case 19:
					if (name.equals("provider-class-name")) { return 2; }
					break;
				case 23:
					if (name.equals("supported-export-format")) { return 11; }
					else if (name.equals("supported-import-format")) { return 9; }
					break;
				case 25:
					if (name.equals("compatibility-object-name")) { return 7; }
					break;
				case 27:
					if (name.equals("supported-export-constraint")) { return 12; }
					else if (name.equals("supported-import-constraint")) { return 10; }
					break;
			}
			return super.getPropertyIndex(name);	}

		public weblogic.descriptor.internal.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
				default:
					return super.getSchemaHelper(propIndex);
			}
		}

		public String getRootElementName() {
			return "default-credential-mapperm";
		}

		public String getElementName(int propIndex) {
			switch (propIndex) {
				case 2:
					return "provider-class-name";
				case 3:
					return "description";
				case 4:
					return "version";
				case 5:
					return "realm";
				case 6:
					return "name";
				case 7:
					return "compatibility-object-name";
				case 9:
					return "supported-import-format";
				case 10:
					return "supported-import-constraint";
				case 11:
					return "supported-export-format";
				case 12:
					return "supported-export-constraint";
				default:
					return super.getElementName(propIndex);
			}
		}

		/**
		 * Only the four String[] properties, 9 to 12, are arrays. Every other index is left to the
		 * superclass.
		 */
		public boolean isArray(int propIndex) {
			switch (propIndex) {
				case 9:
					return true;
				case 10:
					return true;
				case 11:
					return true;
				case 12:
					return true;
				default:
					return super.isArray(propIndex);
			}
		}

		public boolean isBean(int propIndex) {
			switch (propIndex) {
				default:
					return super.isBean(propIndex);
			}
		}
	}

	public static class SchemaHelper extends AbstractSchemaHelper implements Munger.SchemaHelper {
		/**
		 * Same lookup as SchemaHelper2.getPropertyIndex. The two must return the same index for
		 * each element name.
		 */
		public int getPropertyIndex(String name) {
			switch (name.length()) {
				case 4:
					if (name.equals("name")) { return 6; }
					break;
				case 5:
					if (name.equals("realm")) { return 5; }
					break;
				case 7:
					if (name.equals("version")) { return 4; }
					break;
				case 11:
					if (name.equals("description")) { return 3; }
					break;
				case 19:
					if (name.equals("provider-class-name")) { return 2; }
					break;
				case 23:
					if (name.equals("supported-export-format")) { return 11; }
					else if (name.equals("supported-import-format")) { return 9; }
					break;
				case 25:
					if (name.equals("compatibility-object-name")) { return 7; }
					break;
				case 27:
					if (name.equals("supported-export-constraint")) { return 12; }
					else if (name.equals("supported-import-constraint")) { return 10; }
					break;
			}
			return super.getPropertyIndex(name);	}

		/**
		 * Indexes 0 to 8 are scalar here, including the superclass indexes 0, 1 and 8. Only 9 to
		 * 12 are arrays.
		 */
		public boolean isArray(int propIndex) {
			switch (propIndex) {
				case 0:
					return false;
				case 1:
					return false;
				case 2:
					return false;
				case 3:
					return false;
				case 4:
					return false;
				case 5:
					return false;
				case 6:
					return false;
				case 7:
					return false;
				case 8:
					return false;
				case 9:
					return true;
				case 10:
					return true;
				case 11:
					return true;
				case 12:
					return true;
				default:
					return super.isArray(propIndex);
			}
		}

		public boolean isBean(int propIndex) {
			switch (propIndex) {
				default:
					return super.isBean(propIndex);
			}
		}

		public Munger.SchemaHelper getSchemaHelper(int propIndex) {
			switch (propIndex) {
				default:
					return super.getSchemaHelper(propIndex);
			}
		}
	}

	static {
			// A single SchemaHelper2 is shared by every instance of this bean.
			_schemaHelper = new SchemaHelper2();
	}

	protected static class Helper extends DeployableCredentialMapperMBeanImpl.Helper {

		private DefaultCredentialMapperMBeanImpl bean;

		protected Helper(DefaultCredentialMapperMBeanImpl bean) {
			super(bean);
			this.bean = bean;
		}

		public String getPropertyName(int propIndex) {
			switch (propIndex) {
				case 2:
					return "ProviderClassName";
				case 3:
					return "Description";
				case 4:
					return "Version";
				case 5:
					return "Realm";
				case 6:
					return "Name";
				case 7:
					return "CompatibilityObjectName";
				case 9:
					return "SupportedImportFormats";
				case 10:
					return "SupportedImportConstraints";
				case 11:
					return "SupportedExportFormats";
				case 12:
					return "SupportedExportConstraints";
				default:
					return super.getPropertyName(propIndex);
			}
		}

		/**
		 * Property names are matched case-sensitively, exactly as getPropertyName returns them. A
		 * null name throws NullPointerException.
		 */
		public int getPropertyIndex(String propName) {
			if (propName.equals("CompatibilityObjectName")) { return 7; }
			else if (propName.equals("Description")) { return 3; }
			else if (propName.equals("Name")) { return 6; }
			else if (propName.equals("ProviderClassName")) { return 2; }
			else if (propName.equals("Realm")) { return 5; }
			else if (propName.equals("SupportedExportConstraints")) { return 12; }
			else if (propName.equals("SupportedExportFormats")) { return 11; }
			else if (propName.equals("SupportedImportConstraints")) { return 10; }
			else if (propName.equals("SupportedImportFormats")) { return 9; }
			else if (propName.equals("Version")) { return 4; }
			return super.getPropertyIndex(propName);
		}

		/**
		 * No property in this class holds a child bean, so the iterator is built over an empty
		 * list.
		 */
		public java.util.Iterator getChildren() {
			java.util.List iterators = new java.util.ArrayList();
			return new weblogic.utils.collections.CombinedIterator(iterators);
		}

		/**
		 * After the superclass diff, only CompatibilityObjectName and Name are compared here. Any
		 * checked exception becomes an AssertionError.
		 */
		protected void computeDiff(AbstractDescriptorBean bean) {
			try {
				super.computeDiff(bean);
				DefaultCredentialMapperMBeanImpl otherTyped = (DefaultCredentialMapperMBeanImpl) bean;
				this.computeDiff("CompatibilityObjectName", this.bean.getCompatibilityObjectName(), otherTyped.getCompatibilityObjectName(), false);
				this.computeDiff("Name", this.bean.getName(), otherTyped.getName(), false);
			} catch (Exception e) {
				throw (Error)new AssertionError( "Impossible Exception" ).initCause(e);
			}
		}

		protected void applyPropertyUpdate(BeanUpdateEvent event, BeanUpdateEvent.PropertyUpdate update) {
			try {
				DefaultCredentialMapperMBeanImpl original = (DefaultCredentialMapperMBeanImpl) event.getSourceBean();
				DefaultCredentialMapperMBeanImpl proposed = (DefaultCredentialMapperMBeanImpl) event.getProposedBean();
				String propName = update.getPropertyName();
				int updateType = update.getUpdateType();
				// Derived updates are skipped before any property is looked at.
				if (update.isDerivedUpdate()) return;
				if (propName.equals("CompatibilityObjectName")) {
					// Only the unset case is acted on for this property. The proposed value is not
					// copied.
					original._conditionalUnset(update.isUnsetUpdate(), 7);
				} else if (propName.equals("Description")) {
				} else if (propName.equals("Name")) {
					// The proposed name is copied first. If the update is an unset, the property
					// is then marked unset, which restores its default through _unSet.
					original.setName( proposed.getName());
					original._conditionalUnset(update.isUnsetUpdate(), 6);
				} else if (propName.equals("ProviderClassName")) {
				} else if (propName.equals("Realm")) {
				} else if (propName.equals("SupportedExportConstraints")) {
				} else if (propName.equals("SupportedExportFormats")) {
				} else if (propName.equals("SupportedImportConstraints")) {
				} else if (propName.equals("SupportedImportFormats")) {
				} else if (propName.equals("Version")) {
				} else {
					// Property names listed above never reach the superclass, even when their
					// branch does nothing. Only unknown names are passed on.
					super.applyPropertyUpdate(event, update);
				}
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception e) {
				throw (Error)new AssertionError( "Impossible Exception" ).initCause(e);
			}
		}

		protected weblogic.descriptor.internal.AbstractDescriptorBean finishCopy(AbstractDescriptorBean s, boolean update, java.util.List excludeProps) {
			try {
				DefaultCredentialMapperMBeanImpl o = (DefaultCredentialMapperMBeanImpl) s;
				super.finishCopy(o, update, excludeProps);
				if ((excludeProps == null || !excludeProps.contains("CompatibilityObjectName"))&& this.bean.isCompatibilityObjectNameSet()){
					}
				// The name is copied only when it was explicitly set on this bean and is not
				// excluded. A copy whose source only holds the default keeps its own default.
				if ((excludeProps == null || !excludeProps.contains("Name"))&& this.bean.isNameSet()){
					o.setName( this.bean.getName());
				}
				return o;
			} catch (RuntimeException re) {
				throw re;
			} catch (Exception e) {
				throw (Error)new AssertionError( "Impossible Exception" ).initCause(e);
			}
		}

		protected void inferSubTree(Class clazz, Object annotation) {
			super.inferSubTree(clazz, annotation);
			Object o = null;
			// The realm is the only property this class passes into subtree inference.
			this.inferSubTree( bean.getRealm(), clazz, annotation);
		}
	}
}
