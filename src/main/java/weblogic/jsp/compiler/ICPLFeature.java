package weblogic.jsp.compiler;

/**
 * Features attached to ICPLS must implement this interface.
 */
public interface ICPLFeature {

    /**
     * If you feature needs to know which CPL it is attached to you can handle
     * this notification.
     *
     * @param cpl the corresponding CPL
     */
    public void setCPL(ICPL cpl);
}
