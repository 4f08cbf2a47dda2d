package weblogic.entitlement.data;

/** Stand-in: keeps or drops each role entry of a listing. */
public interface EnCursorRoleFilter {
   boolean isValidRole(ERole role);
}
