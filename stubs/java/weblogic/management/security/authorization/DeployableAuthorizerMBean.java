package weblogic.management.security.authorization;

/** Stand-in for the server's configuration bean of an authorizer that takes deployed policies. */
public interface DeployableAuthorizerMBean extends AuthorizerMBean {
}
