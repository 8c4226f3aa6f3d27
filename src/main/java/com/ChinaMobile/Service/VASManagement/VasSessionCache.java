/*
 * Process-wide holder for two strings, value and extra, created lazily on the first getInstance
 * call.
 */
package com.ChinaMobile.Service.VASManagement;

public class VasSessionCache {

    public static VasSessionCache instance;
    private String value;
    private String extra;

    public static VasSessionCache getInstance()
    {
        // The first call creates the instance and resets it.
        if(instance == null)
        {
            instance = new VasSessionCache();
            // reset sets both fields, so the getters start from empty strings rather than null.
            instance.reset();
        }

        return instance;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void reset()
    {
        value = "";
        extra = "";
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }

    public String getValue()
    {
        return value;
    }

    public String getExtra()
    {
        return extra;
    }

}
