/*
 * Parse outcome with an attached details object; enum constants are shared, so details set on one
 * are seen by every holder.
 */
package com.lanvino.common.controller.settings.acctemplates;

public enum EItspParserResult
{
    Success,
    Failure;

    private Object mMoreDetails;

    public Object getMoreDetails()
    {
        return mMoreDetails;
    }

    public void setMoreDetails(Object moreDetails)
    {
        mMoreDetails = moreDetails;
    }
}
