package weblogic.security.providers.authorization;

import weblogic.entitlement.data.EnDuplicateKeyException;
import weblogic.entitlement.data.EnFinderException;
import weblogic.entitlement.expression.InvalidPredicateClassException;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidPredicateException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.SecurityLogger;
import weblogic.security.spi.AuditSeverity;
import weblogic.security.spi.AuditorService;
import weblogic.security.utils.AdminServerListener;

    /**
     * Management operations on the predicates registered in the realm's entitlement engine. Every
     * register or unregister attempt, whether it succeeds or fails, writes exactly one audit
     * event.
     */
    public class DefaultPredicateMgrImpl {
        private DefaultAuthorizationUtils helper;


        /**
         * A null helper fails here rather than on the first operation.
         */
        public DefaultPredicateMgrImpl(DefaultAuthorizationUtils helper) {
            if (helper == null)
                throw new NullPointerException(SecurityLogger.getNullHelper());
            this.helper = helper;
        }


        /**
         * Add an audit record to the AuditorService registered
         * @param mSeverity An AuditSeverity constant
         * @param mEventType An identifier or short description of the event
         * @param mPredClassName predicate class name
         * @param exception Failure exception (Optional. <code>null</code> is allowed.)
         */
        private void audit( AuditSeverity mSeverity, String mEventType, String mPredClassName, Exception exception)
        {
            // When no auditor is configured, events are dropped silently and the operation itself
            // is unaffected.
            AuditorService auditor = helper.getAuditor();
            if (auditor != null) {
                AuditPredicateEventImpl ae = new AuditPredicateEventImpl(mSeverity, mEventType, mPredClassName);
                if (exception != null) {
                    ae.setFailureException(exception);
                }
                auditor.providerAuditWriteEvent(ae);
            }
        }



        /**
         * @param mPredicateString The predicate class to test.
         * @return true if mPredicateString is a registered predicate in the engine
         */
        public boolean isRegisteredPredicate(String mPredicateString) {
            return helper.getEngine().isRegistered(mPredicateString);
        }



        /**
         * @param mTrimMe a name filter passed to the engine
         * @return The predicates registered in the engine that match the filter
         */
        public String[] getRegisteredPredicates( String mTrimMe ) {
            return helper.getEngine().getPredicates(mTrimMe);
        }



        /**
         * Register a predicate class with the engine; only allowed while the admin server is available.
         * @param mPredicateClass a string that represents a class Name (must be in classpath).
         * @throws weblogic.management.utils.AlreadyExistsException
         * @throws weblogic.management.utils.InvalidPredicateException
         */
        public void registerPredicate(String mPredicateClass)
        throws AlreadyExistsException, InvalidPredicateException{
            // Changes are refused while the admin server is unavailable. The refusal is audited as
            // a failure and the engine is not touched.
            if(!AdminServerListener.isAdminServerAvailable()) {
				InvalidPredicateException ipe =
					new InvalidPredicateException(com.bea.common.security.SecurityLogger.getManagementOperationUnsupported());
				audit(AuditSeverity.FAILURE, "Register Predicate", mPredicateClass, ipe );
				throw ipe;
			}
            try
            {
                helper.getEngine().registerPredicate(mPredicateClass);
                // Success is audited only after the engine call returns, so a registration that
                // throws is never recorded as a success.
                audit(AuditSeverity.SUCCESS, "Register Predicate", mPredicateClass, null );
            }
            catch (EnDuplicateKeyException ex) {
               // Each failure is audited with the engine's own exception before it is wrapped in
               // the management exception type the caller sees.
               audit(AuditSeverity.FAILURE, "Register Predicate", mPredicateClass, ex );
               throw new AlreadyExistsException(ex);
            }
            catch (InvalidPredicateClassException iex)
            {
                audit(AuditSeverity.FAILURE, "Register Predicate", mPredicateClass, iex );
                throw new InvalidPredicateException(iex);
            }
            catch (RuntimeException rex) {
                // Unchecked failures are audited too, then rethrown unchanged.
                audit(AuditSeverity.FAILURE, "Register Predicate", mPredicateClass, rex );
                throw rex;
            }
    }



        /**
         * Unregister a predicate from the engine
         * @param mPredicateClass the name identifier for a predicate.
         * @throws weblogic.management.utils.NotFoundException if mPredicateClass is not a registered predicate.
         */
        public void unregisterPredicate( String mPredicateClass )
        throws NotFoundException {
            // This is the same guard as in registerPredicate. Here it surfaces as
            // NotFoundException, the only checked exception this method declares.
            if(!AdminServerListener.isAdminServerAvailable()) {
				NotFoundException nfe =
					new NotFoundException(com.bea.common.security.SecurityLogger.getManagementOperationUnsupported());
				audit(AuditSeverity.FAILURE, "Unregister Predicate", mPredicateClass, nfe );
				throw nfe;
			}

            try
            {
                helper.getEngine().unregisterPredicate(mPredicateClass);
                audit(AuditSeverity.SUCCESS, "Unregister Predicate", mPredicateClass, null );
            }
            catch (EnFinderException ex) {
               // A predicate unknown to the engine is reported as NotFoundException, after the
               // failure is audited.
               audit(AuditSeverity.FAILURE, "Unregister Predicate", mPredicateClass, ex );
               throw new NotFoundException(ex);
            }
            catch (RuntimeException rex) {
                audit(AuditSeverity.FAILURE, "Unregister Predicate", mPredicateClass, rex );
                throw rex;
            }
        }


}
