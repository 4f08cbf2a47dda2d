package weblogic.jscalite.api;

/**
 * The JScaLiteComponentToken is an interface given to deployable units that is response for
 * identifying the unit. The string representation of a component might be a URL
 * identifying the component's location. It may also be some internal identifier or
 * persist name if the component has been previously cached.
 */
public interface JScaLiteComponentToken 
{		  
}
