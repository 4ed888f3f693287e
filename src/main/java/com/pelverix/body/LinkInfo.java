/*
 * Immutable holder for an ad link's name, image URL and target URL; the package-private
 * constructor means only this package can create instances.
 */
package com.pelverix.body;

public class LinkInfo
{

    LinkInfo(String name, String imageUrl, String targetUrl)
    {
        this.name = name;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
    }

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
