package weblogic.security.providers.audit;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.audit.AuditorMBean;

/**
 * Configuration of the default auditor: which severities are written, the record's markers and
 * field delimiters, the log's rotation, and the context elements written with each event.
 */
public interface DefaultAuditorMBean extends AuditorMBean {
    String[] getSupportedContextHandlerEntries();
    String[] getActiveContextHandlerEntries();
    void setActiveContextHandlerEntries(String[] value) throws InvalidAttributeValueException;

    String getSeverity();
    void setSeverity(String value) throws InvalidAttributeValueException;
    boolean getInformationAuditSeverityEnabled();
    void setInformationAuditSeverityEnabled(boolean value) throws InvalidAttributeValueException;
    boolean getWarningAuditSeverityEnabled();
    void setWarningAuditSeverityEnabled(boolean value) throws InvalidAttributeValueException;
    boolean getErrorAuditSeverityEnabled();
    void setErrorAuditSeverityEnabled(boolean value) throws InvalidAttributeValueException;
    boolean getSuccessAuditSeverityEnabled();
    void setSuccessAuditSeverityEnabled(boolean value) throws InvalidAttributeValueException;
    boolean getFailureAuditSeverityEnabled();
    void setFailureAuditSeverityEnabled(boolean value) throws InvalidAttributeValueException;

    String getOutputMedium();
    void setOutputMedium(String value) throws InvalidAttributeValueException;
    int getRotationMinutes();
    void setRotationMinutes(int value) throws InvalidAttributeValueException;
    String getBeginMarker();
    void setBeginMarker(String value) throws InvalidAttributeValueException;
    String getEndMarker();
    void setEndMarker(String value) throws InvalidAttributeValueException;
    String getFieldPrefix();
    void setFieldPrefix(String value) throws InvalidAttributeValueException;
    String getFieldSuffix();
    void setFieldSuffix(String value) throws InvalidAttributeValueException;
}
