package weblogic.entitlement.data;

/** Stand-in: keeps or drops each policy entry of a listing. */
public interface EnCursorResourceFilter {
   boolean isValidResource(EResource resource);
}
