package com.pelverix.body;

public class LinkInfo
{

    public final String getName()
    {
        return name;
    }

    public final String getImageUrl()
    {
        return imageUrl;
    }

    public final String getTargetUrl()
    {
        return targetUrl;
    }

    private String name;
    private String imageUrl;
    private String targetUrl;

}
