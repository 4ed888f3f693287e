package com.dt.h5toolbox.bean;

/**
 * A desktop shortcut the box page asked to offer: its icon URL, id, name, open mode and page URL.
 */
public class CIconBean {
    public String icon;
    public String id;
    public String name;
    public int open;
    public String url;
}
