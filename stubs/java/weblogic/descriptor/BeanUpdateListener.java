package weblogic.descriptor;

/** Stand-in for the server's two-phase listener of bean updates. */
public interface BeanUpdateListener {
   void prepareUpdate(BeanUpdateEvent event) throws BeanUpdateRejectedException;
   void activateUpdate(BeanUpdateEvent event) throws BeanUpdateFailedException;
   void rollbackUpdate(BeanUpdateEvent event);
}
