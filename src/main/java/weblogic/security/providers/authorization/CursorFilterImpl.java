/*
 * Filters entitlement cursor rows by resource name, using one search helper for both roles and
 * resources, so the same search rule selects either kind of row.
 */
package weblogic.security.providers.authorization;

import weblogic.entitlement.data.EResource;
import weblogic.entitlement.data.ERole;
import weblogic.entitlement.data.EnCursorResourceFilter;
import weblogic.entitlement.data.EnCursorRoleFilter;
import weblogic.security.utils.ResourceUtils;

public class CursorFilterImpl implements
    EnCursorResourceFilter,
        EnCursorRoleFilter
{
    private ResourceUtils.SearchHelper searchHelper = null;
    
    public CursorFilterImpl(ResourceUtils.SearchHelper searchHelper) {
        // Rejected at construction, so the filter methods never meet a null helper.
        if(searchHelper == null) {
            throw new NullPointerException("null search helper");
        }
        this.searchHelper = searchHelper;
    }
    
    public boolean isValidRole(ERole role) {
        return searchHelper.isValid(role.getResourceName());
    }

    public boolean isValidResource(EResource resource) {
        return searchHelper.isValid(resource.getName());
    }
}
